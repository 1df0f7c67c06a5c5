/*
 * Part of the phone stand-in: Robolectric's runner with the stand-in shop server started first,
 * so the app's "ppg.api.url" setting points at it before the application starts. The server's
 * package is kept out of Robolectric's sandbox, so tests and the host share the one server. The
 * phone's camera is PhoneCamera.
 */
package apphost;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import shopstub.ShopServer;

public class ShopRunner extends RobolectricTestRunner {

    public ShopRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            ShopServer.shared();
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("shopstub")
                .build();
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        return new Class<?>[] {PhoneCamera.class};
    }
}

// Stand-in for the Tingyun (networkbench) agent's NBSBitmapFactoryInstrumentation; the agent is not served.
// Decodes with BitmapFactory, unwatched.
package com.networkbench.agent.impl.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class NBSBitmapFactoryInstrumentation {

    public static Bitmap decodeStream(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }
}

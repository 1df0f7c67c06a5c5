/*
 * Part of the stand-in shop server: the calls for the home page.
 */
package shopstub;

final class HomeCalls {

    private HomeCalls() {
    }

    static void install(ShopServer server) {
    }
}

/*
 * Part of the stand-in shop server: the calls for browsing: categories, hot words, product lists, filters, brands.
 */
package shopstub;

final class BrowseCalls {

    private BrowseCalls() {
    }

    static void install(ShopServer server) {
    }
}

/*
 * Part of the stand-in shop server: the calls for accounts: users, codes, logins, union accounts, phone binding, pay passwords.
 */
package shopstub;

final class AccountCalls {

    private AccountCalls() {
    }

    static void install(ShopServer server) {
    }
}

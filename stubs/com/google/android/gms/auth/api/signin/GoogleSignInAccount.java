/* Stand-in for Google Sign-In's account (com.google.android.gms.auth.api.signin). */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

/**
 * Unlike the library's account, this holds only a name.
 */
public class GoogleSignInAccount {
    private final String name;

    GoogleSignInAccount(String name) {
        this.name = name;
    }

    public Account getAccount() {
        return new Account(name, "com.google");
    }
}

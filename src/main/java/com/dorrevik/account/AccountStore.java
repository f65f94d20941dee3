/*
 * Writes each password under its account id in the private preferences file "dorrevik_accounts".
 * getInstance makes a new store on each call, but every store uses that same file.
 */
package com.dorrevik.account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps each account's password in the app's SharedPreferences.
 */
public class AccountStore {
    private final SharedPreferences preferences;

    private AccountStore(Context context) {
        preferences = context.getSharedPreferences("dorrevik_accounts", Context.MODE_PRIVATE);
    }

    public static AccountStore getInstance(Context context) {
        return new AccountStore(context);
    }

    public void savePassword(String accountId, String password) {
        // apply writes asynchronously; saving again under the same id replaces the old value.
        preferences.edit().putString(accountId, password).apply();
    }
}

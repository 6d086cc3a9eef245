// Stand-in for Google Play services' GoogleAuthUtil (a sign-in service): hands on to Android's
// AccountManager for the token that the device's Google account holds for the scope.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException {
        String token;
        try {
            token = AccountManager.get(context).blockingGetAuthToken(new Account(accountName, "com.google"), scope, true);
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (token == null) {
            throw new IOException("No token for " + accountName);
        }
        return token;
    }
}

/*
 * Bound service that exposes a do-nothing account authenticator to the Android AccountManager.
 * onCreate builds the authenticator, and onBind hands out its binder only for the authenticator
 * intent action. Every account operation on the nested authenticator returns null. As a result,
 * adding, confirming, editing or fetching tokens produces no result Bundle.
 */
package com.qq.ac.android.thirdlibs.watermelon.accountsync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class AccountAuthenticatorService extends Service {
    /**
     * Created in onCreate, which Android runs before any onBind, so onBind never sees this field
     * unset.
     */
    private AccountAuthenticatorImpl authenticator;

    @Override
    public void onCreate() {
        super.onCreate();


        authenticator = new AccountAuthenticatorImpl(this);
        try {
            // Blocks the thread running onCreate, the main thread for a Service, for five seconds.
            // The service finishes creating and can answer a bind only after that.
            Thread.sleep(5 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.e("AccountAuthenticator", authenticator.toString());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any bind whose action differs from AccountManager.ACTION_AUTHENTICATOR_INTENT gets no
        // binder.
        String str = intent.getAction();
        if (str.equals(AccountManager.ACTION_AUTHENTICATOR_INTENT))
            return authenticator.getIBinder();
        else return null;
    }

    /**
     * Static nested authenticator, so it holds no reference to the service itself. Every override
     * returns null and has no other effect, and getAuthTokenLabel gives no label for any token
     * type.
     */
    private static class AccountAuthenticatorImpl extends AbstractAccountAuthenticator {

        final Context context;

        public AccountAuthenticatorImpl(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options)  {
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)  {
            return null;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            return null;
        }
    }
}

/*
 * Callbacks for a user's background: showing it, loading on and off, and an empty state.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.UserBackgroundResponse;

public interface IUserBackground {

    void showBackground(UserBackgroundResponse backgroundResponse);

    void showBackgroundLoading();

    void hideBackgroundLoading();

    void showBackgroundEmpty();

    /**
     * Static counterparts of all four callbacks, each taking the interface instance first and each
     * with an empty body, so delegating to them does nothing.
     */
    public static final class DefaultImpls {
        public static void showBackground(IUserBackground iUserBackground, UserBackgroundResponse userBackgroundResponse) {
        }

        public static void showBackgroundLoading(IUserBackground iUserBackground) {
        }

        public static void hideBackgroundLoading(IUserBackground iUserBackground) {
        }

        public static void showBackgroundEmpty(IUserBackground iUserBackground) {
        }
    }
}

/*
 * Groups string keys and holder singletons for the teen-mode screens. PARAM.Companion holds three
 * parameter key constants, reachable through the COMPANION field or its getters.
 * TEEN_MODE.Companion only builds one instance in its static block and has no other members.
 */
package com.qq.ac.android.teen.interfacev;

public interface IConst {
    interface PARAM {
        Companion COMPANION = Companion.INSTANCE;

        final class Companion {
            public static final Companion INSTANCE = new Companion();
            /**
             * The getters below return these same constants, so callers using either form read
             * identical keys.
             */
            public static final String modeParam = "PARAM_MODE";
            public static final String inputPwdParam = "PARAM_INPUT_PWD";
            public static final String userPwdParam = "PARAM_USER_PWD";

            private Companion() {
            }

            public final String getModeParam() {
                return modeParam;
            }

            public final String getInputPwdParam() {
                return inputPwdParam;
            }

            public final String getUserPwdParam() {
                return userPwdParam;
            }
        }
    }

    interface TEEN_MODE {
        final class Companion {
            static {
                new Companion();
            }

            private Companion() {
            }
        }
    }
}

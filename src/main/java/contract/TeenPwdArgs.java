package contract;

/**
 * The argument keys that the teen-mode password screens hand each other in their bundles. The
 * screen type ("mode" to the activity, "type" to the fragments) is one key, as are the password
 * and the earlier password.
 */
public final class TeenPwdArgs {
    public static final String modeKey = "type";
    public static final String pwdKey = "password";
    public static final String oldPwdKey = "original_password";

    private TeenPwdArgs() {
    }

    public static String getModeKey() {
        return modeKey;
    }

    public static String getPwdKey() {
        return pwdKey;
    }

    public static String getOldPwdKey() {
        return oldPwdKey;
    }

    public static final class ArgKeys {
        private ArgKeys() {
        }

        public static String typeKey() {
            return modeKey;
        }

        public static String passwordKey() {
            return pwdKey;
        }

        public static String originalPwdKey() {
            return oldPwdKey;
        }
    }
}

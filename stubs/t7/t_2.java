package t7;

import java.util.Map;

/**
 * Stand-in for Flutter Boost's route options (outside code, not served; the project names it by
 * this shortened name): page name, arguments, request code, unique id and whether the page is
 * opaque, made with the builder {@link b_2}.
 */
public final class t_2 {
    private final String pageName;
    private final Map<String, Object> arguments;
    private final int requestCode;
    private final String uniqueId;
    private final boolean opaque;

    private t_2(b_2 builder) {
        pageName = builder.pageName;
        arguments = builder.arguments;
        requestCode = builder.requestCode;
        uniqueId = builder.uniqueId;
        opaque = builder.opaque;
    }

    /** The arguments handed to the page. */
    public Map<String, Object> a() {
        return arguments;
    }

    /** Whether the page is opaque (true unless set otherwise). */
    public boolean b() {
        return opaque;
    }

    /** The page name (its route url). */
    public String c() {
        return pageName;
    }

    /** The request code; 0 opens the page without waiting for a result. */
    public int d() {
        return requestCode;
    }

    /** The page's unique id, or null to let the container make one. */
    public String e() {
        return uniqueId;
    }

    /** The builder of route options. */
    public static final class b_2 {
        private String pageName;
        private Map<String, Object> arguments;
        private int requestCode;
        private String uniqueId;
        private boolean opaque = true;

        /** Sets the page name. */
        public b_2 i(String pageName) {
            this.pageName = pageName;
            return this;
        }

        /** Sets the arguments. */
        @SuppressWarnings("unchecked")
        public b_2 f(Map<String, ?> arguments) {
            this.arguments = (Map<String, Object>) arguments;
            return this;
        }

        /** Builds the options. */
        public t_2 g() {
            return new t_2(this);
        }
    }
}

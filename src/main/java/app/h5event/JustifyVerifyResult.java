package app.h5event;

/**
 * Posted by VerifyCodeInterceptor when a request that carried the verify code is answered: whether
 * the server accepted it.
 */
public final class JustifyVerifyResult {
    private final boolean success;

    public JustifyVerifyResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}

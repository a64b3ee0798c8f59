package app.event3;

/**
 * Posted when the user's sign-in state for the day is known, so the home page's sign-in entry can
 * refresh once the user has signed in.
 */
public final class SignInStateEvent {
    private final boolean signedIn;

    public SignInStateEvent(boolean signedIn) {
        this.signedIn = signedIn;
    }

    public boolean isSignedIn() {
        return signedIn;
    }
}

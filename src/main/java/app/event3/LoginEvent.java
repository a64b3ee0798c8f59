package app.event3;

/**
 * Posted when the login state changes: 0 when a login succeeds, 1 on logout, -1 when a login fails
 * or is cancelled, -3 when the platform has answered and the app's own login is under way.
 */
public class LoginEvent {

    public static final int STATE_LOGIN = 0;
    public static final int STATE_LOGOUT = 1;

    public final int state;

    public LoginEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public int getLoginState() {
        return state;
    }

    public boolean isLoggedIn() {
        return state == STATE_LOGIN;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isLoggedOut() {
        return state == STATE_LOGOUT;
    }

    @Override
    public String toString() {
        return "LoginEvent(state=" + state + ")";
    }
}

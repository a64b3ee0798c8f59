/*
 * Receives a UserReadResponse on load, or a parameterless error callback.
 */
package app.views;

import com.qq.ac.android.usercard.view.bean.UserReadResponse;

public interface UserReadView {
    void onUserReadLoaded(UserReadResponse data);

    void onUserReadError();
}

/*
 * Callback contract taking an action name plus any number of arguments.
 */
package com.qq.ac.android.library.common.hybride.share;

public interface IShareAction {
    void performAction(String action, Object... args);
}

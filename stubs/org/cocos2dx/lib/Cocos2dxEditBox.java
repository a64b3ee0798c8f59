package org.cocos2dx.lib;

import android.content.Context;
import android.widget.EditText;

/**
 * Stand-in for the cocos2d-x engine's text input (no registry serves the engine): the plain edit
 * box that the engine's GL view types into.
 */
public class Cocos2dxEditBox extends EditText {

    public Cocos2dxEditBox(Context context) {
        super(context);
    }
}

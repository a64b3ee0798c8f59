/*
 * Binds six view fields of an AboutActivity and clears them again. The constructor keeps the
 * activity as target, then fills each field with a.c, passing the root view, the field's resource
 * id, a field description and the expected class; unbind nulls the target before the fields.
 */
package com.qq.ac.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qq.ac.android.R;

import e.b.a;

public final class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; a second unbind finds it null and throws
     * IllegalStateException instead of clearing the fields twice.
     */
    private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity aboutActivity, View view) {
        this.target = aboutActivity;
        aboutActivity.actionBarBack = a.c(view, R.id.actionBarBack, "field 'actionBarBack'", LinearLayout.class);
        aboutActivity.logo = a.c(view, R.id.logo, "field 'logo'", ImageView.class);
        aboutActivity.version = a.c(view, R.id.version, "field 'version'", TextView.class);
        aboutActivity.userProtocol = a.c(view, R.id.userProtocol, "field 'userProtocol'", RelativeLayout.class);
        // The resource id here is contact_us while the field is named contactUs.
        aboutActivity.contactUs = a.c(view, R.id.contact_us, "field 'contactUs'", RelativeLayout.class);
        aboutActivity.privacyPolicy = a.c(view, R.id.privacyPolicy, "field 'privacyPolicy'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AboutActivity aboutActivity = this.target;
        if (aboutActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        aboutActivity.actionBarBack = null;
        aboutActivity.logo = null;
        aboutActivity.version = null;
        aboutActivity.userProtocol = null;
        aboutActivity.contactUs = null;
        aboutActivity.privacyPolicy = null;
    }
}

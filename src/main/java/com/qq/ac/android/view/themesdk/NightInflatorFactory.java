/*
 * Layout inflater factory that swaps plain TextView, RelativeLayout and LinearLayout tags for
 * their Night subclasses, so those views follow the day and night theme. Every other tag goes to
 * the AppCompat delegate when the activity is an AppCompatActivity, which keeps AppCompat's own
 * widget substitution, and otherwise to Activity.onCreateView.
 */
package com.qq.ac.android.view.themesdk;

import android.app.Activity;
import android.content.Context;
import androidx.core.view.LayoutInflaterFactory;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.View;

import com.qq.ac.android.view.themesdk.widge.NightLinearLayout;
import com.qq.ac.android.view.themesdk.widge.NightRelativeLayout;
import com.qq.ac.android.view.themesdk.widge.NightTextView;

public class NightInflatorFactory implements LayoutInflaterFactory {
    private Activity activity;

    public NightInflatorFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view;
        // Matches exact tag names only, so a fully qualified tag such as android.widget.TextView
        // is not swapped.
        switch (name) {
            case "TextView":
                view = new NightTextView(context, attrs);
                break;
            case "RelativeLayout":
                view = new NightRelativeLayout(context, attrs);
                break;
            case "LinearLayout":
                view = new NightLinearLayout(context, attrs);
                break;
            default:
                view = null;
        }

        if (view == null) {
            if (activity instanceof AppCompatActivity) {
                return createSupportView((AppCompatActivity) activity, parent, name, context, attrs);
            }
            // A null result here leaves creation of the view to the LayoutInflater itself.
            return activity.onCreateView(name, context, attrs);
        }

        return view;
    }

    private View createSupportView(AppCompatActivity activity, View parent, String name, Context context, AttributeSet attrs) {
        AppCompatDelegate delegate = activity.getDelegate();
        return delegate.createView(parent, name, context, attrs);
    }
}

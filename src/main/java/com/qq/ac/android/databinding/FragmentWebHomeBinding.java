/*
 * Binds the web home fragment layout. `inflate` builds the view tree from
 * `R.layout.fragment_web_home`, then `bind` looks up four required child views by id. It returns
 * an object holding those views plus the root `RelativeLayout`. `bind` throws a
 * `NullPointerException` naming the first id it cannot find, so the layout's ids and view types
 * must match the fields here.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.R;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshLayout;

public final class FragmentWebHomeBinding implements ViewBinding {

    /**
     * Root of the bound layout, cast from the view given to `bind` and returned by `getRoot`.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PageStateView pageState;

    @NonNull
    public final RefreshLayout refreshLayout;

    @NonNull
    public final View topSystemLayout;

    @NonNull
    public final RelativeLayout webviewContainer;

    private FragmentWebHomeBinding(@NonNull RelativeLayout rootView, @NonNull PageStateView pageState,
        @NonNull RefreshLayout refreshLayout, @NonNull View topSystemLayout,
        @NonNull RelativeLayout webviewContainer) {
        this.rootView = rootView;
        this.pageState = pageState;
        this.refreshLayout = refreshLayout;
        this.topSystemLayout = topSystemLayout;
        this.webviewContainer = webviewContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing, so the root's layout params are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Always inflates detached and adds the view by hand afterwards, so `attachToParent` set
        // to true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_web_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebHomeBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name
        int id;
        // Any failed lookup breaks out of this block with `id` still holding the missing view's
        // id, so the constructor is skipped.
        missingId: {
            id = R.id.page_state;
            PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
            if (pageState == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.top_system_layout;
            View topSystemLayout = ViewBindings.findChildViewById(rootView, id);
            if (topSystemLayout == null) {
                break missingId;
            }

            id = R.id.webview_container;
            RelativeLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (webviewContainer == null) {
                break missingId;
            }

            // Assumes the root is a `RelativeLayout`; any other root type makes this cast throw
            // `ClassCastException`.
            return new FragmentWebHomeBinding((RelativeLayout) rootView, pageState, refreshLayout, topSystemLayout,
                    webviewContainer);
        }
        // Reached only through a break; turns the numeric id into its resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a list item layout: a RelativeLayout root holding six child views that are looked up by
 * id. inflate builds the tree and passes its root to bind, which checks the ids in a fixed order.
 * It stops at the first absent id and throws with that id's resource name. The itemLeft field is
 * not looked up; it is the root, so it and getRoot return the same view.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.timcommon.component.MaxWidthFrameLayout;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.UserIconView;
import com.tencent.qcloud.tuikit.tuichat.R;

public final class ChatReplyDetailsItemLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaxWidthFrameLayout bottomContentFl;

    @NonNull
    public final RelativeLayout itemLeft;

    @NonNull
    public final TextView msgAbstract;

    @NonNull
    public final TextView msgTime;

    @NonNull
    public final UserIconView userIcon;

    @NonNull
    public final TextView userNameTv;

    /**
     * Typed only as View, so any view class in the layout satisfies this field.
     */
    @NonNull
    public final View viewLine;

    /**
     * Private; bind supplies every argument after checking it, so no field of a built instance is
     * null.
     */
    private ChatReplyDetailsItemLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull MaxWidthFrameLayout bottomContentFl, @NonNull RelativeLayout itemLeft,
            @NonNull TextView msgAbstract, @NonNull TextView msgTime,
            @NonNull UserIconView userIcon, @NonNull TextView userNameTv, @NonNull View viewLine) {
        this.rootView = rootView;
        this.bottomContentFl = bottomContentFl;
        this.itemLeft = itemLeft;
        this.msgAbstract = msgAbstract;
        this.msgTime = msgTime;
        this.userIcon = userIcon;
        this.userNameTv = userNameTv;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatReplyDetailsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatReplyDetailsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's layout params. Attaching is done by the
        // addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.chat_reply_details_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatReplyDetailsItemLayoutBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block; its id is then reported.
        int id;
        missingId: {
            id = R.id.bottom_content_fl;
            MaxWidthFrameLayout bottomContentFl = ViewBindings.findChildViewById(rootView, id);
            if (bottomContentFl == null) {
                break missingId;
            }

            // itemLeft is the root itself, so it is cast rather than looked up; a root of another
            // type throws a ClassCastException here, not the missing-view exception.
            RelativeLayout itemLeft = (RelativeLayout) rootView;

            id = R.id.msg_abstract;
            TextView msgAbstract = ViewBindings.findChildViewById(rootView, id);
            if (msgAbstract == null) {
                break missingId;
            }

            id = R.id.msg_time;
            TextView msgTime = ViewBindings.findChildViewById(rootView, id);
            if (msgTime == null) {
                break missingId;
            }

            id = R.id.user_icon;
            UserIconView userIcon = ViewBindings.findChildViewById(rootView, id);
            if (userIcon == null) {
                break missingId;
            }

            id = R.id.user_name_tv;
            TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
            if (userNameTv == null) {
                break missingId;
            }

            id = R.id.view_line;
            // Any view class matches this lookup, so only absence, not type, can make it fail.
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast, as for itemLeft above.
            return new ChatReplyDetailsItemLayoutBinding((RelativeLayout) rootView, bottomContentFl,
                    itemLeft, msgAbstract, msgTime, userIcon, userNameTv, viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

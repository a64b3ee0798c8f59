/*
 * Holds typed references to the four child views of a list item layout together with its
 * RelativeLayout root. inflate builds the tree from the layout resource and passes the root to
 * bind. bind finds bottom_content_fl, msg_content, time_in_line_text and user_icon by id and
 * builds the holder only if all four exist; otherwise it throws, naming the first id that is
 * absent.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.timcommon.component.MaxWidthFrameLayout;
import com.tencent.qcloud.tuikit.timcommon.component.RoundCornerImageView;
import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.TimeInLineTextLayout;
import com.tencent.qcloud.tuikit.tuichat.R;

public final class ChatMinimalistReplyDetailsItemLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaxWidthFrameLayout bottomContentFl;

    @NonNull
    public final FrameLayout msgContent;

    @NonNull
    public final TimeInLineTextLayout timeInLineText;

    @NonNull
    public final RoundCornerImageView userIcon;

    private ChatMinimalistReplyDetailsItemLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull MaxWidthFrameLayout bottomContentFl, @NonNull FrameLayout msgContent,
            @NonNull TimeInLineTextLayout timeInLineText, @NonNull RoundCornerImageView userIcon) {
        this.rootView = rootView;
        this.bottomContentFl = bottomContentFl;
        this.msgContent = msgContent;
        this.timeInLineText = timeInLineText;
        this.userIcon = userIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMinimalistReplyDetailsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMinimalistReplyDetailsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the root take layout params that fit
        // that parent. The explicit addView below decides attachment, and a true flag with a null
        // parent throws there.
        View root = inflater.inflate(R.layout.chat_minimalist_reply_details_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMinimalistReplyDetailsItemLayoutBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block; its id is then reported.
        int id;
        missingId: {
            id = R.id.bottom_content_fl;
            // The lookup's result is cast to the declared type on assignment, so a view with this
            // id but another class fails with a ClassCastException instead of taking the
            // missing-id path.
            MaxWidthFrameLayout bottomContentFl = ViewBindings.findChildViewById(rootView, id);
            if (bottomContentFl == null) {
                break missingId;
            }

            id = R.id.msg_content;
            FrameLayout msgContent = ViewBindings.findChildViewById(rootView, id);
            if (msgContent == null) {
                break missingId;
            }

            id = R.id.time_in_line_text;
            TimeInLineTextLayout timeInLineText = ViewBindings.findChildViewById(rootView, id);
            if (timeInLineText == null) {
                break missingId;
            }

            id = R.id.user_icon;
            RoundCornerImageView userIcon = ViewBindings.findChildViewById(rootView, id);
            if (userIcon == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new ChatMinimalistReplyDetailsItemLayoutBinding((RelativeLayout) rootView,
                    bottomContentFl, msgContent, timeInLineText, userIcon);
        }
        // Turns the failing numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

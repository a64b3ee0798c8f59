/*
 * Wraps the minimalist_forward_msg_holder layout for a merged or forwarded message card. It holds
 * a title, a record label, a time widget, a content LinearLayout and three preview lines inside a
 * root ConstraintLayout, which is also exposed as forwardMsgLayout. Each preview line is an
 * included sub-layout, so bind looks up its root view and delegates to
 * ChatForwardMsgContentLineLayoutBinding.bind, which nests three child bindings inside this one.
 * Lookups run in a fixed order, and the first missing id stops the process with a
 * NullPointerException that names that id. Everything else is resolved directly by id.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.TimeInLineTextLayout;
import com.tencent.qcloud.tuikit.tuichat.R;

public final class MinimalistForwardMsgHolderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView chatRecordTv;

    /**
     * Binding for an included line layout, not a view. Callers reach its widgets through this
     * object, and firstLine.getRoot() gives the included view itself.
     */
    @NonNull
    public final ChatForwardMsgContentLineLayoutBinding firstLine;

    @NonNull
    public final LinearLayout forwardMsgContent;

    @NonNull
    public final ConstraintLayout forwardMsgLayout;

    @NonNull
    public final TimeInLineTextLayout mergeMsgTimeInLineText;

    @NonNull
    public final TextView msgForwardTitle;

    @NonNull
    public final ChatForwardMsgContentLineLayoutBinding secondLine;

    @NonNull
    public final ChatForwardMsgContentLineLayoutBinding thirdLine;

    private MinimalistForwardMsgHolderBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull TextView chatRecordTv,
                                              @NonNull ChatForwardMsgContentLineLayoutBinding firstLine,
                                              @NonNull LinearLayout forwardMsgContent,
                                              @NonNull ConstraintLayout forwardMsgLayout,
                                              @NonNull TimeInLineTextLayout mergeMsgTimeInLineText, @NonNull TextView msgForwardTitle,
                                              @NonNull ChatForwardMsgContentLineLayoutBinding secondLine,
                                              @NonNull ChatForwardMsgContentLineLayoutBinding thirdLine) {
        this.rootView = rootView;
        this.chatRecordTv = chatRecordTv;
        this.firstLine = firstLine;
        this.forwardMsgContent = forwardMsgContent;
        this.forwardMsgLayout = forwardMsgLayout;
        this.mergeMsgTimeInLineText = mergeMsgTimeInLineText;
        this.msgForwardTitle = msgForwardTitle;
        this.secondLine = secondLine;
        this.thirdLine = thirdLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MinimalistForwardMsgHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MinimalistForwardMsgHolderBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached, and addView below attaches the view only when requested.
        View root = inflater.inflate(R.layout.minimalist_forward_msg_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MinimalistForwardMsgHolderBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id before it runs, so a break from any step leaves id naming the view
        // that was not found.
        missingId: {
            id = R.ViewIds.chat_record_tv;
            TextView chatRecordTv = ViewBindings.findChildViewById(rootView, id);
            if (chatRecordTv == null) {
                break missingId;
            }

            id = R.ViewIds.first_line;
            // Only the included layout's root is found here. Its own children are checked by the
            // nested bind call below, which can throw its own missing-view exception for ids
            // inside the line layout.
            View firstLine = ViewBindings.findChildViewById(rootView, id);
            if (firstLine == null) {
                break missingId;
            }
            // The nested binding is created right after its root is found. An error inside the
            // first line therefore surfaces before the later ids in this method are checked.
            ChatForwardMsgContentLineLayoutBinding binding_firstLine = ChatForwardMsgContentLineLayoutBinding.bind(firstLine);

            id = R.ViewIds.forward_msg_content;
            LinearLayout forwardMsgContent = ViewBindings.findChildViewById(rootView, id);
            if (forwardMsgContent == null) {
                break missingId;
            }

            // forwardMsgLayout and rootView are the same object, so the layout root must be a
            // ConstraintLayout.
            ConstraintLayout forwardMsgLayout = (ConstraintLayout) rootView;

            id = R.ViewIds.merge_msg_time_in_line_text;
            TimeInLineTextLayout mergeMsgTimeInLineText = ViewBindings.findChildViewById(rootView, id);
            if (mergeMsgTimeInLineText == null) {
                break missingId;
            }

            id = R.ViewIds.msg_forward_title;
            TextView msgForwardTitle = ViewBindings.findChildViewById(rootView, id);
            if (msgForwardTitle == null) {
                break missingId;
            }

            id = R.ViewIds.second_line;
            View secondLine = ViewBindings.findChildViewById(rootView, id);
            if (secondLine == null) {
                break missingId;
            }
            // The second and third lines repeat the first line's pattern. A missing second_line
            // root breaks out with id set to second_line before third_line is looked up at all.
            ChatForwardMsgContentLineLayoutBinding binding_secondLine = ChatForwardMsgContentLineLayoutBinding.bind(secondLine);

            id = R.ViewIds.third_line;
            View thirdLine = ViewBindings.findChildViewById(rootView, id);
            if (thirdLine == null) {
                break missingId;
            }
            ChatForwardMsgContentLineLayoutBinding binding_thirdLine = ChatForwardMsgContentLineLayoutBinding.bind(thirdLine);

            // Arguments follow the constructor's order, which is alphabetical by field name rather
            // than the order of the lookups above. Swapping two bindings of the same type here
            // would still compile, so keep this order in step with the constructor.
            return new MinimalistForwardMsgHolderBinding((ConstraintLayout) rootView, chatRecordTv,
                    binding_firstLine, forwardMsgContent, forwardMsgLayout, mergeMsgTimeInLineText,
                    msgForwardTitle, binding_secondLine, binding_thirdLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

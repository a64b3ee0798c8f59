/*
 * Wraps the minimalist_face_message_content_layout layout: a root LinearLayout, also exposed as
 * faceMessageContentLayout, that holds a face ImageView and a TimeInLineTextLayout. inflate builds
 * the view tree and passes its root to bind. bind resolves the image and then the time widget, and
 * casts the root for the layout field.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.TimeInLineTextLayout;
import com.tencent.qcloud.tuikit.tuichat.R;

public final class MinimalistFaceMessageContentLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView faceImage;

    @NonNull
    public final LinearLayout faceMessageContentLayout;

    @NonNull
    public final TimeInLineTextLayout timeInLineText;

    private MinimalistFaceMessageContentLayoutBinding(@NonNull LinearLayout rootView,
                                                      @NonNull ImageView faceImage, @NonNull LinearLayout faceMessageContentLayout,
                                                      @NonNull TimeInLineTextLayout timeInLineText) {
        this.rootView = rootView;
        this.faceImage = faceImage;
        this.faceMessageContentLayout = faceMessageContentLayout;
        this.timeInLineText = timeInLineText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MinimalistFaceMessageContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MinimalistFaceMessageContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached so that the parent only contributes layout parameters.
        // Attachment happens below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.minimalist_face_message_content_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MinimalistFaceMessageContentLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The block exits early on the first missing child, and id records which lookup failed for
        // the exception message after the block.
        missingId: {
            id = R.ViewIds.face_image;
            ImageView faceImage = ViewBindings.findChildViewById(rootView, id);
            if (faceImage == null) {
                break missingId;
            }

            // This field is the root itself rather than a looked-up child, so a root that is not a
            // LinearLayout throws ClassCastException here, before the time widget is checked.
            LinearLayout faceMessageContentLayout = (LinearLayout) rootView;

            id = R.ViewIds.time_in_line_text;
            // findChildViewById returns the generic type inferred from this declaration, so a view
            // with this id but of another class fails the cast at this line rather than returning
            // null.
            TimeInLineTextLayout timeInLineText = ViewBindings.findChildViewById(rootView, id);
            if (timeInLineText == null) {
                break missingId;
            }

            return new MinimalistFaceMessageContentLayoutBinding((LinearLayout) rootView, faceImage,
                    faceMessageContentLayout, timeInLineText);
        }
        // getResourceName turns the numeric id into its package-qualified name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

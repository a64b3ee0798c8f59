/*
 * Wraps the minimalist_fragment_face layout: a root LinearLayout with a RecyclerView of face
 * groups, a ViewPager2 for face pages and a send TextView. inflate produces the root and bind
 * resolves the three children by id, in a fixed order. The root is not exposed as a separate
 * field, so callers reach it only through getRoot.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class MinimalistFragmentFaceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView faceViewGroup;

    @NonNull
    public final ViewPager2 faceViewPager;

    @NonNull
    public final TextView sendBtn;

    private MinimalistFragmentFaceBinding(@NonNull LinearLayout rootView,
                                          @NonNull RecyclerView faceViewGroup, @NonNull ViewPager2 faceViewPager,
                                          @NonNull TextView sendBtn) {
        this.rootView = rootView;
        this.faceViewGroup = faceViewGroup;
        this.faceViewPager = faceViewPager;
        this.sendBtn = sendBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MinimalistFragmentFaceBinding inflate(@NonNull LayoutInflater inflater) {
        // This form inflates without a parent, so the root's layout attributes are not applied.
        // Callers that will add the view to a container should use the three-argument form.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MinimalistFragmentFaceBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation lets the parent shape layout parameters without adding the view;
        // attachToParent controls the addView call below.
        View root = inflater.inflate(R.layout.minimalist_fragment_face, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MinimalistFragmentFaceBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup exits this block, and the id left in place identifies the missing
        // view in the thrown message.
        missingId: {
            id = R.ViewIds.face_view_group;
            RecyclerView faceViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (faceViewGroup == null) {
                break missingId;
            }

            // The resource id mixes cases (face_viewPager) and is used exactly as declared in the
            // layout, so renaming it there also requires changing this reference.
            id = R.ViewIds.face_viewPager;
            ViewPager2 faceViewPager = ViewBindings.findChildViewById(rootView, id);
            if (faceViewPager == null) {
                break missingId;
            }

            id = R.ViewIds.send_btn;
            // The type is inferred from the declaration, so a send_btn of another widget class
            // fails at this assignment with ClassCastException.
            TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendBtn == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, which the layout root must be.
            return new MinimalistFragmentFaceBinding((LinearLayout) rootView, faceViewGroup,
                    faceViewPager, sendBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

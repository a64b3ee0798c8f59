/*
 * Holds typed references to the views of the layout_comic_detail_item_chapter layout, so callers
 * need no findViewById calls of their own. A caller either inflates the layout through one of the
 * inflate overloads or passes an already inflated tree to bind. Both paths end in bind, which
 * looks up every required child by id in a fixed order and builds the binding only when all of
 * them are present. The header is wrapped in its own ComicDetailChapterHeaderBinding, and a
 * missing view makes bind throw rather than return a partial binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PullBackLayout;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T11TextView;

public final class LayoutComicDetailItemChapterBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as a RelativeLayout rather
     * than a plain View, matching the cast done in bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView actionTitle;

    @NonNull
    public final ImageView close;

    @NonNull
    public final LinearLayout guide;

    @NonNull
    public final ThemeIcon guideIcon;

    @NonNull
    public final T11TextView guideTxt;

    /**
     * A nested binding for the header, built by passing the header view to
     * ComicDetailChapterHeaderBinding.bind, so the header's children are reached through this
     * object.
     */
    @NonNull
    public final ComicDetailChapterHeaderBinding header;

    @NonNull
    public final LinearLayout linChapterBtn;

    @NonNull
    public final LinearLayout linCurrentChapter;

    @NonNull
    public final PullBackLayout pull;

    /**
     * Filled from the view whose id is read_pay; the field name and the id differ, so search the
     * layout for the id, not the field name.
     */
    @NonNull
    public final FrameLayout evroVik;

    @NonNull
    public final RecyclerView recyclerChapter;

    @NonNull
    public final FrameLayout recyclerContainer;

    @NonNull
    public final RelativeLayout titleContainer;

    /**
     * Private, so every instance comes from bind, which has already checked that none of these
     * arguments is null.
     */
    private LayoutComicDetailItemChapterBinding(@NonNull RelativeLayout rootView,
        @NonNull TextView actionTitle, @NonNull ImageView close, @NonNull LinearLayout guide,
        @NonNull ThemeIcon guideIcon, @NonNull T11TextView guideTxt,
        @NonNull ComicDetailChapterHeaderBinding header, @NonNull LinearLayout linChapterBtn,
        @NonNull LinearLayout linCurrentChapter, @NonNull PullBackLayout pull,
        @NonNull FrameLayout evroVik, @NonNull RecyclerView recyclerChapter,
        @NonNull FrameLayout recyclerContainer, @NonNull RelativeLayout titleContainer) {
        this.rootView = rootView;
        this.actionTitle = actionTitle;
        this.close = close;
        this.guide = guide;
        this.guideIcon = guideIcon;
        this.guideTxt = guideTxt;
        this.header = header;
        this.linChapterBtn = linChapterBtn;
        this.linCurrentChapter = linCurrentChapter;
        this.pull = pull;
        this.evroVik = evroVik;
        this.recyclerChapter = recyclerChapter;
        this.recyclerContainer = recyclerContainer;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static LayoutComicDetailItemChapterBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutComicDetailItemChapterBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent only so the root gets layout params from it, and passes false for
        // attaching. With true, LayoutInflater would return the parent instead of the new root,
        // and bind would search the wrong tree. Attaching is done by hand below, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(LayoutRes2.layout_comic_detail_item_chapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutComicDetailItemChapterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each step sets id before its lookup, so a null result leaves id naming that view. The
        // ids are checked in field order, so if both close and pull are missing, close is the one
        // reported.
        missingId: {
            id = ViewIds.action_title;
            TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
            if (actionTitle == null) {
                break missingId;
            }

            id = ViewIds.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = ViewIds.guide;
            LinearLayout guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            id = ViewIds.guide_icon;
            ThemeIcon guideIcon = ViewBindings.findChildViewById(rootView, id);
            if (guideIcon == null) {
                break missingId;
            }

            id = ViewIds.guide_txt;
            T11TextView guideTxt = ViewBindings.findChildViewById(rootView, id);
            if (guideTxt == null) {
                break missingId;
            }

            id = ViewIds.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Binding the header here also checks the header's own children. A failure there is
            // thrown from ComicDetailChapterHeaderBinding.bind before the later ids in this method
            // are looked up.
            ComicDetailChapterHeaderBinding binding_header = ComicDetailChapterHeaderBinding.bind(header);

            id = ViewIds.lin_chapter_btn;
            LinearLayout linChapterBtn = ViewBindings.findChildViewById(rootView, id);
            if (linChapterBtn == null) {
                break missingId;
            }

            id = ViewIds.lin_current_chapter;
            LinearLayout linCurrentChapter = ViewBindings.findChildViewById(rootView, id);
            if (linCurrentChapter == null) {
                break missingId;
            }

            id = ViewIds.pull;
            PullBackLayout pull = ViewBindings.findChildViewById(rootView, id);
            if (pull == null) {
                break missingId;
            }

            id = ViewIds.read_pay;
            FrameLayout evroVik = ViewBindings.findChildViewById(rootView, id);
            if (evroVik == null) {
                break missingId;
            }

            id = ViewIds.recycler_chapter;
            RecyclerView recyclerChapter = ViewBindings.findChildViewById(rootView, id);
            if (recyclerChapter == null) {
                break missingId;
            }

            id = ViewIds.recycler_container;
            FrameLayout recyclerContainer = ViewBindings.findChildViewById(rootView, id);
            if (recyclerContainer == null) {
                break missingId;
            }

            id = ViewIds.title_container;
            RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast assumes the passed root is a
            // RelativeLayout and throws ClassCastException otherwise.
            return new LayoutComicDetailItemChapterBinding((RelativeLayout) rootView, actionTitle,
                close, guide, guideIcon, guideTxt, binding_header, linChapterBtn, linCurrentChapter, pull,
                evroVik, recyclerChapter, recyclerContainer, titleContainer);
        }
        // Turns the numeric id into its full resource name, so the message says which view is
        // missing instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the views of the LayoutRes2.reading_menu_send_danmu_layout layout to typed final fields.
 * These include an EditText, a T17TextView, six DanmuColorSelectView and three
 * DanmuWelroTorColorSelectView views, their containers, and the avatar and author views. inflate
 * builds the view tree from that layout and passes its root to bind, the only caller of the
 * private constructor. bind finds twenty-five child views by ID in a fixed order. It either
 * returns a binding with every field non-null, or throws with the resource name of the first view
 * it could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.DanmuAuthorSelectView;
import com.qq.ac.android.view.DanmuColorSelectView;
import com.qq.ac.android.view.DanmuWelroTorColorSelectView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * Every public field is final and filled once by the private constructor. Because bind refuses to
 * build an instance unless every lookup succeeds, no field needs a null check.
 */
public final class ReadingMenuSendDanmuLayoutBinding implements ViewBinding {

    /**
     * Kept private and returned by getRoot; it is the view bind was given, so for inflated
     * instances it is the top of the inflated tree.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout authorLayout;

    @NonNull
    public final DanmuAuthorSelectView authorSelect;

    /**
     * Declared as plain View, so any view class with this ID satisfies the lookup in bind; only
     * its presence is checked.
     */
    @NonNull
    public final View colorMask;

    /**
     * One of six DanmuColorSelectView fields. They share a type and differ only by the ID bind
     * used to find them, so the field name is the only link to a particular view in the layout.
     */
    @NonNull
    public final DanmuColorSelectView danmuBlue;

    @NonNull
    public final ImageView danmuColorBtn;

    @NonNull
    public final RelativeLayout danmuColorLayout;

    /**
     * 弹幕输入框
     */
    @NonNull
    public final EditText danmuEdit;

    @NonNull
    public final DanmuColorSelectView danmuGreen;

    /**
     * One of three DanmuWelroTorColorSelectView fields, each found under its own ID. The view
     * under this ID must be of this class or a subclass, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final DanmuWelroTorColorSelectView danmuGreenToBlue;

    /**
     * danmuHeadBtn and editHeadPic are both RoundImageView, so their types cannot tell them apart;
     * each is bound only by its own ID.
     */
    @NonNull
    public final RoundImageView danmuHeadBtn;

    @NonNull
    public final DanmuColorSelectView danmuOrange;

    @NonNull
    public final DanmuColorSelectView danmuPink;

    @NonNull
    public final DanmuWelroTorColorSelectView danmuPinkToPurple;

    @NonNull
    public final LinearLayout danmuWelrotorColorLayout;

    @NonNull
    public final DanmuColorSelectView danmuWhite;

    @NonNull
    public final DanmuColorSelectView danmuYellow;

    @NonNull
    public final DanmuWelroTorColorSelectView danmuYellowToGolden;

    @NonNull
    public final TextView editAvaterName;

    @NonNull
    public final RoundImageView editHeadPic;

    @NonNull
    public final LinearLayout editLayout;

    @NonNull
    public final LinearLayout headLayout;

    /**
     * Like colorMask, typed as plain View, so its lookup in bind can fail only by absence, never
     * by type.
     */
    @NonNull
    public final View headRedPoint;

    @NonNull
    public final ConstraintLayout roleAvaterLayout;

    /**
     * 发送按钮
     */
    @NonNull
    public final T17TextView sendDanmu;

    @NonNull
    public final TextView tvWelrotor;

    /**
     * Only bind calls this. The parameters run in the same order as the field declarations, and
     * the arguments are stored as given without further checks.
     */
    private ReadingMenuSendDanmuLayoutBinding(@NonNull RelativeLayout rootView,
                                              @NonNull ConstraintLayout authorLayout,
                                              @NonNull DanmuAuthorSelectView authorSelect,
                                              @NonNull View colorMask,
                                              @NonNull DanmuColorSelectView danmuBlue,
                                              @NonNull ImageView danmuColorBtn,
                                              @NonNull RelativeLayout danmuColorLayout,
                                              @NonNull EditText danmuEdit,
                                              @NonNull DanmuColorSelectView danmuGreen,
                                              @NonNull DanmuWelroTorColorSelectView danmuGreenToBlue,
                                              @NonNull RoundImageView danmuHeadBtn,
                                              @NonNull DanmuColorSelectView danmuOrange,
                                              @NonNull DanmuColorSelectView danmuPink,
                                              @NonNull DanmuWelroTorColorSelectView danmuPinkToPurple,
                                              @NonNull LinearLayout danmuWelrotorColorLayout,
                                              @NonNull DanmuColorSelectView danmuWhite,
                                              @NonNull DanmuColorSelectView danmuYellow,
                                              @NonNull DanmuWelroTorColorSelectView danmuYellowToGolden,
                                              @NonNull TextView editAvaterName,
                                              @NonNull RoundImageView editHeadPic,
                                              @NonNull LinearLayout editLayout,
                                              @NonNull LinearLayout headLayout,
                                              @NonNull View headRedPoint,
                                              @NonNull ConstraintLayout roleAvaterLayout,
                                              @NonNull T17TextView sendDanmu,
                                              @NonNull TextView tvWelrotor) {
        this.rootView = rootView;
        this.authorLayout = authorLayout;
        this.authorSelect = authorSelect;
        this.colorMask = colorMask;
        this.danmuBlue = danmuBlue;
        this.danmuColorBtn = danmuColorBtn;
        this.danmuColorLayout = danmuColorLayout;
        this.danmuEdit = danmuEdit;
        this.danmuGreen = danmuGreen;
        this.danmuGreenToBlue = danmuGreenToBlue;
        this.danmuHeadBtn = danmuHeadBtn;
        this.danmuOrange = danmuOrange;
        this.danmuPink = danmuPink;
        this.danmuPinkToPurple = danmuPinkToPurple;
        this.danmuWelrotorColorLayout = danmuWelrotorColorLayout;
        this.danmuWhite = danmuWhite;
        this.danmuYellow = danmuYellow;
        this.danmuYellowToGolden = danmuYellowToGolden;
        this.editAvaterName = editAvaterName;
        this.editHeadPic = editHeadPic;
        this.editLayout = editLayout;
        this.headLayout = headLayout;
        this.headRedPoint = headRedPoint;
        this.roleAvaterLayout = roleAvaterLayout;
        this.sendDanmu = sendDanmu;
        this.tvWelrotor = tvWelrotor;
    }

    /**
     * Returns the stored root, the same object bind was called with, rather than any inner
     * container such as editLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as passing a null parent and false. With no parent the inflater cannot create
     * LayoutParams for the root, so its layout_ attributes are ignored until the caller adds it to
     * a container.
     */
    @NonNull
    public static ReadingMenuSendDanmuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since parent.addView is then called on
     * it.
     */
    @NonNull
    public static ReadingMenuSendDanmuLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because inflater.inflate would otherwise
        // return the parent. bind would then search and cast the parent instead of the layout's
        // own root.
        View root = inflater.inflate(LayoutRes2.reading_menu_send_danmu_layout, parent, false);
        // Adding after inflation attaches the same root that is passed to bind below. The
        // LayoutParams built from parent during inflation are already set on root, so addView
        // keeps them.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks twenty-five IDs under rootView. It throws before any binding object exists when one
     * is missing, so a caller never receives a partly filled binding.
     */
    @NonNull
    public static ReadingMenuSendDanmuLayoutBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so when a lookup fails it still holds that lookup's ID for
        // the error message after the block.
        int id;
        // A failed lookup jumps past the return at the end of this block, so the code after the
        // block runs only on failure.
        missingId: {
            id = ViewIds.author_layout;
            // findChildViewById returns null when no descendant has this ID. The assignment to
            // ConstraintLayout throws ClassCastException if the view found is another type, and
            // the same holds for each typed lookup below.
            ConstraintLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
            if (authorLayout == null) {
                break missingId;
            }

            id = ViewIds.author_select;
            DanmuAuthorSelectView authorSelect = ViewBindings.findChildViewById(rootView, id);
            if (authorSelect == null) {
                break missingId;
            }

            id = ViewIds.color_mask;
            View colorMask = ViewBindings.findChildViewById(rootView, id);
            if (colorMask == null) {
                break missingId;
            }

            id = ViewIds.danmu_blue;
            DanmuColorSelectView danmuBlue = ViewBindings.findChildViewById(rootView, id);
            if (danmuBlue == null) {
                break missingId;
            }

            id = ViewIds.danmu_color_btn;
            ImageView danmuColorBtn = ViewBindings.findChildViewById(rootView, id);
            if (danmuColorBtn == null) {
                break missingId;
            }

            id = ViewIds.danmu_color_layout;
            RelativeLayout danmuColorLayout = ViewBindings.findChildViewById(rootView, id);
            if (danmuColorLayout == null) {
                break missingId;
            }

            id = ViewIds.danmu_edit;
            // The field's declared type is EditText, so a view of any other class under this ID
            // stops binding here with ClassCastException rather than being bound.
            EditText danmuEdit = ViewBindings.findChildViewById(rootView, id);
            if (danmuEdit == null) {
                break missingId;
            }

            id = ViewIds.danmu_green;
            DanmuColorSelectView danmuGreen = ViewBindings.findChildViewById(rootView, id);
            if (danmuGreen == null) {
                break missingId;
            }

            id = ViewIds.danmu_green_to_blue;
            DanmuWelroTorColorSelectView danmuGreenToBlue = ViewBindings.findChildViewById(rootView, id);
            if (danmuGreenToBlue == null) {
                break missingId;
            }

            id = ViewIds.danmu_head_btn;
            RoundImageView danmuHeadBtn = ViewBindings.findChildViewById(rootView, id);
            if (danmuHeadBtn == null) {
                break missingId;
            }

            id = ViewIds.danmu_orange;
            DanmuColorSelectView danmuOrange = ViewBindings.findChildViewById(rootView, id);
            if (danmuOrange == null) {
                break missingId;
            }

            id = ViewIds.danmu_pink;
            DanmuColorSelectView danmuPink = ViewBindings.findChildViewById(rootView, id);
            if (danmuPink == null) {
                break missingId;
            }

            id = ViewIds.danmu_pink_to_purple;
            DanmuWelroTorColorSelectView danmuPinkToPurple = ViewBindings.findChildViewById(rootView, id);
            if (danmuPinkToPurple == null) {
                break missingId;
            }

            id = ViewIds.danmu_welrotor_color_layout;
            LinearLayout danmuWelrotorColorLayout = ViewBindings.findChildViewById(rootView, id);
            if (danmuWelrotorColorLayout == null) {
                break missingId;
            }

            id = ViewIds.danmu_white;
            DanmuColorSelectView danmuWhite = ViewBindings.findChildViewById(rootView, id);
            if (danmuWhite == null) {
                break missingId;
            }

            id = ViewIds.danmu_yellow;
            DanmuColorSelectView danmuYellow = ViewBindings.findChildViewById(rootView, id);
            if (danmuYellow == null) {
                break missingId;
            }

            id = ViewIds.danmu_yellow_to_golden;
            DanmuWelroTorColorSelectView danmuYellowToGolden = ViewBindings.findChildViewById(rootView, id);
            if (danmuYellowToGolden == null) {
                break missingId;
            }

            id = ViewIds.edit_avater_name;
            TextView editAvaterName = ViewBindings.findChildViewById(rootView, id);
            if (editAvaterName == null) {
                break missingId;
            }

            id = ViewIds.edit_head_pic;
            RoundImageView editHeadPic = ViewBindings.findChildViewById(rootView, id);
            if (editHeadPic == null) {
                break missingId;
            }

            id = ViewIds.edit_layout;
            LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
            if (editLayout == null) {
                break missingId;
            }

            id = ViewIds.head_layout;
            LinearLayout headLayout = ViewBindings.findChildViewById(rootView, id);
            if (headLayout == null) {
                break missingId;
            }

            id = ViewIds.head_red_point;
            View headRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (headRedPoint == null) {
                break missingId;
            }

            id = ViewIds.role_avater_layout;
            ConstraintLayout roleAvaterLayout = ViewBindings.findChildViewById(rootView, id);
            if (roleAvaterLayout == null) {
                break missingId;
            }

            id = ViewIds.send_danmu;
            // T17TextView is required here; a view of another class under this ID would be found
            // but fail the cast at this assignment.
            T17TextView sendDanmu = ViewBindings.findChildViewById(rootView, id);
            if (sendDanmu == null) {
                break missingId;
            }

            id = ViewIds.tv_welrotor;
            TextView tvWelrotor = ViewBindings.findChildViewById(rootView, id);
            if (tvWelrotor == null) {
                break missingId;
            }

            // rootView must itself be a RelativeLayout, or this cast throws. The views must follow
            // the constructor's parameter order: six are DanmuColorSelectView and three are
            // DanmuWelroTorColorSelectView, so a swapped pair would still compile and bind the wrong
            // view.
            return new ReadingMenuSendDanmuLayoutBinding((RelativeLayout) rootView, authorLayout,
                    authorSelect, colorMask, danmuBlue, danmuColorBtn, danmuColorLayout, danmuEdit,
                    danmuGreen, danmuGreenToBlue, danmuHeadBtn, danmuOrange, danmuPink,
                    danmuPinkToPurple, danmuWelrotorColorLayout, danmuWhite, danmuYellow,
                    danmuYellowToGolden, editAvaterName, editHeadPic, editLayout, headLayout,
                    headRedPoint, roleAvaterLayout, sendDanmu, tvWelrotor);
        }
        // Only failed lookups reach this line, with id still set to the ID that broke out. If the
        // views for both ViewIds.author_layout and ViewIds.tv_welrotor were missing, author_layout
        // is reported because it is looked up first, so the message names one missing view at a
        // time.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing with NullPointerException instead of returning null keeps bind's @NonNull
        // contract. getResourceName itself throws Resources.NotFoundException if id is not a known
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

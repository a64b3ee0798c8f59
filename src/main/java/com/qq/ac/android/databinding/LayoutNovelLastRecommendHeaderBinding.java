/*
 * Ties the inflated novel last-recommend header layout to typed references for 36 required child
 * views plus its RelativeLayout root. inflate turns R.layout.layout_novel_last_recommend_header
 * into a view tree and passes the root to bind. bind finds each child by id in alphabetical order
 * of id name. It then either builds the binding through the private constructor or throws, naming
 * the first id in that order that it could not find. The children are a divider and button row,
 * four VerticalGrid cells, a schedule message area and five score groups, each made of a button,
 * an anim text, an icon and a label.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeDivider;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

/**
 * Every field is assigned once from bind's results, so each reference is non-null for the object's
 * life and points into the tree under rootView.
 */
public final class LayoutNovelLastRecommendHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Parent and child views are bound as separate fields, and the binding records no nesting. For
     * example, favIcon is found by a search from the root, not from favBtn.
     */
    @NonNull
    public final ThemeDivider btnDivider;
    @NonNull
    public final LinearLayout btnLayout;
    @NonNull
    public final RelativeLayout favBtn;
    @NonNull
    public final ThemeIcon favIcon;
    @NonNull
    public final T13TextView favText;
    /**
     * recommendItem1 to recommendItem4 are four separate fields, not an array, so code that walks
     * them has to name each one.
     */
    @NonNull
    public final VerticalGrid recommendItem1;
    @NonNull
    public final VerticalGrid recommendItem2;
    @NonNull
    public final VerticalGrid recommendItem3;
    @NonNull
    public final VerticalGrid recommendItem4;
    @NonNull
    public final LinearLayout recommendLayout;
    @NonNull
    public final T13TextView scheduleMsg;
    @NonNull
    public final ThemeRelativeLayout scheduleMsgLayout;
    /**
     * The score views come in five groups (bad, best, despair, general and nice). Each group has
     * the same four members: a ThemeButton2, a T15TextView whose name ends in Anim, a
     * ThemeImageView icon and a T13TextView label.
     */
    @NonNull
    public final ThemeButton2 scoreBad;
    @NonNull
    public final T15TextView scoreBadAnim;
    @NonNull
    public final ThemeImageView scoreBadIcon;
    @NonNull
    public final T13TextView scoreBadText;
    @NonNull
    public final ThemeButton2 scoreBest;
    @NonNull
    public final T15TextView scoreBestAnim;
    @NonNull
    public final ThemeImageView scoreBestIcon;
    @NonNull
    public final T13TextView scoreBestText;
    @NonNull
    public final ThemeButton2 scoreDespair;
    @NonNull
    public final T15TextView scoreDespairAnim;
    @NonNull
    public final ThemeImageView scoreDespairIcon;
    @NonNull
    public final T13TextView scoreDespairText;
    @NonNull
    public final ThemeButton2 scoreGeneral;
    @NonNull
    public final T15TextView scoreGeneralAnim;
    @NonNull
    public final ThemeImageView scoreGeneralIcon;
    @NonNull
    public final T13TextView scoreGeneralText;
    /**
     * Field order is alphabetical by id name, so scoreLayout and scoreMsg fall between the general
     * and nice groups; the order says nothing about where the views sit in the layout.
     */
    @NonNull
    public final LinearLayout scoreLayout;
    @NonNull
    public final T13TextView scoreMsg;
    @NonNull
    public final ThemeButton2 scoreNice;
    @NonNull
    public final T15TextView scoreNiceAnim;
    @NonNull
    public final ThemeImageView scoreNiceIcon;
    @NonNull
    public final T13TextView scoreNiceText;
    @NonNull
    public final RelativeLayout shareBtn;
    @NonNull
    public final ThemeIcon shareIcon;

    /**
     * The 37 parameters are positional and many share a type. Swapping two of the same type, such
     * as two T13TextView labels, compiles without error and binds the wrong views.
     */
    private LayoutNovelLastRecommendHeaderBinding(@NonNull RelativeLayout rootView,
        @NonNull ThemeDivider btnDivider, @NonNull LinearLayout btnLayout,
        @NonNull RelativeLayout favBtn, @NonNull ThemeIcon favIcon,
        @NonNull T13TextView favText, @NonNull VerticalGrid recommendItem1,
        @NonNull VerticalGrid recommendItem2, @NonNull VerticalGrid recommendItem3,
        @NonNull VerticalGrid recommendItem4, @NonNull LinearLayout recommendLayout,
        @NonNull T13TextView scheduleMsg, @NonNull ThemeRelativeLayout scheduleMsgLayout,
        @NonNull ThemeButton2 scoreBad, @NonNull T15TextView scoreBadAnim,
        @NonNull ThemeImageView scoreBadIcon, @NonNull T13TextView scoreBadText,
        @NonNull ThemeButton2 scoreBest, @NonNull T15TextView scoreBestAnim,
        @NonNull ThemeImageView scoreBestIcon, @NonNull T13TextView scoreBestText,
        @NonNull ThemeButton2 scoreDespair, @NonNull T15TextView scoreDespairAnim,
        @NonNull ThemeImageView scoreDespairIcon, @NonNull T13TextView scoreDespairText,
        @NonNull ThemeButton2 scoreGeneral, @NonNull T15TextView scoreGeneralAnim,
        @NonNull ThemeImageView scoreGeneralIcon, @NonNull T13TextView scoreGeneralText,
        @NonNull LinearLayout scoreLayout, @NonNull T13TextView scoreMsg,
        @NonNull ThemeButton2 scoreNice, @NonNull T15TextView scoreNiceAnim,
        @NonNull ThemeImageView scoreNiceIcon, @NonNull T13TextView scoreNiceText,
        @NonNull RelativeLayout shareBtn, @NonNull ThemeIcon shareIcon) {
        this.rootView = rootView;
        this.btnDivider = btnDivider;
        this.btnLayout = btnLayout;
        this.favBtn = favBtn;
        this.favIcon = favIcon;
        this.favText = favText;
        this.recommendItem1 = recommendItem1;
        this.recommendItem2 = recommendItem2;
        this.recommendItem3 = recommendItem3;
        this.recommendItem4 = recommendItem4;
        this.recommendLayout = recommendLayout;
        this.scheduleMsg = scheduleMsg;
        this.scheduleMsgLayout = scheduleMsgLayout;
        this.scoreBad = scoreBad;
        this.scoreBadAnim = scoreBadAnim;
        this.scoreBadIcon = scoreBadIcon;
        this.scoreBadText = scoreBadText;
        this.scoreBest = scoreBest;
        this.scoreBestAnim = scoreBestAnim;
        this.scoreBestIcon = scoreBestIcon;
        this.scoreBestText = scoreBestText;
        this.scoreDespair = scoreDespair;
        this.scoreDespairAnim = scoreDespairAnim;
        this.scoreDespairIcon = scoreDespairIcon;
        this.scoreDespairText = scoreDespairText;
        this.scoreGeneral = scoreGeneral;
        this.scoreGeneralAnim = scoreGeneralAnim;
        this.scoreGeneralIcon = scoreGeneralIcon;
        this.scoreGeneralText = scoreGeneralText;
        this.scoreLayout = scoreLayout;
        this.scoreMsg = scoreMsg;
        this.scoreNice = scoreNice;
        this.scoreNiceAnim = scoreNiceAnim;
        this.scoreNiceIcon = scoreNiceIcon;
        this.scoreNiceText = scoreNiceText;
        this.shareBtn = shareBtn;
        this.shareIcon = shareIcon;
    }

    /**
     * Returns the root typed as RelativeLayout, narrowing the View declared by ViewBinding.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNovelLastRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container until a
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNovelLastRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, because true would make inflate
        // return the parent rather than the header root, and bind would then look for the children
        // under the wrong view.
        View root = inflater.inflate(R.layout.layout_novel_last_recommend_header, parent, false);
        // Attaching by hand means a true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNovelLastRecommendHeaderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // The labeled block lets every failed lookup jump past the return straight to the shared
        // throw, with id left at the failing id. A found view just falls through to the next
        // lookup.
        missingId: {
            id = R.id.btn_divider;
            // findViewById searches the root itself and all its descendants, so each of the 36
            // lookups starts from the root. The cast throws ClassCastException if a view with this
            // id exists but has another type.
            ThemeDivider btnDivider = (ThemeDivider) rootView.findViewById(id);
            if (btnDivider == null) {
                break missingId;
            }

            id = R.id.btn_layout;
            LinearLayout btnLayout = (LinearLayout) rootView.findViewById(id);
            if (btnLayout == null) {
                break missingId;
            }

            id = R.id.fav_btn;
            RelativeLayout favBtn = (RelativeLayout) rootView.findViewById(id);
            if (favBtn == null) {
                break missingId;
            }

            id = R.id.fav_icon;
            ThemeIcon favIcon = (ThemeIcon) rootView.findViewById(id);
            if (favIcon == null) {
                break missingId;
            }

            id = R.id.fav_text;
            T13TextView favText = (T13TextView) rootView.findViewById(id);
            if (favText == null) {
                break missingId;
            }

            // The four recommendation cells are checks 6 to 9 of 36. If recommend_item3 is
            // missing, the message names it even when later ids are missing too.
            id = R.id.recommend_item1;
            VerticalGrid recommendItem1 = (VerticalGrid) rootView.findViewById(id);
            if (recommendItem1 == null) {
                break missingId;
            }

            id = R.id.recommend_item2;
            VerticalGrid recommendItem2 = (VerticalGrid) rootView.findViewById(id);
            if (recommendItem2 == null) {
                break missingId;
            }

            id = R.id.recommend_item3;
            VerticalGrid recommendItem3 = (VerticalGrid) rootView.findViewById(id);
            if (recommendItem3 == null) {
                break missingId;
            }

            id = R.id.recommend_item4;
            VerticalGrid recommendItem4 = (VerticalGrid) rootView.findViewById(id);
            if (recommendItem4 == null) {
                break missingId;
            }

            id = R.id.recommend_layout;
            LinearLayout recommendLayout = (LinearLayout) rootView.findViewById(id);
            if (recommendLayout == null) {
                break missingId;
            }

            id = R.id.schedule_msg;
            T13TextView scheduleMsg = (T13TextView) rootView.findViewById(id);
            if (scheduleMsg == null) {
                break missingId;
            }

            id = R.id.schedule_msg_layout;
            ThemeRelativeLayout scheduleMsgLayout = (ThemeRelativeLayout) rootView.findViewById(id);
            if (scheduleMsgLayout == null) {
                break missingId;
            }

            // From here the score groups are checked four ids at a time (button, anim, icon,
            // text), giving checks 13 to 28 for bad, best, despair and general.
            id = R.id.score_bad;
            ThemeButton2 scoreBad = (ThemeButton2) rootView.findViewById(id);
            if (scoreBad == null) {
                break missingId;
            }

            id = R.id.score_bad_anim;
            T15TextView scoreBadAnim = (T15TextView) rootView.findViewById(id);
            if (scoreBadAnim == null) {
                break missingId;
            }

            id = R.id.score_bad_icon;
            ThemeImageView scoreBadIcon = (ThemeImageView) rootView.findViewById(id);
            if (scoreBadIcon == null) {
                break missingId;
            }

            id = R.id.score_bad_text;
            T13TextView scoreBadText = (T13TextView) rootView.findViewById(id);
            if (scoreBadText == null) {
                break missingId;
            }

            id = R.id.score_best;
            ThemeButton2 scoreBest = (ThemeButton2) rootView.findViewById(id);
            if (scoreBest == null) {
                break missingId;
            }

            id = R.id.score_best_anim;
            T15TextView scoreBestAnim = (T15TextView) rootView.findViewById(id);
            if (scoreBestAnim == null) {
                break missingId;
            }

            id = R.id.score_best_icon;
            ThemeImageView scoreBestIcon = (ThemeImageView) rootView.findViewById(id);
            if (scoreBestIcon == null) {
                break missingId;
            }

            id = R.id.score_best_text;
            T13TextView scoreBestText = (T13TextView) rootView.findViewById(id);
            if (scoreBestText == null) {
                break missingId;
            }

            id = R.id.score_despair;
            ThemeButton2 scoreDespair = (ThemeButton2) rootView.findViewById(id);
            if (scoreDespair == null) {
                break missingId;
            }

            id = R.id.score_despair_anim;
            T15TextView scoreDespairAnim = (T15TextView) rootView.findViewById(id);
            if (scoreDespairAnim == null) {
                break missingId;
            }

            id = R.id.score_despair_icon;
            ThemeImageView scoreDespairIcon = (ThemeImageView) rootView.findViewById(id);
            if (scoreDespairIcon == null) {
                break missingId;
            }

            id = R.id.score_despair_text;
            T13TextView scoreDespairText = (T13TextView) rootView.findViewById(id);
            if (scoreDespairText == null) {
                break missingId;
            }

            id = R.id.score_general;
            ThemeButton2 scoreGeneral = (ThemeButton2) rootView.findViewById(id);
            if (scoreGeneral == null) {
                break missingId;
            }

            id = R.id.score_general_anim;
            T15TextView scoreGeneralAnim = (T15TextView) rootView.findViewById(id);
            if (scoreGeneralAnim == null) {
                break missingId;
            }

            id = R.id.score_general_icon;
            ThemeImageView scoreGeneralIcon = (ThemeImageView) rootView.findViewById(id);
            if (scoreGeneralIcon == null) {
                break missingId;
            }

            id = R.id.score_general_text;
            T13TextView scoreGeneralText = (T13TextView) rootView.findViewById(id);
            if (scoreGeneralText == null) {
                break missingId;
            }

            // score_layout and score_msg are checks 29 and 30, then the nice group takes checks 31
            // to 34.
            id = R.id.score_layout;
            LinearLayout scoreLayout = (LinearLayout) rootView.findViewById(id);
            if (scoreLayout == null) {
                break missingId;
            }

            id = R.id.score_msg;
            T13TextView scoreMsg = (T13TextView) rootView.findViewById(id);
            if (scoreMsg == null) {
                break missingId;
            }

            id = R.id.score_nice;
            ThemeButton2 scoreNice = (ThemeButton2) rootView.findViewById(id);
            if (scoreNice == null) {
                break missingId;
            }

            id = R.id.score_nice_anim;
            T15TextView scoreNiceAnim = (T15TextView) rootView.findViewById(id);
            if (scoreNiceAnim == null) {
                break missingId;
            }

            // For example, if score_nice_icon is absent, 32 lookups have succeeded, the break
            // leaves id equal to R.id.score_nice_icon, and share_btn and share_icon are never
            // searched.
            id = R.id.score_nice_icon;
            ThemeImageView scoreNiceIcon = (ThemeImageView) rootView.findViewById(id);
            if (scoreNiceIcon == null) {
                break missingId;
            }

            id = R.id.score_nice_text;
            T13TextView scoreNiceText = (T13TextView) rootView.findViewById(id);
            if (scoreNiceText == null) {
                break missingId;
            }

            id = R.id.share_btn;
            RelativeLayout shareBtn = (RelativeLayout) rootView.findViewById(id);
            if (shareBtn == null) {
                break missingId;
            }

            id = R.id.share_icon;
            ThemeIcon shareIcon = (ThemeIcon) rootView.findViewById(id);
            if (shareIcon == null) {
                break missingId;
            }

            // Reached only when all 36 lookups succeed. The arguments follow the constructor's
            // positional order exactly, and the root cast requires the layout's top element to be
            // a RelativeLayout or a subclass of it.
            return new LayoutNovelLastRecommendHeaderBinding((RelativeLayout) rootView, btnDivider,
                btnLayout, favBtn, favIcon, favText, recommendItem1, recommendItem2,
                recommendItem3, recommendItem4, recommendLayout, scheduleMsg, scheduleMsgLayout,
                scoreBad, scoreBadAnim, scoreBadIcon, scoreBadText, scoreBest, scoreBestAnim,
                scoreBestIcon, scoreBestText, scoreDespair, scoreDespairAnim, scoreDespairIcon,
                scoreDespairText, scoreGeneral, scoreGeneralAnim, scoreGeneralIcon, scoreGeneralText,
                scoreLayout, scoreMsg, scoreNice, scoreNiceAnim, scoreNiceIcon, scoreNiceText,
                shareBtn, shareIcon);
        }
        // getResourceName gives the full name in package:type/entry form, so a missing share_icon
        // yields a message ending in id/share_icon, thrown as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

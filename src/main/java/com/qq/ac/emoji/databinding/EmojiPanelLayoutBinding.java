/*
 * Binds the emoji panel layout to typed references for nine of its child views. inflate adds the
 * layout's views straight into a required parent and then passes that parent to bind, so the
 * binding's root is the caller's container. bind looks each view up by id in a fixed order, stops
 * at the first one missing and throws using that id's resource name. Only when every lookup
 * succeeds does it call the private constructor, so every public field of an existing binding is
 * non-null. The binding holds no state beyond these view references.
 */
package com.qq.ac.emoji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.emoji.EmojiIdRes;
import com.qq.ac.emoji.EmojiLayoutRes;
import com.qq.ac.emoji.widget.EmojiCoverTabLayout;
import com.qq.ac.emoji.widget.IndicatorTabLayout;

import java.util.Objects;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The children are
 * exposed as public final fields rather than getters.
 */
public final class EmojiPanelLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView borrowBtn;

    @NonNull
    public final ImageView emojiSettingBubble;

    @NonNull
    public final ThemeIcon emotionDelete;

    @NonNull
    public final TextView emotionPackageTitle;

    @NonNull
    public final LinearLayout layoutEmojiSetting;

    @NonNull
    public final View masked;

    @NonNull
    public final EmojiCoverTabLayout tlEmojiCover;

    @NonNull
    public final IndicatorTabLayout tlIndicator;

    @NonNull
    public final ViewPager2 vpEmojiPage;

    /**
     * Private, so bind is the only way to create an instance, and every argument has already been
     * checked for null by then.
     */
    private EmojiPanelLayoutBinding(@NonNull View rootView, @NonNull TextView borrowBtn,
            @NonNull ImageView emojiSettingBubble, @NonNull ThemeIcon emotionDelete,
            @NonNull TextView emotionPackageTitle, @NonNull LinearLayout layoutEmojiSetting,
            @NonNull View masked, @NonNull EmojiCoverTabLayout tlEmojiCover,
            @NonNull IndicatorTabLayout tlIndicator, @NonNull ViewPager2 vpEmojiPage) {
        this.rootView = rootView;
        this.borrowBtn = borrowBtn;
        this.emojiSettingBubble = emojiSettingBubble;
        this.emotionDelete = emotionDelete;
        this.emotionPackageTitle = emotionPackageTitle;
        this.layoutEmojiSetting = layoutEmojiSetting;
        this.masked = masked;
        this.tlEmojiCover = tlEmojiCover;
        this.tlIndicator = tlIndicator;
        this.vpEmojiPage = vpEmojiPage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked first, so a null parent fails with the message "parent" before anything is
        // inflated.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root, this LayoutInflater overload attaches the inflated views to parent
        // and returns parent. The return value is therefore ignored and parent itself is bound
        // below. Calling inflate twice on the same parent adds a second set of children.
        inflater.inflate(EmojiLayoutRes.emoji_panel_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static EmojiPanelLayoutBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id for the error below.
        int id;
        // The labelled block replaces a chain of nested ifs: each failed lookup jumps past the
        // return to the throw, with id still holding the view that was missing. The order decides
        // what is reported: if both emotion_delete and masked are absent, only emotion_delete is
        // named.
        missingId: {
            id = EmojiIdRes.borrow_btn;
            // The cast throws ClassCastException if a view with this id exists but is not a
            // TextView. The same holds for each typed lookup below.
            TextView borrowBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (borrowBtn == null) {
                break missingId;
            }

            id = EmojiIdRes.emoji_setting_bubble;
            ImageView emojiSettingBubble = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (emojiSettingBubble == null) {
                break missingId;
            }

            id = EmojiIdRes.emotion_delete;
            ThemeIcon emotionDelete = (ThemeIcon) ViewBindings.findChildViewById(rootView, id);
            if (emotionDelete == null) {
                break missingId;
            }

            id = EmojiIdRes.emotion_package_title;
            TextView emotionPackageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emotionPackageTitle == null) {
                break missingId;
            }

            id = EmojiIdRes.layout_emoji_setting;
            LinearLayout layoutEmojiSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutEmojiSetting == null) {
                break missingId;
            }

            id = EmojiIdRes.masked;
            // No cast here, so a view of any type with this id is accepted.
            View masked = ViewBindings.findChildViewById(rootView, id);
            if (masked == null) {
                break missingId;
            }

            id = EmojiIdRes.tl_emoji_cover;
            EmojiCoverTabLayout tlEmojiCover = (EmojiCoverTabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tlEmojiCover == null) {
                break missingId;
            }

            id = EmojiIdRes.tl_indicator;
            IndicatorTabLayout tlIndicator = (IndicatorTabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tlIndicator == null) {
                break missingId;
            }

            id = EmojiIdRes.vp_emoji_page;
            ViewPager2 vpEmojiPage = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (vpEmojiPage == null) {
                break missingId;
            }

            return new EmojiPanelLayoutBinding(rootView, borrowBtn, emojiSettingBubble, emotionDelete,
                    emotionPackageTitle, layoutEmojiSetting, masked, tlEmojiCover, tlIndicator,
                    vpEmojiPage);
        }
        // getResourceName renders the id in package:type/entry form. If the id does not resolve,
        // it throws Resources.NotFoundException, which then replaces the NullPointerException
        // below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

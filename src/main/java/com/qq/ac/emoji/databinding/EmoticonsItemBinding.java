/*
 * Binds one emoticon item layout, a LinearLayoutCompat root holding an image and a text view, to
 * typed fields. Both inflate overloads inflate without attaching, optionally add the root to
 * parent themselves, and pass the new root to bind. bind finds the two children by id and throws
 * naming the first one missing.
 */
package com.qq.ac.emoji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.emoji.EmojiIdRes;
import com.qq.ac.emoji.EmojiLayoutRes;

public final class EmoticonsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final TextView itemText;

    private EmoticonsItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView itemImage,
            @NonNull TextView itemText) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.itemText = itemText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static EmoticonsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmoticonsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when the caller asks to. parent only
        // supplies layout params here, and the root is added manually below so that root, not
        // parent, is what gets bound. attachToParent true requires a non-null parent, or addView
        // throws NullPointerException.
        View root = inflater.inflate(EmojiLayoutRes.emoticons_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmoticonsItemBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = EmojiIdRes.item_image;
            ImageView itemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = EmojiIdRes.item_text;
            TextView itemText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            // The root cast runs only after both children are found. A root that is not a
            // LinearLayoutCompat then throws ClassCastException instead of the missing-view error.
            return new EmoticonsItemBinding((LinearLayoutCompat) rootView, itemImage, itemText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

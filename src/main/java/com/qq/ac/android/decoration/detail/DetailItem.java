/*
 * A decoration detail entry made of a theme, a tag, a user account and a list position. Callers
 * fill it through the setters and read it back through the getters.
 */
package com.qq.ac.android.decoration.detail;

import com.qq.ac.android.decoration.netapi.data.Theme;
import com.qq.ac.android.decoration.netapi.data.UserAccount;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Mutable holder in which every reference may be null. position stays 0 until setPosition is
 * called.
 */
public final class DetailItem {
    private int position;

    @Nullable
    private Theme theme;

    @Nullable
    private String tag;

    @Nullable
    private UserAccount userAccount;

    @Nullable
    public final String getTag() {
        return tag;
    }

    @Nullable
    public final Theme getTheme() {
        return theme;
    }

    @Nullable
    public final UserAccount getUserAccount() {
        return userAccount;
    }

    /**
     * Each setter overwrites the value without any check, and passing null clears it.
     */
    public final void setTag(@Nullable String tag) {
        this.tag = tag;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setTheme(@Nullable Theme theme) {
        this.theme = theme;
    }

    public final void setUserAccount(@Nullable UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * For example, with position 2, a theme titled "A" and the tag "t", this gives
     * "DetailWrapper-2-A-t".
     */
    @NotNull
    @Override
    public String toString() {
        // position is read only here. With nothing set, this gives "DetailWrapper-0-null-null".
        return "DetailWrapper-" + position + '-' + (theme != null ? theme.getTitle() : null) + '-' + tag;
    }

}

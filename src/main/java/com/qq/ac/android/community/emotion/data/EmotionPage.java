/*
 * Describes one page of an emoticon grid: its EmotionType, column and row counts, and a mutable
 * list of emoticon keys. getItems returns that list directly, and callers fill the page through
 * it.
 */
package com.qq.ac.android.community.emotion.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EmotionPage {
    public final EmotionType type;
    public final int column;
    public final int row;
    public final List<String> items;

    public EmotionPage(EmotionType type, int column, int row) {
        this.type = type;
        this.column = column;
        this.row = row;
        items = new ArrayList<>();
    }

    public final int getColumn() {
        return column;
    }

    public final List<String> getItems() {
        return items;
    }

    public final int getRow() {
        return row;
    }

    public final int getItemCount() {
        return items.size();
    }

    public final EmotionType getType() {
        return type;
    }

    /**
     * Two pages are equal when type and column match; row and items are ignored. hashCode hashes
     * the same two fields, so equal pages share a hash.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof EmotionPage) {
            EmotionPage page = (EmotionPage) other;
            return page.type == type && page.column == column;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(Arrays.asList(type, Integer.valueOf(column)).toArray());
    }
}

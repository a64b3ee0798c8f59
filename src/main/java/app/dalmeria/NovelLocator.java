/*
 * Names a place as a key plus an integer offset.
 */
package app.dalmeria;

/**
 * Title: NovelLocator
 */

public class NovelLocator {

    public String key;
    public int offset;

    public NovelLocator(String key, int offset) {
        this.key = key;
        this.offset = offset;
    }

    /**
     * Matches only another NovelLocator with an equal key and the same offset; any other object
     * gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof NovelLocator)) {
            return false;
        }

        NovelLocator tmp = (NovelLocator) obj;
        if (tmp.key.equals(this.key) && tmp.offset == this.offset) {
            return true;
        }
        return false;
    }

    /**
     * Joins the two with a colon: key "c1" at offset 5 prints c1:5.
     */
    @Override
    public String toString() {
        return key + ":" + offset;
    }
}

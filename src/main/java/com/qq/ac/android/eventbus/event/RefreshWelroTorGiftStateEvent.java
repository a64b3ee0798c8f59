/*
 * Carries whether a gift has been received, together with either a list position or the gift's
 * style, prize type, receive type and comic id. Which set is filled depends on the constructor
 * used. equals, hashCode and toString look only at hasReceived and position, so events differing
 * only in the style-based fields compare equal.
 */
package com.qq.ac.android.eventbus.event;

/**
 * 刷新VClub礼包状态的Event
 */


public final class RefreshWelroTorGiftStateEvent {
    public boolean hasReceived;
    public int position;

    /**
     * Leaves style at 0 and the three strings null.
     */
    public RefreshWelroTorGiftStateEvent(boolean hasReceived, int position) {
        this.hasReceived = hasReceived;
        this.position = position;
    }

    public final boolean getHasReceived() {
        return hasReceived;
    }

    public final int getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RefreshWelroTorGiftStateEvent)) return false;

        RefreshWelroTorGiftStateEvent event = (RefreshWelroTorGiftStateEvent) other;
        if (hasReceived != event.hasReceived) return false;
        if (position != event.position) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // E.g. hasReceived true and position 4 give 31*1+4 = 35.
        int result = hasReceived ? 1 : 0;
        result = 31 * result + position;
        return result;
    }

    @Override
    public String toString() {
        return "RefreshWelroTorGiftStateEvent(hasReceived=" + hasReceived + ", position=" + position + ")";
    }

    /** The received gift's view style (the gift views refresh for their own style), prize type, receive type and comic. */
    public int style;
    public String prizeType;
    public String receiveType;
    public String comicId;

    /**
     * Leaves position at 0, so two events built here with the same hasReceived are equal whatever
     * their other fields hold.
     */
    public RefreshWelroTorGiftStateEvent(boolean hasReceived, int style, String prizeType, String receiveType, String comicId) {
        this.hasReceived = hasReceived;
        this.style = style;
        this.prizeType = prizeType;
        this.receiveType = receiveType;
        this.comicId = comicId;
    }
}

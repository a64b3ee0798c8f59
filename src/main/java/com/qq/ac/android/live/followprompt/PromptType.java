package com.qq.ac.android.live.followprompt;

/**
 * The two variants of the room's bottom prompt: follow the anchor, or join the anchor's fan club.
 */
public enum PromptType {
    FOLLOW, JOIN_FAN_CLUB
}

/*
 * Event with no fields; subscribers react to its type alone, since it carries no data.
 */
package com.qq.ac.android.live.eventbus;

public final class OpenGiftPanelEvent {
}

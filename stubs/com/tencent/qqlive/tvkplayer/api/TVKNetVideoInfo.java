/*
 * Stand-in for the video player SDK's video details from its server (not served by any registry;
 * the player is a host that is not rebuilt). No server answers here, so the player never hands one
 * out; the tree only names the type.
 */
package com.tencent.qqlive.tvkplayer.api;

public class TVKNetVideoInfo {
}

/*
 * Stand-in for the video player SDK's user info (not served by any registry; the player is a host
 * that is not rebuilt): the tree only names the type, in ITVKCacheMgr's preload call.
 */
package com.tencent.qqlive.tvkplayer.api;

public class TVKUserInfo {
}

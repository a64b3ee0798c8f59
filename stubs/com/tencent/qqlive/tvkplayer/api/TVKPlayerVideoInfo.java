/*
 * Stand-in for the video player SDK's video description (not served by any registry; the player
 * is a host that is not rebuilt): the tree only names the type, in ITVKCacheMgr's preload call and
 * the data-tracking providers' open-parameter hooks.
 */
package com.tencent.qqlive.tvkplayer.api;

public class TVKPlayerVideoInfo {
}

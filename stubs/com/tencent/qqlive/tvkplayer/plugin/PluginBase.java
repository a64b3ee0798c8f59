// Stand-in for the video player SDK's plugin base (outside code, not served): the type of the
// plugins a report factory makes; the player that would drive them is not here.
package com.tencent.qqlive.tvkplayer.plugin;

public abstract class PluginBase {
}

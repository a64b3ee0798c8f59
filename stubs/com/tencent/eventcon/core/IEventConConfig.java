package com.tencent.eventcon.core;

/**
 * Part of the event-collection SDK kept in part in the tree (outside code, not served): the app's
 * settings for it (app id, required; build id, log directory, user id and version may be null).
 */
public interface IEventConConfig {
    String getAppId();

    String getBuildId();

    String getLogBaseDir();

    String getUserId();

    String getVersion();
}

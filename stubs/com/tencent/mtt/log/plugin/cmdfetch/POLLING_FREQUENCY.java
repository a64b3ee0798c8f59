package com.tencent.mtt.log.plugin.cmdfetch;

/**
 * Stand-in for the log SDK's command-polling rates.
 */
public enum POLLING_FREQUENCY {
    FASTEST
}

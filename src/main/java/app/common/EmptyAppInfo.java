/*
 * App information for the default config. Channel, app id and oaid are empty strings, but getGuid
 * returns null, so callers see two different "absent" values.
 */
package app.common;

import app.analytics.TrackingConfig;

public final class EmptyAppInfo implements TrackingConfig.AppInfo {
    @Override
    public final String getChannel() {
        return "";
    }

    @Override
    public final String getAppId() {
        return "";
    }

    @Override
    public final String getOaid() {
        return "";
    }


    @Override
    public final String getGuid() {
        return null;
    }
}

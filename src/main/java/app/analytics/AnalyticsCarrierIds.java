/*
 * Three consecutive int constants that other code reads by these names.
 */
package app.analytics;

public final class AnalyticsCarrierIds {
    public static final int sensors_analytics_carrier = 2131887560;
    public static final int sensors_analytics_carrier1 = 2131887561;
    public static final int sensors_analytics_carrier2 = 2131887562;
}

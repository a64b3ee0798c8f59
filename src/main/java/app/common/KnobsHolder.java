/*
 * Gives global access to the active TrackingConfig. getConfig returns the override when one is
 * set; otherwise it returns a default built once with logging on and the placeholder providers.
 */
package app.common;

import app.analytics.TrackingConfig;

public abstract class KnobsHolder {

	public static final TrackingConfig defaultConfig = new TrackingConfig.Builder()
				.setEnabled(true)
				.setDeviceInfo(new DeviceInfoProvider())
				.setAppInfo(new EmptyAppInfo())
				.setListProvider(new ExtraListProvider())
				.build();

	/**
	 * Volatile, so an assignment on one thread is seen by getConfig on others; setting it back to
	 * null restores the default.
	 */
	public static volatile TrackingConfig override;
	
	public static TrackingConfig getConfig() {
		return override != null ? override : defaultConfig;
	}	
	
}

/*
 * Copies two string resource ids from R into plain int constants.
 */
package app.resources;

public final class ResourceIds {

	public static final int app_name = R.string.app_name;

	public static final int system_default_channel = R.string.system_default_channel;
	
}

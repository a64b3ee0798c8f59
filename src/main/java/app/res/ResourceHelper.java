/*
 * Resolves a resource id from its name and type within the application's own package;
 * getIdentifier returns 0 when nothing matches.
 */
package app.res;

import android.content.Context;

public class ResourceHelper {

	/** 得到指定资源文件的resId */
	public static int getResourceId(Context context, String name, String resType){
		return context.getResources().getIdentifier(name, resType, context.getApplicationContext().getPackageName());
	}
	
}

/*
 * Declares no members, so it behaves exactly like ContainerActivity.
 */
package com.tencent.proxyinner.plugin.loader;

import com.sixgod.pluginsdk.component.ContainerActivity;

public class HYSingleTopProxyActivity extends ContainerActivity {
	
}

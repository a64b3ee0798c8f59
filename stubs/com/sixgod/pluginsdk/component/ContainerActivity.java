package com.sixgod.pluginsdk.component;

import android.app.Activity;

/**
 * Stand-in for the plug-in SDK's container Activity (the host screen that a loaded plug-in's
 * Activity runs inside). No registry serves the plug-in SDK and no plug-in is loaded here: the
 * container is a plain Activity that shows nothing of its own.
 */
public class ContainerActivity extends Activity {
}

package com.tencent.okweb.framework.core.ui;

import android.app.Activity;

/** Stand-in for the web container SDK's web page parent type (outside SDK, not served): the activity a page shows in. */
public interface IWebParentProxy {
    Activity getParentActivity();
}

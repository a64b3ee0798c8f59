package com.tencent.okweb.framework.binding;

import android.view.ViewGroup;

import com.tencent.okweb.framework.calljs.IJsSender;
import com.tencent.okweb.framework.core.ui.WebUiController;

/** Stand-in for the web container SDK's binding of a web view to its client (outside SDK, not served): its parent, settings and script sender. */
public interface IBinding {
    void bindWebParent(ViewGroup parent, boolean needPullToRefresh);

    void setting(WebUiController controller);

    IJsSender getJsSender();
}

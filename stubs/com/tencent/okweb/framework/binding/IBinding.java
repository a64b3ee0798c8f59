package com.tencent.okweb.framework.binding;

import android.view.ViewGroup;

import com.tencent.okweb.framework.calljs.IJsSender;
import com.tencent.okweb.framework.core.ui.WebUiController;
import com.tencent.okweb.framework.loadstrategy.IStrategy;

/** Stand-in for the web container SDK's binding of a web view to its client (outside SDK, not served): its parent, settings, script sender, its owner's proxy and the web view it shows. */
public interface IBinding {
    void bindWebParent(ViewGroup parent, boolean needPullToRefresh);

    void setting(WebUiController controller);

    IJsSender getJsSender();

    void bindProxy(IBindingProxy proxy);

    void bindWebInstance(IStrategy strategy, boolean transparentBg);
}

/*
 * Registers concrete implementations of the app and login service interfaces in the shared
 * ProxyContainer, so other code can look them up by interface class.
 */
package com.qq.ac.android.applicationconfig;

import app.bootstrap.LoginDependenceImpl;
import com.ac.router.ProxyContainer;
import com.qq.ac.export.IAppService;
import com.qq.ac.export.ILoginService;
import com.qq.ac.impl.AppService;
import com.qq.ac.impl.LoginService;

public final class ProxyHelperKt {
    public static final void registerServices() {
        ProxyContainer.instance.put(IAppService.class,
                new AppService());
        // The login service gets a LoginDependenceImpl at construction and uses it for what it
        // needs.
        ProxyContainer.instance.put(ILoginService.class,
                new LoginService(new LoginDependenceImpl()));
    }
}

/*
 * Middle of the engine chain: serves User-scope services and forwards other requests to its
 * parent, which is the live engine in MiniCoreImpl.
 */
package com.tencent.ilive.minicore;

import android.content.Context;

import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceScope;

public class UserEngine extends Engine {

    public UserEngine(Context context, ServiceAccessor parent) {
        super(context, parent);
    }

    @Override
    public ServiceScope getServiceScope() {
        return ServiceScope.User;
    }

}

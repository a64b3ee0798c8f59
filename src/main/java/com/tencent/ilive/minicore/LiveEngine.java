/*
 * Root of the engine chain: it has no parent and serves Live-scope services.
 */
package com.tencent.ilive.minicore;

import android.content.Context;

import com.tencent.livesdk.servicefactory.ServiceScope;

public class LiveEngine extends Engine {
  public LiveEngine(Context context) {
    super(context, null);
  }

  @Override
  public ServiceScope getServiceScope() {
    return ServiceScope.Live;
  }
}

package com.qq.ac.android.host;

import android.content.Context;

import com.qq.ac.android.utils.CryptUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's stand-in for CryptUtils' device library (libcryptutils.so, which a device loads and
 * this machine has not): the class loads without it and the start's one call into it, the
 * context hand-over, does nothing. Its other native members stay unreached by the start.
 */
@Implements(CryptUtils.class)
public class ShadowCryptUtils {

  @Implementation
  protected static void __staticInitializer__() {
  }

  @Implementation
  protected static void nativeInitContext(Context context) {
  }
}

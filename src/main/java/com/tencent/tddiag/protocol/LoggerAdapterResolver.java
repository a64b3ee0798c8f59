/*
 * resolveAdapter returns null for any adapter it is given.
 */
package com.tencent.tddiag.protocol;

import org.jetbrains.annotations.Nullable;

public final class LoggerAdapterResolver {
  @Nullable
  public static String resolveAdapter(LoggerAdapter loggerAdapter) {
    return null;
  }
}

/*
 * A LayoutInflater whose cloneInContext returns another HookLayoutInflater for the new context, so
 * clones keep this type.
 */
package com.garranor.tracer;

import android.content.Context;
import android.view.LayoutInflater;

public final class HookLayoutInflater extends LayoutInflater {
   public HookLayoutInflater(Context context) {
      super(context);
   }

   @Override
   public LayoutInflater cloneInContext(Context newContext) {
      return new HookLayoutInflater(newContext);
   }
}

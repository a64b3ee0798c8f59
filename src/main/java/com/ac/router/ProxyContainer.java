/*
 * Keeps one object per class key in a static map, stored and fetched through the single instance,
 * whose get and put synchronize on it.
 */
package com.ac.router;

import java.util.HashMap;

public final class ProxyContainer {
   public static final ProxyContainer instance = new ProxyContainer();
   public static HashMap<Class<?>, Object> registry = new HashMap<>();

   private ProxyContainer() {
   }

   public final synchronized <T> T get(Class<T> clz) {
      return (T) registry.get(clz);
   }

   public final synchronized void put(Class<?> clz, Object t) {
      registry.put(clz, t);
   }
}

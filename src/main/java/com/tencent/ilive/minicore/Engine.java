/*
 * Base for a chain of service containers. At construction each engine learns from ServiceFactory
 * which service classes belong to its scope. It creates those services on first request and caches
 * them, and it forwards requests for any other class to its parent accessor, so an inner engine
 * reaches the services of outer ones. destroy calls onDestroy on each cached service and empties
 * the cache, but keeps the scope membership, so services can be created again later.
 */
package com.tencent.ilive.minicore;

import android.content.Context;
import android.util.Log;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceFactory;
import com.tencent.livesdk.servicefactory.ServiceScope;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Engine implements ServiceAccessor {

  /**
   * Services this engine has created. The concurrent map lets the first, unlocked lookup in
   * getService run safely while another thread inserts.
   */
  public final Map<Class<? extends ServiceBaseInterface>, ServiceBaseInterface> createdServicesConcurrentHashMap = new ConcurrentHashMap<>();
  /**
   * Service classes owned by this engine, filled from ServiceFactory for the scope returned by
   * getServiceScope.
   */
  public final Set<Class<? extends ServiceBaseInterface>> scopeServices = new HashSet<>();

  public Context context;
  // The parent engine of current engine, which could access all its parent services.  如RoomEngine父Engine为UserEngine
  public ServiceAccessor parentAccessor;

  public Engine(Context context, ServiceAccessor parent) {
    this.context = context;
    this.parentAccessor = parent;
    // getServiceScope runs inside this constructor, before subclass fields are assigned, so
    // subclasses must answer it without using their own fields.
    initScopeService(getServiceScope());
  }

  private void initScopeService(ServiceScope serviceScope) {
    if(!scopeServices.isEmpty()){
      scopeServices.clear();
    }
    // When the factory has no list for the scope, the set stays empty and every request is
    // forwarded to the parent.
    if(ServiceFactory.getScopeService(serviceScope) != null){
      scopeServices.addAll(ServiceFactory.getScopeService(serviceScope));
    }
  }

  public abstract ServiceScope getServiceScope();

  public void destroy() {
    for (ServiceBaseInterface serviceBaseInterface : createdServicesConcurrentHashMap.values()) {
      serviceBaseInterface.onDestroy();
    }
    createdServicesConcurrentHashMap.clear();
  }

  @Override
  public Map<Class<? extends ServiceBaseInterface>, ServiceBaseInterface> getAllAvailableService() {
    return createdServicesConcurrentHashMap;
  }

  @Override
  public <T extends ServiceBaseInterface> T getService(Class<T> serviceClazz) {
    ServiceBaseInterface service = createdServicesConcurrentHashMap.get(serviceClazz);
    if(service != null){
      return (T) service;
    }

    // Locking on the class object means two threads asking for the same class create it only once,
    // while different classes do not block each other. The second lookup catches a service created
    // while this thread waited for the lock.
    synchronized(serviceClazz) {
      service = createdServicesConcurrentHashMap.get(serviceClazz);
      if(service != null){
        return (T) service;
      }
      if (scopeServices.contains(serviceClazz)) {
        service = ServiceFactory.createService(context,serviceClazz, this);
        Log.i("ServiceAccessor", " create service:"+ serviceClazz.getSimpleName());
        // A null from the factory is returned without consulting the parent and is not cached, so
        // the next call tries to create the service again.
        if (service != null) {
          createdServicesConcurrentHashMap.put(serviceClazz, service);
        }
        return (T) service;
      }
    }

    // Reached only for classes outside this engine's scope. With no parent, the lookup ends with
    // null.
    if (parentAccessor != null) {
      return parentAccessor.getService(serviceClazz);
    }

    return null;
  }
}

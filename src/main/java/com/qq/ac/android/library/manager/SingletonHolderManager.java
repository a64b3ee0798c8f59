/*
 * Holds one SingletonHolderManager, created when the nested InstanceHolder class is first
 * initialized, which the JVM's class initialization makes thread-safe; onConfigChanged has an
 * empty body.
 */
package com.qq.ac.android.library.manager;

/**
 * 延迟加载的单例
 *
 * @see InstanceHolder
 */

public class SingletonHolderManager {

    public static SingletonHolderManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private SingletonHolderManager() {

    }

    public void onConfigChanged(boolean nightModeChanged) {

    }

    //静态内部类持有单例
    public static class InstanceHolder {
        public static final SingletonHolderManager INSTANCE = new SingletonHolderManager();
    }

}

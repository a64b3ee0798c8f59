/*
 * Keeps one process-wide list of purchase listeners and broadcasts purchase outcomes to them.
 * Screens register and unregister themselves with the add and remove methods. Whoever learns the
 * result calls one of the four notify methods, which walk the shared list in registration order
 * and hand each non-null listener a new empty Bundle.
 */
package com.qq.ac.android.manager;

import android.os.Bundle;

import com.qq.ac.android.callback.OnPurchaseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description:购买通知的管理类
 */
public class PayManager {

    /**
     * Duplicates are allowed: a listener added twice is notified twice and needs two removals.
     */
    private List<OnPurchaseListener> onPurchaseListenerList = new ArrayList<>();

    private static class PayManagerContainer{
        /**
         * The instance is built when this holder class is first loaded, on the first getInstance
         * call; JVM class initialisation makes that lazy and run once.
         */
        private static PayManager instance = new PayManager();
    }

    /**
     * 单例模
     */
    public static PayManager getInstance(){
        return PayManagerContainer.instance;
    }

    public void setOnPurchaseListener(OnPurchaseListener listener){
        // Nulls are accepted here; the notify methods skip them.
        onPurchaseListenerList.add(listener);
    }

    public void removeOnPurchaseListener(OnPurchaseListener listener){
        Iterator<OnPurchaseListener> iterator = onPurchaseListenerList.iterator();
        while (iterator.hasNext()){
            OnPurchaseListener purchaseListener = iterator.next();
            // Matches by equals and removes only the first matching entry.
            if(purchaseListener.equals(listener)){
                onPurchaseListenerList.remove(purchaseListener);
                // Leaving the loop right after the removal keeps the iterator from being advanced
                // over a list it no longer matches.
                break;
            }
        }
    }

    /**
     * 购买行为成功的监听
     */
    public void onPurchaseSuccess(){
        Iterator<OnPurchaseListener> iterator = onPurchaseListenerList.iterator();
        while (iterator.hasNext()){
            OnPurchaseListener listener = iterator.next();
            if(listener != null){
                // Each listener gets its own empty Bundle, so changes one listener makes to it are
                // not seen by the next.
                listener.onPurchaseSuccess(new Bundle());
            }
        }
    }

    /**
     * 余额不足的监听
     */
    public void onPurchaseNoBalance(){
        Iterator<OnPurchaseListener> iterator = onPurchaseListenerList.iterator();
        while (iterator.hasNext()){
            OnPurchaseListener listener = iterator.next();
            if(listener != null){
                listener.onPurchaseNoBalance(new Bundle());
            }
        }
    }

    /**
     * 购买行为失败的监听
     */
    public void onPurchaseFail(){
        Iterator<OnPurchaseListener> iterator = onPurchaseListenerList.iterator();
        while (iterator.hasNext()){
            OnPurchaseListener listener = iterator.next();
            if(listener != null){
                listener.onPurchaseFail(new Bundle());
            }
        }
    }

    public void onPurchaseToast(){
        Iterator<OnPurchaseListener> iterator = onPurchaseListenerList.iterator();
        while (iterator.hasNext()){
            OnPurchaseListener listener = iterator.next();
            if(listener != null){
                listener.onPurchaseToast(new Bundle());
            }
        }
    }
}

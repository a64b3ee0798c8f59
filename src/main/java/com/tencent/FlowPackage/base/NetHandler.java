/*
 * Main-thread receiver for the messages that BaseNetCachePloy.callHandler posts. handleMessage
 * reads the NetResult stored under "responseResult" and uses it to choose which hook method to
 * call. Only handleResultOfNetSucc must be implemented; the other hooks do nothing unless a
 * subclass overrides them. The showToast flag is only stored and returned here.
 */
package com.tencent.FlowPackage.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.FlowPackage.net.NetResult;

/**
 * 界面与网络数据交互时的基类
 *
 */
public abstract class NetHandler extends Handler {
    // logTag
    private static final String TAG = "NetHandler";

    // 上下文
    private Context context = null;
    // 是否显示toast
    private boolean showToast = true;

    /**
     * 空构造函数
     */
    public NetHandler() {
        super();
    }

    /**
     * 构造函数
     *
     * @param context
     */
    public NetHandler(Context context) {
        // This constructor calls the implicit super(), so the handler binds to the Looper of the
        // thread that creates it.
        this.context = context;
    }

    /**
     * 构造函数
     *
     * @param looper
     */
    public NetHandler(Looper looper) {
        super(looper);
    }

    /**
     * handleResultOfNet
     */
    public void handleResultOfNet() {
        // specialized by yourself
    }

    /**
     * handleResultOfNetError
     */
    public void handleResultOfNetError() {
        // specialized by yourself
    }

    /**
     * handleResultOfNetSucc
     *
     * @param msg
     */
    public abstract void handleResultOfNetSucc(Message msg);

    /**
     * handleResultOfNoNet
     */
    public void handleResultOfNoNet() {
        // specialized by yourself
    }

    /**
     * handleResultEnd
     */
    protected void handleResultEnd() {
        // specialized by yourself
    }

    /**
     * 处理具体的界面刷新等操作
     *
     * @param msg
     */
    @Override
    public void handleMessage(Message msg) {
        // handleResultOfNet runs first, for every message.
        handleResultOfNet();
        Bundle data = msg.getData();
        NetResult result = null;
        if (null != data) {
            Object object = data.getSerializable("responseResult");
            result  = object instanceof  NetResult ? (NetResult)object : null;
        }
        // A message without a NetResult is treated as a success. It returns early, so
        // handleResultEnd is not called for it.
        if (null == result) {
            handleResultOfNetSucc(msg);
            return;
        }
        // The three outcomes map to hooks: available and successful goes to handleResultOfNetSucc,
        // available but failed goes to handleResultOfNetError, and no network goes to
        // handleResultOfNoNet. handleResultEnd follows each of them.
        if (result.isNetAvailable()) {
            if (result.isSuccess()) {
                handleResultOfNetSucc(msg);
            } else {
                handleResultOfNetError();
            }
        } else {
            handleResultOfNoNet();
        }
        handleResultEnd();
    }

    /**
     * 是否显示Toast
     *
     * @return
     */
    public boolean isShowToast() {
        return showToast;
    }

    /**
     * 设置显示toast
     */
    public void setShowToast(boolean isShowToast) {
        this.showToast = isShowToast;
    }
}

/*
 * Lazily created, process-wide singleton that owns one AthenaProxy and forwards event, flag and
 * user-id calls to it. install runs the proxy setup once and sets enable. enable only records that
 * install was called, not that setup succeeded, so the proxy's own null checks still decide
 * whether anything is sent. Integer event codes are mapped onto EventType before dispatch.
 */
package com.tencent.qapmsdk.breadcrumb;

public class BreadCrumb {
    private AthenaProxy athenaProxy = null;
    private boolean enable = false;

    /**
     * 单例模式
     */
    private volatile static BreadCrumb instance = null;

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to threads
     * that skip the lock.
     */
    public static BreadCrumb getInstance() {
        if (null == instance) {
            synchronized (BreadCrumb.class) {
                if (null == instance) {
                    instance = new BreadCrumb();
                }
            }
        }
        return instance;
    }

    private BreadCrumb() {
        athenaProxy = new AthenaProxy();
    }

    /**
     * 生成事件
     *
     * @param type 事件类型
     * @return 返回事件
     */
    public String generateEvent(int type) {
        String uuid = "";
        // Code 0 maps to crash and 1 to lag. Any other code maps to EVENT_NONE, which yields an
        // empty id.
        switch (type) {
            case 0:
                uuid = generateEvent(EventType.EVENT_CRASH);
                break;
            case 1:
                uuid = generateEvent(EventType.EVENT_LAG);
                break;
            default:
                uuid = generateEvent(EventType.EVENT_NONE);
                break;
        }
        return uuid;
    }

    /**
     * 生成事件
     *
     * @param type 事件类型
     * @return 返回事件
     */
    public String generateEvent(EventType type) {
        String uuid = "";
        switch (type) {
            case EVENT_CRASH:
                uuid = athenaProxy.generateCrashEvent();
                break;
            case EVENT_LAG:
                uuid = athenaProxy.generateLagEvent();
                break;
            default:
                uuid = "";
                break;
        }
        return uuid;
    }

    public void install() {
        // enable blocks a second install call on the proxy, and it is set even if the proxy
        // returned early.
        if (null != athenaProxy && !enable) {
            athenaProxy.install();
            enable = true;
        }
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * 重置策略标记flag
     *
     * @param flag int型flag值
     */
    public void setFlag(int flag) {
        // Flags are forwarded only after install; before that the call does nothing.
        if (null != athenaProxy && enable) {
            athenaProxy.resetFlag(flag);
        }
    }

    /**
     * 设置用户UIN
     */
    public void setUserId(String userId) {
        // Unlike setFlag, this does not check enable; the proxy itself ignores the id until it is
        // installed.
        if (null != athenaProxy) {
            athenaProxy.setUserId(userId);
        }
    }
}

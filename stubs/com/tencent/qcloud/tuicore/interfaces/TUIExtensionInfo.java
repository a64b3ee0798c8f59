package com.tencent.qcloud.tuicore.interfaces;

/**
 * Stand-in for the chat UI kit core's extension item (outside code, not served): an icon, an order
 * weight and the listener told when it is clicked.
 */
public class TUIExtensionInfo {
    private Object icon;
    private int weight;
    private TUIExtensionEventListener extensionListener;

    public Object getIcon() {
        return icon;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public TUIExtensionEventListener getExtensionListener() {
        return extensionListener;
    }

    public void setExtensionListener(TUIExtensionEventListener listener) {
        this.extensionListener = listener;
    }
}

// Stand-in for the video player SDK's settings holder (outside code, not served): one value of a
// setting, starting at its default; one setting is built with a second number, kept beside it and
// read by nothing in the tree.
package com.tencent.qqlive.multimedia.tvkcommon.config;

public class ConfigValue<T> {
    private T value;
    private final int flag;

    public ConfigValue(T defaultValue) {
        this(defaultValue, 0);
    }

    public ConfigValue(T defaultValue, int flag) {
        this.value = defaultValue;
        this.flag = flag;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}

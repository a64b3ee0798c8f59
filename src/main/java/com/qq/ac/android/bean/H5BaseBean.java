/*
 * Serializable bean with an untyped key list and two flags for device info and user login info,
 * each behind a final getter and setter pair.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class H5BaseBean implements Serializable {

    final public Object getKeyList() {
        return keyList;
    }

    final public void setKeyList(Object keyList) {
        this.keyList = keyList;
    }

    private Object keyList;

    /**
     * Boolean rather than boolean, so a flag never set reads as null.
     */
    final public Boolean get_DeviceInfo() {
        return _DeviceInfo;
    }

    final public void set_DeviceInfo(Boolean _DeviceInfo) {
        this._DeviceInfo = _DeviceInfo;
    }

    private Boolean _DeviceInfo;

    final public Boolean get_UserLoginInfo() {
        return _UserLoginInfo;
    }

    final public void set_UserLoginInfo(Boolean _UserLoginInfo) {
        this._UserLoginInfo = _UserLoginInfo;
    }

    private Boolean _UserLoginInfo;
}

package com.tencent.falco.base.libapi.log;

import android.app.Application;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's log file service type (outside SDK, not served): set up with the
 * device's id, and asked to upload the log of a user.
 */
public interface LogSdkServiceInterface extends ServiceBaseInterface {
    void setUUID(String uuid);

    void init(Application application);

    void upload(String uid);
}

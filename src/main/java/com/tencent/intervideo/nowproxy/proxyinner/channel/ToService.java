/*
 * Carries a request from a client process to the service as a Parcelable; writeToParcel and
 * CREATOR must write and read cmd, seq, timeout, sendtime, procname and req in the same order, or
 * every later field is misread.
 */
package com.tencent.intervideo.nowproxy.proxyinner.channel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ToService implements Parcelable{

    public int cmd;

    // not written to the parcel
    public int subCmd;

    public int seq;
    public int timeout;
    public long sendtime;

    public String procname;


    public Bundle req;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(cmd);
        parcel.writeInt(seq);
        parcel.writeInt(timeout);
        parcel.writeLong(sendtime);
        parcel.writeString(procname);
        parcel.writeBundle(req);
    }

    public static final Creator<ToService> CREATOR = new Creator<ToService>() {
        // subCmd is not restored here, so a copy rebuilt from a parcel always has subCmd 0
        // whatever the sender set.
        public ToService createFromParcel(Parcel p) {
            ToService v = new ToService();
            v.cmd = p.readInt();
            v.seq = p.readInt();
            v.timeout = p.readInt();
            v.sendtime = p.readLong();
            v.procname = p.readString();
            v.req = p.readBundle();
            return v;
        }

        public ToService[] newArray(int size) {
            return new ToService[size];
        }
    };

}

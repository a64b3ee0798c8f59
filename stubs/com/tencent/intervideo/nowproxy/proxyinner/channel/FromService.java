package com.tencent.intervideo.nowproxy.proxyinner.channel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the live-room proxy SDK's message to its plug-in process (outside SDK, not served):
 * the counterpart of ToService, carrying the command and sequence number across processes.
 */
public class FromService implements Parcelable {
    public int cmd;
    public int seq;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(cmd);
        parcel.writeInt(seq);
    }

    public static final Creator<FromService> CREATOR = new Creator<FromService>() {
        public FromService createFromParcel(Parcel p) {
            FromService v = new FromService();
            v.cmd = p.readInt();
            v.seq = p.readInt();
            return v;
        }

        public FromService[] newArray(int size) {
            return new FromService[size];
        }
    };
}

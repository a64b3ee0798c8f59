/*
 * Holds a server-supplied support configuration and keeps it across launches. Its System block
 * carries fail limits, success sample rates and an HTTP DNS switch. saveToSp writes the whole
 * object with Java serialization, encodes the bytes with StringCodec and stores the string through
 * AppConfigUtil. Every construction reads that string back, decodes and deserializes it, and
 * copies only its data field. I/O and class-lookup failures are swallowed both ways, so a missing
 * or unreadable cache leaves data null.
 */
package com.qq.ac.android.bean;

import android.text.TextUtils;

import com.selvenor.common.codec.StringCodec;
import com.qq.ac.android.bean.httpresponse.ApiResponse;
import com.qq.ac.android.library.util.AppConfigUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SupportConfResponse extends ApiResponse {
    private static final int HTTPDNS_OPEN = 2;
    public SupportConfResponse.System data;

    /**
     * True only when data is present and httpdns_switch equals 2, the value HTTPDNS_OPEN holds; a
     * missing block counts as closed.
     */
    public boolean isHttpDnsOpen() {
        return this.data != null ? this.data.httpdns_switch == 2 : false;
    }

    public void saveToSp() {
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(this);
            // Runs only if writeObject succeeded; an IOException skips storing and leaves the
            // earlier cached string in place.
            AppConfigUtil.saveSupportConf(StringCodec.encode(byteArrayOutputStream.toByteArray(), true));
        } catch (IOException ignored) {
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    public SupportConfResponse() {
        this.initFromLocal();
    }

    private void initFromLocal() {
        String cacheStr = AppConfigUtil.getSupportConf();
        // Restoring is skipped when nothing is cached or the stored string decodes to null.
        if (!TextUtils.isEmpty(cacheStr) && StringCodec.decode(cacheStr) != null) {
            ObjectInputStream objectInputStream = null;
            ByteArrayInputStream bai = new ByteArrayInputStream(StringCodec.decode(cacheStr));

            try {
                objectInputStream = new ObjectInputStream(bai);
                SupportConfResponse conf = (SupportConfResponse)objectInputStream.readObject();
                // Only the data block is taken from the cached instance.
                this.data = conf.data;
            } catch (IOException ignored) {
            } catch (ClassNotFoundException ignored) {
            } finally {
                try {
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    public static class System implements Serializable {
        public int api_get_fail_limit;
        public float api_get_success_sample;
        public int img_get_fail_limit;
        public float img_get_success_sample;
        public int httpdns_switch;
    }
}

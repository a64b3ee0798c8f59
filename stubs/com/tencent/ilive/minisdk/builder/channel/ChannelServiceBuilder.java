package com.tencent.ilive.minisdk.builder.channel;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its channel service (outside SDK, not served): no live
 * server is here, so every request is answered with an error (see CsTask).
 */
public class ChannelServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements ChannelInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public com.tencent.falco.base.libapi.channel.helper.CsTask createCsTask() {
            return new com.tencent.falco.base.libapi.channel.helper.CsTask();
        }

        @Override
        public void send(int cmd, int subCmd, byte[] data, com.tencent.falco.base.libapi.channel.ChannelCallback callback) {
            createCsTask().cmd(cmd, subCmd).callback(callback).send(data);
        }

        @Override
        public void sendWithTRpc(String cmd, byte[] data, com.tencent.falco.base.libapi.channel.ChannelCallback callback) {
            createCsTask().callback(callback).send(data);
        }
    }
}

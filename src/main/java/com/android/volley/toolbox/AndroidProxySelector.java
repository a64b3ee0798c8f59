package com.android.volley.toolbox;

import com.utils.MMKVUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Proxy selector for the debug OkHttp client, chosen by the stored proxy type
 * (BOOLEAN__PROXY_INT): 0 uses the system proxy settings, 1 uses no proxy, 2 uses the test
 * proxy whose address MMKVUtils holds as proxy_ip ("host:port").
 */
public class AndroidProxySelector extends ProxySelector {
    public static final int TYPE_SYSTEM = 0;
    public static final int TYPE_NONE = 1;
    public static final int TYPE_TEST = 2;

    private final int proxyType;
    private final ProxySelector systemSelector;

    public AndroidProxySelector(int proxyType) {
        this.proxyType = proxyType;
        this.systemSelector = ProxySelector.getDefault();
    }

    @Override
    public List<Proxy> select(URI uri) {
        switch (proxyType) {
            case TYPE_SYSTEM:
                if (systemSelector != null && systemSelector != this) {
                    return systemSelector.select(uri);
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            case TYPE_TEST:
                Proxy test = testProxy();
                return Collections.singletonList(test != null ? test : Proxy.NO_PROXY);
            case TYPE_NONE:
            default:
                return Collections.singletonList(Proxy.NO_PROXY);
        }
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        if (proxyType == TYPE_SYSTEM && systemSelector != null && systemSelector != this) {
            systemSelector.connectFailed(uri, sa, ioe);
        }
    }

    /** The test proxy from proxy_ip, or null when none is stored or it has no port. */
    private static Proxy testProxy() {
        String address = MMKVUtils.getProxyIp();
        if (address == null) {
            return null;
        }
        address = address.trim();
        int colon = address.lastIndexOf(':');
        if (colon <= 0 || colon == address.length() - 1) {
            return null;
        }
        try {
            int port = Integer.parseInt(address.substring(colon + 1));
            return new Proxy(Proxy.Type.HTTP,
                    InetSocketAddress.createUnresolved(address.substring(0, colon), port));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

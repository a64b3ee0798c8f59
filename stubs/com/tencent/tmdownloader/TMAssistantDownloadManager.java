package com.tencent.tmdownloader;

import android.content.Context;

import com.tencent.tmassistantbase.util.GlobalUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app-store download SDK's entry point (no registry serves the SDK): one client
 * per name and one settings client; see TMAssistantDownloadClient for what a client does here.
 */
public class TMAssistantDownloadManager {
    private static TMAssistantDownloadManager instance;
    private final Map<String, TMAssistantDownloadClient> clients = new HashMap<>();
    private final TMAssistantDownloadSettingClient settingClient = new TMAssistantDownloadSettingClient();

    private TMAssistantDownloadManager() {
    }

    public static synchronized TMAssistantDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new TMAssistantDownloadManager();
        }
        if (context != null && GlobalUtil.getInstance().getContext() == null) {
            GlobalUtil.getInstance().setContext(context);
        }
        return instance;
    }

    public synchronized TMAssistantDownloadClient getDownloadSDKClient(String name) {
        TMAssistantDownloadClient client = clients.get(name);
        if (client == null) {
            client = new TMAssistantDownloadClient(name);
            clients.put(name, client);
        }
        return client;
    }

    public TMAssistantDownloadSettingClient getDownloadSDKSettingClient() {
        return settingClient;
    }

    public synchronized void releaseDownloadSDKClient(String name) {
        TMAssistantDownloadClient client = clients.remove(name);
        if (client != null) {
            client.release();
        }
    }
}

// Stand-in for the privacy monitor SDK's consent list keeper (outside code, not served): reads the
// list that AddAgreeListRunnable stores under "AgreeManager" in the SDK's storage.
package com.tencent.qmethod.monitor.ext.agree;

import com.tencent.qmethod.pandoraex.api.PandoraEx;
import com.tencent.qmethod.pandoraex.api.PandoraExStorage;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class AgreeManager {
    private AgreeManager() {
    }

    /** The stored list, or null when nothing is stored or it cannot be read. */
    public static List<String> loadAgreeList() {
        String stored = PandoraExStorage.getString(PandoraEx.getApplicationContext(), "AgreeManager");
        if (stored == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(stored);
            List<String> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}

/*
 * Requests the gift configuration list in onCreate and answers lookups by gift id from that
 * in-memory list. Until the request returns, and after it fails, lookups find nothing.
 */
package com.qq.ac.android.live.gift.conf;

import android.content.Context;

import com.qq.ac.android.live.request.LiveRequestModel;
import com.qq.ac.android.live.request.bean.GetLiveGiftConfResponse;
import com.qq.ac.android.live.request.bean.LiveGiftConf;
import com.qq.ac.android.network.Callback;
import com.qq.ac.android.network.Response;

import java.util.ArrayList;
import java.util.List;

public final class LiveGiftConfService implements LiveGiftConfServiceInterface {
    public ArrayList<LiveGiftConf> giftConfs = new ArrayList();
    /**
     * giftConfs above is public and mutable; lookups read it directly, so outside changes take
     * effect at once.
     */
    public final LiveRequestModel requestModel = new LiveRequestModel();

    @Override
    public void clearEventOutput() {
    }

    @Override
    public void onCreate(Context context) {
        this.requestModel.getLiveGiftConf(new Callback<GetLiveGiftConfResponse>() {
            @Override
            public void onSuccess(Response<GetLiveGiftConfResponse> response) {
                // The list is emptied before refilling, so a null body or null gift list leaves it
                // empty rather than stale.
                LiveGiftConfService.this.giftConfs.clear();
                GetLiveGiftConfResponse data = response.getData();
                if (data != null) {
                    List<LiveGiftConf> giftList = data.getGiftList();
                    if (giftList != null) {
                        LiveGiftConfService.this.giftConfs.addAll(giftList);
                    }
                }
            }

            @Override
            public void onError(Response<GetLiveGiftConfResponse> response, Throwable e) {
                LiveGiftConfService.this.giftConfs.clear();
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public LiveGiftConf findGiftConf(long giftId) {
        // Linear scan returning the first entry with the id, or null when none matches, including
        // before onCreate's request completes.
        for (LiveGiftConf liveGiftConf : this.giftConfs) {
            if (liveGiftConf.getGiftId() == giftId) {
                return liveGiftConf;
            }
        }
        return null;
    }
}

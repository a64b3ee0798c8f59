/*
 * Loads native ads for the comic reader, caches one per detail id, and binds them into recycler
 * holders. bindAd keeps a weak reference to the holder and tags its item view with the item, then
 * either binds a cached ad or shows a placeholder and starts a load. When a load succeeds,
 * LoadListener stores the first ad under the item's detail id and refreshData rebinds the holder
 * that was bound last, matched through the view tag. The loading flag allows only one request in
 * flight, and pause, resume and destroy are passed on to every cached ad.
 */
package com.qq.ac.android.reader.comic.ui.delegate;

import android.content.Context;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.reader.comic.data.ComicGDTADItem;
import com.qq.ac.android.utils.LogUtil;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.constants.LoginType;
import com.qq.e.comm.util.AdError;
import com.qq.e.tg.nativ.NativeADUnifiedListener;
import com.qq.e.tg.nativ.NativeUnifiedAD;
import com.qq.e.tg.nativ.NativeUnifiedADData;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class NativeUnifiedADManager {
    
    public final Context context;
    /**
     * True from the moment a request is issued until either listener callback runs. While it is
     * set, loadAd ignores new requests and does not queue them.
     */
    public boolean loading;
    public final HashMap<String, NativeUnifiedADData> adDataMap;
    /**
     * Weak, so the manager never keeps a recycled or detached holder alive. Only the most recently
     * bound holder is tracked.
     */
    public WeakReference<ComicGDTADNativeHolder> holderRef;

    static {
        new Companion();
    }

    public NativeUnifiedADManager(Context context) {
        
        this.context = context;
        this.adDataMap = new HashMap();
    }

    /**
     * The reference is cleared only if it still points at this holder, which keeps a newer binding
     * intact. Clearing the tag makes refreshData skip this view if a load finishes after it was
     * recycled.
     */
    public final void unbindHolder(ComicGDTADNativeHolder holder) {
        
        if (this.holderRef != null && this.holderRef.get() == holder) {
            this.holderRef = null;
        }
        holder.itemView.setTag(R.id.comic_reader_ad_request, null);
        holder.getAdView().reset();
    }

    
    public final void loadAd(ComicGDTADItem item) {
        
        LogUtil.info("NativeUnifiedADManager", "loadAd: " + item.getGdtADBean() + " isLoading=" + this.loading);
        // A request made while another is pending is dropped, so the item is loaded only when
        // bindAd runs for it again.
        if (this.loading) {
            return;
        }
        LoadListener listener = new LoadListener(item);
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(this.context, item.getGdtADBean().getAppId(), "YOUR_GDT_POS_ID", listener);
        
        LoadAdParams params = new LoadAdParams();
        HashMap tagMap = new HashMap();
        DetailId detailId = item.getDetailId();
        
        String integerMap = detailId.getComicId();
        
        // Both pass-through tags carry the comic id parsed as an int. A non-numeric id makes
        // parseInt throw before loading is set.
        tagMap.put("puin", Integer.parseInt(integerMap));
        DetailId detailId2 = item.getDetailId();
        
        String integer = detailId2.getComicId();
        
        tagMap.put("atid", Integer.parseInt(integer));
        LoginManager instance = LoginManager.INSTANCE;
        // QQ login is checked before WeChat; with neither, no openid or login type is sent.
        if (instance.isQQLogin()) {
            params.setLoginOpenid(instance.getOpenId());
            params.setLoginType(LoginType.QQ);
        } else if (instance.isWXLogin()) {
            params.setLoginOpenid(instance.getOpenId());
            params.setLoginType(LoginType.WeiXin);
        }
        params.setLoginAppId("YOUR_WX_APP_ID");
        
        params.setPassThroughInfo(tagMap);
        // Asks for a single ad, and this item's LoadListener receives the result.
        nativeUnifiedAD.loadData(1, params);
        this.loading = true;
    }

    public final void bindAd(ComicGDTADNativeHolder holder, ComicGDTADItem item, int i) {
        
        LogUtil.info("NativeUnifiedADManager", "loadInto: " + i);
        this.holderRef = new WeakReference<>(holder);
        holder.itemView.setTag(R.id.comic_reader_ad_request, item);
        HashMap<String, NativeUnifiedADData> hashMap = this.adDataMap;
        DetailId detailId = item.getDetailId();
        
        // The cache key is the detail id's getId value, the same key onADLoaded writes under.
        Object obj = hashMap.get(detailId.getId());
        NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) obj;
        if (nativeUnifiedADData == null) {
            holder.getAdView().showPlaceholder();
            loadAd(item);
        } else {
            holder.getAdView().bindData(nativeUnifiedADData, i);
        }
    }

    public final void destroyAllAds() {
        
        Collection values = this.adDataMap.values();
        
        Iterator it = values.iterator();
        while (it.hasNext()) {
            ((NativeUnifiedADData) it.next()).destroy();
        }
    }

    public final void pauseAllAds() {
        
        Collection values = this.adDataMap.values();
        
        Iterator it = values.iterator();
        while (it.hasNext()) {
            ((NativeUnifiedADData) it.next()).pause();
        }
    }

    public final void resumeAllAds() {
        
        Collection values = this.adDataMap.values();
        
        Iterator it = values.iterator();
        while (it.hasNext()) {
            ((NativeUnifiedADData) it.next()).resume();
        }
    }

    /**
     * Runs after each successful load. It rebinds only if the tracked holder is still alive, its
     * tag is still a reader ad item, and that item now has a cached ad; the holder's current
     * adapter position is passed on.
     */
    public final void refreshData() {
        ComicGDTADNativeHolder holder;
        if (this.holderRef != null) {
            holder = this.holderRef.get();
        } else {
            holder = null;
        }
        LogUtil.info("NativeUnifiedADManager", "refreshData: " + holder);
        if (holder != null) {
            Object tag = holder.itemView.getTag(R.id.comic_reader_ad_request);
            if (tag instanceof ComicGDTADItem) {
                HashMap<String, NativeUnifiedADData> hashMap = this.adDataMap;
                
                DetailId detailId = ((ComicGDTADItem) tag).getDetailId();
                
                Object obj = hashMap.get(detailId != null ? detailId.getId() : null);
                NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) obj;
                if (nativeUnifiedADData != null) {
                    holder.getAdView().bindData(nativeUnifiedADData, holder.getAdapterPosition());
                }
            }
        }
    }

    public final class LoadListener implements NativeADUnifiedListener {
        public final ComicGDTADItem item;

        public LoadListener(ComicGDTADItem item) {
            super();
            
            this.item = item;
        }

        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
            StringBuilder append = new StringBuilder().append("onADLoaded: ");
            Integer height = list != null ? Integer.valueOf(list.size()) : null;
            
            LogUtil.info("NativeUnifiedADManager", append.append(height).toString());
            NativeUnifiedADManager.this.loading = false;
            // The flag is cleared before this check, so an empty result still allows the next
            // request.
            if (list == null || list.isEmpty()) {
                return;
            }
            HashMap<String, NativeUnifiedADData> hashMap = NativeUnifiedADManager.this.adDataMap;
            
            DetailId detailId = this.item.getDetailId();
            
            String string = detailId.getId();
            
            // Only the first returned ad is kept, and it replaces any ad already cached for this
            // detail id.
            hashMap.put(string, list.get(0));
            NativeUnifiedADManager.this.refreshData();
        }

        @Override
        public void onNoAD(AdError adError) {
            StringBuilder append = new StringBuilder().append("onNoAD: ");
            Integer errorCode = adError != null ? Integer.valueOf(adError.getErrorCode()) : null;
            String errorMsg = adError != null ? adError.getErrorMsg() : null;
            
            LogUtil.info("NativeUnifiedADManager", append.append(errorCode).append(' ').append(errorMsg).toString());
            // Clearing the flag on failure lets the next bindAd retry the load.
            NativeUnifiedADManager.this.loading = false;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

}

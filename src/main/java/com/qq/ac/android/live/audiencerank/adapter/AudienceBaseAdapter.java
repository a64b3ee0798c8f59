/*
 * Shared base for audience-ranking RecyclerView adapters: holds the image loader, the
 * adapter-owned user list that sets the item count, the avatar display options and icons for the
 * top three positions, which subclasses read directly.
 */
package com.qq.ac.android.live.audiencerank.adapter;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.live.R;
import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.FadeInBitmapDisplayer;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.ilive.uicomponent.roomswitchui_interface.UserUI;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class AudienceBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final ImageLoaderInterface imageLoader;
    public final List<UserUI> users = new LinkedList<>();
    /**
     * One static option set for every adapter: avatars cache in memory and on disk, decode as
     * RGB_565, show the default head for empty, loading or failed URLs and fade in over 200 ms.
     */
    public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.default_head_img)
            .showImageOnLoading(R.drawable.default_head_img)
            .showImageOnFail(R.drawable.default_head_img)
            .displayer(new FadeInBitmapDisplayer(200)).build();
    /**
     * Keys are zero-based list positions, so positions 0, 1 and 2 get icons and any other position
     * maps to null.
     */
    public HashMap<Integer, Integer> rankIcons = new HashMap<Integer, Integer>() {
        {
            put(0, R.drawable.icon_live_audience_rank_1);
            put(1, R.drawable.icon_live_audience_rank_2);
            put(2, R.drawable.icon_live_audience_rank_3);
        }
    };

    public AudienceBaseAdapter(ImageLoaderInterface imageLoader){
        this.imageLoader = imageLoader;
    }
    public List<UserUI> getUsers(){
        return this.users;
    }

    /**
     * Copies entries into the owned list after clearing it, so later changes to the argument do
     * not reach the adapter.
     */
    public void setUsers(List<UserUI> list){
        users.clear();
        users.addAll(list);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

}

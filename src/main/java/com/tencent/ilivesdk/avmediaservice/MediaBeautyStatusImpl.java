/*
 * Holds the beauty and filter item lists and persists each item's progress plus the selected
 * beauty and filter type in the beauty_filter_sp store. init replaces both lists with the
 * configured items and restores the saved state; save and uninit write the current state back.
 */
package com.tencent.ilivesdk.avmediaservice;

import android.content.Context;

import com.tencent.falco.utils.SPUtil;
import com.tencent.ilive.beautyfilter.BeautyFilterGlobal;
import com.tencent.ilive.beautyfilter.LiveSdkBeautyFilterConfig;
import com.tencent.ilive.beautyfilter.PTFilterItemInfo;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBeautyStatusInterface;

import java.util.ArrayList;
import java.util.List;

public class MediaBeautyStatusImpl implements MediaBeautyStatusInterface
{
    /**
     * init replaces this list rather than filling it, so items added through setBeautyData before
     * init are dropped.
     */
    private List<PTFilterItemInfo> mBeautyItemList = new ArrayList<>();
    private List<PTFilterItemInfo> mFilterItemList = new ArrayList<>();
    private SPUtil sp;
    private Context         appContext;


    public MediaBeautyStatusImpl(Context context)
    {
        sp = SPUtil.get(context, "beauty_filter_sp");
        appContext = context.getApplicationContext();
    }

    @Override
    public void clearBeautyData()
    {
        mBeautyItemList.clear();
    }

    @Override
    public void clearFilterData()
    {
        mFilterItemList.clear();
    }

    public List<PTFilterItemInfo> getBeautyData()
    {
        // Returns the held list itself, so a caller's changes alter this object's state and what
        // gets saved.
        return mBeautyItemList;
    }

    public void getDataFromDisk() {
        int selectedBeauty = sp.getInt(FaceFilterDiskStoreKey.BEAUTY_SELECTED, 0);
        // A stored 0 means no selection was saved; in that case neither the selection nor the
        // progress is restored for this list.
        if (selectedBeauty != 0)
        {
            for (PTFilterItemInfo iterator: mBeautyItemList)
            {
                iterator.isSelected = false;
                if (iterator.type == selectedBeauty)
                {
                    iterator.isSelected = true;
                }

                // Progress falls back to the item's default when its saveKey holds no value.
                iterator.setProgress(sp.getInt(iterator.saveKey, iterator.getDefProgress()));
            }
        }

        int selectedFilter = sp.getInt(FaceFilterDiskStoreKey.FILTER_SELECTED, 0);
        if (selectedFilter != 0)
        {
            for (PTFilterItemInfo iterator: mFilterItemList)
            {
                iterator.isSelected = false;
                if (iterator.type == selectedFilter)
                {
                    iterator.isSelected = true;
                }
                iterator.setProgress(sp.getInt(iterator.saveKey, iterator.getDefProgress()));
            }
        }
    }

    public List<PTFilterItemInfo> getFilterData()
    {
        return mFilterItemList;
    }

    @Override
    public void init() {
        BeautyFilterGlobal.init(appContext);
      
        mFilterItemList = LiveSdkBeautyFilterConfig.getFilterConfig();
        mBeautyItemList = LiveSdkBeautyFilterConfig.getBeautyConfig();;

        getDataFromDisk();
    }

    @Override
    public void save() {
        saveDataToDisk();
    }

    public void saveDataToDisk() {
        for (PTFilterItemInfo iterator : mBeautyItemList) {
            if (iterator.isSelected) {
                // If several items are selected, the last one in list order becomes the stored
                // selection.
                sp.putInt(FaceFilterDiskStoreKey.BEAUTY_SELECTED, iterator.type);
            }
            sp.putInt(iterator.saveKey, iterator.getProgress());
        }

        for (PTFilterItemInfo iterator : mFilterItemList) {
            if (iterator.isSelected) {
                sp.putInt(FaceFilterDiskStoreKey.FILTER_SELECTED, iterator.type);
            }
            sp.putInt(iterator.saveKey, iterator.getProgress());
        }
    }

    @Override
    public void setBeautyData(List<PTFilterItemInfo> beautyData)
    {
        if(null == beautyData)
        {
            return;
        }

        // Fills the list only while it is empty; a list that already has items is left unchanged,
        // and null input is ignored.
        if (mBeautyItemList.isEmpty())
        {
            mBeautyItemList.addAll(beautyData);
        }
    }

    @Override
    public void setFilterData(List<PTFilterItemInfo> filterData)
    {
        if (null == filterData)
        {
            return;
        }

        if (mFilterItemList.isEmpty())
        {
            mFilterItemList.addAll(filterData);
        }
    }

    @Override
    public void uninit() {
        saveDataToDisk();
    }

    public interface FaceFilterDiskStoreKey
    {
        String BEAUTY_SELECTED = "beauty_selected_key";
        String FILTER_SELECTED = "filter_selected_key";
    }
}

package com.tencent.ilivesdk.avmediaservice_interface;

import com.tencent.ilive.beautyfilter.PTFilterItemInfo;

import java.util.List;

/**
 * Stand-in for the live SDK's beauty/filter status service type (outside SDK, not served): the
 * beauty and filter item lists, set up on init, kept on save and on uninit.
 */
public interface MediaBeautyStatusInterface {
    void clearBeautyData();

    void clearFilterData();

    List<PTFilterItemInfo> getBeautyData();

    List<PTFilterItemInfo> getFilterData();

    void init();

    void save();

    void setBeautyData(List<PTFilterItemInfo> beautyData);

    void setFilterData(List<PTFilterItemInfo> filterData);

    void uninit();
}

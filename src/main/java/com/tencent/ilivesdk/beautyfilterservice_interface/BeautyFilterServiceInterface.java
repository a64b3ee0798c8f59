/*
 * Service that hands out two parts, the beauty filter itself and the object used to initialise its
 * SDK.
 */
package com.tencent.ilivesdk.beautyfilterservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.beautyfilter.BeautyFilterInterface;
import com.tencent.falco.base.libapi.beautyfilter.BeautyFilterSDKInitInterface;

public interface BeautyFilterServiceInterface extends ServiceBaseInterface {

    BeautyFilterInterface getBeautyFilter();

    BeautyFilterSDKInitInterface getBeautyFilterInit();

}

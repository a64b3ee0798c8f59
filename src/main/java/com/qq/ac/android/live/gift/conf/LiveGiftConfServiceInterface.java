/*
 * Service contract for looking up a gift's configuration by its numeric gift id.
 */
package com.qq.ac.android.live.gift.conf;

import com.qq.ac.android.live.request.bean.LiveGiftConf;
import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface LiveGiftConfServiceInterface extends ServiceBaseInterface {
    LiveGiftConf findGiftConf(long giftId);
}

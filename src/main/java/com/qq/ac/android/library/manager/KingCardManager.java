/*
 * Initializes the carrier SDK and keeps a static flag, kingCard, that tracks what the SDK last
 * reported for the current card. initKingCard sets up the SDK with a PhoneInfo bridge that answers
 * device-info queries. It then registers a listener that rewrites the flag on order-status changes
 * and on network changes. The flag stays false until a callback delivers a non-null result.
 */
package com.qq.ac.android.library.manager;

import android.os.Build;
import android.text.TextUtils;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.LogUtil;
import com.tencent.mobileqq.pandora.Pandora;

import dualsim.common.IKingCardInterface;
import dualsim.common.OrderCheckResult;
import dualsim.common.PhoneInfoBridge;

import pelmelix.common.KcSdkManager;

public class KingCardManager {

    public static boolean kingCard = false;

    public static void initKingCard() {
        // SDK logging is turned off before init, so init itself runs without SDK log output.
        KcSdkManager.getInstance().setLogEnable(false);
        long startTime = System.currentTimeMillis();
        boolean result = KcSdkManager.getInstance().init(FrameworkApplication.getInstance(), new PhoneInfo());
        // When init fails, the method returns before registering the listener, so kingCard keeps
        // its prior value (false if it was never set).
        if (!result) {
            LogUtil.info("DWKManager", "initDWK error");
            return;
        }
        KcSdkManager.getInstance().getKingCardManager(FrameworkApplication.getInstance())
                .registerOnChangeListener(new IKingCardInterface.OnChangeListener() {
            @Override
            public void onChanged(OrderCheckResult orderCheckResult) {
                if (orderCheckResult != null) {
                    // Only the value 1 sets the flag; any other value, such as 0, clears it.
                    kingCard = orderCheckResult.kingcard == 1;
                    LogUtil.info("DWKManager", "onChanged kingcard = " + orderCheckResult.kingcard);
                }
            }

            @Override
            public void onNetworkChanged(OrderCheckResult orderCheckResult) {
                if (orderCheckResult != null) {
                    kingCard = orderCheckResult.kingcard == 1;
                    LogUtil.info("DWKManager", "onNetworkChanged kingcard = " + orderCheckResult.kingcard);
                }
            }
        });
        // The logged cost covers both SDK init and listener registration.
        long endTime = System.currentTimeMillis();
        LogUtil.info("DWKManager", "initDWK cost =" + (endTime - startTime));
    }

    private static class PhoneInfo extends PhoneInfoBridge {

        private String readManufacturer() {
            return Pandora.getManufacturer();
        }

        @Override
        public Object getInfo(String type) {
            // A null or empty key returns null, the same result as an unrecognized key.
            if (TextUtils.isEmpty(type)) {
                return null;
            }

            if ("manufacturer".equals(type)) {
                return readManufacturer();
            } else if ("build_version".equals(type)) {
                // This key returns a boxed Integer, while the manufacturer and model keys return
                // Strings.
                return Build.VERSION.SDK_INT;
            } else if ("model".equals(type)) {
                return readModel();
            }
            return null;
        }

        @Override
        public void onCalledOnThread(int threadId, String type) {
        }

        private String readModel() {
            return Pandora.getModel();
        }
    }
}

/*
 * Resolves a carrier name for an operator code in this order: a static in-memory cache, then three
 * JSON string resources, then the SIM through TelephonyManager. getCarrierName drives the lookup.
 * readCarrierFromJson parses one resource and caches any hit. getSimCarrierFallback answers
 * whenever the operator is empty, no resource maps it, or an error is thrown. Because the cache is
 * static and shared, later calls with the same code are answered from memory while the entry
 * stays.
 */
package app.net4;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.AnalyticsCarrierIds;
import app.common.DebugLog;

import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.ixlefen.knobs.StringArmor;
import com.ixlefen.knobs.util.DefaultConfigMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CarrierUtil {

    /** -- 成员变量 -- **/

    public static final String logTag = StringArmor.decrypt("FzNG@^i<IO`yY+CMm|N+V+C%ShD4?HBh`+]Gv/yB");

    public static String carrierName = null;

    public static final DefaultConfigMap carrierCache = new DefaultConfigMap();

    /** -- 公共方法 -- **/
    public static String getCarrierName(Context context, String operator, TelephonyManager telephonyManager) {
        try {

            // Fallback results are cached too, so a cached answer is returned even if the SIM
            // state has changed since it was stored.
            if (carrierCache.containsKey(operator)) {
                return carrierCache.get(operator);
            }
            // An empty operator is never cached; it goes straight to the SIM fallback on every
            // call.
            if (TextUtils.isEmpty(operator)) {
                return getSimCarrierFallback(telephonyManager);
            }
            if (carrierCache.containsKey(operator)) {
                return carrierCache.get(operator);
            }

            // The first non-empty match ends the chain; for example, a code absent from the first
            // resource but present in the second yields the second resource's value.
            String result = readCarrierFromJson(context.getString(AnalyticsCarrierIds.sensors_analytics_carrier), operator);
            if (TextUtils.isEmpty(result)) {
                result = readCarrierFromJson(context.getString(AnalyticsCarrierIds.sensors_analytics_carrier1), operator);
                if (TextUtils.isEmpty(result)) {
                    result = readCarrierFromJson(context.getString(AnalyticsCarrierIds.sensors_analytics_carrier2), operator);
                }
            }

            // When no resource knows the code, the SIM-derived name is cached under the operator
            // so the resources are not parsed again for that code.
            if (TextUtils.isEmpty(result)) {
                String carrier = getSimCarrierFallback(telephonyManager);
                carrierCache.put(operator, carrier);
                return carrier;
            }

            carrierCache.put(operator, result);
            return result;
        } catch (Throwable t) {
            // Any failure, including a missing resource, is logged only when DebugLog.enabled is
            // set and is then answered from the SIM without caching.
            String logMessage = t.getMessage();
            if(DebugLog.enabled) {
                Log.e(logTag, logMessage, null);
            }
            return getSimCarrierFallback(telephonyManager);
        }
    }

    /**
     * On API 28 and above the carrier-id name is preferred. Below that, or when that name is
     * empty, the operator name is used only if the SIM is ready; otherwise a decrypted constant is
     * returned.
     */
    public static String getSimCarrierFallback(TelephonyManager telephonyManager) {
        String simCarrierName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            CharSequence name = telephonyManager.getSimCarrierIdName();
            if (!TextUtils.isEmpty(name)) {
                simCarrierName = name.toString();
            }
        }

        if (TextUtils.isEmpty(simCarrierName)) {
            if (DeviceInfoMonitor.getSimState(telephonyManager) == TelephonyManager.SIM_STATE_READY) {
                simCarrierName = telephonyManager.getSimOperatorName();
            }else{
                simCarrierName = StringArmor.decrypt("A{]$M9qK?//cLIl<yT,,LZdoh`.(pa{v4f`_EI{B");
            }
        }

        return simCarrierName;
    }

    public static String readCarrierFromJson(String json, String key) {
        if (json != null && !TextUtils.isEmpty(key)) {
            try {
                // optString yields an empty string for a missing key, so absent codes, null JSON,
                // empty keys and parse errors all return "" rather than null, and callers test the
                // result with TextUtils.isEmpty.
                String value = new JSONObject(json).optString(key);
                if (!TextUtils.isEmpty(value)) {
                    // A hit is cached here, and getCarrierName later stores the same value again
                    // under the same key.
                    carrierCache.put(key, value);
                    return value;
                }
            } catch (JSONException e) {
                DebugLog.logException(e);
            }

        }
        return "";
    }
}

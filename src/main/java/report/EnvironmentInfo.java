/*
 * Collects, in one constructor call, everything BuildReportTask writes into a report: ids and app
 * values from the tracking config, the package version, a fixed decrypted constant, the current
 * time, the event name and extras, the carrier, the network type and the session id. Every field
 * is final, so a snapshot never changes after creation; package and carrier lookup failures are
 * logged and leave a default instead of throwing.
 */
package report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.analytics.TrackingConfig;
import app.common.DebugLog;
import app.common.KnobsHolder;

import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.ixlefen.knobs.StringArmor;

import storage.SessionInfoProvider;
import app.net4.CarrierUtil;
import app.net4.NetworkTypeUtil;
import app.net4.PermissionChecker;

import org.json.JSONObject;

public final class EnvironmentInfo {

    public final String guid;

    public final String qimei;

    public final String qimei36;

    public final String token;

    public final String versionName;

    public final String oaid;

    public final String fixedValue;

    public final String appId;

    public final String channel;

    public final String imei;

    public final String imsi;

    public final String androidId;

    public final String brand;

    public final String model;

    public final long timestamp;

    public final String eventName;

    public final JSONObject extras;

    public final String carrier;

    public final String networkType;

    public final String sessionId;

    public EnvironmentInfo(Context context, String envt, JSONObject data) {
        TrackingConfig config = KnobsHolder.getConfig();

        this.guid = config.getGuid2();
        this.qimei = config.getQimei2();
        this.qimei36 = config.getQimei362();
        this.token = config.getCachedToken();

        // Stays empty when the package lookup throws.
        String version = "";
        try {
            PackageInfo info = InstalledAppListMonitor.getPackageInfo(context.getPackageManager(), context.getPackageName(), 16384);
            version = info.versionName;
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        this.versionName = version;

        this.oaid = config.getOaid();

        // Same decrypted constant for every instance.
        this.fixedValue = StringArmor.decrypt("fDLIvMc7m3&LU!JM9B9RXA7C_x#0uyRe0f^XBKvB");
        this.appId = config.getAppId2();
        this.channel = config.getChannel();
        this.imei = config.getImei2();
        this.imsi = config.getImsi2();
        this.androidId = config.getAndroidId2();
        this.brand = config.getBrand2();
        this.model = config.getModel2();
        // Wall-clock milliseconds at construction, so each report carries the time its snapshot
        // was taken.
        this.timestamp = System.currentTimeMillis();
        this.eventName = envt;
        this.extras = data;

        // The carrier is looked up once and cached for later reports
        String carrierName = null;
        try {
            // A lookup happens only when no carrier name is cached yet and the phone-state
            // permission is granted; after that, each instance takes the cached name without
            // querying telephony.
            if (TextUtils.isEmpty(CarrierUtil.cachedCarrier) && PermissionChecker.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                try {
                    TelephonyManager telephony = (TelephonyManager) Pandora.getSystemService(context, "phone");
                    if (telephony != null) {
                        String simOperator = DeviceInfoMonitor.getSimOperator(telephony);
                        if (!TextUtils.isEmpty(simOperator)) {
                            carrierName = CarrierUtil.lookupCarrier(context, simOperator, telephony);
                            // The cache is written only when the SIM operator is non-empty, and it
                            // stores whatever lookupCarrier returned.
                            CarrierUtil.cachedCarrier = carrierName;
                        }
                    }
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        } catch (Error e) {
            // Errors are caught as well as exceptions so the carrier step cannot abort the
            // constructor; they are logged under the CarrierUtil tag.
            DebugLog.logError(CarrierUtil.TAG, e.toString());
        }
        // Covers the cases where no lookup ran or it failed; the cached name may itself be null,
        // and BuildReportTask then leaves the carrier key out.
        if (carrierName == null) {
            carrierName = CarrierUtil.cachedCarrier;
        }
        this.carrier = carrierName;

        this.networkType = NetworkTypeUtil.getNetworkType(context);

        this.sessionId = SessionInfoProvider.get(context).sessionId;
    }
}

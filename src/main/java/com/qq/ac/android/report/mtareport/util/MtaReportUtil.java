/*
 * Builds analytics events as key-value Properties and sends each one to three sinks in turn:
 * MtaProxy.trackKVEvent, a log line tagged MtaReport, and BeaconUtil.reportEvent. report fills the
 * keys and drops the event when the page id is empty. reportWithMta takes the page id, context id
 * and refer from an IMta. The click and view helpers fix the event name and data type and call the
 * synthetic Default methods, whose bit masks choose which arguments fall back to defaults.
 * reportPageDuration builds its own OnPage event with a duration.
 */
package com.qq.ac.android.report.mtareport.util;

import android.app.Application;
import android.text.TextUtils;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.report.beacon.BeaconUtil;
import com.qq.ac.android.report.mtareport.DyMtaInfo;
import com.qq.ac.android.report.mtareport.IMta;
import com.qq.ac.android.report.mtareport.util.DataTypeUtil.DataType;
import com.qq.ac.android.report.mtareport.util.ItemTypeUtil.ItemType;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.MtaProxy;

import h.y.c.s;

import java.util.Properties;

public final class MtaReportUtil {
    public static final MtaReportUtil INSTANCE = new MtaReportUtil();
    public static final String KEY_DATA_TYPE = "data_type";
    public static final String KEY_MOD_ID = "mod_id";
    public static final String KEY_ITEM_TYPE = "item_type";
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_CONTEXT_ID = "context_id";
    public static final String KEY_REFER = "refer";
    public static final String KEY_SUB_MOD_ID = "sub_mod_id";
    public static final String KEY_ITEM_SEQ = "item_seq";
    public static String KEY_EXP_GROUP_ID = "exp_group_id";
    public static final String KEY_ITEM_EXT = "item_ext";
    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_EXP_NAME = "exp_name";
    public static final String KEY_TRACE_ID = "trace_id";
    /**
     * Event names, used both as the first argument to report and as the event id given to all
     * three sinks.
     */
    public static final String PAGE_EVENT = "OnPage";
    public static final String VIEW_EVENT = "OnView";
    public static final String CLICK_EVENT = "OnClick";
    public static final String KEY_PAGE_ID = "page_id";
    public static final String KEY_DU = "du";
    public static final String TAG = "MtaReport";

    private MtaReportUtil() {
    }

    // Each set bit in i2 replaces the matching argument with its default value.
    public static /* synthetic */ void reportClickDefault(MtaReportUtil mtaReportUtil, String str, String str2, String str3, String str4, String str5, int i2, Object obj) {
        // Bit 16 stands for the fifth parameter, str5, which reportClick sends as item_ext.
        if ((i2 & 16) != 0) {
            str5 = "";
        }
        mtaReportUtil.reportClick(str, str2, str3, str4, str5);
    }

    // Each set bit in i2 replaces the matching argument with its default value.
    public static /* synthetic */ void reportWithMtaDefault(MtaReportUtil mtaReportUtil, String str, IMta iMta, DataType dataType, String str2, String str3, ItemType itemType, String str4, int i2, String str5, String str6, String str7, String str8, String str9, int i3, Object obj) {
        // Bit positions follow parameter order after the receiver. Bit 8 is str2, the module id,
        // with default "default"; 128 is i2, the sequence, with default -1; 2048 and 4096 are the
        // experiment name and group id, with default null. Bits 1, 2 and 4 are never tested, so
        // the event name, IMta and data type always pass through.
        mtaReportUtil.reportWithMta(str, iMta, dataType, (i3 & 8) != 0 ? "default" : str2, (i3 & 16) != 0 ? "" : str3, (i3 & 32) != 0 ? ItemType.NONE : itemType, (i3 & 64) != 0 ? "" : str4, (i3 & 128) != 0 ? -1 : i2, (i3 & 256) != 0 ? "" : str5, (i3 & 512) != 0 ? "" : str6, (i3 & 1024) != 0 ? "" : str7, (i3 & 2048) != 0 ? null : str8, (i3 & 4096) != 0 ? null : str9);
    }

    // Each set bit in i3 replaces the matching argument with its default value.
    public static /* synthetic */ void reportDefault(MtaReportUtil mtaReportUtil, String str, String str2, String str3, String str4, DataType dataType, String str5, String str6, ItemType itemType, String str7, int i2, String str8, String str9, String str10, String str11, String str12, int i3, Object obj) {
        // Here bit 2 is the page id, 4 the context id, 8 the refer and 32 the module id. Bits 1
        // and 16 are never tested, so the event name and data type always pass through. The -1
        // sequence default means item_seq is left out, since report writes it only when above
        // zero.
        mtaReportUtil.report(str, (i3 & 2) != 0 ? "" : str2, (i3 & 4) != 0 ? "" : str3, (i3 & 8) != 0 ? "" : str4, dataType, (i3 & 32) != 0 ? "default" : str5, (i3 & 64) != 0 ? "" : str6, (i3 & 128) != 0 ? ItemType.NONE : itemType, (i3 & 256) != 0 ? "" : str7, (i3 & 512) != 0 ? -1 : i2, (i3 & 1024) != 0 ? "" : str8, (i3 & 2048) != 0 ? "" : str9, (i3 & 4096) != 0 ? "" : str10, (i3 & 8192) != 0 ? null : str11, (i3 & 16384) != 0 ? null : str12);
    }

    public final void reportClick(String str, String str2, String str3, String str4, String str5) {
        s.f(str2, "mod_id");
        // Mask 28552 sets bits 8, 128, 256, 512, 1024, 2048, 8192 and 16384. Refer is therefore
        // empty, no item type or sequence is sent, and the experiment fields are null. Page id
        // (str), context id (str4), module id (str2), sub-module id (str3) and item_ext (str5)
        // come from the arguments; the nulls passed in masked slots are ignored.
        reportDefault(this, CLICK_EVENT, str, str4, null, DataType.TYPE_BUTTON, str2, str3, null, null, 0, null, null, str5, null, null, 28552, null);
    }

    public final void reportPageDuration(String str, String str2, String str3, long j2) {
        // Only durations from 50 to 1000000000 inclusive are reported; 30 or 2000000000, for
        // example, returns before anything is built or sent.
        if (50 > j2 || j2 > 1000000000) {
            return;
        }
        Properties properties = new Properties();
        String str4 = "";
        if (str == null) {
            str = "";
        }
        // page_id is always written, as an empty string when str is null, because Properties is a
        // Hashtable and rejects null values.
        properties.put(KEY_PAGE_ID, str);
        // refer and context_id are added only when non-empty, unlike report, which always writes
        // both.
        if (!TextUtils.isEmpty(str2)) {
            if (str2 == null) {
                str2 = "";
            }
            properties.put(KEY_REFER, str2);
        }
        if (!TextUtils.isEmpty(str3)) {
            if (str3 != null) {
                str4 = str3;
            }
            properties.put(KEY_CONTEXT_ID, str4);
        }
        // The duration is stored as a boxed Long rather than a String.
        properties.put(KEY_DU, j2);
        Application application = FrameworkApplication.getInstance();
        String str5 = PAGE_EVENT;
        // Same three sinks in the same order as report: the MTA proxy, the log line, then Beacon.
        MtaProxy.trackKVEvent(application, str5, properties);
        LogUtil.log(TAG, str5 + ":" + properties.toString());
        BeaconUtil.INSTANCE.reportEvent(str5, properties);
    }

    public final void reportView(String str, String str2, String str3) {
        s.f(str2, "mod_id");
        // Mask 32712 defaults the refer, the sub-module id and all item, session, trace and
        // experiment fields. Page id str, context id str3 and module id str2 are sent with data
        // type TYPE_MODULE.
        reportDefault(this, VIEW_EVENT, str, str3, null, DataType.TYPE_MODULE, str2, null, null, null, 0, null, null, null, null, null, 32712, null);
    }

    /**
     * Parameter roles: str is the event name, str2 page id, str3 context id, str4 refer, str5
     * module id, str6 sub-module id, str7 item id, i2 item sequence, str8 session id, str9 trace
     * id, str10 item_ext, str11 experiment name and str12 experiment group id.
     */
    public final void report(String str, String str2, String str3, String str4, DataType dataType, String str5, String str6, ItemType itemType, String str7, int i2, String str8, String str9, String str10, String str11, String str12) {
        s.f(str, "report_type");
        s.f(dataType, "data_type");
        s.f(itemType, "item_type");
        // An empty or null page id drops the whole event, and nothing is sent or logged.
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        Properties properties = new Properties();
        if (str2 == null) {
            str2 = "";
        }
        properties.put(KEY_PAGE_ID, str2);
        // context_id and refer are always written, with null becoming an empty string, because the
        // Hashtable behind Properties rejects null values.
        if (str3 == null) {
            str3 = "";
        }
        properties.put(KEY_CONTEXT_ID, str3);
        if (str4 == null) {
            str4 = "";
        }
        properties.put(KEY_REFER, str4);
        // The data type's name comes from DataTypeUtil. A type with no name there would give a
        // null value, which the Hashtable put rejects.
        properties.put(KEY_DATA_TYPE, DataTypeUtil.instance.getTypeNames().get(dataType));
        // An empty module id is sent as default, the same value the bridge methods use.
        if (TextUtils.isEmpty(str5)) {
            str5 = "default";
        }
        properties.put(KEY_MOD_ID, str5);
        if (!TextUtils.isEmpty(str6)) {
            properties.put(KEY_SUB_MOD_ID, str6);
        }
        // NONE means no item, so item_type and item_id are both left out even when an id was
        // given. Otherwise the path comes from ItemTypeUtil; COMIC_DETAIL, for example, writes
        // comic/detail.
        if (itemType != ItemType.NONE) {
            properties.put(KEY_ITEM_TYPE, ItemTypeUtil.INSTANCE.getTypePaths().get(itemType));
            if (!TextUtils.isEmpty(str7)) {
                properties.put(KEY_ITEM_ID, str7);
            }
        }
        // The sequence is written only when positive, so both the -1 default and 0 leave item_seq
        // out. It is stored as a boxed Integer.
        if (i2 > 0) {
            properties.put(KEY_ITEM_SEQ, i2);
        }
        // The remaining optional fields are added only when non-empty; an empty string and null
        // both omit the key.
        if (!TextUtils.isEmpty(str8)) {
            properties.put(KEY_SESSION_ID, str8);
        }
        if (!TextUtils.isEmpty(str9)) {
            properties.put(KEY_TRACE_ID, str9);
        }
        if (!TextUtils.isEmpty(str10)) {
            properties.put(KEY_ITEM_EXT, str10);
        }
        if (!TextUtils.isEmpty(str11)) {
            properties.put(KEY_EXP_NAME, str11);
        }
        if(!TextUtils.isEmpty(str12)){
            properties.put(KEY_EXP_GROUP_ID, str12);
        }
        MtaProxy.trackKVEvent(FrameworkApplication.getInstance(), str, properties);
        LogUtil.log(TAG, str + ":" + properties.toString());
        BeaconUtil.INSTANCE.reportEvent(str, properties);
    }

    /**
     * Reads the page id, context id and refer from the IMta at call time and passes everything
     * else to report unchanged. An IMta whose page id is empty therefore causes the event to be
     * dropped.
     */
    public final void reportWithMta(String str, IMta iMta, DataType dataType, String str2, String str3, ItemType itemType, String str4, int i2, String str5, String str6, String str7, String expName, String expGroupId) {
        s.f(str, "report_type");
        s.f(iMta, "iMta");
        s.f(dataType, "data_type");
        s.f(itemType, "item_type");
        String mtaPageId = iMta.getMtaPageId();
        String mtaContextId = iMta.getMtaContextId();
        String mtaPageRefer = iMta.getMtaPageRefer();
        report(str, mtaPageId, mtaContextId, mtaPageRefer, dataType, str2, str3, itemType, str4, i2, str5, str6, str7, expName, expGroupId);
    }

    public final void reportButtonClick(IMta iMta, String str, String str2) {
        s.f(iMta, "iMta");
        // Mask 8160 defaults everything after the sub-module id. Besides the page values, only
        // module id str and sub-module id str2 are sent.
        reportWithMtaDefault(this, CLICK_EVENT, iMta, DataType.TYPE_BUTTON, str, str2, null, null, 0, null, null, null, null, null, 8160, null);
    }

    public final void reportButtonClickExt(IMta iMta, String str, String str2, String str3) {
        s.f(iMta, "iMta");
        // Mask 7136 is 8160 without bit 1024, so str3 is kept and sent as item_ext.
        reportWithMtaDefault(this, CLICK_EVENT, iMta, DataType.TYPE_BUTTON, str, str2, null, null, 0, null, null, str3, null, null, 7136, null);
    }

    public final void reportDyClick(IMta iMta, String str, DyMtaInfo dyMtaInfo, int i2, String str2, String str3) {
        s.f(iMta, "iMta");
        String str4 = CLICK_EVENT;
        DataType dataType = DataType.TYPE_CONTENT;
        // A null DyMtaInfo, or one without a type or id, becomes ItemType.NONE and an empty id,
        // which makes report omit item_type and item_id.
        ItemType itemType = dyMtaInfo == null ? null : dyMtaInfo.getItemType();
        if (itemType == null) {
            itemType = ItemType.NONE;
        }
        String itemId = dyMtaInfo == null ? null : dyMtaInfo.getItemId();
        if (itemId == null) {
            itemId = "";
        }
        // Mask 7184 sets bits 16, 1024, 2048 and 4096, so no sub-module id, item_ext or experiment
        // fields are sent. str2 and str3 go out as session_id and trace_id, and i2 as item_seq.
        reportWithMtaDefault(this, str4, iMta, dataType, str, null, itemType, itemId, i2, str2, str3, null, null, null, 7184, null);
    }

    public final void reportDyClickExt(IMta iMta, String str, DyMtaInfo dyMtaInfo, int i2, String str2, String str3, String str4, String str5) {
        s.f(iMta, "iMta");
        String str6 = CLICK_EVENT;
        DataType dataType = DataType.TYPE_CONTENT;
        ItemType itemType = dyMtaInfo == null ? null : dyMtaInfo.getItemType();
        if (itemType == null) {
            itemType = ItemType.NONE;
        }
        String itemId = dyMtaInfo == null ? null : dyMtaInfo.getItemId();
        if (itemId == null) {
            itemId = "";
        }
        // Mask 1040 defaults only the sub-module id and item_ext, so str4 and str5 go out as the
        // experiment name and group id.
        reportWithMtaDefault(this, str6, iMta, dataType, str, null, itemType, itemId, i2, str2, str3, null, str4, str5, 1040, null);
    }

    public final void reportItemClick(IMta iMta, String str, ItemType itemType, String str2, int i2, String str3, String str4) {
        s.f(iMta, "iMta");
        s.f(itemType, "item_type");
        // Same mask 7184 as reportDyClick, but the item type and id are passed in directly.
        reportWithMtaDefault(this, CLICK_EVENT, iMta, DataType.TYPE_CONTENT, str, null, itemType, str2, i2, str3, str4, null, null, null, 7184, null);
    }

    public final void reportItemClickExt(IMta iMta, String str, ItemType itemType, String str2, int i2, String str3, String str4, String str5) {
        s.f(iMta, "iMta");
        s.f(itemType, "item_type");
        // Mask 6160 leaves bit 1024 clear, so str5 is sent as item_ext.
        reportWithMtaDefault(this, CLICK_EVENT, iMta, DataType.TYPE_CONTENT, str, null, itemType, str2, i2, str3, str4, str5, null, null, 6160, null);
    }

    public final void reportDyClickWithModule(IMta iMta, String str, String str2, DyMtaInfo dyMtaInfo, int i2, String str3, String str4, String str5) {
        s.f(iMta, "iMta");
        String str6 = CLICK_EVENT;
        DataType dataType = DataType.TYPE_CONTENT;
        ItemType itemType = dyMtaInfo == null ? null : dyMtaInfo.getItemType();
        if (itemType == null) {
            itemType = ItemType.NONE;
        }
        String itemId = dyMtaInfo == null ? null : dyMtaInfo.getItemId();
        // Mask 6144 defaults only the experiment fields; str2 is the sub-module id and str5 the
        // item_ext.
        reportWithMtaDefault(this, str6, iMta, dataType, str, str2, itemType, itemId != null ? itemId : "", i2, str3, str4, str5, null, null, 6144, null);
    }

    /**
     * Matches reportDyClick but with the OnView event, using the same null handling and mask.
     */
    public final void reportDyView(IMta iMta, String str, DyMtaInfo dyMtaInfo, int i2, String str2, String str3) {
        s.f(iMta, "iMta");
        String str4 = VIEW_EVENT;
        DataType dataType = DataType.TYPE_CONTENT;
        ItemType itemType = dyMtaInfo == null ? null : dyMtaInfo.getItemType();
        if (itemType == null) {
            itemType = ItemType.NONE;
        }
        String itemId = dyMtaInfo == null ? null : dyMtaInfo.getItemId();
        if (itemId == null) {
            itemId = "";
        }
        reportWithMtaDefault(this, str4, iMta, dataType, str, null, itemType, itemId, i2, str2, str3, null, null, null, 7184, null);
    }

    public final void reportDyViewExt(IMta iMta, String str, DyMtaInfo dyMtaInfo, int i2, String str2, String str3, String str4, String str5) {
        s.f(iMta, "iMta");
        String str6 = VIEW_EVENT;
        DataType dataType = DataType.TYPE_CONTENT;
        ItemType itemType = dyMtaInfo == null ? null : dyMtaInfo.getItemType();
        if (itemType == null) {
            itemType = ItemType.NONE;
        }
        String itemId = dyMtaInfo == null ? null : dyMtaInfo.getItemId();
        if (itemId == null) {
            itemId = "";
        }
        reportWithMtaDefault(this, str6, iMta, dataType, str, null, itemType, itemId, i2, str2, str3, null, str4, str5, 1040, null);
    }

    public final void reportItemView(IMta iMta, String str, ItemType itemType, String str2, int i2, String str3, String str4) {
        s.f(iMta, "iMta");
        s.f(itemType, "item_type");
        reportWithMtaDefault(this, VIEW_EVENT, iMta, DataType.TYPE_CONTENT, str, null, itemType, str2, i2, str3, str4, null, null, null, 7184, null);
    }

    public final void reportItemViewExt(IMta iMta, String str, ItemType itemType, String str2, int i2, String str3, String str4, String str5) {
        s.f(iMta, "iMta");
        s.f(itemType, "item_type");
        reportWithMtaDefault(this, VIEW_EVENT, iMta, DataType.TYPE_CONTENT, str, null, itemType, str2, i2, str3, str4, str5, null, null, 6160, null);
    }

    public final void reportDyViewWithModule(IMta iMta, String str, String str2, DyMtaInfo dyMtaInfo, int i2, String str3, String str4, String str5) {
        s.f(iMta, "iMta");
        String str6 = VIEW_EVENT;
        DataType dataType = DataType.TYPE_CONTENT;
        ItemType itemType = dyMtaInfo == null ? null : dyMtaInfo.getItemType();
        if (itemType == null) {
            itemType = ItemType.NONE;
        }
        String itemId = dyMtaInfo == null ? null : dyMtaInfo.getItemId();
        reportWithMtaDefault(this, str6, iMta, dataType, str, str2, itemType, itemId != null ? itemId : "", i2, str3, str4, str5, null, null, 6144, null);
    }

    public final void reportModuleView(IMta iMta, String str) {
        s.f(iMta, "iMta");
        // Mask 8176 defaults everything from the sub-module id on, so only module id str and the
        // page values are sent, with data type TYPE_MODULE.
        reportWithMtaDefault(this, VIEW_EVENT, iMta, DataType.TYPE_MODULE, str, null, null, null, 0, null, null, null, null, null, 8176, null);
    }

    public final void reportModuleViewExt(IMta iMta, String str, String str2, String str3) {
        s.f(iMta, "iMta");
        reportWithMtaDefault(this, VIEW_EVENT, iMta, DataType.TYPE_MODULE, str, str2, null, null, 0, null, null, str3, null, null, 7136, null);
    }
}

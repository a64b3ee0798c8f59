/*
 * Samples Statistic records and sends them as "WNSReportEvent" user actions through the reporter
 * singleton. collectReport first checks a global switch and then samples by command and result
 * code, with rates read from ReportSetting. It copies the record and posts a task to the SDK
 * handler. That task URL-encodes the fields into B-numbered keys, adds app, network and offline
 * data, and calls onUserAction with the time the record was collected. Network changes only
 * refresh the reporter's APN.
 */
package com.tencent.wns.report;

import android.text.TextUtils;

import com.tencent.base.os.info.NetworkDash;
import com.tencent.base.os.info.NetworkState;
import com.tencent.base.os.info.NetworkStateListener;
import com.tencent.wns.access.Statistic;
import com.tencent.wns.report.setting.ReportSetting;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class WNSReporter implements NetworkStateListener {

    private static String TAG = "WNSReporter";
    /**
     * Set to null when init fails. collectReport, updateAPPID and onNetworkStateChanged check it
     * first and do nothing while it is null.
     */
    private              IReporter mReporter;

    public WNSReporter(int appID){
        // The listener is added before init, so it stays registered even when init fails.
        NetworkDash.addListener(this);

        mReporter = ReporterImpl.getInstance();
        boolean bRet = mReporter.init(appID,new HLAccConfigImpl(),new HLAccLogImpl());
        if(!bRet){
            mReporter = null;
        }
    }


    /**
     * 随机事件（上报+打点）
     *
     * @param randomValue
     * @return
     */
    public static boolean canReport(final int randomValue) {
        // Returns true with a chance of 1 in randomValue. A value of 1 always passes, because
        // nextInt(1) is 0. A value of 100 passes about once in 100 calls. Zero or a negative value
        // never passes.
        boolean ret = false;
        if (randomValue > 0) {
            int r = new Random().nextInt(randomValue);
            if (r == 0) {
                ret = true;
            }
        }
        return ret;
    }


    /**
     * 转换object类型
     *
     * @param obj
     * @return
     */
    private static String changeObjToReportStr(Object obj) {
        if (obj == null) {
            return "";
        }

        // Null maps to "" above. Otherwise the object's toString text is encoded the same way as a
        // plain string.
        String orignStr = obj.toString();

        return changeStrToReport(orignStr);
    }

    public static String changeStrToReport(String orignStr) {
        if( TextUtils.isEmpty(orignStr)){
            return "";
        }
        String strRet = "";
        try {
            // Encodes as UTF-8 form data, so "a b" becomes "a+b". Any encoding failure gives "",
            // which makes the caller drop the field.
            strRet = URLEncoder.encode(orignStr, "UTF-8");
        } catch (Throwable e) {
            strRet = "";
        }

        return strRet;
    }

    /**
     * 获取随机因子
     *
     * @param cmdToReport
     * @param resultType
     * @return
     */
    private int obtainDenominatorVal(final String cmdToReport, final int resultType) {
        final int sDEFAULT_REPORT_RANDOM_DENOMINATOR = 10000;
        final int sDEFAULT_REPORT_FAIL_RANDOM_DENOMINATOR = 100;

        // Each command has its own setting key for success, for plain failure and for failure with
        // no network.
        final String keyRandomAll = "report_succ_" + cmdToReport;
        final String keyRandomErr = "report_fail_" + cmdToReport;
        final String keyRandomNoNet = "report_nonet_" + cmdToReport;

        int defaultRandomVal = sDEFAULT_REPORT_RANDOM_DENOMINATOR;
        String key = "";
        // A result of 0 is success and uses the default of 10000. Code 519, or any failure while
        // the network is down, uses the no-network key with the same default. Other failures use
        // the default of 100, so plain errors are sampled about a hundred times more often.
        if (resultType == 0) {
            //succ
            key = keyRandomAll;
        } else {
            //fail
            if (resultType == 519 || !mReporter.isNetworkOK()) {
                key = keyRandomNoNet;
            } else {
                defaultRandomVal = sDEFAULT_REPORT_FAIL_RANDOM_DENOMINATOR;
                key = keyRandomErr;
            }
        }


        // The lower bound is 0, so a setting of 0 is allowed; canReport then rejects every event
        // for that key.
        return ReportSetting.getInstance().querySetting(key, 0, Integer.MAX_VALUE,
                                                        defaultRandomVal);
    }

    public void collectReport(final Statistic statistic) {
        // Captured before the sampling and the posted task, so the event keeps the time of this
        // call rather than the time the task runs.
        final long eventTime = System.currentTimeMillis();
        if ((mReporter == null) || (mReporter.getSDKHandler() == null)) {
            return;
        }
        // 1 sends every event, 0 samples per command, and -1 drops everything.
        int allowReport = ReportSetting.getInstance().querySetting("report_all_events", -1, 1,
                                                                       0);
        int randomVal;

        if (allowReport == 1) {
            //全部都上报
            randomVal = 1;
        } else if (allowReport == 0) {
            //根据随机因子

            String srcCommand = statistic.getValue(10);
            if (TextUtils.isEmpty(srcCommand)) {
                // Missing commands share one fallback key; other commands are lowercased so
                // setting keys match regardless of case.
                srcCommand = "unknown.commandid";
            } else {
                srcCommand = srcCommand.toLowerCase();
            }
            String strBRetCode = statistic.getValue(11);
            // An unparsable result code stays 998, so it takes a failure branch.
            int tempRetCode = 998;
            try {
                tempRetCode = Integer.parseInt(strBRetCode);
            } catch (Exception e) {
            }
            final int retCode = tempRetCode;

            randomVal = obtainDenominatorVal(srcCommand, retCode);
            boolean bCanReport = canReport(randomVal);
            if(!bCanReport){
                return;
            }

        } else {
            return;
        }


        // Copies the extras and the first 22 values now, so later changes to the statistic do not
        // reach the posted task. getValues must return at least 22 entries, or the loop throws.
        final Map finalExtraMap = new ConcurrentHashMap();
        finalExtraMap.putAll(statistic.getExtraMap());
        final Object[] tempValues = statistic.getValues();
        final Object[] finalReportValues = new Object[22];
        for (int i = 0; i < 22; i++) {
            finalReportValues[i] = tempValues[i];
        }

        final int finalDenominatorVal = randomVal;
        mReporter.getSDKHandler().post(new Runnable() {
            @Override
            public void run() {
                Map extMap = new HashMap();
                if (!finalExtraMap.isEmpty()) {
                    extMap.putAll(finalExtraMap);

                }

                // Each value below is URL-encoded and added under "B" plus its index, only when
                // the encoded text is not empty.
                String b0 = changeObjToReportStr(finalReportValues[0]);
                if (!TextUtils.isEmpty(b0)) {
                    extMap.put("B0", b0);

                }

                String b2 = changeObjToReportStr(finalReportValues[2]);
                if (!TextUtils.isEmpty(b2)) {
                    extMap.put("B2", b2);

                }

                String b3 = changeObjToReportStr(finalReportValues[3]);
                if (!TextUtils.isEmpty(b3)) {
                    extMap.put("B3", b3);

                }

                String b4 = changeObjToReportStr(finalReportValues[4]);
                if (!TextUtils.isEmpty(b4)) {
                    extMap.put("B4", b4);

                }

                String b5 = changeObjToReportStr(finalReportValues[5]);
                if (!TextUtils.isEmpty(b5)) {
                    extMap.put("B5", b5);

                }

                String b9 = changeObjToReportStr(finalReportValues[9]);
                if (!TextUtils.isEmpty(b9)) {
                    extMap.put("B9", b9);

                }

                String b10 = changeObjToReportStr(finalReportValues[10]);
                if (!TextUtils.isEmpty(b10)) {
                    extMap.put("B10", b10);

                }

                String b11 = changeObjToReportStr(finalReportValues[11]);
                // retCode becomes 1 only when B11 parses to exactly 0. A missing, non-numeric or
                // non-zero code leaves it 0, and that marks the event as failed.
                int retCode = 0;
                int transRetCode = 0;
                if (!TextUtils.isEmpty(b11)) {
                    extMap.put("B11", b11);
                    try {
                        transRetCode = Integer.parseInt(b11);
                        if (transRetCode == 0) {
                            retCode = 1;
                        }

                    } catch (Exception e) {
                        retCode = 0;
                    }
                }

                String b12 = changeObjToReportStr(finalReportValues[12]);
                if (!TextUtils.isEmpty(b12)) {
                    extMap.put("B12", b12);

                }

                String b13 = changeObjToReportStr(finalReportValues[13]);
                if (!TextUtils.isEmpty(b13)) {
                    extMap.put("B13", b13);

                }

                String b14 = changeObjToReportStr(finalReportValues[14]);
                if (!TextUtils.isEmpty(b14)) {
                    extMap.put("B14", b14);

                }

                String b15 = changeObjToReportStr(finalReportValues[15]);
                if (!TextUtils.isEmpty(b15)) {
                    extMap.put("B15", b15);

                }

                String b16 = changeObjToReportStr(finalReportValues[16]);
                if (!TextUtils.isEmpty(b16)) {
                    extMap.put("B16", b16);

                }

                String b17 = changeObjToReportStr(finalReportValues[17]);
                if (!TextUtils.isEmpty(b17)) {
                    extMap.put("B17", b17);

                }

                String b18 = changeObjToReportStr(finalReportValues[18]);
                if (!TextUtils.isEmpty(b18)) {
                    extMap.put("B18", b18);

                }

                String b19 = changeObjToReportStr(finalReportValues[19]);
                if (!TextUtils.isEmpty(b19)) {
                    extMap.put("B19", b19);

                }

                String b20 = changeObjToReportStr(finalReportValues[20]);
                if (!TextUtils.isEmpty(b20)) {
                    extMap.put("B20", b20);

                }

                //标准字段
                extMap.put("B30", "" + finalDenominatorVal);

                //wns bid
                extMap.put("B31", "2");
                // Same SDK version string as HLAccConfigImpl.obtainSDKVersion.
                extMap.put("B32", changeStrToReport("5.0.1.25"));
                extMap.put("B33", changeStrToReport(mReporter.getPackageName()));
                extMap.put("B34", changeStrToReport(mReporter.getAPPLabel()));
                extMap.put("B35", "" + mReporter.getNetworkType());
                extMap.put("B36", "" + mReporter.getOper());
                extMap.put("B37", changeStrToReport(mReporter.getApnName()));

                //离线标记
                if (retCode == 0 && (transRetCode == 519 || !mReporter.isNetworkOK())) {
                    //offline
                    extMap.put("B38", "" + 1);

                }

                if(mReporter == null){
                    return;
                }

                // retCode != 0 is the success flag, and eventTime is the collection time.
                mReporter.onUserAction("WNSReportEvent", retCode != 0, extMap,false,eventTime);


            }
        });
    }

    public void updateAPPID(int appID) {
        if(mReporter != null){
            // Only passed on when init succeeded; otherwise the new app id is ignored.
            mReporter.updateAPPID(appID);
        }
    }

    @Override
    public void onNetworkStateChanged(NetworkState networkState, NetworkState networkState1) {
        if(mReporter != null){
            mReporter.updateApn();
        }
    }
}

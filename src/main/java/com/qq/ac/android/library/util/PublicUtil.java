/*
 * Static helpers that keep small pieces of state in SharedPreferences and the cache: daily
 * sign-prompt flags, a new-user window, throttled and batched page-view reports, a comic
 * whitelist, and an account-exchange dialog. Service control starts in checkCanRunService. It
 * compares a stored switch and its last check time, and makes a new random draw against
 * server-supplied values only when the last check was not today. startService and stopService pick
 * ACService or ACService2 by SDK level. setAlarmTime and cancelAlarm must use the same broadcast
 * action and request code to refer to one alarm.
 */
package com.qq.ac.android.library.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.AccountExchangeInfo;
import app.dialog2.DialogHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.db.facade.PgvCacheFacade;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.service.ACService;
import com.qq.ac.android.service.ACService2;
import com.qq.ac.android.utils.CryptUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class PublicUtil {
    /**
     * Held only in process memory, so the throttle resets on restart; it starts at 0, so the first
     * report always passes the interval check.
     */
    private static long last_pgv_report_time;
    /**
     * Minimum gap, in milliseconds, between two single page-view reports; calls inside the gap are
     * dropped, not queued.
     */
    private static final int PGV_REPORT_INTERVAL = 200;
    /**
     * Length of the new-user window in days; a user counts as new on days 0 through 89.
     */
    private static final int NEW_USER_DURATION_DAY = 90;
    public static boolean getIsShowSignToday(){
        // Paired with setShowSignTime, which writes this key; the result is whatever
        // StringUtil.isToday says about the stored time.
        long last_show_sign_time = SharedPreferencesUtil.readLong("last_show_sign_time", 0);
        return StringUtil.isToday(last_show_sign_time);
    }

    public static void setShowSignTime(long time){
        SharedPreferencesUtil.saveLong("last_show_sign_time", time);
    }

    public static boolean getIsShowSignAnimToday(){
        long last_show_anim_time = SharedPreferencesUtil.readLong("last_show_anim_time", 0);
        return StringUtil.isToday(last_show_anim_time);
    }

    public static void setShowSignAnimTime(long time){
        SharedPreferencesUtil.saveLong("last_show_anim_time", time);
    }

    public static boolean isNewUser(){
        boolean result = false;

        try
        {
            // Both conditions must hold: the flag is still "2" (also the default when unset) and
            // the day gap lies in [0, 90); a -1 from the helper fails the first bound.
            if(SharedPreferencesUtil.readString("NEW_USER_FLAG", "2").equals("2")
                    && getNewUserDurationDay() >= 0 && getNewUserDurationDay() < NEW_USER_DURATION_DAY){
            	result = true;
            }
        } catch(Exception e) {
            
        }

        return result;
    }

    public static int getNewUserDurationDay(){
        int result = -1;

        try
        {
            if(SharedPreferencesUtil.readString("NEW_USER_FLAG", "2").equals("2")){
            	// If no begin time was ever stored, both arguments are the current time. Any
            	// exception leaves the result at -1.
            	result = StringUtil.getGapCount(SharedPreferencesUtil.readLong("NEW_USER_BEGIN_TIME", System.currentTimeMillis()), System.currentTimeMillis());
            }
        } catch(Exception e) {

        }

        return result;
    }

    public static void reportPgvCount(String comic_id, String chapter_id, int mulu, long timestamp) {
    	// A zero mulu or timestamp, a null id, or a call within 200 ms of the previous accepted
    	// one returns silently.
    	if(comic_id == null || chapter_id == null || mulu == 0 
    			|| timestamp == 0 || System.currentTimeMillis() - last_pgv_report_time < PGV_REPORT_INTERVAL) {
    		return;
    	}
        
    	// The time is stamped before the request is built, so a failure later in this method still
    	// throttles the next call.
    	last_pgv_report_time = System.currentTimeMillis();
    	// For example, comic 12, chapter 34, mulu 1, timestamp 5 give "12_34_1_5" before encoding.
    	String eid = comic_id + "_" + chapter_id + "_" + mulu + "_" + timestamp;
		CryptUtils cp = new CryptUtils();  
		eid = cp.encodeHttpRespone(eid.getBytes(), eid.getBytes().length);
    	PublicRequestUtil.getInstance().startReportPgvCount(eid);
    }
    
    // 批量上报缓存的记录，以"|"分隔
    public static void reportPgvCountBatch(){
    	String eids="";
    	List<String> eid_list = PgvCacheFacade.INSTANCE.getAllEids();
    	if(eid_list == null || eid_list.size() == 0) {
    		return;
    	}
    	
    	for(String record : eid_list){
    		// Each record gets a trailing "|", e.g. ["a","b"] becomes "a|b|"; the next step trims
    		// it to "a|b".
    		eids = eids + record +"|";
    	}
    	
        if(eids.length() > 0 ) {
        	eids = eids.substring(0, eids.length()-1);
        }
        
        if(eids != null && !eids.equals("")){
    		// The list is passed alongside the joined string so the request helper receives the
    		// exact records that were sent.
    		PublicRequestUtil.getInstance().startReportPgvCountBatch(eids,eid_list);
        }
    }

    public static boolean checkIsInWhiteList(String comic_id) {
        String comic_id_str = CacheFacade.getValue("COMIC_WHITE_LIST");

        if(comic_id_str != null && !comic_id_str.equals("")) {
        	// Matching is exact string equality on comma-split parts, so spaces around ids would
        	// prevent a match; an empty or missing cache value means no comic is whitelisted.
        	String[] comic_ids = comic_id_str.split(",");
        	List<String> comic_list = Arrays.asList(comic_ids);
        	if(comic_list.contains(comic_id)) {
        		return true;
        	}
        }

        return false;
    }

    //设置 alarm, 固定执行间隔
    public static void setAlarmTime(Context context) {
        AlarmManager alarm = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent("com.qq.ac.android.myalarm");
        // FLAG_NO_CREATE returns null when no matching pending broadcast exists, so the alarm is
        // armed only if it is not already registered.
        PendingIntent check_intent = PendingIntent.getBroadcast(context, 1314520, intent, PendingIntent.FLAG_NO_CREATE);
        if(check_intent == null) {
            PendingIntent sender = PendingIntent.getBroadcast(context,
                    1314520, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            // 开始闹铃,每5秒调用一次。
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, 0,5000L,sender);
        }
    }

    public static boolean checkCanRunService() {
        boolean result = false;
        long thread_count = SharedPreferencesUtil.readLong("service_thread_time", -1);
        long page_count = SharedPreferencesUtil.readLong("service_update_time", -1);
        
        // Both counters must have been stored (default -1) before the service may run at all.
        if(thread_count < 0 || page_count < 0) {
        	return false;
        }
        
        //如果缓存中的开关为true。则检查是否是今天 是重新检查
        if(SharedPreferencesUtil.readBoolean("SERVICE_SWITCH", false)) {
            long last_check_time = SharedPreferencesUtil.readLong("SERVICE_LAST_SAVE_TIME", 0);
            // When the switch was on and was checked today, the result is reused; on a new day
            // doubleCheckIsCanRun draws again.
            if(StringUtil.isToday(Long.valueOf(last_check_time))) {
                result = true;
            } else {
                //如果不是今天，重新检查
                result = doubleCheckIsCanRun();
            }
        } else {
            //如果缓存中的开关为false。则检查是否是今天
            long last_check_time = SharedPreferencesUtil.readLong("SERVICE_LAST_SAVE_TIME", 0);
            if(StringUtil.isToday(last_check_time)) {
                result = false;
            } else {
                // A switch stored as off on an earlier day gets a fresh draw through isCanRun; if
                // it was already off today, it stays off until tomorrow.
                result = isCanRun();
            }
        }
        
        return  result;
    }

    // The service's loop goes on while the service switch allows it to run.
    public static boolean keepServiceRunning() {
        // Each call re-runs the full daily check, so a running loop can stop when the day changes
        // and the new draw fails.
        return checkCanRunService();
    }

    // Called once the service's loop ends: the service is stopped.
    public static void onServiceFinished() {
        stopService();
    }

    public static boolean startService() {
        boolean result = false;
        
        try {
            ActivityManager manager = (ActivityManager) FrameworkApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                // Either class counts as running, whichever SDK branch started it.
                if ("com.qq.ac.android.service.ACService".equals(service.service.getClassName()) ||
                		"com.qq.ac.android.service.ACService2".equals(service.service.getClassName())) {
                    // The result means "already running"; when this method starts the service
                    // itself, it still returns false.
                    result = true;
                    break;
                }
            }

            if(!result){
                Intent intent = null;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    intent = new Intent(FrameworkApplication.getInstance(), ACService.class);
                } else {
                    intent = new Intent(FrameworkApplication.getInstance(), ACService2.class);
                }
                
                FrameworkApplication.getInstance().startService(intent);
            }
        } catch(Exception e) {
        }
        
        return result;
    }

    public static void stopService()
    {
        try
        {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent(FrameworkApplication.getInstance(), ACService.class);
                // On Lollipop and above both classes are stopped; below it only ACService2 is.
                FrameworkApplication.getInstance().stopService(intent);
            }

            Intent intent = new Intent(FrameworkApplication.getInstance(), ACService2.class);
            FrameworkApplication.getInstance().stopService(intent);
        }
        catch(Exception e)
        {
        }
    }

    // 按服务器下发的比例（满分10）决定是否开启服务
    private static boolean isCanRun() {
        boolean result = true;
        
        try {
            // The save time is written before the draw, so even a failed draw blocks another one
            // today.
            SharedPreferencesUtil.saveLong("SERVICE_LAST_SAVE_TIME", System.currentTimeMillis());
            Random ran = new Random(System.currentTimeMillis());
            // r is uniform in 1..10. With a stored percent of 3, r passes for 1, 2 or 3, i.e. 3 of
            // 10 draws; the default of 0 never passes.
            int r = ran.nextInt(10) + 1;
            int server_value = SharedPreferencesUtil.readInt("service_open_percent", 0);
            if(r <= server_value) {
                SharedPreferencesUtil.saveBoolean("SERVICE_SWITCH", true);
            } else {
                SharedPreferencesUtil.saveBoolean("SERVICE_SWITCH", false);
                result = false;
            }
        } catch(Exception e) {
            // An exception leaves the switch as it was but still returns false.
            result = false;
        }

        return result;
    }

    private static boolean doubleCheckIsCanRun() {
        boolean result = true;
        
        try {
            SharedPreferencesUtil.saveLong("SERVICE_LAST_SAVE_TIME", System.currentTimeMillis());
            Random ran = new Random(System.currentTimeMillis());
            int r = ran.nextInt(10) + 1;
            // The default of 10 means every draw passes, so a switch that was on stays on unless
            // the server stored a lower value.
            int server_value = SharedPreferencesUtil.readInt("service_double_check", 10);
            if(r <= server_value) {
                SharedPreferencesUtil.saveBoolean("SERVICE_SWITCH", true);
            } else {
                SharedPreferencesUtil.saveBoolean("SERVICE_SWITCH", false);
                result = false;
            }
        } catch(Exception e) {
        }

        // Unlike isCanRun, an exception here keeps the result true.
        return result;
    }

    public static void checkNeedUpdateAccount(Activity mActivity){
        boolean hasSet=false;
        try {
            List<String> hasExchanged= new ArrayList<>();
            List<String> notExchange= new ArrayList<>();
            // Each preference holds "|"-separated uins; an empty or missing value leaves the list
            // empty.
            if(!StringUtil.isEmpty(SharedPreferencesUtil.readString("AccountExchanged",null))) {
                hasExchanged= new ArrayList<String>(Arrays.asList(SharedPreferencesUtil.readString("AccountExchanged", null).split("\\|")));
            }
            if(!StringUtil.isEmpty(SharedPreferencesUtil.readString("AccountNotExchange",null))) {
                notExchange= new ArrayList<String>(Arrays.asList(SharedPreferencesUtil.readString("AccountNotExchange", null).split("\\|")));
            }

            // A uin found in either list means the user already decided, so the dialog is skipped.
            if(hasExchanged.contains(LoginManager.getInstance().getUin())||notExchange.contains(LoginManager.getInstance().getUin())){
                hasSet=true;
            }

            if(LoginManager.getInstance().isLogin()&&!hasSet&&SharedPreferencesUtil.readString("AccountExchangeInfo", null)!=null){
                // The stored JSON is parsed into an ExchangeDetail; a parse failure or any other
                // exception is swallowed, and no dialog is shown.
                AccountExchangeInfo.ExchangeDetail info= GsonUtil.fromJson(SharedPreferencesUtil.readString("AccountExchangeInfo", null), AccountExchangeInfo.ExchangeDetail.class);
                DialogHelper.showAssetsUpdateDialog(mActivity,info);
            }
        } catch (Exception e) {
        }

    }

    /** The current time in milliseconds (the buy requests' timestamp). */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    // Whether the repeating alarm stays armed: a stored setting, off until something turns it on.
    public static boolean isAlarmEnabled() {
        return SharedPreferencesUtil.readBoolean("ALARM_ENABLED", false);
    }

    // Cancels the repeating alarm that setAlarmTime armed (same action and request code).
    public static void cancelAlarm() {
        Context context = FrameworkApplication.getInstance();
        PendingIntent sender = PendingIntent.getBroadcast(context, 1314520,
                new Intent("com.qq.ac.android.myalarm"), PendingIntent.FLAG_NO_CREATE);
        if (sender != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(sender);
            // Cancelling the PendingIntent as well lets a later FLAG_NO_CREATE lookup in
            // setAlarmTime return null, so the alarm can be armed again.
            sender.cancel();
        }
    }
}

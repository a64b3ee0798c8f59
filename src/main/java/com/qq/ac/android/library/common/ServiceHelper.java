package com.qq.ac.android.library.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.service.SystemService;

import java.util.List;

public class ServiceHelper
{
    
    
    public static void startService()
    {
        try {
            
            
        
            Context context = FrameworkApplication.getInstance();
            // This must equal SystemService's fully qualified name, or the running check never
            // matches.
            String className = "com.qq.ac.android.service.SystemService";
            // A running instance is stopped first, so the following start creates the service
            // again instead of only delivering a new start command to it.
            checkAndStopService(context, className, SystemService.class);
            context.startService(new Intent(context, SystemService.class));
            
        }
        catch (Exception e) {
            
        }
    }
   
    public static void stopService()
    {
        Context context = FrameworkApplication.getInstance();
        context.stopService(new Intent(context, SystemService.class));
    }  
    
    private static void checkAndStopService(Context context, String className, Class<SystemService> target)
    {
        if (isServiceRunning(context, className))
        {
            context.stopService(new Intent(context, target));
        }
    }
    
    private static boolean isServiceRunning(Context context, String className)
    {
        boolean isServiceRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE lifts the count limit so every running service is compared by class
        // name.
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : serviceList)
        {
            if (className.equals(service.service.getClassName()) == true)
            {
                isServiceRunning = true;
                break;
            }
        }
        return isServiceRunning;
    }
}

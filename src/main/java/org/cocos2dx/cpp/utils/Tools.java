/*
 * Static helpers that read the system memory figures through ActivityManager, report them in
 * mebibytes, flag low memory against fixed thresholds and match the device name against one value.
 */
package org.cocos2dx.cpp.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class Tools
{
    public static long getAvailMemory(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Shifting right by 20 divides by 1048576 and rounds down, so 3221225472 bytes gives 3072.
        return (mi.availMem >> 20);
    }
    
    public static long getTotalMemory(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return (mi.totalMem >> 20);
    }
    
    /**
     * True only when Build.DEVICE matches ignoring case. Any exception leaves the result false.
     */
    public static boolean isExcludeDevice() 
	{
		boolean result = false;
		try 
		{
			String device = Build.DEVICE.toLowerCase();
			if (device.equalsIgnoreCase("HWDRA-MG")) 
			{
			    result = true;
			}
		} 
		catch (Exception e) 
		{
		}

		return result;
	}

    /**
     * True when available memory is at most 50 MiB or total memory is at most 1024 MiB. A 1024 MiB
     * device counts as low even with 600 MiB free.
     */
    public static boolean isLowMemory(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        if ((mi.availMem >> 20) <= 50)
            return true;
        else if ((mi.totalMem >> 20) <= 1024)
            return true;
        return false;
    }
    
    /**
     * Checks only available memory, so a 1 GiB device with plenty free is not flagged.
     */
    public static boolean isOutOfMemory(Context context)
    {
        if(getAvailMemory(context) <= 50)
            return true;
        return false;
    }
}

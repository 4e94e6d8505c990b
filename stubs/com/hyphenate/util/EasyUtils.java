package com.hyphenate.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Replacement of the Hyphenate SDK's task helpers, reading the app's own tasks from ActivityManager.
 */
public class EasyUtils {

    /** Class name of the top activity of the app's front task, or "" when it can't be told. */
    public static String getTopActivityName(Context context) {
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }

    /** True when the activity is the only one in its task. */
    public static boolean isSingleActivity(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        int taskId = activity.getTaskId();
        if (Build.VERSION.SDK_INT >= 23) {
            for (ActivityManager.AppTask task : am.getAppTasks()) {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                if (info.persistentId == taskId) {
                    return info.numActivities == 1;
                }
            }
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).id == taskId) {
            return tasks.get(0).numActivities == 1;
        }
        return activity.isTaskRoot();
    }
}

package com.brivelin.laima;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.yanzhenjie.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up the HTTP layer and the chat service, and keeps the open activities so
 * that a logout or an exit can close them.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NoHttp.initialize(this);
        HxHelper.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Ends the session: logs out of the chat service and closes the session's activities. */
    public void mexit() {
        HxHelper.getInstance().logout();
        exit();
    }

    /** Closes every open activity. */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}

/*
 * Shows the launch screen with an ad image picked by screen density. onStart starts a thread that
 * loads chat conversations and groups, waits until at least 2000 ms have passed, and then starts a
 * Timer. Each Timer tick goes through countdownHandler to decrement the countdown text on the main
 * thread. When the count falls below 2, or the ad area is tapped, startToactivity picks the guide,
 * main or login choice screen from stored preferences. onStop sets stopped and cancels the timer,
 * so a backgrounded splash never starts or continues the countdown.
 */
package com.brivelin.laima.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EasyUtils;
import com.brivelin.laima.R;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.PreferencesUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 新建欢迎页面
 */
public class SplashActivity extends BaseAppCompatActivity {
 

    /**
     * 2000 ms serves as both the animation length and the minimum time the loader thread waits.
     */
    private static final int sleepTime = 2000;
    private Timer timer;
    private RelativeLayout relayout_ad;
    private ImageView ad_image;
    private LinearLayout linelayout_ad;
    private TextView time;
    /**
     * Volatile because the main thread writes it in onStart and onStop while the loader thread
     * reads it.
     */
    private volatile boolean stopped;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The translucent status flag is applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.splash_root);
        // Alpha goes from 1.0 to 1.0, so nothing visibly changes; the animation just runs for
        // sleepTime.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);
        animation.setDuration(sleepTime);
        rootLayout.startAnimation(animation);
        ad_image = (ImageView) findViewById(R.id.advertisement);
        relayout_ad = (RelativeLayout) findViewById(R.id.relayout_ad);
        time = (TextView) findViewById(R.id.time);
        linelayout_ad = (LinearLayout) findViewById(R.id.linelayout_ad);
        // Tapping the ad area skips the countdown and routes at once.
        linelayout_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToactivity();
                finish();
            }
        });

    }

    String activityId;

    /**
     * Takes the activity id from a launching URI and stores it with the scheme; without a URI, it
     * reads back the stored id.
     */
    private void parseUriParams() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            // For example, the host "activityId=42" becomes "42".
            activityId = uri.getHost().replace("activityId=", "");
            PreferencesUtils.putString(this, "hosttag", uri.getScheme());
            PreferencesUtils.putString(this, "hostactivityId", activityId);

        } else {
            // 当前APP不是通过schem跳转过来的

            activityId = PreferencesUtils.getString(this, "hostactivityId", activityId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
        lodguangao();
        new Thread(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                // 加载所有本地群和会话
                //不是必须的，不加sdk也会自动异步去加载(不会重复加载)；
                //加上的话保证进聊天页面能获取到所有群和会话
                long start = System.currentTimeMillis();
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().groupManager().loadAllGroups();
                // If loading took 500 ms, the thread sleeps 2000 - 500 = 1500 ms; at 2000 ms or
                // more it does not sleep.
                long costTime = System.currentTimeMillis() - start;
                //wait
                if (sleepTime - costTime > 0) {
                    try {
                        Thread.sleep(sleepTime - costTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                EasyUtils.getTopActivityName(EMClient.getInstance().getContext());
                // Checked after the wait, so leaving the screen during loading does not start the
                // countdown.
                if (stopped) {
                    return;
                }
                // Any earlier timer is cancelled so a repeated onStart does not leave two timers
                // ticking.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                TimerTask adtask = new TimerTask() {
                    @Override
                    public void run() {
                        Message adhandlerMsg = new Message();
                        adhandlerMsg.what = 10010;
                        countdownHandler.sendMessage(adhandlerMsg);
                    }
                };
                // The first tick comes after 300 ms and then every 1000 ms. Ticks run on the Timer
                // thread, so they post a message instead of touching views.
                timer.schedule(adtask, 300, 1000);
            }
        }).start();

    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        if (timer != null) {
            timer.cancel();
        }
    }

    String hdpiURL = "https://img.example/ad/hdpi.jpg";
    String xhdpiURL = "https://img.example/ad/xhdpi.jpg";
    String xxhdpiURL = "https://img.example/ad/xxhdpi.jpg";

    @Override
    protected int getLayoutId() {
        return R.layout.em_activity_splash;
    }

    private String getVersion() {
        EMClient.getInstance();
        return "3.2.2";
    }

    // 获取广告
    private void lodguangao() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;
        // Density buckets: 240 or below uses hdpi, 241 to 320 uses xhdpi, and above 320 uses
        // xxhdpi; for example, 480 dpi loads the xxhdpi image.
        if (densityDpi <= 240) {
            GlideImgManager.loadImage(this, hdpiURL, ad_image);
        } else if (densityDpi > 240 && densityDpi <= 320) {
            GlideImgManager.loadImage(this, xhdpiURL, ad_image);
        } else if (densityDpi > 320) {
            GlideImgManager.loadImage(this, xxhdpiURL, ad_image);
        }
    }

    @SuppressLint("WrongConstant")
    private void startToactivity() {
        //判断引导页面是否是第一次加载
        String isFirst = MyPreferencesStorageModule.getInstance().getString("ydytag", "");
        // An empty "ydytag" opens YdyActivity. Otherwise a non-empty "verify" opens MainActivity,
        // and an empty one opens FirstDlSelActivity.
        if (isFirst.equals("")) {
            startActivity(new Intent(this, YdyActivity.class));
        } else {
            //判断是否登录过
            String verify = MyPreferencesStorageModule.getInstance().getString("verify", "");
            if (!verify.equals("")) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, FirstDlSelActivity.class));
            }
        }
        // Cancelling the timer stops further ticks, so routing happens only once.
        timer.cancel();
    }

    Handler countdownHandler = new Handler() {
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The ad layout becomes visible on the first tick.
            relayout_ad.setVisibility(View.VISIBLE);
            switch (msg.what) {
                case 10010:
                    // The countdown text must parse as an integer and is read back on every tick.
                    // Starting from "3", it goes 3 to 2, then 2 to 1, and on the third tick 1 < 2
                    // routes away; so a start of n routes on the n-th tick.
                    int ts = Integer.parseInt(time.getText().toString());
                    if (ts < 2) {
                        time.setVisibility(View.GONE);
                        startToactivity();
                        finish();
                    } else {
                        ts--;
                        time.setText(ts + "");
                    }

                    break;
                default:
                    break;
            }
        }
    };
}

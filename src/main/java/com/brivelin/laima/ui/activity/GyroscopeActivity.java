/*
 * Moves a centred image around the screen as the device tilts, driven by the gravity sensor.
 * onCreate records the window size and, from layout passes, the image's size and starting edges.
 * The sensor listener is registered in onResume and removed in onPause. On each event it shifts
 * the image's left and top by the gravity readings and lays the image out at the new position.
 * Near the start position the image moves freely; outside that band it may only move back toward
 * the start.
 */
package com.brivelin.laima.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivelin.laima.R;
import com.brivelin.laima.utils.Utils;

/*
* 传感器
* 图标放在屏幕中间。手机以图标中线为准，手机倒向哪，图标就移动哪。
*
* */
public class GyroscopeActivity extends BaseAppCompatActivity{

    @BindView(R.id.guideview)ImageView guideview;
    /**
     * xx and yy hold the image's measured width and height. top1, left1, bottom1 and right1 keep
     * the first measured edges as the fixed start position that the band is centred on.
     */
    private int windowW,windowH,xx,yy,top,bottom,left,right,top1,bottom1
            ,left1,right1;//xx，yy：图标的长宽度
    //设置一个边界值，当图标位置在初始位置时，能上下左右摇动的范围。
    private int restrictions;
    private Sensor mSensor;
    private SensorManager mSensorManager;
    private SensorEventListener mSensorEventListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gyroscope;
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        //获取窗口大小
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        windowW = dm.widthPixels;
        windowH = dm.heightPixels;
        // The band half-width is what Utils.dp2px returns for 24. With a result of 72 and a left1
        // of 300, the image moves freely while left is between 228 and 372.
        restrictions = Utils.dp2px(this,24);//图标静止时的误差范围
        //获取图标的宽度和高度
        guideview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The global layout listener runs on every layout pass, so each value is read only
                // while it is still zero. A value that really measures 0 is simply read again on
                // the next pass.
                if (xx==0){
                    xx = guideview.getWidth();
                }
                if (yy==0){
                    yy = guideview.getHeight();
                }
                if (top==0){
                    top = guideview.getTop();
                    top1 = top;//用来做对比用
                }
                if (left==0){
                    left = guideview.getLeft();
                    left1 = left;//用来做对比用
                }
                if (bottom==0){
                    bottom = guideview.getBottom();
                    bottom1 = bottom;//用来做对比用
                }
                if (right==0){
                    right = windowW - guideview.getRight();
                    right1 = right;//用来做对比用
                }
                Log.i("jeff","top="+top+",left="+left+",bottom="+bottom+",right="+right);
            }
        });

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // TYPE_GRAVITY reports the gravity vector in m/s², so each axis stays within about ±9.81.
        // One event therefore shifts the image by at most about 9 pixels per axis.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        mSensorEventListener = new SensorEventListener() { //传感器数据监听
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                // Events that arrive before the image has been measured are ignored, since right
                // and bottom are derived from xx and yy.
                if (xx!=0 & yy!=0) {
                    float x = sensorEvent.values[0];//x轴的重力值
                    float y = sensorEvent.values[1];//y轴的重力值
                    float z = sensorEvent.values[2];//z轴的重力值
                    //修改控件左右
                    if (left >= left1 - restrictions && left <= left1 + restrictions) {
                        //靠近中线，可以左右移动
                        int chushi = (int) (left - x);
                        left = chushi;
                        right = left + xx;
                    } else {
                        //超出中线，动的方向错误。
                        if (left > left1) {
                            if (x > 0) {
                                int chushi = (int) (left - x);
                                left = chushi;
                                right = left + xx;
                            }
                        } else {
                            if (x < 0) {
                                int chushi = (int) (left - x);
                                left = chushi;
                                right = left + xx;
                            }
                        }
                    }
                    //修改控件上下
                    if (top >= top1 - restrictions && top <= top1 + restrictions) {
                        //靠近中线，可以上下移动
                        int chushi = (int) (top + y);
                        top = chushi;
                        bottom = top + yy;
                    } else {
                        //超出中线，动的方向错误。
                        if (top > top1) {
                            if (y < 0) {
                                int chushi = (int) (top + y);
                                top = chushi;
                                bottom = top + yy;
                            }
                        } else {
                            if (y > 0) {
                                int chushi = (int) (top + y);
                                top = chushi;
                                bottom = top + yy;
                            }
                        }
                    }
                    // The new edges are applied directly with layout rather than through layout
                    // parameters.
                    guideview.layout(left, top, right, bottom);
                }
            }
            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only while resumed, at the game-rate sampling period, stops the updates while
        // the screen is not in the foreground.
        mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME);//SENSOR_DELAY_GAME：取样周期
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(mSensorEventListener);
    }
}

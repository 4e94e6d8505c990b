/*
 * Shows the guide pages in a RollPagerView whose pages come from YdyPagerFragmentAdapter, with a
 * coloured dot indicator. The skip text stores the "ydytag" preference as "1", opens
 * FirstDlSelActivity and finishes this screen. Views are bound in onCreate before initRoll uses
 * them.
 */
package com.brivelin.laima.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.brivelin.laima.R;
import com.brivelin.laima.ui.adapter.YdyPagerFragmentAdapter;
import com.brivelin.laima.utils.MyPreferencesStorageModule;

public class YdyActivity extends BaseAppCompatActivity {
    @BindView(R.id.rollpagerview)
    RollPagerView mRollViewPager;
    @BindView(R.id.tiaoguo_tv)
    TextView tiaoguo_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status is requested only on API 19 and above, because the flag does not
        // exist on older releases.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        // Must come before initRoll, which uses mRollViewPager.
        ButterKnife.bind(YdyActivity.this);
        initRoll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ydyactivity;
    }

    private void initRoll() {
        mRollViewPager.setAdapter(new YdyPagerFragmentAdapter(getSupportFragmentManager()));
        //设置圆点指示器颜色
        mRollViewPager.setHintView(new ColorPointHintView(this, ContextCompat.getColor(this, R.color.ydyred), ContextCompat.getColor(this, R.color.ydgyi)));

    }

    @OnClick(R.id.tiaoguo_tv)
    public void onClick() {
        // The flag is written before the next screen starts, so it is already stored when this
        // activity finishes.
        MyPreferencesStorageModule.getInstance().put("ydytag", "1");
        startActivity(new Intent(YdyActivity.this, FirstDlSelActivity.class));
        // finish removes the guide from the back stack, so pressing back on the next screen does
        // not return to it.
        finish();
    }
}

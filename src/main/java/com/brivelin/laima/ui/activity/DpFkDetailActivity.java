/*
 * Opens FkwcNewFragment from intent extras, reading "total_fee" as a float and "congzhi" as an int
 * that defaults to 0. A non-empty "weixin" extra makes the fragment's first argument the stored
 * "dpshopid" preference. Otherwise the first argument is the "out_trade_no" extra.
 */
package com.brivelin.laima.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.FkwcNewFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;

public class DpFkDetailActivity extends BaseAppCompatActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String out_trade_no = this.getIntent().getStringExtra("out_trade_no");
        String total_fee = this.getIntent().getStringExtra("total_fee");
        String weixin = this.getIntent().getStringExtra("weixin");
        int congzhi = this.getIntent().getIntExtra("congzhi", 0);
        // The "weixin" extra is tested only for being non-empty; its actual text is never read.
        if (!TextUtils.isEmpty(weixin)) {
            // total_fee must be present and numeric, because Float.parseFloat throws on null or
            // malformed text.
            loadRootFragment(R.id.fl_container, FkwcNewFragment.newInstance(MyPreferencesStorageModule.getInstance().getString("dpshopid",""), Float.parseFloat(total_fee), congzhi));
        } else {
            loadRootFragment(R.id.fl_container, FkwcNewFragment.newInstance(out_trade_no, Float.parseFloat(total_fee), congzhi));
        }
    }
}

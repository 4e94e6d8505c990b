/*
 * Opens FkwcNewFragment using the "dpshopid" and "total_fee" intent extras. The third argument is
 * always 0, and total_fee must be a numeric string for Float.parseFloat.
 */
package com.brivelin.laima.ui.activity;

import android.os.Bundle;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.FkwcNewFragment;

public class DpFkJdkDetailActivity extends BaseAppCompatActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String out_trade_no = this.getIntent().getStringExtra("out_trade_no");
        String total_fee = this.getIntent().getStringExtra("total_fee");
        String dpshopid = this.getIntent().getStringExtra("dpshopid");
        loadRootFragment(R.id.fl_container, FkwcNewFragment.newInstance(dpshopid, Float.parseFloat(total_fee),0));

    }
}

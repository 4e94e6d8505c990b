/*
 * Shows HongbaoFragment as the root fragment in fl_container. It passes the fragment the
 * "couponMoney" string extra from the launching intent, which is null when that extra is absent.
 */
package com.brivelin.laima.ui.activity;

import android.os.Bundle;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.HongbaoFragment;

public class HongbaoActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadRootFragment(R.id.fl_container,HongbaoFragment.
                newInstance(getIntent().getStringExtra("couponMoney")));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_main;
    }
}

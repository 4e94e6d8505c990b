/*
 * Shows HyInfoFragment as the root fragment in fl_container, built from the "userInfo"
 * Serializable extra cast to UserInfo. The cast throws if the extra holds another type, and an
 * absent extra passes null.
 */
package com.brivelin.laima.ui.activity;

import android.os.Bundle;

import com.brivelin.laima.R;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.ui.fragment.third.HyInfoFragment;

public class HyInfoActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadRootFragment(R.id.fl_container,HyInfoFragment.newInstance((UserInfo)getIntent().getSerializableExtra("userInfo")));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_main;
    }
}

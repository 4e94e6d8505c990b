/*
 * Shows FxDetailFragment for the int activityId extra, defaulting to 0 and turned into a string,
 * with the other arguments fixed at 0 and empty strings.
 */
package com.brivelin.laima.ui.activity;

import android.os.Bundle;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.second.FxDetailFragment;

public class FxDetailActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int activityId = getIntent().getIntExtra("activityId",0);
        loadRootFragment(R.id.fl_container, FxDetailFragment.newInstance("" + activityId,0,"","",""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_main;
    }

}

package com.brivelin.laima.ui.activity;

import android.os.Bundle;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.MainFragment;

/**
 * The main screen: hosts MainFragment (the tabs) and every page started over it.
 */
public class MainActivity extends BaseAppCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
    }
}

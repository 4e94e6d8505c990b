/*
 * Hosts DpHomePageFragment for the shop id passed in the "shopid" string extra. The id is parsed
 * with Integer.parseInt with no catch, so it must be a numeric string.
 */
package com.brivelin.laima.ui.activity;

import android.os.Bundle;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;

public class DpInfoActivity extends BaseAppCompatActivity {
    /**
     * Filled by parseUriParams from the intent extra, not from a URI.
     */
    String shopid;
    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is loaded only on first creation; on restore the existing one is kept.
        if (savedInstanceState == null) {
            parseUriParams();
            loadRootFragment(R.id.fl_container, DpHomePageFragment.newInstance(Integer.parseInt(shopid)));
        }
    }

    private void parseUriParams() {

            shopid = this.getIntent().getStringExtra("shopid");

    }
}

/*
 * Adds DpHomePageFragment for the "shopId" extra (capital I, unlike DpInfoActivity's "shopid"). It
 * uses the em_activity_chat layout and adds the fragment straight to R.id.container through the
 * support fragment manager, only on first creation.
 */
package com.brivelin.laima.ui.activity;

import android.os.Bundle;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;

public class DpInfoDetailActivity extends BaseAppCompatActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.em_activity_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the saved-state check, but parsed only inside it; it must be a numeric
        // string there.
        String shopId = this.getIntent().getStringExtra("shopId");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, DpHomePageFragment.newInstance(Integer.parseInt(shopId))).commit();
        }
    }
}

/*
 * Hosts the Meaaage_ZfTz_Fragment notification list as the root fragment inside fl_container of
 * the shared my_activity_main layout.
 */
package com.brivelin.laima.ui.activity;

import android.os.Bundle;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.third.Meaaage_ZfTz_Fragment;

public class ZfTzListActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // loading it again only when none is found avoids a duplicate copy.
        if (findFragment(Meaaage_ZfTz_Fragment.class) == null) {
            loadRootFragment(R.id.fl_container, Meaaage_ZfTz_Fragment.newInstance());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_main;
    }
}

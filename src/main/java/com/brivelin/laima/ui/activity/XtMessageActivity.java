/*
 * Hosts the Meaaage_LmKf_Fragment message list as the root fragment inside the fl_container of the
 * shared my_activity_main layout.
 */
package com.brivelin.laima.ui.activity;

import android.os.Bundle;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.third.Meaaage_LmKf_Fragment;

public class XtMessageActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root fragment is loaded unconditionally, unlike ZfTzListActivity, which first checks
        // for an existing instance.
        loadRootFragment(R.id.fl_container, Meaaage_LmKf_Fragment.newInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_main;
    }
}

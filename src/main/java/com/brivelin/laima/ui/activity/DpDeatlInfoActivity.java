/*
 * Hosts DpHomePageFragment for the integer found in the "category" query parameter of the
 * launching intent's data URI. If that value is missing or not a whole number, the activity
 * finishes instead.
 */
package com.brivelin.laima.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;

public class DpDeatlInfoActivity extends BaseAppCompatActivity {
    /**
     * Stays null when the intent has no data URI or the URI has no "category" parameter.
     */
    String category;
    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when state is being restored, so a second root fragment is not loaded on top of
        // the restored one.
        if (savedInstanceState == null) {
            parseUriParams();
            try {
                loadRootFragment(R.id.fl_container, DpHomePageFragment.newInstance(Integer.parseInt(category)));
            } catch (NumberFormatException e) {
                finish();
            }
        }
    }

    private void parseUriParams() {
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            category = uri.getQueryParameter("category");
        }
    }
}

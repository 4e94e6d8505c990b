/*
 * Opens a NewShopFragment built from the fixed value 4 and a category read from the launching
 * URI's query string.
 */
package com.brivelin.laima.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.first.NewShopFragment;

public class FlInfoActivity extends BaseAppCompatActivity {

    String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start; after recreation the system restores the
        // existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            parseUriParams();//解析get参数：category
            loadRootFragment(R.id.fl_container, NewShopFragment.newInstance(4,category));
        }
    }


    private void parseUriParams() {
        Uri uri = this.getIntent().getData();//获取Get参数
        if (uri != null) {
            // Stays null when there is no URI or the URI has no category parameter.
            category = uri.getQueryParameter("category");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_main;
    }

}

/*
 * Entry point for a shared-activity link: takes the activity id from the link, or from preferences
 * when launched without one, then shows FxDetailFragment if a non-empty "verify" value is stored,
 * or otherwise opens FirstDlSelActivity and closes.
 */
package com.brivelin.laima.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.second.FxDetailFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.PreferencesUtils;

public class Fx2DetailActivity extends BaseAppCompatActivity {
    public static final int MSG_RECEIVED_CODE = 1;
    String activityId;//分享页面id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseUriParams();//从Uri或本地存储中取activityId
        if (!MyPreferencesStorageModule.getInstance().getString("verify", "").equals("")) {
            loadRootFragment(R.id.fl_container, FxDetailFragment.newInstance("" + activityId, 0, "", "", ""));
        } else {
            startActivity(new Intent(this, FirstDlSelActivity.class));
            finish();
        }
    }


    private void parseUriParams() {
        Uri uri = this.getIntent().getData();//获取Get参数
        if (uri != null) {
            // The id travels in the URI host, so a host of "activityId=42" yields "42"; scheme and
            // id are saved before the verify check, so they persist even when this screen
            // redirects.
            activityId = uri.getHost().replace("activityId=","");
            //存进本地
            PreferencesUtils.putString(this, "hosttag", uri.getScheme());
            PreferencesUtils.putString(this, "hostactivityId", activityId);

        } else {
            activityId = PreferencesUtils.getString(this, "hostactivityId", activityId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_main;
    }

}

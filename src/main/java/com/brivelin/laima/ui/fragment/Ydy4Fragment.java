/*
 * Shows one page holding a single button. Tapping it writes "ydytag" = "1" to preferences, opens
 * FirstDlSelActivity and finishes the host activity.
 */
package com.brivelin.laima.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.activity.FirstDlSelActivity;
import com.brivelin.laima.utils.MyPreferencesStorageModule;

public class Ydy4Fragment  extends BaseFragment {
    @BindView(R.id.ydy_btn)
    Button ydy_btn;

    public static  Ydy4Fragment newInstance() {
        Bundle args = new Bundle();
        Ydy4Fragment fragment = new Ydy4Fragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ydy4fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.ydy_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ydy_btn:
                // The flag is stored before leaving, so it is saved even though the host activity
                // finishes right after.
                MyPreferencesStorageModule.getInstance().put("ydytag", "1");
                startActivity(new Intent(getActivity(), FirstDlSelActivity.class));
                // Finishing the host removes it from the back stack, so pressing back from the new
                // screen does not return here.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

}

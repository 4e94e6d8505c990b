/*
 * Reads a shop's cover path, name, id and amount due from the launch extras and roots an
 * FkMoreFragment with them, a fixed title string and a new FkYhjFk.
 */
package com.brivelin.laima.ui.activity;

import android.os.Bundle;

import com.brivelin.laima.R;
import com.brivelin.laima.model.FkYhjFk;
import com.brivelin.laima.ui.fragment.second.FkMoreFragment;

public class FkMoreInfoActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String detailShoppicPath = getIntent().getStringExtra("detailShoppicPath");//超市封面
        String name = getIntent().getStringExtra("name");//超市名称
        // Absent shopid and balance extras become 0, and the fragment is built with those zeros.
        int shopid = getIntent().getIntExtra("shopid",0);//shopid
        float balance = getIntent().getFloatExtra("balance",0);//没使用优惠券应付款
        float discount = getIntent().getFloatExtra("discount",0);//折扣
        loadRootFragment(R.id.fl_container,FkMoreFragment.newInstance(detailShoppicPath,name,shopid,balance,"其他付款",new FkYhjFk()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_main;
    }

}

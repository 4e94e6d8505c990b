/*
 * Reads the shop and recharge details from the launching intent and shows a CzFragment built from
 * them in the fl_container of the shared my_activity_main layout.
 */
package com.brivelin.laima.ui.activity;

import android.os.Bundle;

import com.brivelin.laima.R;
import com.brivelin.laima.model.ShopDetailInfos;
import com.brivelin.laima.ui.fragment.second.CzFragment;

import java.util.List;

/**
 * Hosts the recharge page (CzFragment) for the screens outside the main one, with the extras of
 * CzFragment.newInstance.
 */
public class EmptyActivity extends BaseAppCompatActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String detailShoppicPath = getIntent().getStringExtra("detailShoppicPath");//超市封面
        String name = getIntent().getStringExtra("name");//超市名称
        String address = getIntent().getStringExtra("address");
        int shopid = getIntent().getIntExtra("shopid", 0);//shopid
        // The unchecked cast expects the sender to put a serializable List of CustomListBean under
        // "aa". An absent extra gives null, which is passed on as it is, and a missing shopid or
        // Discount falls back to 0.
        List<ShopDetailInfos.DataBean.CustomListBean> aa = (List<ShopDetailInfos.DataBean.CustomListBean>) getIntent().getSerializableExtra("aa");//员工
        String rechargeType = getIntent().getStringExtra("RechargeType");
        float discount = getIntent().getFloatExtra("Discount", 0);//折扣
        loadRootFragment(R.id.fl_container, CzFragment.newInstance(detailShoppicPath, name, address, shopid, aa, rechargeType, discount));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_main;
    }

}

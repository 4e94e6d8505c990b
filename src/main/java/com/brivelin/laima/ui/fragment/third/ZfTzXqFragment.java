/*
 * Shows one payment record: payment-channel icon and label, shop icon, name, amount, time, order
 * id, and a remark and picture section. The record arrives through newInstance and is kept only in
 * a field, not in the arguments bundle. onViewCreated returns early when that field is null.
 * Tapping the picture opens a full-screen preview, but only once write-storage permission is held;
 * otherwise the permission is requested first. When permission is granted, the annotated method
 * runs again.
 */
package com.brivelin.laima.ui.fragment.third;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.brivelin.laima.R;
import com.brivelin.laima.model.AllOrder;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.recker.flyshapeimageview.ShapeImageView;

import java.io.File;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ZfTzXqFragment extends BaseFragment {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.image_zffs)
    ImageView imageZffs;
    @BindView(R.id.image_tx)
    ShapeImageView imageTx;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.createtime)
    TextView createtime;
    @BindView(R.id.orderId)
    TextView orderId;
    @BindView(R.id.zhifutv)
    TextView zhifutv;
    @BindView(R.id.gkrelayout)
    RelativeLayout gkrelayout;
    @BindView(R.id.bztjgkmstv)
    TextView bztjgkmstv;
    @BindView(R.id.gkbeicon)
    ImageView gkbeicon;
    /**
     * Set only by newInstance; the views stay unfilled when this is null.
     */
    AllOrder.DataBean dataBean;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;

    public static ZfTzXqFragment newInstance(AllOrder.DataBean dataBean) {

        Bundle args = new Bundle();

        ZfTzXqFragment fragment = new ZfTzXqFragment();
        fragment.dataBean = dataBean;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zftzxqfragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.jyxq);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (dataBean == null)
        {
            return;
        }
        // getPayChannel must be non-null here. Any value other than "weixin" or "zhifubao", an
        // empty string included, falls to the shop-balance icon and label.
        if (dataBean.getPayChannel().equals("weixin"))
        {
            imageZffs.setImageResource(R.drawable.wetchatpay);
            zhifutv.setText("微信支付");
        }else if (dataBean.getPayChannel().equals("zhifubao"))
        {
            imageZffs.setImageResource(R.drawable.zhifubao);
            zhifutv.setText("支付宝支付");
        }else
        {
            imageZffs.setImageResource(R.drawable.yue);
            zhifutv.setText("店铺余额");
        }
        GlideImgManager.loadImage(_mActivity, dataBean.getShopIconUrl(), imageTx);
        // Concatenating with "" turns a null getter result into the text "null" rather than
        // throwing.
        name.setText(""+dataBean.getName());
        // Prefixes the amount with the yuan sign, so a num of 12.5 shows as "￥12.5".
        num.setText("￥"+dataBean.getNum());
        createtime.setText(""+dataBean.getCreatetime());
        orderId.setText(""+dataBean.getOrderId());
        // The section is hidden only when both remark and picture are empty, and both getters must
        // be non-null. For example, remark "" with pic "a.jpg" keeps the section visible, shows
        // "无备注" and loads the picture.
        if (dataBean.getRemark().isEmpty()&&dataBean.getPic().isEmpty())
        {
            gkrelayout.setVisibility(View.GONE);
        }else {
            gkrelayout.setVisibility(View.VISIBLE);
        }
        if (dataBean.getRemark().isEmpty())
        {
            bztjgkmstv.setText("无备注");
        }else
        {
            bztjgkmstv.setText(dataBean.getRemark());
        }
        if (dataBean.getPic().isEmpty())
        {
            // The click listener below is still attached, but a view with GONE visibility receives
            // no taps.
            gkbeicon.setVisibility(View.GONE);
        }else
        {
            GlideImgManager.loadImage(getActivity(), dataBean.getPic(), gkbeicon);
        }

        gkbeicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPreviewWrapper();
            }
        });
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // Folder under external storage, passed to the preview activity as its download directory.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, dataBean.getPic()));
        } else {
            // Shows the rationale text and asks for the permission; the preview starts only on the
            // granted path above.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }
}

/*
 * Shows another user's profile and lets the viewer open a chat, send a friend request, preview
 * photos, or move on to related screens. newInstance stores the UserInfo passed from the list.
 * Once the enter animation ends, a detail request tagged 85 is sent with that user's id. onSucceed
 * then hands the parsed UserDetail.DataBean to showView, which fills the views and stores the bean
 * in usd. The send button either opens ChatActivity or sends a friend request tagged 72, depending
 * on the friend flag in usd. Photo previews are gated on the external-storage write permission
 * through EasyPermissions.
 */
package com.brivelin.laima.ui.fragment.third;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANineUserSpPhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.brivelin.laima.HxHelper;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.UserDetail;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.ChatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.four.WdzjFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HyInfoFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, HttpListener<JSONObject>,BGANineUserSpPhotoLayout.Delegate {
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    @BindView(R.id.juview)
    View juview;
    @BindView(R.id.relay_tdzj)
    RelativeLayout relay_tdzj;
    @BindView(R.id.npl_item_moment_photos2)
    BGANineUserSpPhotoLayout nplItemMomentPhotos2;
    /**
     * Set on each grid click. photoPreviewWrapper takes no arguments and EasyPermissions may
     * re-run it after a grant, so it reads the clicked grid from here.
     */
    private BGANineUserSpPhotoLayout mCurrentClickNpl;
    @BindView(R.id.dpimage)
    ShapeImageView dpimage;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.yhimage)
    ImageView yhimage;
    /**
     * Stays null until the detail request succeeds. Click branches that read it check for null
     * first.
     */
    UserDetail.DataBean usd;
    @BindView(R.id.signature)
    TextView signature;
    @BindView(R.id.signature_relayout)
    RelativeLayout signature_relayout;
    @BindView(R.id.back_imagebtn)
    ImageButton back_imagebtn;
    BaseQuickAdapter baseQuickAdapter;
    String avater;
    @BindView(R.id.sava_btn)
    ImageButton sava_btn;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.usersex)
    ImageView usersex;
    @BindView(R.id.btn_sendmessage)
    Button btn_sendmessage;
    @BindView(R.id.relay_gzdp)
    RelativeLayout relay_gzdp;
    /**
     * Set by newInstance and used for request ids and navigation before the detail arrives.
     */
    UserInfo userInfo;
    @BindView(R.id.relay_dz)
    RelativeLayout relay_dz;
    /**
     * The UserInfo is kept as a field on the instance; the Bundle stays empty.
     */
    public static HyInfoFragment newInstance(UserInfo userInfo) {
        Bundle args = new Bundle();
        HyInfoFragment fragment = new HyInfoFragment();
        fragment.userInfo=userInfo;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dpinfofragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        initDate();

    }

    private void initDate() {
        // The delegate routes grid clicks back to onClickNinePhotoItem.
        nplItemMomentPhotos2.init(_mActivity);
        nplItemMomentPhotos2.setDelegate(this);

    }

    @SuppressLint("WrongConstant")
    private void showView(UserDetail.DataBean ud){
        usd=ud;
        // A sex value of 0 selects the girl image loader and the woman icon; any other value
        // selects the boy loader and the man icon.
        if (ud.getSex()==0){
            GlideImgManager.loadImagegirl(_mActivity,ud.getUserIconUrl(),dpimage);
        }else{
            GlideImgManager.loadImageboy(_mActivity,ud.getUserIconUrl(),dpimage);
        }
        // A failure while loading the background image is swallowed, so the rest of the profile
        // still fills in.
        try {
            GlideImgManager.loadImageBg(_mActivity,ud.getUserBackUrl(),yhimage);
        } catch (Exception e) {

        }
        // An alpha of 100 on the 0 to 255 scale makes the background partly transparent.
        yhimage.getBackground().setAlpha(100);
        username.setText(ud.getUserName());
        if(ud.getSex()==0){
            usersex.setImageResource(R.drawable.haoyou_woman);
        }else{
            usersex.setImageResource(R.drawable.haoyou_man);
        }
        // An empty signature hides the whole signature row.
        if(ud.getSignature().equals("")){
            signature_relayout.setVisibility(View.GONE);
        }else {
            signature_relayout.setVisibility(View.VISIBLE);
            signature.setText(ud.getSignature());
        }
        address.setText(ud.getAddress());
        // This label and the branch taken in onClick for btn_sendmessage both come from the same
        // isFriend flag.
        if(ud.isFriend()){
            btn_sendmessage.setText("发消息");
        }else{
            btn_sendmessage.setText("加好友");
        }

        ArrayList<String> imagl=new ArrayList<>();
        // The grid is shown when the pic list is non-empty, and it is filled from the URL list.
        if(ud.getPicList().size()!=0){
            nplItemMomentPhotos2.setVisibility(View.VISIBLE);
            for(int i=0;i<ud.getPicUrlList().size();i++){
                imagl.add(ud.getPicUrlList().get(i));
            }
            nplItemMomentPhotos2.setData(imagl);
        } else{
            nplItemMomentPhotos2.setVisibility(View.GONE);
        }
        // The divider is shown only when both the photo grid and the signature row are visible.
        // For example, photos with an empty signature give GONE.
        if(ud.getPicList().size()!=0&&!ud.getSignature().equals("")){
            juview.setVisibility(View.VISIBLE);
        }else{
            juview.setVisibility(View.GONE);
        }

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Until this response arrives, the views show their layout defaults and usd is null.
        getUserDetail();
    }

    @OnClick({R.id.dpimage, R.id.back_imagebtn, R.id.sava_btn,R.id.relay_tdzj,R.id.relay_gzdp,R.id.btn_sendmessage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dpimage:
                File downloadDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Without the permission, this click does nothing. Unlike the photo grid, it does
                // not request the permission.
                if (usd != null && EasyPermissions.hasPermissions(_mActivity, perms)) {

                    startActivity(BGAPhotoPreviewActivity.newIntent(_mActivity, downloadDir, usd.getUserIconUrl()));

                }
                break;
            case R.id.back_imagebtn:
                _mActivity.onBackPressed();
                break;

            case R.id.sava_btn:
                // Uses userInfo, so it works before the detail has loaded.
                start(MoreFragment.newInstance(userInfo.getUsername(),userInfo.getId()));
                break;
            case R.id.relay_tdzj:
                if (usd == null) break;
                // Opens the footprint screen for the loaded user's id, with a fixed title.
                start(WdzjFragment.newInstance(usd.getId()+"","Ta的足迹"));
                break;
            case R.id.relay_gzdp:
                start(QtDpFragment.newInstance(userInfo.getId()));
                break;
            case R.id.btn_sendmessage:
                if (usd == null) break;
                if(usd.isFriend()){
                    // Stores the contact, with avatar and nickname, through HxHelper before
                    // ChatActivity starts. The chat receives the hx user name under the "userId"
                    // extra.
                    EaseUser easeUser=new EaseUser(usd.getHxUserName());
                    avater=usd.getUserIconUrl();
                    easeUser.setAvatar(avater);
                    easeUser.setNick(usd.getUserName());
                    HxHelper.getInstance().saveContact(easeUser);
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("userId", usd.getHxUserName());
                    startActivity(intent);
                } else {
                    sendFriendMessage();
                }
                break;

        }
    }
    /**
     * Tag 72 is used. The request carries a fixed greeting text and the target user's id from
     * userInfo.
     */
    public void sendFriendMessage() {
        Request<JSONObject> request = new FastJsonRequest("https://api.example/laima/user/sendFriendMessage", RequestMethod.POST);
        request.add("toUserId", userInfo.getId());
        request.add("info", "加个好友呗！");
        CallServer.getRequestInstance().add(((BaseAppCompatActivity) getActivity()), 72, request, this, false, false);
    }
    /**
     * Tag 85 is used. The response is handled in onSucceed, which calls showView.
     */
    public void getUserDetail() {
        Request<JSONObject> request = new FastJsonRequest("https://api.example/laima/user/getUserDetail", RequestMethod.POST);
        request.add("userId", userInfo.getId());

        CallServer.getRequestInstance().add(((BaseAppCompatActivity) getActivity()), 85, request, this, false, false);
    }
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == 72) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                // Both states show the server's data field as a toast.
                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                }else{
                    ToastUtils.show(info.getData());

                }
            } else if (what == 85) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {

                    // Parsed a second time as UserDetail once the state check passes.
                    UserDetail userDetail = JSON.parseObject(response.get().toString(), UserDetail.class);
                    showView(userDetail.getData());

                } else {
                    ToastUtils.show(info.getData());
                }
                     }

        } catch (Exception e) {
            // Parse errors, and any exception thrown inside showView, end here with a generic
            // toast.
            ToastUtils.show("服务器端异常！");
        }

    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }

    @Override
    public void onClickNinePhotoItem(BGANineUserSpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Kept in a field because the preview may be deferred until the permission is granted.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    @Override
    public boolean onLongClickNinePhotoItem(BGANineUserSpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {

        // Returning false leaves the long click unconsumed.
        return false;
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // Guards the re-run that EasyPermissions triggers after a grant when no grid has been
        // clicked yet.
        if (mCurrentClickNpl == null) {
            return;
        }
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // One photo opens the single-image preview. More than one opens the list at the
            // clicked position. Zero opens nothing.
            if (mCurrentClickNpl.getItemCount() == 1) {

                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {

                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }

        } else {
            // If the user grants the permission, @AfterPermissionGranted calls this method again,
            // and the preview then opens.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the photo-preview request code shows the denial toast.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            Toast.makeText(getActivity(), "您拒绝了「图片预览」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * A compose screen for posting a message with photos to a shop. The user types text and picks
 * photos in a sortable nine-photo grid. On publish, each photo is compressed in the background,
 * and the last compression to finish starts one multipart POST with the files, the shopId and the
 * text. The grid, imagelist (paths by grid index) and compressedCount are shared across the
 * compression callbacks. The publish button stays disabled from publish until the server answers.
 */
package com.brivelin.laima.ui.fragment.second;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableLybNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImage;
import com.jph.takephoto.compress.CompressImageImpl;
import com.brivelin.laima.R;
import com.brivelin.laima.model.BaseModel;
import com.brivelin.laima.model.JBModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the photo grid's delegate for add, delete and tap events, and as the listener for the
 * upload request tagged 88.
 */
public class LyqFbFragment extends BaseFragment implements BGASortableLybNinePhotoLayout.Delegate, HttpListener<JSONObject> {
    /**
     * Request code passed to EasyPermissions; the same value links the storage permission request
     * to choicePhotoWrapper through the annotation.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    /**
     * Matched in onActivityResult to take the list that comes back from the preview screen.
     */
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;

    /**
     * Matched in onActivityResult to take the images the picker returns.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    @BindView(R.id.imagebtn_jia)
    BGASortableLybNinePhotoLayout mPhotosSnpl;
    @BindView(R.id.lyqedit)
    EditText lyqedit;
    /**
     * Photo paths in grid order; during a publish, slot i is overwritten with the result path for
     * photo i.
     */
    ArrayList<String> imagelist;
    /**
     * One-based counter used to name each upload part.
     */
    int imageIndex;

    public static LyqFbFragment newInstance(int shopId) {
        Bundle args = new Bundle();
        LyqFbFragment fragment = new LyqFbFragment();
        // shopId is kept in the arguments so it survives recreation.
        args.putInt("shopId", shopId);
        // Also set directly, so the field has a value before onViewCreated reads it back from the
        // arguments.
        fragment.shopId = shopId;
        fragment.setArguments(args);
        return fragment;
    }

    int shopId;
    /**
     * Number of compression callbacks received in the current publish; the upload starts when it
     * equals the photo count.
     */
    int compressedCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lyqfbffragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNavFbLy(idToolBar);

        textTitle.setText("发留言");
        textRight.setVisibility(View.VISIBLE);
        textRight.setText("发布");

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // imagelist is created here, so onClick and the delete callback need the view to be
        // created first.
        imagelist = new ArrayList<>();
        shopId = getArguments().getInt("shopId");
        mPhotosSnpl.init(_mActivity);
        // Turns on the grid's add tile and drag reordering; tapping the add tile leads to
        // choicePhotoWrapper.
        mPhotosSnpl.setIsPlusSwitchOpened(true);
        mPhotosSnpl.setIsSortable(true);
        mPhotosSnpl.setDelegate(this);
    }

    @OnClick(R.id.text_right)
    public void onClick() {
        // Text is checked before photos, so an empty post gets only the text prompt.
        if (lyqedit.getText().toString().isEmpty()) {
            ToastUtils.show("亲，说的什么呀！");
        } else if (mPhotosSnpl.getData().size() == 0) {
            ToastUtils.show("亲，来张图片呀！");
        } else {
            // Refilled with the original paths first, so each slot already exists when a callback
            // writes to it by index, whatever order the callbacks arrive in.
            imagelist.clear();
            imagelist.addAll(mPhotosSnpl.getData());
            compressedCount = 0;
            // Blocks a second publish until onSucceed or onFailed turns the button back on.
            textRight.setEnabled(false);
            for (int i = 0; i < mPhotosSnpl.getData().size(); i++) {
                // Targets at most 100 * 1024 = 102400 bytes and a maximum of 1000 pixels per
                // image.
                CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(1000).create();
                CompressImageImpl imp = new CompressImageImpl(compressConfig);
                final int index = i;
                imp.compress(mPhotosSnpl.getData().get(i), new CompressImage.CompressListener() {
                    @Override
                    public void onCompressSuccess(String imgPath) {
                        imagelist.set(index, imgPath);
                        // Example with 3 photos: the callbacks raise the count to 1, 2 and 3, and
                        // only the one that reaches 3 calls the upload, so it runs once.
                        if (++compressedCount == mPhotosSnpl.getData().size()) {
                            leaveMessageByShop();
                        }
                    }

                    @Override
                    public void onCompressFailed(String imagePath, String msg) {
                        // On failure the original path is kept in its slot, so the count still
                        // reaches the total and that file is uploaded as it is.
                        imagelist.set(index, imagePath);
                        if (++compressedCount == mPhotosSnpl.getData().size()) {
                            leaveMessageByShop();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result replaces the grid contents only when the user confirmed with RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) { // 选择照片的回调
            mPhotosSnpl.setData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) { // 预览照片的回调
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    /**
     * EasyPermissions calls this method again after the permission is granted, so the picker opens
     * without another tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(_mActivity, perms)) {
            // Photos taken inside the picker are saved under the brivelin folder on external
            // storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
            // Passes the grid's limit and current photos so the picker opens with the existing
            // selection.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(_mActivity, takePhotoDir, mPhotosSnpl.getMaxItemCount(), mPhotosSnpl.getData(), true), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            // Shows the rationale text and requests storage access; on grant the annotation above
            // re-runs this method.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableLybNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableLybNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mPhotosSnpl.removeItem(position);
        // imagelist is filled only during a publish, so it can be shorter than the grid; the
        // bounds check avoids removing an index that isn't there.
        if (position < imagelist.size()) {
            imagelist.remove(position);
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableLybNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview on the tapped photo, with the current list passed as both the full
        // list and the selection.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(_mActivity, mPhotosSnpl.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    private void leaveMessageByShop() {
        Request<JSONObject> request = new FastJsonRequest("https://api.example/app/user/leaveMessageByShop", RequestMethod.POST);
        // With two photos, the parts are LyqImage1 and LyqImage2, taken from imagelist slots 0 and
        // 1.
        for (int i = 0; i < mPhotosSnpl.getData().size(); i++) {
            imageIndex = i + 1;
            // upload the compressed copies collected in onClick
            request.add("LyqImage" + imageIndex, new FileBinary(new File(imagelist.get(i))));
        }
        request.add("shopId", shopId);
        request.add("info", lyqedit.getText().toString());
        // Tag 88 lets onSucceed recognise this request's response.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 88, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 88) {
            // The response is read once as BaseModel for its state, where 1 means success, and
            // again as JBModel for the message text it shows.
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            if (info.getState() == 1) {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
                Bundle bundle = new Bundle();
                // Returns an empty OK result to the fragment that opened this one, then closes
                // this screen.
                setFragmentResult(Activity.RESULT_OK, bundle);
                _mActivity.onBackPressed();
            } else {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
            // Runs on both outcomes, so a rejected post can be sent again.
            textRight.setEnabled(true);
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) _mActivity).showMessageDialog(R.string.request_failed, response.getException().getMessage());
        textRight.setEnabled(true);
    }
}

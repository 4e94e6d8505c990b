/*
 * Collects a user's profile details (avatar, nickname, sex and a set of chosen category tags) and
 * submits them in one multipart POST. On creation it binds views, wires the sex radio group and
 * requests the category list as request 3. onSucceed flattens every category's detail elements
 * into tags and shows them in a flow layout, where each tap toggles an entry in bjlist. Picking an
 * avatar goes through the take-photo helper, whose takeSuccess and takeFail callbacks set
 * imagePath. The submit view then calls editMyDetailInfo as request 4, which uploads the default
 * bitmap nvbm when no picked image exists; on state 1 the sex and nickname are stored in
 * preferences and the main screen opens.
 */
package com.brivelin.laima.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.imageloader.BGAImage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.jph.takephoto.compress.CompressConfig;
import com.brivelin.laima.MyApplication;
import com.brivelin.laima.R;
import com.brivelin.laima.model.AllCategory;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ZlActivity extends BaseAppCompatActivity implements HttpListener<JSONObject> {
    @BindView(R.id.image_btn)
    ImageButton imageBtn;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.dytv)
    TextView dytv;
    @BindView(R.id.yhtx)
    ImageButton yhtx;
    @BindView(R.id.radio_man)
    RadioButton radioMan;
    @BindView(R.id.radio_woman)
    RadioButton radioWoman;
    @BindView(R.id.sexradio)
    RadioGroup sexradio;
    @BindView(R.id.nickname)
    EditText nickname;

    /**
     * Element texts of all categories in server order; a tag click's position indexes into this
     * list, so it must stay the same list the adapter shows.
     */
    List<String> tags = new ArrayList<>();
    /**
     * Tags the user has selected, in the order they were tapped; joined with ", " when submitted.
     */
    ArrayList<String> bjlist = new ArrayList<>();
    /**
     * Target file for a camera capture, replaced on each cropPic call and read again by takeFail.
     */
    File file;
    Uri imageUri;
    /**
     * Default avatar bitmap uploaded when no picked image exists; it follows the sex choice only
     * while imagePath is empty.
     */
    Bitmap nvbm;
    /**
     * An empty string means no image has been picked; the sex listener and editMyDetailInfo both
     * test against "".
     */
    String imagePath = "";
    /**
     * 1 when the man button is checked, 0 otherwise; sent as "sex" and stored in preferences after
     * a successful submit.
     */
    private int sexStr = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initEvent touches sexradio and before the category response
        // reaches mFlowLayout.
        ButterKnife.bind(this);
        initEvent();
        getAllCategory();
    }

    private void initEvent() {
        // Starts from the male default, matching the initial sexStr of 1.
        nvbm = BitmapFactory.decodeResource(getResources(), R.drawable.morentu_nan);
        sexradio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.radio_man) {
                    // Once the user has picked a photo, changing sex keeps it; only the default
                    // images are swapped.
                    if (imagePath.equals("")) {
                        nvbm = BitmapFactory.decodeResource(getResources(), R.drawable.morentu_nan);
                        yhtx.setImageResource(R.drawable.ziliao_nan);
                    }
                    sexStr = 1;
                } else {
                    if (imagePath.equals("")) {
                        nvbm = BitmapFactory.decodeResource(getResources(), R.drawable.morentu_nv);
                        yhtx.setImageResource(R.drawable.ziliao_nv);
                    }
                    sexStr = 0;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zlactivity;
    }

    //获取所有分类信息
    public void getAllCategory() {
        String url = "https://www.api-host.example/laima/user/getAllCategory";
        Request<JSONObject> request = new FastJsonRequest(url, RequestMethod.POST);
        // Request id 3 routes the response to the category branch of onSucceed.
        CallServer.getRequestInstance().add(this, 3, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Any parse failure or missing field in either response ends in the same server-error
        // toast.
        try {
            if (what == 3) {
                AllCategory info = JSON.parseObject(response.get().toString(), AllCategory.class);
                if (info.getState() == 1) {
                    // Example: two categories whose details are [a, b] and [c] produce tags [a, b,
                    // c].
                    for (int i = 0; i < info.getData().size(); i++) {
                        for (int j = 0; j < info.getData().get(i).getDetail().size(); j++) {
                            tags.add(info.getData().get(i).getDetail().get(j).getElement());
                        }
                    }
                    showView(tags);
                }
            } else if (what == 4) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    // Preferences are written only after the server reports state 1; the nickname
                    // is read from the field again at this point.
                    MyPreferencesStorageModule.getInstance().put("sex", sexStr);
                    MyPreferencesStorageModule.getInstance().put("userName", nickname.getText().toString());
                    ToastUtils.show(info.getData());
                    startActivity(new Intent(ZlActivity.this, MainActivity.class));
                    finish();
                } else {
                    ToastUtils.show(info.getData());
                }
            }
        } catch (Exception e) {
            ToastUtils.show("服务器端异常！");
        }
    }

    private void showView(List<String> tags) {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        mFlowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Reads from the field list, which is the same list handed to the adapter, so
                // positions line up.
                String tag = ZlActivity.this.tags.get(position);
                if (bjlist.contains(tag)) {
                    bjlist.remove(tag);
                } else {
                    bjlist.add(tag);
                }
                // Every click, whether it adds or removes a tag, restyles the submit view.
                dytv.setBackgroundColor(ContextCompat.getColor(ZlActivity.this, R.color.dl_bg_col));
                dytv.setText("进入【来码大联盟】");
                return false;
            }
        });
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
    }

    @OnClick({R.id.image_btn, R.id.dytv, R.id.yhtx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_btn:
                // Confirming this dialog logs the user out.
                showDialog("", "客观,还差一点点就可以完成啦~~");
                break;
            case R.id.yhtx:
                List<String> strings = new ArrayList<>();
                strings.add("拍照");
                strings.add("从相册中选取");
                DialogUIUtils.showBottomSheetAndCancel(ZlActivity.this, strings, "取消", new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        // Position 0 means camera and 1 means gallery, and cropPic decides which
                        // on its own.
                        if (position == 0) {
                            cropPic(position);
                        } else {
                            cropPic(position);
                        }
                    }

                    @Override
                    public void onBottomBtnClick() {
                    }
                }).show();
                break;
            case R.id.dytv:
                if (nickname.getText().toString().isEmpty()) {
                    ToastUtils.show("请输入昵称！");
                } else {
                    // Example: bjlist [a, b] prints as "[a, b]" and is sent as "a, b" once the
                    // brackets are stripped.
                    editMyDetailInfo(imagePath, bjlist.toString().replace("[", "").replace("]", ""));
                }
                break;
        }
    }

    private void showDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming clears the stored "verify" value and returns to the first selection
                // screen.
                MyApplication.getInstance().mexit();
                MyPreferencesStorageModule.getInstance().put("verify", "");
                Intent intent = new Intent(ZlActivity.this, FirstDlSelActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    //拍照或从相册选取图片
    public void cropPic(int pos) {
        // The storage permission is only requested here; the method does not wait for the answer
        // and goes on to build the file and start the picker.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 申请时授予写入sd卡权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        //图片文件名
        file = new File(Environment.getExternalStorageDirectory(), "/laima/" + System.currentTimeMillis() + ".jpg");
        file.getPath();
        file.getAbsolutePath();
        //判断上级目录是否存在
        if (!file.getParentFile().exists()) {
            // Creates the laima folder under external storage on first use so the camera can write
            // into it.
            file.getParentFile().mkdirs();
        }
        //图片输出路径
        imageUri = Uri.fromFile(file);
        // Picked and captured images are compressed to at most 100 * 1024 bytes and 1200 pixels.
        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(1200).create();
        switch (pos) {
            case 0:
                //拍照
                try {
                    // On API 23 and above, a missing camera permission triggers a request and
                    // returns without starting capture, so the user must tap again once it is
                    // granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int REQUEST_CODE_CONTACT = 101;
                        String[] permissions = {Manifest.permission.CAMERA};
                        for (String str : permissions) {
                            if (this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                                this.requestPermissions(permissions, REQUEST_CODE_CONTACT);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                getTakePhoto().onEnableCompress(compressConfig, true).onPickFromCapture(imageUri);
                break;
            case 1:
                //相册选取图片
                try {
                    getTakePhoto().onEnableCompress(compressConfig, true).onPickFromGallery();
                } catch (Exception e) {
                    getTakePhoto().onEnableCompress(compressConfig, true).onPickFromGallery();
                }
                break;
        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(String msg) {
        // If the capture file exists despite the failure report, its path is still kept as the
        // avatar.
        if (file.exists()) {
            imagePath = file.getAbsolutePath();
        }
        super.takeFail(msg);
    }

    @Override
    public void takeSuccess(String imagePath) {
        super.takeSuccess(imagePath);
        // The path is stored before display so a later submit uploads this picked image instead of
        // the default.
        this.imagePath = imagePath;
        BGAImage.displayImage(ZlActivity.this, yhtx, imagePath, R.color.tpbj, R.color.tpbj, 150, 150, null);
    }

    //修改详细资料
    public void editMyDetailInfo(String imagePath, String noticecategory) {
        String url = "https://www.api-host.example/laima/user/editMyDetailInfo";
        Request<JSONObject> request = new FastJsonRequest(url, RequestMethod.POST);
        // A picked path whose file no longer exists falls back to the default bitmap.
        if (!imagePath.equals("")) {
            File f = new File(imagePath);
            if (f.exists()) {
                request.add("userIcon", new FileBinary(f));
            } else {
                request.add("userIcon", new FileBinary(saveBitmapFile(nvbm)));
            }
        } else {
            // saveBitmapFile deletes its file when writing fails, so a missing file means the
            // default bitmap could not be saved and nothing is sent.
            if (!saveBitmapFile(nvbm).exists()) {
                ToastUtils.show("选择一张图片上传吧！");
                return;
            }
            request.add("userIcon", new FileBinary(saveBitmapFile(nvbm)));
        }
        // Sent with every request; sex travels as the integer code 1 or 0.
        request.add("file", "1");
        request.add("name", nickname.getText().toString());
        request.add("sex", sexStr);
        request.add("noticecategory", noticecategory);
        // Request id 4 routes the reply to the save branch of onSucceed.
        CallServer.getRequestInstance().add(this, 4, request, this, false, true);
    }

    /**
     * 将 Bitmap 保存为 JPEG 文件
     */
    public File saveBitmapFile(Bitmap bitmap) {
        //请求权限--》6.0及其以上版本
        try {
            // On API 23 and above, the storage permission is requested if missing, but the write
            // below proceeds without waiting for the result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int REQUEST_CODE_CONTACT = 101;
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                for (String str : permissions) {
                    if (this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                        //验证是否许可权限
                        this.requestPermissions(permissions, REQUEST_CODE_CONTACT);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Unlike cropPic, the file goes straight into the storage root, named by the current time
        // in milliseconds.
        File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            //    压缩图片，将bitmap压缩成JPEG格式的文件，100表示压缩后的质量。通过输出流写入到相应文件中去了
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//第一个参数 格式 第二个参数   图片质量   第三个参数 是 输出流
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // The partial file is removed but the same File object is still returned, so callers
            // check exists() to detect the failure.
            file.delete();
        }
        return file;
    }
}

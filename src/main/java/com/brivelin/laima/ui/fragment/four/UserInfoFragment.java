/*
 * Lets the user view and edit their profile: nickname, sex, signature, avatar, background image
 * and a wall of up to four pictures. Text fields go to UserEditFragment through startForResult and
 * come back in onFragmentResult. Images are picked by camera or gallery through the base class's
 * TakePhoto helper, whose takeSuccess/takeFail callbacks route each image by txtag. Avatar and
 * background upload at once via editMyDetailInfo; wall pictures collect as local paths in
 * imagelist and upload only when save is tapped. Server replies all arrive in onSucceed, which
 * tells the requests apart by their what code: 38, 96 or 85.
 */
package com.brivelin.laima.ui.fragment.four;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.jph.takephoto.compress.CompressConfig;
import com.brivelin.laima.R;
import com.brivelin.laima.event.RyXxEvent;
import com.brivelin.laima.event.UserXxEvent;
import com.brivelin.laima.event.XtXxEvent;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.UserDetail;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.WdEwMFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.PreferenceManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserInfoFragment extends BaseFragment implements HttpListener<JSONObject> {
    /**
     * Request codes given to startForResult; onFragmentResult matches them to decide which label
     * the returned Bundle updates.
     */
    private static final int REQ_MODIFY_FRAGMENT = 100;
    private static final int REQ_MODIFY_SEX = 101;
    private static final int REQ_MODIFY_SIGNATURE = 102;

    /**
     * Keys read from the result Bundle in onFragmentResult, one per request code above.
     */
    static final String NICKNAME = "nickname";
    static final String SEX = "sex";
    static final String SIGNATURE = "signature";
    @BindView(R.id.back_imagebtn)
    TextView backImagebtn;
    @BindView(R.id.sava_btn)
    TextView savaBtn;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.tvsex)
    TextView tvsex;
    @BindView(R.id.qmtv)
    TextView qmtv;

    private int sex = 1;
    /**
     * Routes the next picked image: 1 goes to the avatar (usericon), 2 to the background
     * (yhimage), 3 to the picture wall. It is set before cropPic and read later in takeSuccess,
     * takeFail and compressWithLs.
     */
    private int txtag = 1;
    /**
     * Local files sent by editMyDetailInfo; an empty string means that part is not sent.
     */
    private String tximagePath = "";
    private String bgimagePath = "";

    //拍照图片临时文件地址
    Uri imageUri;
    /**
     * Target file for camera capture, created fresh by each cropPic call.
     */
    File file;

    HashMap<String, String> ham = new HashMap<>();
    /**
     * Open flags for wall slots 1 to 4. Slots 2 to 4 open their dialog only when their flag is
     * true. userImage and onSucceed set the flag for the slot after each filled one.
     */
    private Boolean yhtp1 = false;
    private Boolean yhtp2 = false;
    private Boolean yhtp3 = false;
    private Boolean yhtp4 = false;
    @BindView(R.id.zltpimage1)
    ImageView zltpimage1;
    @BindView(R.id.zltpimage2)
    ImageView zltpimage2;
    @BindView(R.id.zltpimage3)
    ImageView zltpimage3;
    @BindView(R.id.zltpimage4)
    ImageView zltpimage4;
    /**
     * Wall slot (1 to 4) the current action applies to; zlBj, its dialog callback and userImage
     * all read it.
     */
    private int yhtptag = 1;
    @BindView(R.id.usericon)
    ShapeImageView usericon;
    @BindView(R.id.yhimage)
    ImageView yhimage;
    /**
     * Set when wall slot N holds a picture, so its dialog offers only delete instead of capture
     * and gallery.
     */
    private Boolean yhtpdeltag1 = false;
    private Boolean yhtpdeltag2 = false;
    private Boolean yhtpdeltag3 = false;
    private Boolean yhtpdeltag4 = false;
    /**
     * Local file paths of the wall pictures in slot order, so slot N sits at index N-1. delUserImg
     * relies on this, and addUserPic uploads in this order.
     */
    private ArrayList<String> imagelist;
    private UserDetail userDetail;
    private String signature;
    @BindView(R.id.relay_nc)
    RelativeLayout relayNc;
    @BindView(R.id.relay_xb)
    RelativeLayout relayXb;
    @BindView(R.id.relay_wdewm)
    RelativeLayout relayWdewm;
    @BindView(R.id.relay_xiaofei)
    RelativeLayout relayXiaofei;
    @BindView(R.id.relay_qm)
    RelativeLayout relayQm;
    private List<DownloadRequest> mDownloadRequests;

    public static UserInfoFragment newInstance() {
        Bundle args = new Bundle();
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.userinfofragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // New lists on every view creation, so a recreated view starts with an empty wall until
        // getUserDetail fills it.
        imagelist = new ArrayList<>();
        mDownloadRequests = new ArrayList<>();
        initDate();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The profile is fetched only after the enter animation ends, not in onViewCreated.
        getUserDetail();
    }


    /**
     * Fills the labels from cached preferences before the server reply arrives. A missing or 0 sex
     * value shows 女 and any other int shows 男.
     */
    private void initDate() {
        nickname.setText(MyPreferencesStorageModule.getInstance().getString("userName", ""));
        if (MyPreferencesStorageModule.getInstance().getInt("sex", 0) == 0) {
            tvsex.setText("女");
        } else {
            tvsex.setText("男");
        }
        qmtv.setText(MyPreferencesStorageModule.getInstance().getString("signature", ""));
    }


    @OnClick({R.id.sava_btn, R.id.yhimage, R.id.relay_wdewm, R.id.relay_xiaofei, R.id.back_imagebtn, R.id.relay_qm
            , R.id.zltpimage1, R.id.zltpimage2, R.id.zltpimage3, R.id.zltpimage4, R.id.relay_nc, R.id.relay_xb})
    public void onClick(View view) {
        switch (view.getId()) {
            // Bottom sheet with capture at position 0 and gallery at position 1. Both branches
            // pass the position to cropPic, which makes the choice.
            case R.id.yhimage:
                final List<String> stringsbj = new ArrayList<>();
                stringsbj.add("拍照");
                stringsbj.add("从相册中选取");
                DialogUIUtils.showBottomSheetAndCancel(getActivity(), stringsbj, "取消", new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        // Set inside the callback, before cropPic, so the later image callbacks
                        // route the result to the background view.
                        txtag = 2;
                        if (position == 0) {
                            //拍照
                            cropPic(position);
                        } else {
                            //从相册选择图片
                            cropPic(position);
                        }
                    }

                    @Override
                    public void onBottomBtnClick() {

                    }
                }).show();
                break;
            case R.id.back_imagebtn:
                getActivity().onBackPressed();
                break;
            // Save uploads only the picture wall; text fields and avatar/background are sent as
            // soon as they change.
            case R.id.sava_btn:
                addUserPic();
                break;
            case R.id.relay_wdewm:
                start(WdEwMFragment.newInstance());
                break;
            case R.id.relay_xiaofei:
                final List<String> strings = new ArrayList<>();
                strings.add("拍照");
                strings.add("从相册中选取");
                DialogUIUtils.showBottomSheetAndCancel(getActivity(), strings, "取消", new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        // Routes the picked image to the avatar (usericon) instead of the
                        // background.
                        txtag = 1;
                        if (position == 0) {
                            //拍照
                            cropPic(position);
                        } else {
                            //从相册选择图片
                            cropPic(position);
                        }
                    }

                    @Override
                    public void onBottomBtnClick() {

                    }
                }).show();
                break;
            // The editor starts with the cached signature; its result comes back to
            // onFragmentResult under REQ_MODIFY_SIGNATURE.
            case R.id.relay_qm:
                startForResult(UserEditFragment.newInstance("签名",
                        MyPreferencesStorageModule.getInstance().getString("signature", ""), ""), REQ_MODIFY_SIGNATURE);
                break;
            case R.id.zltpimage1:
                // Slot 1 always responds: it marks itself open and shows its dialog.
                txtag = 3;
                yhtp1 = true;
                yhtptag = 1;
                zlBj();
                break;
            // Slots 2 to 4 still record txtag and yhtptag, but open the dialog only after the slot
            // before them has been filled.
            case R.id.zltpimage2:
                //点击加号弹出 删除修改
                txtag = 3;
                yhtptag = 2;
                if (yhtp2) {
                    zlBj();
                }
                break;
            case R.id.zltpimage3:
                txtag = 3;
                yhtptag = 3;
                if (yhtp3) {
                    zlBj();
                }
                break;
            case R.id.zltpimage4:
                txtag = 3;
                yhtptag = 4;
                if (yhtp4) {
                    zlBj();
                }
                break;
            case R.id.relay_nc:
                // Opens the editor with the cached nickname; the result returns under
                // REQ_MODIFY_FRAGMENT.
                startForResult(UserEditFragment.newInstance("昵称",
                        MyPreferencesStorageModule.getInstance().getString("userName", ""), ""), REQ_MODIFY_FRAGMENT);
                break;
            case R.id.relay_xb:
                // Opens the editor for sex; the result returns under REQ_MODIFY_SEX and is read
                // under the SEX key.
                startForResult(UserEditFragment.newInstance("性别",
                        MyPreferencesStorageModule.getInstance().getString("sex", ""), ""), REQ_MODIFY_SEX);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the sheet for the slot in yhtptag. A filled slot gets the single item 删除 (delete),
     * and an empty one gets capture and gallery. So position 0 means delete or capture depending
     * on the slot's delete flag. Position 1 only exists for empty slots and always means gallery.
     */
    public void zlBj() {
        final List<String> stringsbj1 = new ArrayList<>();
        //判断个数添加list集合
        if (yhtptag == 1) {
            if (yhtpdeltag1) {
                stringsbj1.add("删除");
            } else {
                stringsbj1.add("拍照");
                stringsbj1.add("从相册中选取");
            }
        } else if (yhtptag == 2) {
            if (yhtpdeltag2) {
                stringsbj1.add("删除");
            } else {
                stringsbj1.add("拍照");
                stringsbj1.add("从相册中选取");
            }
        } else if (yhtptag == 3) {
            if (yhtpdeltag3) {
                stringsbj1.add("删除");
            } else {
                stringsbj1.add("拍照");
                stringsbj1.add("从相册中选取");
            }
        } else if (yhtptag == 4) {
            if (yhtpdeltag4) {
                stringsbj1.add("删除");
            } else {
                stringsbj1.add("拍照");
                stringsbj1.add("从相册中选取");
            }
        }
        DialogUIUtils.showBottomSheetAndCancel(getActivity(), stringsbj1, "取消", new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                // Example: slot 2 holds a picture and item 0 is tapped, so delUserImg(2) runs and
                // removes imagelist index 1. If slot 2 were empty, cropPic(0) would start the
                // camera.
                if (position == 0) {
                    switch (yhtptag) {
                        case 1:
                            if (yhtpdeltag1) {
                                delUserImg(yhtptag);
                            } else {
                                cropPic(position);
                            }
                            break;
                        case 2:
                            if (yhtpdeltag2) {
                                delUserImg(yhtptag);
                            } else {
                                cropPic(position);
                            }
                            break;
                        case 3:
                            if (yhtpdeltag3) {
                                delUserImg(yhtptag);
                            } else {
                                cropPic(position);
                            }
                            break;
                        case 4:
                            if (yhtpdeltag4) {
                                delUserImg(yhtptag);
                            } else {
                                cropPic(position);
                            }
                            break;
                    }
                } else {
                    //从相册选择图片
                    cropPic(position);
                }
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();
    }

    /**
     * Removes the path at pos-1, which shifts later paths down one place. An empty list resets
     * every flag and icon: slot 1 gets the add icon and the others the inactive icon. Otherwise
     * each remaining path is redrawn into slots 1..n. Example: three pictures, delete slot 2, two
     * remain. They are drawn into slots 1 and 2, and drawing slot 2 makes slot 3 the add slot and
     * clears slot 4. yhtptag is left at the last redrawn slot.
     */
    public void delUserImg(int pos) {
        imagelist.remove(pos - 1);
        if (imagelist.size() == 0) {
            //删除所有
            yhtp1 = false;
            yhtp2 = false;
            yhtp3 = false;
            yhtp4 = false;
            yhtpdeltag1 = false;
            yhtpdeltag2 = false;
            yhtpdeltag3 = false;
            yhtpdeltag4 = false;
            zltpimage1.setImageResource(R.drawable.ziliao_photo);
            zltpimage2.setImageResource(R.drawable.ziliao_photo_no);
            zltpimage3.setImageResource(R.drawable.ziliao_photo_no);
            zltpimage4.setImageResource(R.drawable.ziliao_photo_no);
        } else {
            //遍历添加显示剩余图片
            for (int i = 0; i < imagelist.size(); i++) {
                //显示
                yhtptag = i + 1;
                BitmapFactory.Options option = new BitmapFactory.Options();
                // A sample size of 2 halves both dimensions, about a quarter of the pixels, for
                // the thumbnail.
                option.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(imagelist.get(i), option);
                userImage(bitmap);
            }
        }
    }

    /**
     * Asks for storage permission if missing, but goes on without waiting for the answer. Creates
     * a timestamped jpg path under a laima folder on external storage and sets compression to at
     * most 50*1024 = 51200 bytes and 800 pixels. Position 0 captures into imageUri and 1 opens the
     * gallery. The results come back through takeSuccess or takeFail.
     */
    @SuppressLint("WrongConstant")
    public void cropPic(int pos) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
        //创建File对象，用于存储拍照后的图片
        file = new File(Environment.getExternalStorageDirectory(), "/laima/" + System.currentTimeMillis() + ".jpg");
        // Creates the laima folder on first use so the capture has somewhere to write.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);
        //设置压缩参数
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(50 * 1024)
                .setMaxPixel(800)
                .create();
        switch (pos) {
            case 0:
                //权限判断
                try {
                    // On API 23 and above, a missing camera permission triggers a request and a
                    // return without capturing, so the user must tap again after granting. Any
                    // exception in the check is ignored and capture goes ahead.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int REQUEST_CODE_CONTACT = 101;
                        String[] permissions = {Manifest.permission.CAMERA};
                        //验证是否许可权限
                        for (String str : permissions) {
                            if (_mActivity.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                                //申请权限
                                this.requestPermissions(permissions, REQUEST_CODE_CONTACT);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Capture writes to imageUri; the compressed result arrives in takeSuccess, or in
                // takeFail if compression fails.
                getTakePhoto().onEnableCompress(compressConfig, true).onPickFromCapture(imageUri);
                break;
            case 1:
                getTakePhoto().onEnableCompress(compressConfig, true).onPickFromGallery();
                break;
            default:
                break;
        }
    }

    /**
     * Adds nothing to the base behaviour; a cancelled pick leaves all state as it was.
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * The failure message is a fixed prefix followed by the picture path. Stripping the prefix
     * recovers the path, and the file is compressed again with Luban. For avatar and background
     * the uncompressed bitmap is shown at once. Any exception is swallowed, and the base takeFail
     * still runs afterwards.
     */
    @Override
    public void takeFail(String msg) {
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(msg.replaceAll("图片压缩失败:质量压缩失败,picturePath:", ""), option);
            if (txtag == 1) {
                //头像
                tximagePath = msg.replaceAll("图片压缩失败:质量压缩失败,picturePath:", "");
                usericon.setImageBitmap(bitmap);
                //开始压缩
                compressWithLs(new File(tximagePath));
            } else if (txtag == 2) {
                //背景
                bgimagePath = msg.replaceAll("图片压缩失败:质量压缩失败,picturePath:", "");
                yhimage.setImageBitmap(bitmap);
                //开始压缩
                compressWithLs(new File(bgimagePath));
            } else {
                //用户图片墙添加  txtag=3
                compressWithLs(new File(msg.replaceAll("图片压缩失败:质量压缩失败,picturePath:", "")));
            }
        } catch (Exception e) {

        }
        super.takeFail(msg);
    }

    /**
     * Decodes a half-size preview and routes by txtag. Avatar and background are stored and
     * uploaded at once. A wall picture is appended to imagelist and drawn into slot yhtptag, but
     * waits for save to upload.
     */
    @Override
    public void takeSuccess(String imagePath) {
        super.takeSuccess(imagePath);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, option);
        if (txtag == 1) {
            //头像
            tximagePath = imagePath;
            usericon.setImageBitmap(bitmap);
            editMyDetailInfo();

        } else if (txtag == 2) {
            //背景
            bgimagePath = imagePath;
            yhimage.setImageBitmap(bitmap);
            editMyDetailInfo();
        } else {
            //用户图片墙添加  txtag=3
            imagelist.add(imagePath);
            userImage(bitmap);
        }
    }

    /**
     * Draws the bitmap into slot yhtptag and marks it deletable. It opens the next slot with the
     * add icon and flag, and resets every later slot to inactive. Example: for slot 2, slot 3 gets
     * the add icon and slot 4 the inactive icon. Slot 4 has no next slot, so only its own delete
     * flag changes.
     */
    public void userImage(Bitmap bitmap) {
        switch (yhtptag) {
            case 1:
                zltpimage1.setImageBitmap(bitmap);
                yhtp2 = true;
                yhtp3 = false;
                yhtp4 = false;
                zltpimage2.setImageResource(R.drawable.ziliao_photo);
                zltpimage3.setImageResource(R.drawable.ziliao_photo_no);
                zltpimage4.setImageResource(R.drawable.ziliao_photo_no);
                yhtpdeltag1 = true;
                yhtpdeltag2 = false;
                yhtpdeltag3 = false;
                yhtpdeltag4 = false;
                break;
            case 2:
                zltpimage2.setImageBitmap(bitmap);
                yhtp3 = true;
                yhtp4 = false;
                zltpimage3.setImageResource(R.drawable.ziliao_photo);
                zltpimage4.setImageResource(R.drawable.ziliao_photo_no);
                yhtpdeltag2 = true;
                yhtpdeltag3 = false;
                yhtpdeltag4 = false;
                break;
            case 3:
                zltpimage3.setImageBitmap(bitmap);
                yhtp4 = true;
                zltpimage4.setImageResource(R.drawable.ziliao_photo);
                yhtpdeltag3 = true;
                yhtpdeltag4 = false;
                break;
            case 4:
                zltpimage4.setImageBitmap(bitmap);
                yhtpdeltag4 = true;
                break;
            default:
                break;
        }
    }

    //编辑用户资料信息
    public void editMyDetailInfo() {
        Request<JSONObject> userLoginRequest = new FastJsonRequest("https://api.example/app/user/editMyDetailInfo", RequestMethod.POST);
        userLoginRequest.add("file", "1");
        if (!tximagePath.equals("")) {
            userLoginRequest.add("userIcon", new FileBinary(new File(tximagePath)));
        }
        if (!bgimagePath.equals("")) {
            userLoginRequest.add("backgroundIcon", new FileBinary(new File(bgimagePath)));
        }
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 38, userLoginRequest, this, false, true);
    }

    //添加用户图片
    public void addUserPic() {
        if (imagelist.size() == 0) {
            return;
        }
        Request<JSONObject> addImg = new FastJsonRequest("https://api.example/app/user/addUserPic", RequestMethod.POST);
        for (int i = 0; i < imagelist.size(); i++) {
            addImg.add("userImg" + (i + 1), new FileBinary(new File(imagelist.get(i))));
        }
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 96, addImg, this, false, true);
    }

    //获取用户详细基本信息
    public void getUserDetail() {
        Request<JSONObject> getUserDetailRequest = new FastJsonRequest("https://api.example/app/user/getUserDetail", RequestMethod.POST);
        getUserDetailRequest.add("userId", MyPreferencesStorageModule.getInstance().getString("user_id", ""));
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 85, getUserDetailRequest, this, false, false);
    }

    /**
     * Each reply is first parsed as MyBaseModel, where state 1 means success and getData holds the
     * message toasted in both cases. Any exception in parsing or handling shows a server-error
     * toast.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == 38) {
                //编辑用户资料
                MyBaseModel myBaseModel = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (myBaseModel.getState() == 1) {
                    ToastUtils.show(myBaseModel.getData());
                    // Refetches the profile after a successful edit so the server's icon URLs
                    // replace the local previews.
                    getUserDetail();
                } else {
                    ToastUtils.show(myBaseModel.getData());
                }
            } else if (what == 96) {
                //添加用户图片
                MyBaseModel myBaseModel = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (myBaseModel.getState() == 1) {
                    ToastUtils.show(myBaseModel.getData());
                    // Caches the uploaded paths as one comma-separated string: ArrayList.toString
                    // gives "[a, b]", and stripping the brackets leaves "a, b".
                    MyPreferencesStorageModule.getInstance().put("piclist", imagelist.toString().replace("[", "").replace("]", ""));
                } else {
                    ToastUtils.show(myBaseModel.getData());
                }
            } else if (what == 85) {
                //获取用户详细基本信息
                MyBaseModel myBaseModel = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (myBaseModel.getState() == 1) {
                    // Parses the same body again as UserDetail. Image loading and cache writes sit
                    // in their own try, so a failure there still lets the wall be filled.
                    userDetail = JSON.parseObject(response.get().toString(), UserDetail.class);
                    try {
                        GlideImgManager.loadTxImage(_mActivity, userDetail.getData().getUserIconUrl(), usericon);
                        GlideImgManager.loadImageBg(_mActivity, userDetail.getData().getUserBackUrl(), yhimage);
                        PreferenceManager.getInstance().setCurrentUserAvatar(userDetail.getData().getUserIconUrl());
                        MyPreferencesStorageModule.getInstance().put("icon", userDetail.getData().getUserIconUrl());
                        MyPreferencesStorageModule.getInstance().put("bgicon", userDetail.getData().getUserBackUrl());
                        // Sends the new name and icon URL to EventBus subscribers.
                        EventBus.getDefault().post(new RyXxEvent(userDetail.getData().getUserName(), userDetail.getData().getUserIconUrl()));
                    } catch (Exception e) {
                    }
                    // Fills wall slots from the URL list the same way userImage does. Only indexes
                    // 0 to 3 are drawn, so any further URLs are ignored.
                    for (int i = 0; i < userDetail.getData().getPicUrlList().size(); i++) {
                        imagelist.clear();
                        if (i == 0) {
                            GlideImgManager.loadImage(getActivity(), userDetail.getData().getPicUrlList().get(i), zltpimage1);
                            yhtp2 = true;
                            zltpimage2.setImageResource(R.drawable.ziliao_photo);
                            zltpimage3.setImageResource(R.drawable.ziliao_photo_no);
                            zltpimage4.setImageResource(R.drawable.ziliao_photo_no);
                            yhtpdeltag1 = true;
                            yhtpdeltag2 = false;
                            yhtpdeltag3 = false;
                            yhtpdeltag4 = false;
                        } else if (i == 1) {
                            GlideImgManager.loadImage(getActivity(), userDetail.getData().getPicUrlList().get(i), zltpimage2);
                            yhtp3 = true;
                            zltpimage3.setImageResource(R.drawable.ziliao_photo);
                            zltpimage4.setImageResource(R.drawable.ziliao_photo_no);
                            yhtpdeltag2 = true;
                            yhtpdeltag3 = false;
                            yhtpdeltag4 = false;
                        } else if (i == 2) {
                            GlideImgManager.loadImage(getActivity(), userDetail.getData().getPicUrlList().get(i), zltpimage3);
                            yhtp4 = true;
                            zltpimage4.setImageResource(R.drawable.ziliao_photo);
                            yhtpdeltag3 = true;
                            yhtpdeltag4 = false;
                        } else if (i == 3) {
                            GlideImgManager.loadImage(getActivity(), userDetail.getData().getPicUrlList().get(i), zltpimage4);
                            yhtpdeltag4 = true;
                        }
                    }
                    //得到用户原始图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final List<String> paths = new ArrayList<>();
                            try {
                                for (int i = 0; i < userDetail.getData().getPicUrlList().size(); i++) {
                                    File aa = Glide.with(_mActivity)
                                            .load(userDetail.getData().getPicUrlList().get(i))
                                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                            .get();
                                    paths.add(aa.getPath());
                                }
                            } catch (Exception e) {
                            }
                            _mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imagelist.addAll(paths);
                                }
                            });
                        }
                    }).start();
                } else {
                    ToastUtils.show(myBaseModel.getData());
                }
            }
        } catch (Exception e) {
            ToastUtils.show("服务器端异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }

    /**
     * Handles an editor result only with RESULT_OK and non-null data. A non-empty value updates
     * the label, toasts success and posts an EventBus event. When the value is empty, nickname
     * shows it as is, sex shows the raw value, and signature shows 未填 and still posts its event.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);


        if (requestCode == REQ_MODIFY_FRAGMENT && resultCode == RESULT_OK && data != null) {
            if (!data.getString(NICKNAME).isEmpty()) {
                nickname.setText(data.getString(NICKNAME));
                Toast.makeText(_mActivity, "修改成功!", Toast.LENGTH_SHORT).show();
                PreferenceManager.getInstance().setCurrentUserNick(data.getString(NICKNAME));
                EventBus.getDefault().post(new UserXxEvent(1));
            } else {
                nickname.setText(data.getString(NICKNAME));
            }
        } else if (requestCode == REQ_MODIFY_SEX && resultCode == RESULT_OK && data != null) {
            if (!data.getString(SEX).isEmpty()) {
                // The value "1" shows 男; any other non-empty value shows 女.
                if (data.getString(SEX).equals("1")) {
                    tvsex.setText("男");
                } else {
                    tvsex.setText("女");
                }
                Toast.makeText(_mActivity, "修改成功!", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new XtXxEvent("1"));
            } else {
                tvsex.setText(data.getString(SEX));
            }
        } else if (requestCode == REQ_MODIFY_SIGNATURE && resultCode == RESULT_OK && data != null) {
            if (!data.getString(SIGNATURE).isEmpty()) {
                qmtv.setText(data.getString(SIGNATURE));
                Toast.makeText(_mActivity, "修改成功!", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new UserXxEvent(1));
            } else {
                qmtv.setText("未填");
                EventBus.getDefault().post(new UserXxEvent(1));
            }
        }
    }

    /**
     * 一个简单的鲁班压缩
     */
    private void compressWithLs(File file) {
        Luban.with(_mActivity)
                .load(file)
                .ignoreBy(10)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        if (txtag == 1) {
                            tximagePath = file.getAbsolutePath();
                            editMyDetailInfo();
                        } else if (txtag == 2) {
                            bgimagePath = file.getAbsolutePath();
                            editMyDetailInfo();
                        } else {
                            imagelist.add(file.getAbsolutePath());
                            BitmapFactory.Options option = new BitmapFactory.Options();
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), option);
                            userImage(bitmap);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                    }
                }).launch();
    }

}

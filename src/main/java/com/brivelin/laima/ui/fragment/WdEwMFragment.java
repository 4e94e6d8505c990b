/*
 * Shows the signed-in user's profile card and a QR code image built from content fetched from the
 * server. On view creation, avatar, signature, name and sex icon are filled from values in
 * MyPreferencesStorageModule. When onEnterAnimationEnd runs, getFriendList posts the request with
 * id 66. onSucceed parses the reply as MyBaseModel and, on state 1, hands the data string to
 * showList, which stores it in qrcode. An AsyncTask then encodes qrcode off the UI thread and puts
 * the bitmap into ivEnglishLogo. The qrcode field is the only state passed from the network
 * callback to the encoding task.
 */
package com.brivelin.laima.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class WdEwMFragment extends BaseFragment  implements HttpListener<JSONObject> {
    private static final String TAG = "WdEwMFragment";
    private  String shopName;
    private  String shopurl;
    /**
     * Holds the text to encode; showList writes it on the UI thread before the task starts, and
     * doInBackground reads it on a worker thread.
     */
    private String qrcode;
    private int pageNum = 1;
    @BindView(R.id.iv_english_logo)
    ImageView ivEnglishLogo;

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.image_tx)
    ImageView imageTx;
    @BindView(R.id.shopname)
    TextView shopname;
    @BindView(R.id.signature)
    TextView signature;
    @BindView(R.id.signature_relay)
    RelativeLayout signatureRelay;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.sbgimg)
    ImageView sbgimg;
    @BindView(R.id.sex)
    ImageView seximage;

    public static WdEwMFragment newInstance() {
        Bundle args = new Bundle();
        WdEwMFragment fragment = new WdEwMFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wdewmfragment, container, false);
        // Binding must come before textTitle and idToolBar are used, since until then every
        // @BindView field is still null.
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.wdewm);
        initToolbarNav(idToolBar);
        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Avatar source is the "icon" preference, defaulting to an empty string when none is
        // stored.
        GlideImgManager.loadTxImage(getActivity(), MyPreferencesStorageModule.getInstance().getString("icon",""), imageTx);
        // With an empty or missing signature the whole row is hidden and sbgimg keeps the layout's
        // default background; only a stored signature leads to a background choice.
        if(MyPreferencesStorageModule.getInstance().getString("signature","").equals("")){
            signatureRelay.setVisibility(View.GONE);
        }else {
            // Here "sex" is read as a string: exactly "0" picks the woman background, and any
            // other value, including a missing one, picks the man background.
            if(MyPreferencesStorageModule.getInstance().getString("sex","").equals("0")) {
                sbgimg.setImageResource(R.drawable.erweima_bg_woman);
            }else {
                sbgimg.setImageResource(R.drawable.erweima_bg_man);
            }
                // Two spaces are appended after the signature text.
                signature.setText(MyPreferencesStorageModule.getInstance().getString("signature","")+"  ");
        }
        username.setText(MyPreferencesStorageModule.getInstance().getString("userName",""));
        // Here "sex" is read as an int: only 1 gives the man icon, and anything else, including
        // the default 0, gives the woman icon.
        if (MyPreferencesStorageModule.getInstance().getInt("sex",0)==1) {
            seximage.setImageResource(R.drawable.chat_man);
        }else {
            seximage.setImageResource(R.drawable.chat_woman);
        }
    }

    private void initView(View view) {

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // Each call to this callback sends a fresh QR content request.
        getFriendList();
    }

    private void createQRCode() {
        createEnglishQRCodeWithLogo();
    }


    private void createEnglishQRCodeWithLogo() {
        // doInBackground runs on a worker thread and onPostExecute on the UI thread, so only
        // onPostExecute touches ivEnglishLogo.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap logoBitmap = BitmapFactory.decodeResource(_mActivity.getResources(), R.mipmap.ic_launcher);

                // The side is 150 dp converted to pixels, e.g. 450 px at a density of 3.0; black
                // modules on white, with the launcher icon as the logo.
                return QRCodeEncoder.syncEncodeQRCode(qrcode, BGAQRCodeUtil.dp2px(_mActivity, 150), Color.BLACK, Color.WHITE, logoBitmap);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null bitmap means encoding failed, and the user sees a short failure toast
                // instead.
                if (bitmap != null) {
                    ivEnglishLogo.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(_mActivity, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 获取二维码内容
     *
     */
    public void getFriendList() {
        // POST with no parameters; the cache key is the same URL, so every call shares one cache
        // entry.
        Request<JSONObject> request = new FastJsonRequest("https://www.app.example/laima/user/getQRCode", RequestMethod.POST);
        request.setCacheKey("https://www.app.example/laima/user/getQRCode");
        // This mode tries the network first and falls back to the cached reply only when the
        // network request fails.
        request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // 66 is the id that onSucceed checks; the cast requires the host activity to be a
        // BaseAppCompatActivity.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 66, request, this, false, true);

    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {

            // Replies with any other id are ignored.
            if (what == 66) {
                // The JSON object is turned back into text and reparsed as MyBaseModel; any
                // exception here, such as a null body, is caught and nothing is shown.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                // State 1 means data carries the QR content; for any other state, data is shown as
                // a toast message.
                if (info.getState()==1) {
                    showList(info.getData());
                } else {
                    ToastUtils.show(info.getData());
                }
            }

        }catch (Exception e){

        }

    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

        ((BaseAppCompatActivity) _mActivity).showMessageDialog(R.string.request_failed, response.getException().getMessage());

    }

    private void showList(String srq) {

        try {
            // qrcode must be set before createQRCode, because the background task reads the field
            // rather than taking a parameter.
            qrcode=srq;
            createQRCode();

        }catch (Exception e){
        }
    }
}

/*
 * Ties a camera preview to a QR decoder and a server lookup, with the scanning flag as the state
 * they share. onResume opens the camera and arms one frame; onPause detaches the callback and
 * releases the camera, so each return to the screen opens it again. A decoded code clears scanning
 * and no further frame is taken until onSucceed or onFailed either re-arms with restartPreview or
 * finishes the activity after posting the next screen.
 */
package com.brivelin.laima.ui.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.FkYhjFk;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.SmFh;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.fragment.second.FkFragment;
import com.brivelin.laima.ui.fragment.second.FkMoreFragment;
import com.brivelin.laima.ui.fragment.third.HyInfoFragment;
import com.brivelin.laima.utils.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Scans a QR code. The camera hands its preview frames to onPreviewFrame, where zxing looks for a code; the text of a
 * code found goes to handleResult, which asks the server what it names (scanMemberQR): a user opens the profile, a
 * shop opens paying it (with the card there, or without one when its balance is 0), over the screen the scanner was opened from. Until a code is found, or when the code names
 * nothing, the scanner waits for the next frame (restartPreview).
 */
public class CaptureActivity extends BaseAppCompatActivity implements Camera.PreviewCallback, HttpListener<JSONObject> {

    /**
     * Null after onPause; restartPreview checks for null before arming.
     */
    private Camera camera;
    /**
     * True while a frame may be decoded; cleared once a code is read so no second lookup starts
     * while one is pending.
     */
    private boolean scanning;
    /**
     * A single reader is reused for every frame and reset after each attempt in onPreviewFrame's
     * finally block.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected int getLayoutId() {
        return R.layout.captureactivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_tool_bar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any failure while opening or attaching the camera lands in the catch below, which
            // shows a toast.
            camera = Camera.open();
            camera.setPreviewDisplay(((SurfaceView) findViewById(R.id.capture_preview)).getHolder());
            camera.startPreview();
            // The first one-shot callback is armed only after startPreview, because frames are
            // delivered only while the preview runs.
            restartPreview();
        } catch (Exception e) {
            ToastUtils.show("无法打开相机");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is detached before stopPreview and release, so no further frame reaches
            // this activity once the camera is gone.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Waits for the camera's next frame. */
    protected void restartPreview() {
        // setOneShotPreviewCallback delivers a single frame and then unregisters, so each call
        // yields at most one decode attempt.
        scanning = true;
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!scanning) {
            return;
        }
        // Preview frames default to NV21, whose first width×height bytes are the luminance plane
        // that PlanarYUVLuminanceSource reads: a 1280×720 preview gives 921600 luminance bytes.
        // The crop covers the whole frame, and reverseHorizontal is false.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text;
        try {
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data, size.width,
                    size.height, 0, 0, size.width, size.height, false)))).getText();
        } catch (ReaderException e) {
            restartPreview();
            return;
        } finally {
            // reset runs after success and failure alike, clearing the reader's state before the
            // next frame.
            reader.reset();
        }
        // Cleared before the network call, so no frame is decoded while the lookup is pending.
        scanning = false;
        handleResult(text);
    }

    /**
     * A protected hook between decoding and the lookup; a subclass can override it to use the text
     * another way.
     */
    protected void handleResult(String resultString) {
        scanMemberQR(resultString);
    }

    public void scanMemberQR(String qrcode) {
        Request<JSONObject> request = new FastJsonRequest("https://api.example/app/user/scanQRCode", RequestMethod.POST);
        request.add("qrcode", qrcode);
        // what 0 identifies this request in the callbacks; the two false flags pass unchanged to
        // CallServer's add.
        CallServer.getRequestInstance().add(this, 0, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // The reply is parsed twice: first as MyBaseModel to read the state and the message in
        // data, then, on state 1, as SmFh for the typed payload.
        MyBaseModel model = JSON.parseObject(response.get().toString(), MyBaseModel.class);
        // Any state other than 1 shows the server's message and resumes scanning.
        if (model.getState() != 1) {
            ToastUtils.show(model.getData());
            restartPreview();
            return;
        }
        SmFh.DataBean data = JSON.parseObject(response.get().toString(), SmFh.class).getData();
        SmFh.DataBean.InfoBean info = data.getInfo();
        // The type string picks the screen: "shop" or "user"; any other value shows a toast and
        // resumes scanning.
        if (data.getType().equals("shop")) {
            // A balance of exactly 0 opens FkMoreFragment with the extra "付款" argument, and any
            // other balance opens FkFragment: shopMoney 0 goes to FkMoreFragment, 12.5 to
            // FkFragment.
            float balance = (float) info.getShopMoney();
            EventBus.getDefault().post(new StartBrotherEvent(balance == 0
                    ? FkMoreFragment.newInstance(info.getShopIcon(), info.getShopName(), info.getId(), balance, "付款", new FkYhjFk())
                    : FkFragment.newInstance(info.getShopIcon(), info.getShopName(), info.getId(), balance, new FkYhjFk())));
        } else if (data.getType().equals("user")) {
            // UserInfo takes id and sex as strings, hence the + "" conversions; the profile is
            // then posted on the default EventBus as a StartBrotherEvent.
            UserInfo user = new UserInfo();
            user.setAddress(info.getAddress());
            user.setBg(info.getBackground());
            user.setHxusername(info.getHxUserName());
            user.setIcon(info.getIcon());
            user.setId(info.getId() + "");
            user.setSex(info.getSex() + "");
            user.setSignature(info.getSignature());
            user.setUsername(info.getName());
            user.setFriend(info.isFriend());
            EventBus.getDefault().post(new StartBrotherEvent(HyInfoFragment.newInstance(user)));
        } else {
            ToastUtils.show("非平台二维码不能识别！");
            restartPreview();
            return;
        }
        // Reached only after a screen has been posted; the early returns above keep the scanner
        // open for another try.
        finish();
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        restartPreview();
    }
}

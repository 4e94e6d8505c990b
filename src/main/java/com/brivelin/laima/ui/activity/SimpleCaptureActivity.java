/*
 * Extends the scanning screen: a decoded result is shown in a toast, then preview restarts for the
 * next scan. Replies for request id 0 are parsed as SmFh and passed to showView, which branches on
 * the payload's type field. Parse or access errors in either step are caught and reported with a
 * toast instead of being thrown.
 */
package com.brivelin.laima.ui.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.SmFh;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class SimpleCaptureActivity extends CaptureActivity implements HttpListener<JSONObject> {

    @Override
    protected void handleResult(String resultString) {
       
        // An empty decode shows a fixed text instead of a blank toast.
        if (resultString.equals("")) {
            Toast.makeText(SimpleCaptureActivity.this, "122", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SimpleCaptureActivity.this, resultString, Toast.LENGTH_SHORT).show();
        }
        // The preview restarts so the camera keeps scanning after each result.
        restartPreview();

    }

    /**
     * 构建扫码请求（请求不会发送）
     */
    @Override
    public void scanMemberQR(String qrcode) {
        Request<JSONObject> jsonObjectRequest = new FastJsonRequest("https://api.example/app/user/scanQRCode", RequestMethod.POST);
        jsonObjectRequest.add("qrcode", qrcode);

    }
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            // Only request id 0 is handled; replies for any other id are ignored.
            if (what == 0) {
                MyBaseModel model = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                // Only state 1 is parsed again as SmFh; any other state shows getData as the
                // message.
                if (model.getState()==1) {
                    SmFh smfh = JSON.parseObject(response.get().toString(), SmFh.class);
                    showView(smfh);

                } else {
                    ToastUtils.show(model.getData());
                }
            }
        } catch (Exception e) {
            ToastUtils.show("数据解析失败");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
    private void showView(SmFh smfh) {

        try {
            // The "shop" and "user" types are handled, and any other type gets the
            // unsupported-code toast.
            if (smfh.getData().getType().equals("shop")) {
                String shopic = smfh.getData().getInfo().getShopIcon();
                String shopname = smfh.getData().getInfo().getShopName();
                int shopid = smfh.getData().getInfo().getId();
                float shopc = (float) smfh.getData().getInfo().getShopMoney();
            } else if (smfh.getData().getType().equals("user")) {
                // Fields are copied into a UserInfo, and the id and sex are turned into strings by
                // appending "".
                UserInfo user = new UserInfo();
                user.setAddress(smfh.getData().getInfo().getAddress());
                user.setBg(smfh.getData().getInfo().getBackground());
                user.setHxusername(smfh.getData().getInfo().getHxUserName());
                user.setIcon(smfh.getData().getInfo().getIcon());
                user.setId(smfh.getData().getInfo().getId() + "");
                user.setSex(smfh.getData().getInfo().getSex() + "");
                user.setSignature(smfh.getData().getInfo().getSignature());
                user.setUsername(smfh.getData().getInfo().getName());
                user.setFriend(smfh.getData().getInfo().isFriend());
               


            } else {
                ToastUtils.show("非平台二维码不能识别！");
            }
        } catch (Exception e) {
            ToastUtils.show("扫码失败");
        }
    }

}

/*
 * Adapts a NoHttp response listener to the app's HttpListener, adding UI around each request. When
 * built with an activity and isLoading, it owns a WaitDialog that onStart shows and onFinish
 * dismisses, and cancelling that dialog cancels the request. onSucceed first checks the JSON body
 * for an expired-login state and redirects to the login screen, then shows a dialog for HTTP
 * status 400 or above, and forwards the response to the callback in every case. onFailed shows a
 * toast chosen by the exception type, logs the message, then forwards to the callback.
 */
package com.brivelin.laima.nohttp;

import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.brivelin.laima.MyApplication;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.DengRuWithNumberActivity;
import com.brivelin.laima.ui.view.WaitDialog;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.net.ProtocolException;
import java.util.Locale;

public class HttpResponseListener<T> implements OnResponseListener<T> {
    private BaseAppCompatActivity mActivity;
    private HttpListener<T> callback;
    private Request<?> mRequest;
    /**
     * Null when no dialog was requested; every method that touches the dialog checks for this
     * first.
     */
    private WaitDialog mWaitDialog;

    /**
     * 结果回调
     *
     * @param activity     用来实例化dialog
     * @param request      请求对象
     * @param httpCallback 结果回调对象
     * @param canCancel    是否允许用户取消请求
     * @param isLoading    是否显示dialog
     */
    public HttpResponseListener(BaseAppCompatActivity activity, Request<?> request, HttpListener<T> httpCallback,
                                boolean canCancel, boolean isLoading) {
        this.mActivity = activity;
        this.mRequest = request;
        // The dialog exists only when an activity is given and isLoading is true, so a non-null
        // mWaitDialog also means mActivity is non-null.
        if (activity != null && isLoading) {
            mWaitDialog = new WaitDialog(activity);
            // With canCancel false the user cannot dismiss the dialog, so the cancel listener
            // below never fires and the request cannot be cancelled from the dialog.
            mWaitDialog.setCancelable(canCancel);
            mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Dismissing the dialog by the user is tied to cancelling the underlying
                    // request.
                    mRequest.cancel();
                }
            });
        }
        callback = httpCallback;
    }

    /**
     * 开始请求, 这里显示一个dialog
     */
    @Override
    public void onStart(int what) {
        // Because mWaitDialog is only created alongside a non-null mActivity, isFinishing here is
        // never called on null; the isShowing check avoids showing the same dialog twice.
        if (mWaitDialog != null && !mActivity.isFinishing() && !mWaitDialog.isShowing())
            mWaitDialog.show();
    }

    /**
     * 结束请求, 这里关闭dialog
     */
    @Override
    public void onFinish(int what) {

        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * 成功回调
     */
    @Override
    public void onSucceed(int what, Response<T> response) {
        // Read from the headers before parsing; it drives the error dialog below independently of
        // the body's state field.
        int responseCode = response.getHeaders().getResponseCode();// 服务器响应码

        try {
            // The body is parsed as MyBaseModel only to read its state; a null body or one not in
            // that JSON shape throws, the catch ignores it, and the rest of the method still runs.
            MyBaseModel info = JSON.parseObject(response.get().toString(),
                    MyBaseModel.class);
            // state 2: the login has expired, go back to the login screen
            if (info.getState()==2){
                // Exits through MyApplication, clears the stored verify value that add reads, then
                // opens the login activity and finishes the current one.
                MyApplication.getInstance().mexit();
                MyPreferencesStorageModule.getInstance().put("verify", "");
                Intent it_re1=new Intent(mActivity, DengRuWithNumberActivity.class);
                mActivity.startActivity(it_re1);
                mActivity.finish();
            }
        }catch (Exception e){

        }
        // Status codes of 400 and above still arrive on this success path; for example 405 shows
        // the method-not-allowed message, while 404 or 500 fall to the default branch.
        if (responseCode >= 400) {
            if (mActivity != null) {
                switch (responseCode) {
                    case 405: {
                        mActivity.showMessageDialog(R.string.request_succeed, R.string.request_method_not_allow);
                        break;
                    }
                    default: {
                        String error = String.format(Locale.getDefault(),
                                mActivity.getString(R.string.error_response_code), responseCode);
                        String error1 = String.format(Locale.getDefault(),
                                mActivity.getString(R.string.error_response_code_dex), responseCode);
                        mActivity.showMessageDialog("服务器异常", "请修改数据重新提交！");
                        break;
                    }
                }
            }
        }

        // The callback receives every successful response, including ones that triggered the login
        // redirect or an error dialog above, so callers must check the content themselves.
        if (callback != null)
            callback.onSucceed(what, response);

    }

    /**
     * 失败回调
     */
    @Override
    public void onFailed(int what, Response<T> response) {
        Exception exception = response.getException();
        // Only these exception types produce a toast; any other exception is only logged below.
        if (exception instanceof NetworkError) {// 网络不好
            ToastUtils.show(R.string.error_please_check_network);

        } else if (exception instanceof TimeoutError) {// 请求超时
            ToastUtils.show(R.string.error_timeout);

        } else if (exception instanceof UnKnownHostError) {// 找不到服务器
            ToastUtils.show(R.string.error_not_found_server);

        } else if (exception instanceof URLError) {// URL是错的
            ToastUtils.show(R.string.error_url_error);

        } else if (exception instanceof NotFoundCacheError) {
            // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
            ToastUtils.show(R.string.error_not_found_cache);

        } else if (exception instanceof ProtocolException) {
            ToastUtils.show(R.string.error_system_unsupport_method);

        }
        // Logged for every failure, whatever its type.
        Logger.e("错误：" + exception.getMessage());
        // Forwarded after the toast, so callers add their own handling on top of the generic
        // message.
        if (callback != null)
            callback.onFailed(what, response);
    }
}

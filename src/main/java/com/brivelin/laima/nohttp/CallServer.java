/*
 * Keeps one shared NoHttp request queue and one download queue for the whole app, and prepares
 * each outgoing request before queuing it. The three add variants append common parameters, then
 * an RSA signature computed over every parameter present at that moment, and finally hand the
 * request to the queue wrapped in an HttpResponseListener that drives the wait dialog and forwards
 * results to the caller's HttpListener. add also sends the stored verify and accountId values,
 * while addResetPasword and addLogin send only deviceType and version. The cancel and stop methods
 * act on the same shared queue, so they affect requests from every caller.
 */
package com.brivelin.laima.nohttp;

import com.brivelin.laima.singn.RSA;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.Utils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class CallServer {
    /**
     * Created once in the private constructor; every add variant and every cancel or stop method
     * works on this same instance.
     */
    private RequestQueue requestQueue;
    private static CallServer callServer;
    private static DownloadQueue downloadQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * 获取一个基类Request实例，一个app一个实例，所有请求共用一个队列
     *
     * @return 请求队列单实例
     */
    public static synchronized CallServer getRequestInstance() {
        if (callServer == null)
            callServer = new CallServer();

        return callServer;
    }

    /**
     * 获取一个下载请求队列，一个app一个实例，所有下载共用一个队列
     *
     * @return 下载请求队列单实例
     */
    public static DownloadQueue getDownloadInstance() {
        // Created lazily on the first call and returned unchanged on every later call.
        if (downloadQueue == null)
            downloadQueue = NoHttp.newDownloadQueue(2);

        return downloadQueue;
    }

    /**
     * 添加一个请求到请求队列
     *
     * @param context    context用来实例化dialog
     * @param what       标志请求，当多个请求使用同一个listener时，在回调方法中会返回这个what
     * @param request    请求对象
     * @param callback   结果回调对象
     * @param canCancel  是否允许用户取消请求
     * @param isLoading  是否显示dialog
     * @param <T>        想要请求到的数据类型
     */
    public <T> void add(BaseAppCompatActivity context, int what, Request<T> request,
                        HttpListener<T> callback, boolean canCancel, boolean isLoading) {
        // If any step in this block throws, the remaining parameters and the signature are not
        // added, yet the request is still queued below.
        try {
            request.add("deviceType", "android");
            // verify and accountId come from the stored preferences and are added before signing
            // so that the signature covers them.
            request.add("verify", MyPreferencesStorageModule.getInstance().getString("verify", "helloworld"));
            request.add("version", Utils.getVersionName(context));
            request.add("accountId",  MyPreferencesStorageModule.getInstance().getString("accountId",""));
            // The signature is computed from every parameter added so far, the caller's own
            // included, so sign must be added last; any parameter added to the request after this
            // point is not covered by it.
            String sign = RSA.sign(Utils.myCreateLinkString(request.getParamKeyValues()), "YOUR_RSA_PRIVATE_KEY","utf-8");
            request.add("sign", sign);

        } catch (Exception e) {

        }

        // The wrapping listener handles the wait dialog, the login-expiry redirect and the error
        // toasts before passing each result on to callback.
        requestQueue.add(what, request, new HttpResponseListener<>(context,
                request, callback, canCancel, isLoading));
    }

    public <T> void addResetPasword(BaseAppCompatActivity context, int what, Request<T> request,
                                    HttpListener<T> callback, boolean canCancel, boolean isLoading) {
        try {

            request.add("deviceType", "android");
            request.add("version", Utils.getVersionName(context));
            String sign = RSA.sign(Utils.myCreateLinkString(request.getParamKeyValues()), "YOUR_RSA_PRIVATE_KEY","utf-8");
            request.add("sign", sign);

        } catch (Exception e) {

        }

        requestQueue.add(what, request, new HttpResponseListener<>(context,
                request, callback, canCancel, isLoading));
    }
    public <T> void addLogin(BaseAppCompatActivity context, int what, Request<T> request,
                             HttpListener<T> callback, boolean canCancel, boolean isLoading) {


        // Unlike the other two variants there is no try block here, so an exception while adding
        // parameters or signing reaches the caller and the request is never queued.
        request.add("deviceType", "android");

        request.add("version", Utils.getVersionName(context));
        String sign = RSA.sign(Utils.myCreateLinkString(request.getParamKeyValues()), "YOUR_RSA_PRIVATE_KEY","utf-8");
        request.add("sign", sign);

        requestQueue.add(what, request, new HttpResponseListener<>(context,
                request, callback, canCancel, isLoading));
    }

    /**
     * 根据sign取消请求
     *
     * @param sign 过滤的条件
     */
    public void cancelBySign(Object sign) {
        // sign here is the cancel tag the queue matches requests against, unrelated to the RSA
        // sign parameter added by the add methods.
        requestQueue.cancelBySign(sign);
    }

    /**
     * 取消所有请求
     */
    public void cancelAll() {
        requestQueue.cancelAll();
    }

    /**
     * 停止请求队列
     */
    public void stopAll() {
        // Stops the single shared queue, which affects every caller of getRequestInstance.
        requestQueue.stop();
    }

}

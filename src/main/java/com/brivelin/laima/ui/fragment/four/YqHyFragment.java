/*
 * Offers an invite screen with two share rows and a tappable code image. Each share row calls
 * showShare for the platform named by that row. showShare fills a share dialog with the stored
 * user name as title, the stored icon as image, and a fixed link and text. Tapping the image opens
 * a one-item bottom sheet whose only choice calls saveImageToSysAlbum. That method writes the
 * image view's current pixels to a PNG on external storage and asks the media scanner to index it.
 */
package com.brivelin.laima.ui.fragment.four;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友
 */
public class YqHyFragment extends BaseFragment {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.fstp_image)
    ImageView fstpImage;


    public static YqHyFragment newInstance() {
        Bundle args = new Bundle();
        YqHyFragment fragment = new YqHyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yqhyfragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.yqhy);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    /**
     * Static, and it reads only its arguments and stored preferences, so any context can call it
     * without this fragment's views.
     */
    public static void showShare(Context context, String platform, boolean silent) {
        OnekeyShare oks = new OnekeyShare();
        // The flag is negated before use: both callers below pass false, so setSilent receives
        // true.
        oks.setSilent(!silent);
        // When platform is null, no platform is fixed on the dialog.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // The title and the image URL come from stored preferences under userName and icon; if
        // either was never stored, an empty string is used.
        oks.setTitle(MyPreferencesStorageModule.getInstance().getString("userName", ""));//分享标题
        // titleUrl是标题的网络链接
        oks.setTitleUrl("https://www.app-server.example/laima/webapp/share/index.html");
        // text是分享文本
        oks.setText("来码，任性一点");
        // imageUrl是图片的网络路径
        oks.setImageUrl(MyPreferencesStorageModule.getInstance().getString("icon", ""));
        // url是分享链接
        oks.setUrl("https://www.app-server.example/laima/webapp/share/index.html");
        oks.setVenueName("laima");
        oks.setVenueDescription("laima!");
        // 启动分享GUI
        oks.show(context);
    }

    @OnClick({R.id.yqhy_relayout, R.id.yqhypyq_relayout, R.id.fstp_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yqhy_relayout:
                showShare(_mActivity, "Wechat", false);
                break;
            case R.id.yqhypyq_relayout:
                showShare(_mActivity, "WechatMoments", false);
                break;
            case R.id.fstp_image:
                List<String> stringsbj = new ArrayList<>();
                stringsbj.add("二维码保存到相册");
                // The sheet holds a single entry, so onItemClick ignores text and position and any
                // item tap saves the image; the cancel button does nothing extra.
                DialogUIUtils.showBottomSheetAndCancel(getActivity(), stringsbj, "取消", new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        saveImageToSysAlbum();
                    }

                    @Override
                    public void onBottomBtnClick() {

                    }
                }).show();
                break;
        }
    }


    private void saveImageToSysAlbum() {
        // The image is taken from the view's drawing cache, so the saved picture is the view as it
        // is currently drawn, at its on-screen size, not the source bitmap.
        fstpImage.buildDrawingCache();
        Bitmap bitmap = fstpImage.getDrawingCache();

        //将bitmap 转换成需要储存的 二进制流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();

        //指定需要存储到 文件夹的地址及名字
        File mySubFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/brivelin");
        // mkdir is attempted unless the path is a regular file; it creates only this last folder
        // level, and an existing folder is left as it is.
        if (mySubFolder.isFile()) {
        } else {
            mySubFolder.mkdir();
        }
        // The file name is fixed, so each save replaces the previous image.
        File file = new File(mySubFolder, "laima_ewm.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes, 0, bytes.length);
            fos.flush();

            //通知系统扫描该文件，使其出现在图库中
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            _mActivity.sendBroadcast(intent);
            //图片保存的地址
            ToastUtils.show("保存已保存至" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/brivelin 文件夹");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show("保存失败!");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("保存失败!");
        } finally {
            // fos stays null if the FileOutputStream constructor threw, so close is only attempted
            // on a stream that was actually opened.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}

/*
 * Gives subclasses a single layout hook and a shared TakePhoto instance. onCreate creates
 * TakePhoto before setting the layout, and onSaveInstanceState and onActivityResult hand their
 * arguments to it before calling super, so a photo flow finished in another activity or
 * interrupted by recreation comes back to TakePhoto. The take callbacks only log; subclasses
 * override them to use the result.
 */
package com.brivelin.laima.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities: sets the layout that getLayoutId names, wires TakePhoto into the
 * activity's lifecycle and shows message dialogs.
 */
public abstract class BaseAppCompatActivity extends SupportActivity implements TakePhoto.TakeResultListener {

    /**
     * Created lazily by getTakePhoto, once per activity instance; every hook reaches it through
     * that getter, so none of them sees null.
     */
    private TakePhoto takePhoto;

    /**
     * Called from onCreate before a subclass's own onCreate body runs, so it must not depend on
     * fields the subclass sets there.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTakePhoto().onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(String imagePath) {
        Log.i("info", "takeSuccess：" + imagePath);
    }

    @Override
    public void takeFail(String msg) {
        Log.w("info", "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.w("info", "用户取消");
    }

    /**
     * The int overloads resolve string resources with getString and end in the String version; an
     * unknown id makes getString throw Resources.NotFoundException.
     */
    public void showMessageDialog(int title, int message) {
        showMessageDialog(getString(title), getString(message));
    }

    public void showMessageDialog(int title, String message) {
        showMessageDialog(getString(title), message);
    }

    /**
     * The single button has no listener, so pressing it just dismisses the dialog.
     */
    public void showMessageDialog(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}

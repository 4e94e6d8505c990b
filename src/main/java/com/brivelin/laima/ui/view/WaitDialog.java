package com.brivelin.laima.ui.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog shown while a request runs.
 */
public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context) {
        super(context);
        setMessage("加载中…");
        setCanceledOnTouchOutside(false);
    }
}

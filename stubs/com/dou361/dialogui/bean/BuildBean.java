package com.dou361.dialogui.bean;

import android.app.Dialog;

/**
 * Replacement of dialogui's BuildBean: holds a built dialog until show() shows it and hands it back.
 */
public class BuildBean {

    private final Dialog dialog;

    public BuildBean(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}

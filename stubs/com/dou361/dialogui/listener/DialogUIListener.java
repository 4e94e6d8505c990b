package com.dou361.dialogui.listener;

/**
 * Replacement of dialogui's alert listener: told which of the alert's two buttons was pressed.
 */
public abstract class DialogUIListener {

    public abstract void onPositive();

    public abstract void onNegative();
}

package com.dou361.dialogui.listener;

/**
 * Replacement of dialogui's bottom-sheet listener: told which row was tapped, or that the cancel row was.
 */
public abstract class DialogUIItemListener {

    public abstract void onItemClick(CharSequence text, int position);

    public void onBottomBtnClick() {
    }
}

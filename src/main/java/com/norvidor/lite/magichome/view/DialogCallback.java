package com.norvidor.lite.magichome.view;

/**
 * Answer of a confirm dialog. The positive button calls onConfirm and the negative one onCancel;
 * callers override whichever form they use.
 */
public abstract class DialogCallback {

    public void onConfirm() {
        onPositive();
    }

    public void onPositive() {
        onPositiveClick();
    }

    public void onPositiveClick() {
    }

    public void onCancel() {
        onNegative();
    }

    public void onNegative() {
        onNegativeClick();
    }

    public void onNegativeClick() {
    }
}

package com.DALRAFEN.iLearn.iOSDialog;

/**
 * Click on a button of an iOSDialog; the listener decides whether to dismiss it.
 */
public interface iOSDialogClickListener {
    void onClick(iOSDialog dialog);
}

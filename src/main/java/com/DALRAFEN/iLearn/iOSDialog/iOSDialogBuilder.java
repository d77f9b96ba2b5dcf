/*
 * Collects dialog settings in fields and passes all of them to the iOSDialog constructor in
 * build(), and each setter returns this so calls can be chained. Unset values stay null or false,
 * except cancelable, which starts true.
 */
package com.DALRAFEN.iLearn.iOSDialog;

import android.content.Context;

/**
 * Fluent builder of an iOSDialog: setters return the builder, build() returns the dialog, which
 * the caller shows.
 */
public class iOSDialogBuilder {

    private final Context context;
    private String title;
    private String subtitle;
    private boolean boldPositiveLabel;
    private boolean cancelable = true;
    private String positiveLabel;
    private String negativeLabel;
    private iOSDialogClickListener positiveListener;
    private iOSDialogClickListener negativeListener;

    public iOSDialogBuilder(Context context) {
        this.context = context;
    }

    public iOSDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public iOSDialogBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public iOSDialogBuilder setBoldPositiveLabel(boolean boldPositiveLabel) {
        this.boldPositiveLabel = boldPositiveLabel;
        return this;
    }

    public iOSDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * The label and listener are set together; passing a null listener hides that button whatever
     * the label is.
     */
    public iOSDialogBuilder setPositiveListener(String label, iOSDialogClickListener listener) {
        this.positiveLabel = label;
        this.positiveListener = listener;
        return this;
    }

    public iOSDialogBuilder setNegativeListener(String label, iOSDialogClickListener listener) {
        this.negativeLabel = label;
        this.negativeListener = listener;
        return this;
    }

    /**
     * Each call makes a new dialog from the current values, so later setter calls do not change
     * dialogs already built.
     */
    public iOSDialog build() {
        return new iOSDialog(context, title, subtitle, boldPositiveLabel, cancelable,
                positiveLabel, positiveListener, negativeLabel, negativeListener);
    }
}

/*
 * Builds its view in onCreate from values fixed at construction: the title and subtitle texts,
 * then each button shown or hidden by its listener. The positive label is made bold if asked, and
 * the separator is hidden unless both buttons show. A click hands the dialog itself to the
 * listener and does not dismiss it.
 */
package com.DALRAFEN.iLearn.iOSDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.DALRAFEN.iLearn.R;

/**
 * iOS-style alert: a title, a subtitle and one or two text buttons (negative left, positive
 * right). A button without a listener is hidden. Built with iOSDialogBuilder.
 */
public class iOSDialog extends Dialog {

    private final String title;
    private final String subtitle;
    private final boolean boldPositiveLabel;
    private final String positiveLabel;
    private final String negativeLabel;
    private final iOSDialogClickListener positiveListener;
    private final iOSDialogClickListener negativeListener;

    /**
     * The constructor is package-private, so instances come from code in this package, such as
     * iOSDialogBuilder.
     */
    iOSDialog(Context context, String title, String subtitle, boolean boldPositiveLabel,
              boolean cancelable, String positiveLabel, iOSDialogClickListener positiveListener,
              String negativeLabel, iOSDialogClickListener negativeListener) {
        super(context);
        this.title = title;
        this.subtitle = subtitle;
        this.boldPositiveLabel = boldPositiveLabel;
        this.positiveLabel = positiveLabel;
        this.positiveListener = positiveListener;
        this.negativeLabel = negativeLabel;
        this.negativeListener = negativeListener;
        // Cancelability goes straight to Dialog.setCancelable, because this class keeps no field
        // for it.
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or the platform throws; it removes
        // the default title bar so that only the layout's title shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ios_dialog);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView titleView = (TextView) findViewById(R.id.ios_dialog_title);
        TextView subtitleView = (TextView) findViewById(R.id.ios_dialog_subtitle);
        TextView positiveView = (TextView) findViewById(R.id.ios_dialog_positive);
        TextView negativeView = (TextView) findViewById(R.id.ios_dialog_negative);
        View separator = findViewById(R.id.ios_dialog_separator);

        titleView.setText(title);
        subtitleView.setText(subtitle);

        bindButton(positiveView, positiveLabel, positiveListener);
        bindButton(negativeView, negativeLabel, negativeListener);
        if (boldPositiveLabel) {
            positiveView.setTypeface(positiveView.getTypeface(), Typeface.BOLD);
        }
        // The separator shows only between two visible buttons; with only a positive listener,
        // both the negative view and the separator are hidden.
        if (positiveListener == null || negativeListener == null) {
            separator.setVisibility(View.GONE);
        }
    }

    /**
     * A null listener hides the button even when a label was given; the click passes
     * iOSDialog.this so the listener can dismiss that same dialog.
     */
    private void bindButton(TextView button, String label, final iOSDialogClickListener listener) {
        if (listener == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(iOSDialog.this);
            }
        });
    }
}

package com.DALRAFEN.iLearn.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watcher of one OTP box that knows all the boxes. Text of more than one character (a pasted
 * code) is spread over this box and the ones after it; emptying a box moves focus back to the
 * previous box. Moving forward after one digit is left to the screens' own watchers.
 */
public class GenericTextWatcher implements TextWatcher {

    private final EditText view;
    private final EditText[] editTexts;

    public GenericTextWatcher(EditText view, EditText[] editTexts) {
        this.view = view;
        this.editTexts = editTexts;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int index = indexOfView();
        if (index < 0) {
            return;
        }
        String text = editable.toString();
        if (text.length() > 1) {
            int last = index;
            for (int i = 0; i < text.length() && index + i < editTexts.length; i++) {
                last = index + i;
                EditText box = editTexts[last];
                String digit = String.valueOf(text.charAt(i));
                if (!digit.equals(box.getText().toString())) {
                    box.setText(digit);
                }
            }
            editTexts[last].requestFocus();
            editTexts[last].setSelection(editTexts[last].getText().length());
        } else if (text.length() == 0 && index > 0) {
            editTexts[index - 1].requestFocus();
        }
    }

    private int indexOfView() {
        for (int i = 0; i < editTexts.length; i++) {
            if (editTexts[i] == view) {
                return i;
            }
        }
        return -1;
    }
}

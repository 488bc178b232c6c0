/*
 * A horizontal row holds an EditText that takes the leftover width and a check box that shows or
 * hides the password. Toggling the box swaps only the text variation and puts the cursor back at
 * the end. After each edit the set listener's onTextChange runs, and by default it forwards to
 * onTextChanged.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norvidor.lite.magichome.R;

/**
 * A password field with a box that shows or hides the text; listeners hear each change.
 */
public class BLPasswordEditView extends LinearLayout {

    /** Hears each change of the text; screens override one of the two forms. */
    public static abstract class OnTextChangeListener {
        /**
         * A subclass that overrides this form replaces the forwarding, so its onTextChanged is no
         * longer called.
         */
        public void onTextChange(Editable s) {
            onTextChanged(s);
        }

        public void onTextChanged(Editable s) {
        }
    }

    private final EditText etPwd;
    private OnTextChangeListener listener;

    public BLPasswordEditView(Context context) {
        this(context, null);
    }

    public BLPasswordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        etPwd = new EditText(context);
        // With an id, the platform can save and restore the typed text along with the view's
        // state.
        etPwd.setId(R.id.et_pwd);
        etPwd.setSingleLine();
        etPwd.setHint(R.string.str_password_hint);
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // A width of 0 with weight 1 gives the field all the width that the check box leaves.
        addView(etPwd, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        CheckBox showBox = new CheckBox(context);
        showBox.setText(R.string.str_show_password);
        showBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The class stays text; only the variation flips between visible and hidden
                // password.
                etPwd.setInputType(InputType.TYPE_CLASS_TEXT | (isChecked
                        ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                // A new input type can move the cursor, so it is put after the last character,
                // e.g. at index 8 for 8 characters.
                etPwd.setSelection(etPwd.getText().length());
            }
        });
        addView(showBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Until setOnTextChangeListener is called, edits are not reported to anyone.
                if (listener != null) {
                    listener.onTextChange(s);
                }
            }
        });
    }

    public EditText getEtPwd() {
        return etPwd;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }
}

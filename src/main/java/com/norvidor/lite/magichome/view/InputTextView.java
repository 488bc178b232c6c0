/*
 * A single-line text field paired with a clear button: the EditText takes all spare width and an
 * ImageView sits to its right, shown only while the field holds text. One internal TextWatcher
 * drives that button and forwards every callback to the watcher set through setTextWatcher. The
 * hint can come from the inputHint XML attribute, which is read before the views are built, or
 * from the setters. Input limits are applied by replacing the field's whole filter array, so
 * setMaxLength and setfilter override each other and the last call wins. showKeyboard focuses the
 * field and asks for the soft keyboard after a 200ms delay.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputTextView extends LinearLayout {

    private EditText editText;
    private String hintText;
    private TextWatcher watcher;
    /**
     * Matches any char in the U+2600–U+27FF block, or a surrogate pair whose high half is U+D83C
     * or U+D83D and whose low half is in U+DC00–U+DFFF.
     */
    private static Pattern EMOJI_PATTERN = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    /**
     * With no attributes hintText stays null, so no hint is set until one of the setters is
     * called.
     */
    public InputTextView(Context context) {
        super(context);
        initView(context);
    }

    public InputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must run before initView, which reads hintText to decide whether to set a hint.
        readAttributes(context, attrs);
        initView(context);
    }

    public InputTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputTextView);
        hintText = typedArray.getString(R.styleable.InputTextView_inputHint);
        typedArray.recycle();
    }

    private void initView(final Context context) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setId(R.id.input_text);
        editText.setBackgroundResource(0);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        editText.setSingleLine();
        editText.setPadding(dpToPx(context, 3), 0, dpToPx(context, 10), 0);
        editText.setLayoutParams(params);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText.setTextColor(getResources().getColor(R.color.enter_black));
        try{
        	// Sets TextView's private cursor drawable field by reflection. Any failure, such as
        	// the field not existing, is swallowed and the platform's default cursor stays.
        	Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
        	f.setAccessible(true);
        	f.set(editText, R.drawable.edit_text_cursor_style);
        }catch (Exception ignored){
        }

        // An absent or empty attribute leaves the field with no hint, hint colour or ellipsize.
        if (hintText != null && !hintText.equals("")) {
            editText.setHint(hintText);
            editText.setHintTextColor(getResources().getColor(R.color.line_hint_color));
            editText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }
        this.addView(editText);

        final ImageView deleteButton = new ImageView(context);
        deleteButton.setImageResource(R.mipmap.btn_editor_delete);
        deleteButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params1.weight = 0;
        deleteButton.setLayoutParams(params1);
        deleteButton.setVisibility(View.GONE);
        this.addView(deleteButton);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty Editable, which hides
                // this button again.
                editText.setText(null);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (watcher != null) {
                    watcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (watcher != null) {
                    watcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button's visibility follows the text length after every change, whether it
                // comes from typing, setText or the clear button.
                if (s.length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
                if (watcher != null) {
                    watcher.afterTextChanged(s);
                }
            }

        });
    }

    public void setTextWatcher(TextWatcher watcher) {
        this.watcher = watcher;
    }

    public void setTextHint(String text) {
        if (editText != null) {
            editText.setHint(text);
        }
    }

    /**
     * The span fixes the hint at 14dp whatever the field's 16sp text size is. Unlike the other
     * hint setters, this does not set ellipsize, and it has no null check on editText.
     */
    public void setTextHintsize(String text) {
        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);//14dp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
        editText.setHintTextColor(getResources().getColor(R.color.line_hint_color));

    }

    public void setTextHint(int resId) {
        if (editText != null) {
            editText.setHint(resId);
            editText.setHintTextColor(getResources().getColor(R.color.line_hint_color));
            editText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }

    }

    public void setText(String text) {
        if (editText != null && text != null) {
            editText.setTextColor(getResources().getColor(R.color.enter_black));
            editText.setText(text);
            // Moves the cursor to the end of the new text. A null text is ignored rather than
            // clearing the field.
            editText.setSelection(editText.getText().length());
        }
    }

    public void setMaxLength(int maxlength) {
        if (editText != null) {
            // Replaces every existing filter, including the emoji filter from setfilter.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength)});
        }
    }

    public void setTextColor(int color) {
        if (editText != null) {
            editText.setTextColor(color);
        }
    }

    public String getTextString() {
        if (editText != null) {
            return editText.getText().toString();
        } else {
            // All three constructors run initView, so editText is set and this branch is not
            // reached after construction.
            return null;
        }
    }

    public EditText getEditText() {
        return editText;
    }

    private int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void setfilter(final Context context) {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int i, int i1, Spanned spanned, int i2, int i3) {
                // If any emoji-range char is found, the whole inserted source is dropped and a
                // toast is shown. For example, pasting "ab☀" (☀ is U+2600) inserts nothing, not
                // "ab". Returning null keeps the input unchanged.
                Matcher emotMatcher = EMOJI_PATTERN.matcher(source);
                if (emotMatcher.find()) {
                    ToastUtil.show(context, R.string.not_support_expression);
                    return "";// 返回空字符串就可以了
                }
                return null;
            }
        };
        // This also replaces any earlier filters, so a length set by setMaxLength is lost and the
        // limit becomes 30 chars.
        editText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(30)});
    }

    public void showKeyboard(final InputMethodManager imm) {
        editText.setEnabled(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();

        // The keyboard request is delayed 200ms and runs on the Timer's own thread. The timer
        // cancels itself after its one task, which ends that thread.
        final Timer timer = new Timer();
        //显示软键盘
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                imm.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 200);
    }
    public void setHintcolor(int colorid){  //编辑框hint颜色
        editText.setHintTextColor(getResources().getColor(colorid));
    }
}

/*
 * Wraps an EditText with a left icon, a clear button and a password toggle, all from one inflated
 * binding. The constructor copies the hint and icon attributes and then wires the listeners. Text
 * changes and focus changes both recompute whether the clear button is visible, the clear button
 * empties the field, and the toggle swaps the transformation method. The length filter and the
 * character filter live in separate fields and are always applied together, so setTextLength and
 * setTypeClassTextNumber can be called in either order and both stay in force.
 */
package com.zalnetor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.zalnetor.common.R;
import com.zalnetor.common.databinding.LayoutClearEditTextBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 带清除按钮的输入框：有文字时右侧显示清除按钮；设为密码输入时右侧可切换明文/密文。
 * 布局中的 android:hint 和 android:src（左侧图标）会交给里面的输入框和图标。
 */
public class MyClearEditText extends FrameLayout {

    private final LayoutClearEditTextBinding binding;
    private InputFilter lengthFilter;
    private InputFilter charFilter;

    public MyClearEditText(Context context) {
        this(context, null);
    }

    public MyClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = LayoutClearEditTextBinding.inflate(LayoutInflater.from(context), this, true);

        // Reads the two attributes of the MyClearEditText styleable. The TypedArray has to be
        // recycled even if reading fails, hence the finally block.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyClearEditText, defStyleAttr, 0);
        try {
            CharSequence hint = ta.getText(R.styleable.MyClearEditText_android_hint);
            if (hint != null) {
                binding.editText.setHint(hint);
            }
            Drawable icon = ta.getDrawable(R.styleable.MyClearEditText_android_src);
            if (icon != null) {
                binding.ivLeft.setImageDrawable(icon);
                binding.ivLeft.setVisibility(View.VISIBLE);
            }
        } finally {
            ta.recycle();
        }

        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        binding.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearButton();
            }
        });
        binding.ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.editText.setText("");
                // setText("") already hid the button through afterTextChanged. Focus is requested
                // so the user can type again at once.
                binding.editText.requestFocus();
            }
        });
        binding.cbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // checked shows the password in clear text
                binding.editText.setTransformationMethod(isChecked
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the transformation switch.
                binding.editText.setSelection(binding.editText.length());
            }
        });
    }

    /** The clear button shows while the input has focus and holds text. */
    private void updateClearButton() {
        // Both conditions are needed: an unfocused field that holds text shows no clear button.
        boolean show = binding.editText.hasFocus() && binding.editText.length() > 0;
        binding.ivClear.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public Editable getText() {
        return binding.editText.getText();
    }

    public void setText(CharSequence text) {
        binding.editText.setText(text);
    }

    public void setSelection(int index) {
        // An index past the end is clamped, so 10 on a 4-character text gives 4. A negative index
        // is passed on unchanged.
        binding.editText.setSelection(Math.min(index, binding.editText.length()));
    }

    /** 限制最多输入的字数 */
    public void setTextLength(int maxLength) {
        // Replaces any earlier length limit and keeps the character filter.
        lengthFilter = new InputFilter.LengthFilter(maxLength);
        applyFilters();
    }

    /** 账号输入：只接受字母、数字和 _ @ . - */
    public void setTypeClassTextNumber() {
        binding.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        charFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted range start..end is checked. For example, pasting "ab c!"
                // inserts "abc". The returned builder replaces the inserted range and carries no
                // spans from the source.
                StringBuilder kept = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                            || c == '_' || c == '@' || c == '.' || c == '-') {
                        kept.append(c);
                    } else {
                        changed = true;
                    }
                }
                // null keeps the source as typed
                return changed ? kept : null;
            }
        };
        applyFilters();
    }

    /** 密码输入：默认密文，右侧按钮切换明文 */
    public void setTypeTextPassword() {
        binding.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Starting unchecked matches the hidden text. If the toggle was checked before, its
        // listener fires and applies the password method again.
        binding.cbPassword.setChecked(false);
        binding.layoutRight.setVisibility(View.VISIBLE);
    }

    /**
     * The character filter goes first, so the length limit counts only the characters that were
     * kept. setFilters replaces the input's whole filter array.
     */
    private void applyFilters() {
        List<InputFilter> filters = new ArrayList<>();
        if (charFilter != null) {
            filters.add(charFilter);
        }
        if (lengthFilter != null) {
            filters.add(lengthFilter);
        }
        binding.editText.setFilters(filters.toArray(new InputFilter[0]));
    }
}

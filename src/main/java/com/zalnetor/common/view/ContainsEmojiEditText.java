package com.zalnetor.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ToastUtils;

/**
 * An EditText that refuses emoji: typed or pasted emoji are dropped with a hint.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addEmojiFilter();
    }

    // Keeps the filters set in XML (such as maxLength) and adds the emoji one.
    private void addEmojiFilter() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = null;
                int i = start;
                while (i < end) {
                    int cp = Character.codePointAt(source, i);
                    int len = Character.charCount(cp);
                    if (isEmoji(cp)) {
                        if (kept == null) {
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.appendCodePoint(cp);
                    }
                    i += len;
                }
                if (kept == null) {
                    return null; // nothing to drop
                }
                ToastUtils.showShort("不支持输入表情");
                return kept;
            }
        };
        setFilters(filters);
    }

    /** Whether the code point is an emoji or a part of one (variation selector, joiner, keycap). */
    public static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)      // emoticons, symbols, flags, pictographs
                || (cp >= 0x2600 && cp <= 0x27BF)    // misc symbols and dingbats
                || (cp >= 0x2300 && cp <= 0x23FF)    // misc technical (watch, hourglass...)
                || (cp >= 0x2B00 && cp <= 0x2BFF)    // arrows and stars
                || (cp >= 0xFE00 && cp <= 0xFE0F)    // variation selectors
                || cp == 0x200D || cp == 0x20E3      // zero-width joiner, keycap
                || (cp >= 0xE0020 && cp <= 0xE007F)  // tag characters
                || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x2122;
    }
}

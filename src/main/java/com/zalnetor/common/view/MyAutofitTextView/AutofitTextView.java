/*
 * Shrinks the text size until the whole text fits on one line of the width it is measured at. Each
 * measure with a bounded width runs a binary search between the 8sp floor and maxTextSize, timing
 * trial sizes on a copied paint. The result is applied through super.setTextSize, so the override
 * does not treat it as a new maximum. New text forces another layout pass, so the search runs
 * again.
 */
package com.zalnetor.common.view.MyAutofitTextView;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字过长时自动缩小字号，使整行文字放得下；字号最大为布局或 setTextSize 给出的大小，
 * 最小 8sp。
 */
public class AutofitTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;
    // text size differences below this many pixels end the search
    private static final float PRECISION_PX = 0.5f;

    /**
     * The upper bound for the search, in pixels. It is taken from the layout's size in the
     * constructor and replaced by every outside setTextSize call.
     */
    private float maxTextSize;
    private final float minTextSize;
    /**
     * A scratch paint, filled from the view's paint before each search, so trial sizes never
     * change the paint that draws the text.
     */
    private final TextPaint measurePaint = new TextPaint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void setTextSize(int unit, float size) {
        // a size set from outside becomes the largest size the text may take
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // a fixed-size TextView skips measuring on new text; the fit happens in onMeasure
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width gives no limit to fit into, so the current size is kept.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            fitTo(MeasureSpec.getSize(widthMeasureSpec)
                    - getCompoundPaddingLeft() - getCompoundPaddingRight());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Picks the largest size between min and max at which the text fits on one line. */
    private void fitTo(int available) {
        CharSequence text = getText();
        if (maxTextSize <= 0 || available <= 0 || text == null || text.length() == 0) {
            return;
        }
        measurePaint.set(getPaint());
        float size = maxTextSize;
        // When the text fits at the maximum it is kept. Otherwise low always holds a size that
        // fits, or the floor. Example: range 16..40px, mid 28 fits so low becomes 28, mid 34
        // overflows so high becomes 34, and so on until the gap is 0.5px or less.
        if (textWidth(text, size) > available) {
            // If the maximum is already below 8sp, low and high are equal, the loop does not run,
            // and the maximum is used.
            float low = Math.min(minTextSize, maxTextSize);
            float high = maxTextSize;
            while (high - low > PRECISION_PX) {
                float mid = (low + high) / 2;
                if (textWidth(text, mid) > available) {
                    high = mid;
                } else {
                    low = mid;
                }
            }
            size = low;
        }
        // Only a real change is applied, because setting a size makes the TextView lay out again.
        if (Math.abs(size - getTextSize()) > 0.01f) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private float textWidth(CharSequence text, float size) {
        measurePaint.setTextSize(size);
        return measurePaint.measureText(text, 0, text.length());
    }
}

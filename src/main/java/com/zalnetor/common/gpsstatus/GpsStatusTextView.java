package com.zalnetor.common.gpsstatus;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows the GPS signal in words ("GPS信号强", "GPS信号弱", "无GPS信号", "GPS未开启"), coloured by level.
 * It follows the platform's GNSS status while it is on screen.
 */
public class GpsStatusTextView extends AppCompatTextView implements GpsSignal.Listener {

    private final GpsSignal signal;

    public GpsStatusTextView(Context context) {
        this(context, null);
    }

    public GpsStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        signal = new GpsSignal(context, this);
        onLevel(0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        signal.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        signal.stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onLevel(int level, int satellites) {
        setText(GpsSignal.textOf(level));
        setTextColor(GpsStatusImageView.colorOf(level));
    }
}

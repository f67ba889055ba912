/*
 * Counts seconds in a java.util.Timer thread and shows them in a TextView. Each one-second tick
 * posts a message to a Handler, which formats the count into the view, then adds one unless
 * paused. puseTimer toggles the pause, and stopTimer discards timer and task so startTimer builds
 * fresh ones.
 */
package com.zalnetor.hikvideo2.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.zalnetor.common.utils.MyUtills;

import java.util.Timer;
import java.util.TimerTask;

public class RecordTimeUtils {
    private static int delay = 1000;  //ms
    private static int period = 1000;  //ms
    private static String TAG = "TimeUtils";
    /**
     * Static, so every instance shares it and it survives stopTimer; only setTime resets it.
     */
    private static long count = 0;
    private static final int UPDATE_TEXTVIEW = 0;
    TextView mTextView;



    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    private Handler mHandler = null;

    private volatile boolean isPause = false;

    public RecordTimeUtils(TextView mView) {
        this.mTextView = mView;

        // The no-argument Handler uses the constructing thread's Looper, so build this on the main
        // thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_TEXTVIEW:
                        updateTextView();
                        break;
                    default:
                        break;

                }
            }
        };
    }

    public void puseTimer() {

        isPause = !isPause;
    }

    private void updateTextView() {
        String time = MyUtills.formatSeconds4(getTime());
        mTextView.setText(time);
    }

    public void startTimer() {

        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {

                    // Posted before the pause check, so while paused the label keeps refreshing
                    // with a frozen count; after three unpaused ticks it reads 3.
                    sendMessage(UPDATE_TEXTVIEW);

                    if (isPause) {
                        return;
                    }
                    count++;
                    setTime(count);

                }
            };
        }

        // A second startTimer without stopTimer reschedules the same task, which Timer rejects
        // with IllegalStateException.
        if (mTimer != null && mTimerTask != null)
            mTimer.scheduleAtFixedRate(mTimerTask, delay, period);
    }

    public void stopTimer() {

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void sendMessage(int id) {
        if (mHandler != null) {
            Message message = Message.obtain(mHandler, id);
            mHandler.sendMessage(message);
        }
    }

    public long getTime() {
        return count;
    }

    public void setTime(long data) {
        this.count = data;
    }
}

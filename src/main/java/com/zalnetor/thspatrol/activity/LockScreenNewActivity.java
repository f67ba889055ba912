/*
 * Shows a full-screen panel over the lock screen with a mileage and a time readout, which the user
 * dismisses by sliding. onCreate marks the window to show when locked, and initView styles the
 * system bars and makes both slide callbacks finish the activity. getData fills the mileage from
 * the stored "distance" preference. While the activity is registered on the default EventBus,
 * MyEventBus posts keyed "lock_screen_mileage_data" or "lock_screen_time_data" replace the mileage
 * or time text, and back and menu key presses are swallowed.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.view.SlideFinishLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LockScreenNewActivity extends MyBaseActivity {


    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.slide_finish_layout)
    SlideFinishLayout slideFinishLayout;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_locked_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // From API 27 the Activity method setShowWhenLocked replaces the window flags; older
        // releases get the two deprecated flags instead, which also ask the system to dismiss a
        // non-secure keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        hideHeadView();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(false);
        immersionBar.init();

        // Both callbacks call finish(), so a completed slide in either direction the layout
        // reports closes the screen.
        slideFinishLayout.setEnableRightSlideEvent(false);
        slideFinishLayout.setOnSlideFinishListener(new SlideFinishLayout.OnSlideFinishListener() {
            @Override
            public void onSlideBack() {
                finish();
            }

            @Override
            public void onSlideForward() {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        //不用super、也就不用调用到父类的onBackPressed()
    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroy; without this registration onStringEvent receives no
        // posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getData() {
        // An absent key yields an empty string, which leaves the text view's layout default in
        // place instead of blanking it.
        String distance = SPStaticUtils.getString("distance");
        if (!StringUtils.isEmpty(distance)) {
            tvMileage.setText("" + distance);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int code = event.getKeyCode();
        // Returning true consumes back and menu; with onBackPressed also left empty, the back key
        // cannot close this screen and the slide gesture is the way out.
        if (code == KeyEvent.KEYCODE_BACK || code == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe()
    public void onStringEvent(MyEventBus myEventBus) {
        String key = myEventBus.getMessgae();
        if (key.equals("lock_screen_mileage_data")) {
            String milleage = myEventBus.getParam();
            // @Subscribe without a thread mode delivers on the posting thread, which may be a
            // background thread, so the text update is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvMileage.setText("" + milleage);
                }
            });

        } else if (key.equals("lock_screen_time_data")) {
            String time = myEventBus.getParam();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTime.setText("" + time);
                }
            });

        }
    }


}

package com.zalnetor.thspatrol.base;

import android.app.Activity;

import androidx.room.Room;

import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.view.LoadingDialog;
import com.zalnetor.thspatrol.room.SignInEventDao;
import com.zalnetor.thspatrol.room.SignInEventDatabase;

/**
 * The app's application class (the one SophixStubApplication names): the common base plus the
 * patrol app's own sign-in store and its download dialog.
 */
public class Application extends BaseApplication {
    private static Application application;
    private static LoadingDialog downLoadDialog;
    private SignInEventDao signInEventDao;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        signInEventDao = Room.databaseBuilder(this, SignInEventDatabase.class, "sign_in_event_database")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
                .getSignInEventDao();
    }

    public SignInEventDao getSignInEventDao() {
        return signInEventDao;
    }

    /**
     * Shows "下载中..." over the activity on top while a file downloads.
     */
    public static void showMyDownLoadDialog() {
        Activity top = ActivityUtil.getTopActivity();
        if (top == null || top.isFinishing()) {
            return;
        }
        hideMyDownLoadDialog();
        downLoadDialog = new LoadingDialog(top, "下载中...");
        downLoadDialog.show();
    }

    public static void hideMyDownLoadDialog() {
        if (downLoadDialog != null && downLoadDialog.isShowing()) {
            downLoadDialog.dismiss();
        }
        downLoadDialog = null;
    }
}

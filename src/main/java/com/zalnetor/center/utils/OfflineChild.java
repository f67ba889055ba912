/*
 * Drives one row of an offline-map download list backed by the AMap OfflineMapManager. The
 * constructor inflates the row, and setOffLineCity binds an OfflineMapCity and shows its name and
 * size. It then hands the city's state and percent to notifyViewDisplay, which posts them through
 * a Handler so that handleMessage picks a display method for each OfflineMapStatus value. Each
 * display method sets the status text and progress bar, and through setRightLayoutStatus picks
 * which of three right-hand panels shows. A click pauses, redraws or starts a download based on
 * the bound city's stored state, and a long click opens a delete or delete-and-update dialog.
 */
package com.zalnetor.center.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalnetor.center.R;
import com.zalnetor.common.utils.MyLogUtil;

import java.util.ArrayList;

public class OfflineChild implements View.OnClickListener,
        View.OnLongClickListener {
    /**
     * Shared manager passed in by the caller. It is assigned after initView, which is harmless
     * because initView never reads it. The dialog listeners are the only code that checks it for
     * null.
     */
    private OfflineMapManager amapManager = null;

    /**
     * 存储区域内容
     */
    private OfflineMapCity mMapCity;

    private boolean mIsDownloading = false;
    private View mOffLineChildView;

    private TextView tvCityName;
    private TextView tvCityFlag;
    private TextView tvSize;
    /**
     * Exactly one of the three layoutRight panels is made visible by each setRightLayoutStatus
     * call with 1, 2 or 3.
     */
    private LinearLayout layoutRight1;
    private LinearLayout layoutRight2;
    private LinearLayout layoutRight3;

    private TextView tvProgressStatus;
    private ProgressBar mProgressBar;

    private ImageView ivFlag;
    private ImageView ivDown;
    private ImageView ivPause;
    private Context mContext;

    /**
     * mContext must be set before initView, because initView uses it to get the layout inflater.
     */
    public OfflineChild(Context context, OfflineMapManager amapManager) {
        this.mContext = context;
        initView();
        this.amapManager = amapManager;
    }

    public boolean isProvince() {
        return isProvince;
    }

    /**
     * Read by startDownload to choose between downloadByProvinceName and downloadByCityName, so it
     * must be set before the row is clicked.
     */
    public void setProvince(boolean province) {
        isProvince = province;
    }

    private boolean isProvince = false;

    /**
     * Returns null until a non-null city has been bound.
     */
    public String getCityName() {
        if (mMapCity != null) {
            return mMapCity.getCity();
        }
        return null;
    }


    public View getOffLineChildView() {
        return mOffLineChildView;
    }

    /**
     * Exposes the third panel, the one setRightLayoutStatus(3) shows after a successful download.
     */
    public View getDeleteView() {
        return layoutRight3;
    }

    /**
     * Inflates item_map_setting with no parent, so the caller must attach getOffLineChildView to a
     * container. Only the click listener is registered here, so onLongClick runs only if the
     * caller registers this object as the long-click listener too.
     */
    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOffLineChildView = mInflater.inflate(R.layout.item_map_setting, null);

        tvCityName = (TextView) mOffLineChildView
                .findViewById(R.id.tv_city_name);
        tvCityFlag = (TextView) mOffLineChildView
                .findViewById(R.id.tv_city_flag);

        tvSize = (TextView) mOffLineChildView.findViewById(R.id.tv_size);
        layoutRight1 = (LinearLayout) mOffLineChildView
                .findViewById(R.id.layout_right1);
        layoutRight2 = (LinearLayout) mOffLineChildView
                .findViewById(R.id.layout_right2);
        layoutRight3 = (LinearLayout) mOffLineChildView
                .findViewById(R.id.layout_right3);

        ivFlag = (ImageView) mOffLineChildView.findViewById(R.id.iv_flag);
        ivDown = (ImageView) mOffLineChildView.findViewById(R.id.iv_down);
        ivPause = (ImageView) mOffLineChildView.findViewById(R.id.iv_pause);

        tvProgressStatus = (TextView) mOffLineChildView
                .findViewById(R.id.download_progress_status);

        mProgressBar = (ProgressBar) mOffLineChildView
                .findViewById(R.id.mProgressBar);

        mOffLineChildView.setOnClickListener(this);
    }

    /**
     * A null city is ignored, so the previous binding and display stay as they were. Any exception
     * while updating the views is caught and printed, not rethrown.
     */
    public void setOffLineCity(OfflineMapCity mapCity, ArrayList<OfflineMapCity> downLoadCity) {
        if (mapCity != null) {
            this.mMapCity = mapCity;
            String cityName = mapCity.getCity();
            int completeCode = mapCity.getcompleteCode();
            long size = mapCity.getSize();
            int status = mapCity.getState();
            try {
                String selectCityName = SPStaticUtils.getString("city");
                // The "city" flag only changes when the stored string is non-null. Otherwise it
                // keeps whatever visibility it had from an earlier binding.
                if (selectCityName != null) {
                    if (selectCityName.equals(cityName)) {
                        tvCityFlag.setVisibility(View.VISIBLE);
                    } else {
                        tvCityFlag.setVisibility(View.GONE);
                    }
                }

                tvCityName.setText(cityName);
                // Converts bytes to MB and truncates to two decimals rather than rounding. For
                // example, 1,500,000 bytes is 1.4305 MB, times 100 is 143.05, cast to int gives
                // 143, and divided by 100.0 gives "1.43 MB".
                tvSize.setText(String.valueOf((int) (size / 1024.0 / 1024.0 * 100) / 100.0) + " MB");
                MyLogUtil.e("amap", "111==completeCode==" + completeCode + "==status==" + status + "==" + cityName);
                notifyViewDisplay(status, completeCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the status and percent in the bound city first, so that later clicks and
     * displyaLoadingStatus read the same values. It then routes the redraw through the handler, so
     * the update runs on the handler's looper rather than on the caller's stack.
     */
    private void notifyViewDisplay(int status, int completeCode) {
        if (mMapCity != null) {
            mMapCity.setState(status);
            mMapCity.setCompleteCode(completeCode);
        }
        MyLogUtil.e("amap", "2222==completeCode==" + completeCode + "==status==" + status + "==" + mMapCity.getCity());
        Message msg = new Message();
        msg.what = status;
        // The percent is boxed as an Integer, and handleMessage unboxes it with an int cast.
        msg.obj = completeCode;
        handler.sendMessage(msg);
    }

    /**
     * Used for CHECKUPDATES. It leaves the status text's visibility and content as they were.
     */
    private void displayDefault() {
        setRightLayoutStatus(1);
        mProgressBar.setProgress(0);
    }

    private void displayHasNewVersion() {
        tvProgressStatus.setVisibility(View.VISIBLE);
        tvProgressStatus.setText("已下载-有更新");
        setRightLayoutStatus(1);
        mProgressBar.setProgress(0);
    }

    /**
     * Puts the start arrow icon in the pause slot and shows the progress panel, but leaves the
     * progress bar as it was.
     */
    private void displayWaitingStatus(int completeCode) {
        tvProgressStatus.setVisibility(View.VISIBLE);
        tvProgressStatus.setText("等待中");
        tvProgressStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        setRightLayoutStatus(2);
        ivPause.setImageResource(R.mipmap.offlinearrow_start);
    }

    private void displayExceptionStatus() {
        tvProgressStatus.setVisibility(View.VISIBLE);
        tvProgressStatus.setTextColor(Color.RED);
        tvProgressStatus.setText("下载异常");
        setRightLayoutStatus(2);
        ivPause.setImageResource(R.mipmap.offlinearrow_start);
    }

    /**
     * Prefers the bound city's stored percent over the argument. With an argument of 0 and a
     * stored value of 42, the row shows "暂停中:42%" and the bar shows 42.
     */
    private void displayPauseStatus(int completeCode) {
        if (mMapCity != null) {
            completeCode = mMapCity.getcompleteCode();
        }
        tvProgressStatus.setVisibility(View.VISIBLE);
        tvProgressStatus.setTextColor(Color.RED);
        tvProgressStatus.setText("暂停中:" + completeCode + "%");
        mProgressBar.setProgress(completeCode);
        setRightLayoutStatus(2);
        ivPause.setImageResource(R.mipmap.icon_pause);
    }

    /**
     * Sets the unzip text to 100% and then hides the status line, so only the delete panel and a
     * full bar remain. The log line reads mMapCity, so a city must be bound.
     */
    private void displaySuccessStatus() {
        MyLogUtil.e("amap", "下载成功===" + mMapCity.getCity());
        tvProgressStatus.setText("解压: 100%");
        tvProgressStatus.setVisibility(View.GONE);
        setRightLayoutStatus(3);
        mProgressBar.setProgress(100);
    }

    /**
     * Unlike the loading display, this one uses the argument directly for both the text and the
     * bar.
     */
    private void displayUnZIPStatus(int completeCode) {
        tvProgressStatus.setVisibility(View.VISIBLE);
        tvProgressStatus.setText("解压: " + completeCode + "%");
        tvProgressStatus.setTextColor(mContext.getResources().getColor(R.color.black_e1));
        mProgressBar.setProgress(completeCode);
        MyLogUtil.e("amap", "555555555解压=======" + completeCode + "%");
        setRightLayoutStatus(2);
    }

    /**
     * Shows the city's stored percent, which matches the argument when reached through
     * notifyViewDisplay. It does not move the progress bar, and it returns silently when no city
     * is bound.
     */
    private void displyaLoadingStatus(int completeCode) {
        if (mMapCity==null) {
            return;
        }
        tvProgressStatus.setVisibility(View.VISIBLE);
        tvProgressStatus.setText(mMapCity.getcompleteCode() + "%");
        tvProgressStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        setRightLayoutStatus(2);
    }

    /**
     * 暂停下载
     */
    private synchronized void pauseDownload() {
        amapManager.pause();
        amapManager.restart();
    }

    /**
     * 下载
     */
    private synchronized boolean startDownload() {
        // Returns true once the manager accepts the request. On AMapException it shows the SDK's
        // error message and returns false, and onClick uses that result to choose between the
        // waiting and exception displays.
        try {
            if (isProvince) {
                String Province = mMapCity.getCity();
                amapManager.downloadByProvinceName(Province);
            } else {
                String City = mMapCity.getCity();
                amapManager.downloadByCityName(City);
            }
            return true;
        } catch (AMapException e) {
            e.printStackTrace();
            ToastUtils.showLong(e.getErrorMessage());
            return false;

        }
    }

    @Override
    public void onClick(View v) {
        // With no network the click is ignored after a toast, and no state or view changes.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("请先打开网络设置哦~");
            return;
        }
        // Disables the row for 100 ms so that a quick double tap cannot pause and then immediately
        // restart a download.
        mOffLineChildView.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mOffLineChildView.setEnabled(true);
            }
        }, 100);
        if (mMapCity != null) {
            boolean isDown = true;
            int status = mMapCity.getState();
            int completeCode = mMapCity.getcompleteCode();
            String cityName = mMapCity.getCity();
            // Branches on the state last stored by notifyViewDisplay. LOADING pauses the download,
            // UNZIP and SUCCESS only redraw, and every other state starts a download. These
            // branches redraw locally without changing mMapCity, so the stored state only changes
            // at the next setOffLineCity.
            switch (status) {
                case OfflineMapStatus.LOADING:
                    // 下载中则暂停下载
                    pauseDownload();
                    displayPauseStatus(completeCode);
                    break;
                case OfflineMapStatus.UNZIP:
                    displayUnZIPStatus(completeCode);
                    break;
                case OfflineMapStatus.SUCCESS:
                    MyLogUtil.e("amap", "OfflineMapStatus.SUCCESS====");
                    displaySuccessStatus();
                    break;
                default:
                    // 其他状态开始下载
                    isDown = startDownload();
                    if (isDown) {
                        displayWaitingStatus(completeCode);
                    } else {
                        displayExceptionStatus();
                    }
                    break;
            }
            MyLogUtil.e("amap", mMapCity.getCity() + " " + mMapCity.getState());
        }
    }

    /**
     * Holds the most recently built dialog. The item listeners dismiss through this field, so
     * opening a second dialog replaces the reference the first one's listener would use.
     */
    Dialog dialog;

    /**
     * 删除
     *
     * @param name
     */
    public synchronized void showDeleteDialog(final String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(name);
        builder.setSingleChoiceItems(new String[]{"删除"}, -1,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.dismiss();
                        if (amapManager == null) {
                            return;
                        }
                        if (which == 0) {
                            amapManager.remove(name);
                        }
                    }
                });
        builder.setNegativeButton("取消", null);
        dialog = builder.create();
        dialog.show();
    }


    /**
     * Index 0 removes the named map and index 1 asks the manager to update it. An AMapException
     * from the update is shown as a toast, and the dialog is already dismissed by then.
     */
    public void showDeleteUpdateDialog(final String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(name);
        builder.setSingleChoiceItems(new String[]{"删除", "检查更新"}, -1,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.dismiss();
                        if (amapManager == null) {
                            return;
                        }
                        switch (which) {
                            case 0:
                                amapManager.remove(name);
                                break;
                            case 1:
                                //检查更新
                                try {
                                    amapManager.updateOfflineCityByName(name);
                                } catch (AMapException e) {
                                    e.printStackTrace();
                                    ToastUtils.showLong(e.getErrorMessage());
                                }
                                break;

                            default:
                                break;
                        }
                    }
                });
        builder.setNegativeButton("取消", null);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean onLongClick(View v) {
        if (mMapCity.getState() == OfflineMapStatus.SUCCESS) {
            showDeleteUpdateDialog(mMapCity.getCity());
        } else if (mMapCity.getState() != OfflineMapStatus.CHECKUPDATES) {
            showDeleteDialog(mMapCity.getCity());
        }
        return false;
    }

    /**
     * 显示布局右面状态
     * status 1显示ivDown
     * status 2显示状态栏
     * status 3显示删除栏
     *
     * @param status
     */
    private void setRightLayoutStatus(int status) {
        // Values other than 1, 2 or 3 change neither the panels nor the flag background.
        switch (status) {
            case 1:
                //{1：未下载 2：下载中 3：下载完成}
                layoutRight1.setVisibility(View.VISIBLE);
                layoutRight2.setVisibility(View.GONE);
                layoutRight3.setVisibility(View.GONE);
                ivFlag.setBackgroundResource(R.drawable.draw_gray_circle);
                break;
            case 2:
                layoutRight1.setVisibility(View.GONE);
                layoutRight2.setVisibility(View.VISIBLE);
                layoutRight3.setVisibility(View.GONE);
                ivFlag.setBackgroundResource(R.drawable.draw_yellow_circle);
                break;
            case 3:
                layoutRight1.setVisibility(View.GONE);
                layoutRight2.setVisibility(View.GONE);
                layoutRight3.setVisibility(View.VISIBLE);
                ivFlag.setBackgroundResource(R.drawable.draw_green_circle);
                break;
        }
    }

    /**
     * Created during field initialization with the no-argument constructor, so it uses the looper
     * of the thread that constructs the row. Each message carries an OfflineMapStatus in what and
     * an Integer percent in obj, and a status not listed below changes nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Reads mMapCity without a null check, so a city must be bound before any message
            // arrives, which the setOffLineCity path ensures.
            int completeCode = (int) msg.obj;
            String cityName = mMapCity.getCity();
            switch (msg.what) {
                //等待
                case OfflineMapStatus.WAITING:
                    MyLogUtil.e("amap", "WAITING==" + cityName);
                    displayWaitingStatus(completeCode);
                    break;
                // 正在下载
                case OfflineMapStatus.LOADING:
                    MyLogUtil.e("amap", "333333===loading==completeCode==" + completeCode);
                    displyaLoadingStatus(completeCode);
                    break;
                case OfflineMapStatus.UNZIP:
                    MyLogUtil.e("amap", "444444===unizip==completeCode==" + completeCode + cityName);
                    displayUnZIPStatus(completeCode);
                    break;
                // 下载成功
                case OfflineMapStatus.SUCCESS:
                    MyLogUtil.e("amap", "SUCCESS==" + cityName);
                    displaySuccessStatus();
                    break;
                // START_DOWNLOAD_FAILD is drawn the same way as SUCCESS.
                case OfflineMapStatus.START_DOWNLOAD_FAILD:
                    displaySuccessStatus();
                    break;
                // 暂停
                case OfflineMapStatus.PAUSE:
                    displayPauseStatus(completeCode);
                    break;
                case OfflineMapStatus.CHECKUPDATES:
                    MyLogUtil.e("amap", "CHECKUPDATES==" + cityName);
                    displayDefault();
                    break;
                case OfflineMapStatus.ERROR:
                    MyLogUtil.e("amap", "ERROR==" + cityName);
                    displayExceptionStatus();
                    break;
                //新版本
                case OfflineMapStatus.NEW_VERSION:
                    MyLogUtil.e("amap", "NEW_VERSION==" + cityName);
                    displayHasNewVersion();
                    break;
                // The three exception cases fall through into each other. EXCEPTION_AMAP logs
                // three lines, EXCEPTION_NETWORK_LOADING logs two and EXCEPTION_SDCARD logs one
                // before the shared exception display.
                case OfflineMapStatus.EXCEPTION_AMAP:
                    MyLogUtil.e("amap", "EXCEPTION_AMAP==" + cityName);
                case OfflineMapStatus.EXCEPTION_NETWORK_LOADING:
                    MyLogUtil.e("amap", "EXCEPTION_NETWORK_LOADING==" + cityName);
                case OfflineMapStatus.EXCEPTION_SDCARD:
                    MyLogUtil.e("amap", "EXCEPTION_SDCARD==" + cityName);
                    displayExceptionStatus();
                    break;
            }
        }
    };

}

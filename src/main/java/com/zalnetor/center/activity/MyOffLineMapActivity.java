/*
 * Lists offline map entries from AMap's OfflineMapManager for two cities and lets the user delete
 * one city's data. initData sets the privacy flags, creates the manager with this activity as its
 * download and loaded listener, and gives the adapter the same offlineMapCitiesMy list that is
 * filled later. When the manager reports it is ready, onVerifyComplete fills that list from the
 * province data. Download and remove callbacks log their status and post UPDATE_LIST so the
 * adapter refresh runs through the handler. Tapping an item remembers its city and shows a panel
 * whose delete button removes that city and whose cancel button only hides the panel.
 */
package com.zalnetor.center.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.center.adapter.OffLineMapAdapter;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

/**
        功能描述：离线地图下载信息
*/

public class MyOffLineMapActivity extends BaseActivity implements OfflineMapManager.OfflineMapDownloadListener, OfflineMapManager.OfflineLoadedListener {
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_delete)
    TextView tvDelete;
    @BindView(R2.id.tv_cancle)
    TextView tvCancle;
    @BindView(R2.id.layout_pop)
    RelativeLayout layoutPop;
    /**
     * Built in initData; stays null if that setup throws, which onDestroy checks for.
     */
    private OfflineMapManager offlineMapManager;
    /**
     * City of the last tapped item, read when the delete button is pressed.
     */
    private String city;
    private OffLineMapAdapter offLineMapAdapter;
    private final String CITY_ZHENG_ZHOU = "郑州市";
    /**
     * Read once, when the activity object is created, from the Constant singleton.
     */
    private final String LOCATION_CITY_NAME = Constant.getInstance().getLocationCityName();
    private static final int UPDATE_LIST = 0;
    private static final int SHOW_MSG = 1;
    private static final int DISMISS_INIT_DIALOG = 2;
    private static final int SHOW_INIT_DIALOG = 3;
    /**
     * The same list object is held by the adapter, so item positions index into it and filling it
     * here changes what the adapter shows.
     */
    private ArrayList<OfflineMapCity> offlineMapCitiesMy = new ArrayList<>();
    private String TAG = getClass().getSimpleName();
    /**
     * Created with no Looper, so it runs on the thread that creates the activity; manager
     * callbacks post here to refresh the list on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_LIST) {
                offLineMapAdapter.notifyDataSetChanged();
            } else if (msg.what == SHOW_MSG) {
                // SHOW_MSG expects a String in msg.obj, since it is cast before logging.
                MyLogUtil.e("test", (String) msg.obj);
            } else if (msg.what == DISMISS_INIT_DIALOG) {
                // DISMISS_INIT_DIALOG only queues a list refresh; SHOW_INIT_DIALOG has no action.
                handler.sendEmptyMessage(UPDATE_LIST);
            } else if (msg.what == SHOW_INIT_DIALOG) {

            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_off_line_map;
    }

    @Override
    protected void initView() {
        setModuleTitle("地图设置");

    }

    @Override
    protected void initData() {
        try {

            // Privacy flags are set before the manager is constructed; if any step in this block
            // throws, the rest is skipped and the exception is only printed.
            MapsInitializer.updatePrivacyShow(context, true, true);
            MapsInitializer.updatePrivacyAgree(context, true);
            // This activity receives download and remove callbacks; the next line also registers
            // it for the loaded callback that triggers onVerifyComplete.
            offlineMapManager = new OfflineMapManager(this, this);
            offlineMapManager.setOnOfflineLoadedListener(this);

            //mRecyclerView
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            mRecyclerView.setLayoutManager(layoutManager);
            offLineMapAdapter = new OffLineMapAdapter(this, offlineMapCitiesMy, offlineMapManager);
            mRecyclerView.setAdapter(offLineMapAdapter);
            offLineMapAdapter.setOnItemClickListener(new OffLineMapAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    MyLogUtil.e("amap", "onItemClick====" + position);
                    // The position indexes offlineMapCitiesMy, the list shared with the adapter.
                    city = offlineMapCitiesMy.get(position).getCity();
                    layoutPop.setVisibility(View.VISIBLE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onDestroy() {
        if (offlineMapManager != null) {
            offlineMapManager.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onCheckUpdate(boolean hasNew, String name) {
    }

    @Override
    public void onVerifyComplete() {
        // The manager's city data is read only after it reports completion, so the list starts
        // empty until then.
        getOfflineMapData();
    }

    @Override
    public void onDownload(int status, int completeCode, String downName) {
        // Every status is logged, and any status leads to a list refresh at the end.
        if (status == OfflineMapStatus.SUCCESS) {
            //下载成功
            MyLogUtil.e(TAG, "success: " + completeCode + "%," + downName);
            // Tells other EventBus subscribers that an offline map finished downloading.
            EventBus.getDefault().post(new MyEventBus("init_off_line_map"));
        } else if (status == OfflineMapStatus.LOADING) {
            MyLogUtil.e(TAG, "loading: " + completeCode + "%," + downName);
        } else if (status == OfflineMapStatus.UNZIP) {
            MyLogUtil.e(TAG, "unzip: " + completeCode + "%," + downName);
        } else if (status == OfflineMapStatus.WAITING) {
            MyLogUtil.e(TAG, "WAITING: " + completeCode + "%," + downName);
        } else if (status == OfflineMapStatus.PAUSE) {
            MyLogUtil.e(TAG, "pause: " + completeCode + "%," + downName);
        } else if (status == OfflineMapStatus.STOP) {

        } else if (status == OfflineMapStatus.ERROR) {
            MyLogUtil.e(TAG, "download:  ERROR " + downName);
        } else if (status == OfflineMapStatus.EXCEPTION_AMAP) {
            MyLogUtil.e(TAG, "download:  EXCEPTION_AMAP " + downName);
        } else if (status == OfflineMapStatus.EXCEPTION_NETWORK_LOADING) {
            MyLogUtil.e(TAG, "download:  EXCEPTION_NETWORK_LOADING " + downName);
            MyLogUtil.e(TAG, "网络异常");
            // A network error pauses the manager instead of leaving the download running.
            offlineMapManager.pause();
        } else if (status == OfflineMapStatus.EXCEPTION_SDCARD) {
            MyLogUtil.e(TAG, "download:  EXCEPTION_SDCARD " + downName);
        }
        // Posts the refresh instead of calling the adapter directly, so notifyDataSetChanged runs
        // on the handler's thread.
        handler.sendEmptyMessage(UPDATE_LIST);
    }

    @Override
    public void onRemove(boolean success, String name, String describe) {
        // The success flag is not checked; the list is refreshed either way.
        MyLogUtil.e(TAG, "onRemove===s===" + name + "==s1==" + describe);
        handler.sendEmptyMessage(UPDATE_LIST);

    }

    /**
     * Walks every city of every province and keeps those whose name equals the located city or the
     * fixed city, in province-list order. If the located city is the fixed city, the OR test adds
     * it only once.
     */
    private void getOfflineMapData() {
        //获取所有城市的离线下载数据
        ArrayList<OfflineMapProvince> Province = offlineMapManager.getOfflineMapProvinceList();
        Iterator<OfflineMapProvince> iterator = Province.iterator();
        while (iterator.hasNext()) {
            ArrayList<OfflineMapCity> OfflineMapCity = iterator.next().getCityList();
            Iterator<OfflineMapCity> iteratorCity = OfflineMapCity.iterator();
            while (iteratorCity.hasNext()) {
                OfflineMapCity OfflineMapCityData = iteratorCity.next();
                String cityName = OfflineMapCityData.getCity();
                int state = OfflineMapCityData.getState();
                int completeCode = OfflineMapCityData.getcompleteCode();
                // cityName is the receiver, so a null located-city name never matches rather than
                // throwing.
                if (cityName.equals(LOCATION_CITY_NAME) || cityName.equals(CITY_ZHENG_ZHOU)) {
                    MyLogUtil.e(TAG, "0000==" + "completeCode==" + completeCode + "==status==" + state + "==" + cityName);
                    offlineMapCitiesMy.add(OfflineMapCityData);
                }
            }
        }
        // Hands the adapter the same filled list it already holds.
        offLineMapAdapter.upData(offlineMapCitiesMy);
    }


    @OnClick({R2.id.tv_delete, R2.id.tv_cancle})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_delete) {
            offlineMapManager.remove(city);
            layoutPop.setVisibility(View.GONE);
        } else if (id == R.id.tv_cancle) {
            layoutPop.setVisibility(View.GONE);
        }
    }


}

/*
 * Screen that guides the user through power and background settings. It fills tip texts with the
 * app name, shows ROM-specific sections based on RomUtils checks, and opens the matching system
 * settings page when a button is tapped. All five buttons reach onViewClicked, which dispatches by
 * view id to helpers that try candidate settings activities in order. A caught failure moves on to
 * the next candidate. onResume rereads the battery-optimization exemption and the overlay
 * permission each time the screen becomes visible, so returning from a settings page updates which
 * buttons and "enabled" labels show.
 */
package com.zalnetor.center.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.common.base.BaseActivity;

import java.util.List;

public class AuthSetActivity extends BaseActivity {

    private String TAG = "AuthSetActivity";

    /**
     * The view fields below are assigned by ButterKnife.bind in onCreate through
     * AuthSetActivity_ViewBinding, and are set back to null by its unbind.
     */
    @BindView(R2.id.but_set)
    Button butSet;
    @BindView(R2.id.tv_is_open)
    TextView tvIsOpen;
    @BindView(R2.id.but_set1)
    Button butSet1;
    @BindView(R2.id.tv_top_text)
    TextView tvTopText;
    @BindView(R2.id.tv_tip1)
    TextView tvTip1;
    @BindView(R2.id.tv_tip2)
    TextView tvTip2;
    @BindView(R2.id.tv_tip3)
    TextView tvTip3;
    @BindView(R2.id.tv_tip4)
    TextView tvTip4;
    @BindView(R2.id.tv_is_open_float)
    TextView tvIsOpenFloat;
    @BindView(R2.id.but_set_float)
    Button butSetFloat;
    @BindView(R2.id.layout_float)
    LinearLayout layoutFloat;
    @BindView(R2.id.tv_tip5)
    TextView tvTip5;
    @BindView(R2.id.layout_battery)
    LinearLayout layoutBattery;
    @BindView(R2.id.but_set_battery)
    Button butSetBattery;
    @BindView(R2.id.but_set_battery_mi)
    Button butSetBatteryMi;
    @BindView(R2.id.layout_battery_mi)
    LinearLayout layoutBatteryMi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_set;
    }

    @Override
    protected void initView() {
        setModuleTitle("权限设置");
    }

    /**
     * Each tip string is built by concatenating the label from AppUtils.getAppName() into fixed
     * text, so the tips always name the installed app.
     */
    @Override
    protected void initData() {
        String appName = AppUtils.getAppName();
        tvTopText.setText("为保证" + appName + "更好的运行，建议您进行如下设置");
        tvTip1.setText("如果开启了省电模式，将可能导致运动轨迹异常、距离不准确、轨迹点漂移等问题。建议您在使用" + appName + "过程中关闭省电模式。");
        tvTip2.setText("由于系统的省电设置，可能会在运动记录过程中误杀进程，请您将" + appName + "加入电池保护名单中。");
        tvTip3.setText("为了避免运动异常、距离不准确、轨迹点漂移等问题，建议您为" + appName + "开启后台运行权限。");
        tvTip4.setText("由于您当前的操作系统版本会管控后台设置，可能会在运动记录过程中误杀" + appName + "进程，请您开启悬浮窗权限以保证" + appName + "正常运行。");
        tvTip5.setText("在进行数据记录时，因为需要启用GPS记录轨迹可能会因此耗电较高。建议您在手机管家中点击「电池管理」-「后台高耗电」，打开" + appName + "的开关，以便更准确的记录轨迹数据。");
    }

    @Override
    protected void getData() {

        // These two sections are only ever made visible here, never hidden. Their starting
        // visibility comes from the layout, and both checks can apply independently.
        if (RomUtils.isVivo()){
            layoutBattery.setVisibility(View.VISIBLE);
        }

        if (RomUtils.isXiaomi()){
            layoutBatteryMi.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The annotation uses R2 ids because ButterKnife annotations need constant values, while the
     * comparisons below use the matching R ids read at run time.
     */
    @OnClick({R2.id.but_set, R2.id.but_set1, R2.id.but_set_float, R2.id.but_set_battery, R2.id.but_set_battery_mi})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.but_set) {
            gotoEvent();
        } else if (id == R.id.but_set1) {
            requestIgnoreBatteryOptimizations();
        } else if (id == R.id.but_set_float) {
            // The grant and deny callbacks are empty, so the result is not handled here. The
            // overlay row is refreshed by onResume when this activity is shown again.
            XXPermissions.with(this)
                    // 申请悬浮窗权限
                    .permission(Permission.SYSTEM_ALERT_WINDOW)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {

                        }
                    });
        } else if (id == R.id.but_set_battery) {
            // First tries an explicit settings component; if starting it throws, it falls back to
            // another package's launch intent, and only when both fail does it show the
            // manual-setup toast.
            try {
                showActivity("com.iqoo.powersaving","com.iqoo.powersaving.PowerSavingManagerActivity");
            }catch (Exception e){
                try {
                    showActivity("com.vivo.abe");
                }catch (Exception e1){
                    ToastUtils.showLong("暂不支持快捷跳转,请手动设置");
                }

            }
        } else if (id == R.id.but_set_battery_mi) {
            try {
                showActivity("com.miui.powerkeeper","com.miui.powerkeeper.ui.HiddenAppsContainerManagementActivity");
            }catch (Exception e){
                ToastUtils.showLong("暂不支持快捷跳转,请手动设置");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows either the "enabled" label or the request button for the battery-optimization
        // exemption, never both, based on the current system state.
        if (isIgnoringBatteryOptimizations()){
            tvIsOpen.setVisibility(View.VISIBLE);
            butSet1.setVisibility(View.GONE);
        }else {
            tvIsOpen.setVisibility(View.GONE);
            butSet1.setVisibility(View.VISIBLE);
        }

        // SDK_INT > O means API 27 and up, so on API 26 or lower the whole overlay row is hidden,
        // and its button and label state are left untouched.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O){
            layoutFloat.setVisibility(View.VISIBLE);
            if (XXPermissions.isGranted(this, Permission.SYSTEM_ALERT_WINDOW)){
                butSetFloat.setVisibility(View.GONE);
                tvIsOpenFloat.setVisibility(View.VISIBLE);
            }else {
                butSetFloat.setVisibility(View.VISIBLE);
                tvIsOpenFloat.setVisibility(View.GONE);
            }
        }else {
            layoutFloat.setVisibility(View.GONE);
        }


    }

    /**
     * 点击设置
     * 按机型跳转自启动设置页面
     */
    private void gotoEvent() {
        // The checks are separate ifs rather than else-ifs, so every matching branch runs in turn.
        // If no check matches, the click does nothing.
        String name = RomUtils.getRomInfo().getName();
        if (RomUtils.isHuawei()||name.equals("honor")) {
            goHuaweiAutoSetting();
        }

        if (RomUtils.isXiaomi()){
            goXiaomiAutoSetting();
        }

        if (RomUtils.isOppo()){
            goOPPOAutoSetting();
        }

        if (RomUtils.isVivo()){
            goVIVOAutoSetting();
        }

        if (RomUtils.isMeizu()){
            goMeizuAutoSetting();
        }

        if (RomUtils.isSamsung()){
            goSamsungAutoSetting();
        }

        if (RomUtils.isSmartisan()){
            goSmartisanAutoSetting();
        }

        if (RomUtils.isOneplus()){
            goOnePlusAutoSetting();
        }
    }


    /**
     * Exceptions from startActivity are not caught in either overload. Callers rely on that to
     * move through their fallback chains.
     */
    private void showActivity(String packageName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK starts the target settings screen in its own task rather than in this
     * activity's task.
     */
    private void showActivity(String packageName, String activityDir) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityDir));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 跳转到华为自启动页面
     */
    private void goHuaweiAutoSetting(){
        // Six candidates are tried in order, three explicit components and then two launch
        // intents. Each catch only moves on to the next candidate, and the toast appears only
        // after all six throw.
        try {
            showActivity("com.huawei.systemmanager","com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            try{
                showActivity("com.huawei.systemmanager","com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
            }catch (Exception e2){
                try {
                    showActivity("com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
                }catch (Exception e3){
                    try {
                        showActivity("com.hihonor.systemmanager",
                                "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
                    }catch (Exception e4){
                        try{
                            showActivity("com.huawei.systemmanager");
                        }catch (Exception e5){
                            try{
                                showActivity("com.hihonor.systemmanager");
                            }catch (Exception e6){
                                ToastUtils.showLong("暂不支持快捷跳转，请手动设置");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 小米自启动设置
     */
    private void goXiaomiAutoSetting(){
        showActivity("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }

    /**
     * 跳转oppo自启动设置
     */
    private void goOPPOAutoSetting(){
        // Four packages are tried in order through their launch intents. The last attempt has no
        // catch, so its exception propagates out of the click handler.
        try {
            showActivity("com.coloros.phonemanager");
        } catch (Exception e) {
            try {
                showActivity("com.oppo.safe");
            } catch (Exception ignored) {
                try {
                    showActivity("com.coloros.oppoguardelf");
                } catch (Exception IGNORE) {

                    showActivity("com.coloros.safecenter");
                }
            }
        }
    }

    /**
     * 跳转至vivo自启动设置
     */
    private void goVIVOAutoSetting(){
        // Falls back through four explicit components. As with the other fallback chains, only the
        // final attempt is not wrapped in a try.
        try {
            showActivity("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        } catch (Exception e) {
            try {
                showActivity("com.iqoo.secure", "com.iqoo.secure.phoneoptimize.BgStartUpManager");
            } catch (Exception ignored) {
                try {
                    showActivity("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                } catch (Exception IGNORE) {
                    showActivity("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.SoftwareManagerActivity");
                }
            }
        }
    }

    /**
     * 跳转至魅族自启动设置
     */
    private void goMeizuAutoSetting(){
        showActivity("com.meizu.safe");
    }

    /**
     * 跳转至三星自启动设置
     */
    private void goSamsungAutoSetting(){
        // The first package is tried and, if starting it throws, the second; a failure of the
        // second is not caught here.
        try{
            showActivity("com.samsung.android.sm_cn");
        }catch (Exception e){
            showActivity("com.samsung.android.sm");
        }
    }

    /**
     * 跳转至锤子自启动设置
     */
    private void goSmartisanAutoSetting(){
        showActivity("com.smartisanos.security");
    }

    /**
     * 跳转至一加自启动设置
     */
    private void goOnePlusAutoSetting(){
        try{
            // When the explicit component cannot be started, the stack trace is printed and a
            // confirmation popup shows the manual steps instead.
            showActivity("com.oneplus.security","com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity");
        }catch (Exception e){
            e.printStackTrace();
            String appName = AppUtils.getAppName();
            String message = "点击去设置 - 【手机设置】- 【电池】- 【应用耗电管理】- 【"+appName+"】，开启 【允许完全后台行为】- 设置为【允许】。";
            // setPrimaryColor sets XPopup's global theme color, so it also applies to popups shown
            // later elsewhere in the app.
            XPopup.setPrimaryColor(getResources().getColor(R.color.colorPrimary));
            // 使用内置的确认对话框
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .hasShadowBg(true)
                    .asConfirm("提示！", message,
                            "取消", "确定",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }
                            }, null, true)
                    .show();
        }
    }

    /**
     * 检测电池优化白名单是否开启，返回 true 表示已开启
     */
    private boolean isIgnoringBatteryOptimizations() {
        // Defaults to false, so a missing PowerManager is reported as not exempt, and the request
        // button stays visible.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * 弹出允许忽略电池优化提示框
     */
    public void requestIgnoreBatteryOptimizations() {
        // Opens the system dialog asking to exempt this package, identified by a "package:" URI.
        // Any exception is printed and swallowed, so the click then has no visible effect.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding reads views from the window's decor view, so the layout must already be attached
        // by the time this runs.
        super.onCreate(savedInstanceState);
        //注入框架
        ButterKnife.bind(this);
    }
}

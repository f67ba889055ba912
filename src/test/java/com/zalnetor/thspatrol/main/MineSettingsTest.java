/*
 * Drives the 我的 page and the settings screens end to end against the PatrolServer store. Each test
 * starts from freshStart and logs in through the login screen so a token is saved. Screens are
 * then either reached by clicking through MainActivity and following the intent it started, or
 * built directly with Robolectric. Every test checks the screen (toasts, texts, visibility) and,
 * where it matters, the server side too: the stored password, or a 401 code for a dropped token.
 * The two upgrade tests share settingsWithNewVersion, installer and assertWholePackage. They raise
 * the server's versionCode, collect started intents until an ACTION_VIEW appears, then query its
 * content URI for the package size.
 */
package com.zalnetor.thspatrol.main;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.api;
import static com.zalnetor.thspatrol.main.MainTestSupport.clickInLatestDialog;
import static com.zalnetor.thspatrol.main.MainTestSupport.login;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static com.zalnetor.thspatrol.main.MainTestSupport.nextIntent;
import static com.zalnetor.thspatrol.main.MainTestSupport.open;
import static com.zalnetor.thspatrol.main.MainTestSupport.openMain;
import static com.zalnetor.thspatrol.main.MainTestSupport.rows;
import static com.zalnetor.thspatrol.main.MainTestSupport.startedFromApp;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.zalnetor.center.activity.AuthSetActivity;
import com.zalnetor.center.activity.InfoActivity;
import com.zalnetor.center.activity.ResetPasswordActivity;
import com.zalnetor.center.activity.SetActivity;
import com.zalnetor.common.activity.LoginActivity;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.activity.MySetActivity;
import com.zalnetor.thspatrol.fragment.MineFragment;
import com.zalnetor.thspatrol.report.ReportTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The paused looper keeps main-thread work queued until a helper idles it, so every step that
 * waits on a server reply or a background thread goes through waitFor.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineSettingsTest {

    @Before
    public void setUp() {
        // Tests below change the store (a user's password, the version's versionCode), and their
        // checks assume each one begins from the seeded values again.
        freshStart();
    }

    private static View minePage(MainActivity main) {
        // Optional.get throws NoSuchElementException when no MineFragment has been added, so
        // callers must pass a main screen opened with openMain, which lays the pages out.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
    }

    /** Mine shows the user's name and shortcuts; its header opens Info with the department, its link the settings. */
    @Test
    public void mineShowsNameAndOpensInfoAndSettings() {
        MainActivity main = openMain(login("13800000002", "ranger123"));
        View mine = minePage(main);
        assertEquals("李护林", text(mine, R.id.tv_name));
        // rows joins the visible texts of each row; a shortcut row holds a single text, which is
        // why the third row equals 权限设置 exactly and the list must have ten rows.
        List<String> shortcuts = rows((RecyclerView) mine.findViewById(R.id.recycler));
        assertEquals(10, shortcuts.size());
        assertEquals("权限设置", shortcuts.get(2));

        click(mine.findViewById(R.id.layout_top));
        // next asserts that the intent MainActivity started last names InfoActivity and builds it,
        // so each click here must start exactly that screen before the next one.
        InfoActivity info = next(main, InfoActivity.class);
        assertEquals("李护林", text(info, R.id.tv_user_name));
        assertEquals("13800000002", text(info, R.id.tv_mobile));
        assertEquals("修武管理站", text(info, R.id.tv_dept_name));
        assertEquals("护林员", text(info, R.id.tv_role_name));

        // Index 2 is the same 权限设置 row checked above; its click must start AuthSetActivity.
        click(((RecyclerView) mine.findViewById(R.id.recycler)).getChildAt(2));
        AuthSetActivity auth = next(main, AuthSetActivity.class);
        assertTrue(text(auth, R.id.tv_top_text).startsWith("为保证"));

        click(mine.findViewById(R.id.tv_account_set));
        MySetActivity set = next(main, MySetActivity.class);
        assertTrue(text(set, R.id.tv_version_name).startsWith("v"));
        click(set.findViewById(R.id.layout_reset_password));
        // Only the started intent is checked here; the reset flow itself is exercised in the next
        // test.
        nextIntent(set, ResetPasswordActivity.class);
    }

    /**
     * Builds a new reset screen on each call, fills all three fields and presses save without
     * idling the looper. Checks done before any request can read latestToast at once, while server
     * answers need waitFor.
     */
    private static ResetPasswordActivity fill(String oldPassword, String newPassword, String sure) {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.edit_old_password)).setText(oldPassword);
        ((EditText) reset.findViewById(R.id.edit_new_password)).setText(newPassword);
        ((EditText) reset.findViewById(R.id.edit_sure_new_password)).setText(sure);
        click(reset.findViewById(R.id.but_save));
        return reset;
    }

    /** The server checks the old password; a change ends the login and the new password logs in. */
    @Test
    public void resetPasswordIsCheckedByServerThenBackToLogin() {
        login("13800000002", "ranger123");
        fill("ranger123", "ranger789", "ranger780");
        // A mismatched confirmation and an empty old password are refused on the screen, so their
        // toasts are there right after the click.
        assertEquals("两次密码输入不一致！", latestToast());
        fill("", "ranger789", "ranger789");
        assertEquals("请输入旧密码！", latestToast());

        // A wrong old password must be refused by the server: the failure toast only comes after
        // the reply, and the stored password of user 2 stays the seeded one.
        fill("wrong-one", "ranger789", "ranger789");
        waitFor(() -> "密码修改失败！".equals(latestToast()));
        assertEquals("ranger123", PatrolServer.get().store().find("users", "userId", "2").get("password").getAsString());

        ResetPasswordActivity reset = fill("ranger123", "ranger789", "ranger789");
        waitFor(() -> "密码修改成功！".equals(latestToast()));
        // the timer's thread drops the token, then starts the login screen from the screen on top, this one
        waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);
        // The token is read only after a started activity has been seen, because the timer thread
        // clears the token before it starts the login screen.
        assertTrue(SPStaticUtils.getString("token").isEmpty());
        nextIntent(reset, LoginActivity.class);
        // The token is now empty, so api sends no token header. The old password gets code 401 and
        // the new one code 0, which shows the change reached the server's store.
        assertEquals(401, api("/jz-api/app/login", "{\"mobile\":\"13800000002\",\"password\":\"ranger123\"}").get("code").getAsInt());
        assertEquals(0, api("/jz-api/app/login", "{\"mobile\":\"13800000002\",\"password\":\"ranger789\"}").get("code").getAsInt());
    }

    /** Logout asks first, tells the server (the old token is refused), clears the token and shows the login screen. */
    @Test
    public void logoutClearsTokenAndOpensLogin() {
        MainActivity main = openMain(login("13800000001", "leader123"));
        // The token is kept before logging out so it can be sent again once the server should no
        // longer accept it.
        String token = SPStaticUtils.getString("token");
        click(minePage(main).findViewById(R.id.tv_account_set));
        MySetActivity set = next(main, MySetActivity.class);
        click(set.findViewById(R.id.button_exit));
        // The exit button only asks; the logout request and the token clearing follow the 确定
        // choice in the dialog.
        clickInLatestDialog("确定");
        waitFor(() -> "退出成功！".equals(latestToast()));
        assertTrue(SPStaticUtils.getString("token").isEmpty());
        nextIntent(set, LoginActivity.class);
        // Posting to myMessageCount with the old token must get code 401, so the logout ended the
        // session on the server and not only on the device.
        assertEquals(401, ReportTestSupport.post("myMessageCount", "{}", token).get("code").getAsInt());
    }

    /** The update check reports "no new version", or offers the one the server names. */
    @Test
    public void updateCheckReportsLatestOrOffersNewVersion() {
        login("13800000002", "ranger123");
        // Login has already saved the token, so the settings screen is built directly rather than
        // reached through the main screen.
        MySetActivity set = Robolectric.buildActivity(MySetActivity.class).setup().get();
        // The version request has answered when its loading dialog is gone.
        waitFor(MainTestSupport::noDialogShowing);
        // With the seeded version there is nothing newer, so the tip stays GONE and a tap on the
        // version row only toasts.
        assertEquals(View.GONE, set.findViewById(R.id.tip_view).getVisibility());
        click(set.findViewById(R.id.layout_version));
        assertEquals("已经是最新版本", latestToast());

        // After raising the versionCode to 99, a new SetActivity (the center module's own
        // settings) checks again and must show the tip, so both screens are tested against the
        // server's answer.
        PatrolServer.get().store().seed("version").getAsJsonObject().addProperty("versionCode", 99);
        SetActivity set2 = Robolectric.buildActivity(SetActivity.class).setup().get();
        waitFor(() -> set2.findViewById(R.id.tip_view).getVisibility() == View.VISIBLE);
    }

    /** A newer version on the server: 升级 downloads the package it names, whole, and opens the installer on it. */
    @Test
    public void upgradeDownloadsTheNewVersionAndOpensTheInstaller() {
        MySetActivity set = settingsWithNewVersion();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog offered by the screen on opening is the upgrade prompt; its positive button
        // starts the download.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertWholePackage(set, installer(set));
    }

    /** The same from the screen's 版本更新 row, which downloads to the public Download folder. */
    @Test
    public void versionRowDownloadsTheNewVersionAndOpensTheInstaller() {
        MySetActivity set = settingsWithNewVersion();
        // The tip has to be visible before the row is tapped, because a tap before the version
        // reply would only toast as in the earlier test.
        waitFor(() -> set.findViewById(R.id.tip_view).getVisibility() == View.VISIBLE);
        click(set.findViewById(R.id.layout_version));
        Intent install = installer(set);
        assertWholePackage(set, install);
        try (Cursor apk = set.getContentResolver().query(install.getData(), null, null, null, null)) {
            apk.moveToFirst();
            File downloaded = new File(PathUtils.getExternalDownloadsPath(), apk.getString(apk.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The file by that display name in the public Download folder must have the same
            // 31457280 bytes that the content URI reports.
            assertEquals(31457280, downloaded.length());
        }
    }

    /** A newer version on the server, and the ranger's 账号设置 opened from 我的. */
    private static MySetActivity settingsWithNewVersion() {
        MainActivity main = openMain(login("13800000002", "ranger123"));
        // The versionCode is raised after login but before settings open, so the settings screen's
        // first version request already sees the newer version.
        PatrolServer.get().store().seed("version").getAsJsonObject().addProperty("versionCode", 99);
        click(minePage(main).findViewById(R.id.tv_account_set));
        return next(main, MySetActivity.class);
    }

    /** The installer the screen started (it asked for permissions when it opened). */
    private static Intent installer(Activity screen) {
        // getNextStartedActivity removes each intent it returns, so the list keeps them across
        // polls. Permission requests that come first are collected too and then skipped.
        List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
                started.add(i);
            }
            return started.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        });
        // The first ACTION_VIEW intent is taken as the installer; waitFor above guarantees at
        // least one is present, so get does not fail.
        return started.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
    }

    /** The installer opens the whole package, as long as the server said. */
    private static void assertWholePackage(Activity screen, Intent install) {
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (Cursor apk = screen.getContentResolver().query(install.getData(), null, null, null, null)) {
            apk.moveToFirst();
            // The content URI's OpenableColumns.SIZE must equal the full package length, so a
            // partial download fails here.
            assertEquals(31457280, apk.getLong(apk.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /** Settings of the center module: logout there too. */
    @Test
    public void centerSettingsLogOut() {
        login("13800000002", "ranger123");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set.findViewById(R.id.button_exit));
        clickInLatestDialog("确定");
        waitFor(() -> "退出成功！".equals(latestToast()));
        assertTrue(SPStaticUtils.getString("token").isEmpty());
        // Building the login screen from the started intent and checking it is not finishing shows
        // that it stays open now that the token is gone.
        assertFalse(open(LoginActivity.class, nextIntent(set, LoginActivity.class)).isFinishing());
    }
}

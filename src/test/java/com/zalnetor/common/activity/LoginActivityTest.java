/*
 * Drives the login screen through Robolectric with a paused main looper, so work posted to the
 * main thread runs only when a test idles the looper or polls with waitFor. Each test resets the
 * backend, the saved preferences and the list of open activities, then launches the screen from
 * the app's launcher intent. It fills the fields and clicks, then checks the outcome: toasts for
 * refusals, preference keys for a saved login, and the next started activity. Login replies arrive
 * asynchronously, so the tests poll for a saved value or a toast instead of asserting straight
 * after the click.
 */
package com.zalnetor.common.activity;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.zalnetor.common.R;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.view.MyClearEditText;
import com.zalnetor.thspatrol.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Also sends the sticky connectivity broadcast, so screens that check the network see it
        // up at launch.
        freshStart();
    }

    /** The app starts, as the launcher does, on the login screen. */
    private LoginActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent instead of naming the class also checks that the manifest
        // makes the login screen the entry point.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, resume and visible; idling afterwards drains what those
        // callbacks posted.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void login(LoginActivity activity, String account, String password) {
        ((MyClearEditText) activity.findViewById(R.id.edit_account)).setText(account);
        ((MyClearEditText) activity.findViewById(R.id.edit_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        // click re-enables ButterKnife's debounce first, so a second click in the same test is not
        // swallowed.
        click(activity.findViewById(R.id.button_login));
    }

    @Test
    public void startsOnLoginScreenWithNameAndLinks() {
        LoginActivity activity = launch();
        assertEquals("巡护通", ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_statement).getVisibility());
        assertTrue(activity.findViewById(R.id.tv_agreement).isShown());
        assertTrue(activity.findViewById(R.id.tv_privacy).isShown());
    }

    @Test
    public void loginSavesTokenAndUserInfo() {
        LoginActivity activity = launch();
        login(activity, "13800000001", "leader123");
        // Polls until userName is saved; the other keys are then asserted without further waiting,
        // so they must already be written by the time userName is.
        waitFor(() -> !SPStaticUtils.getString("userName").isEmpty());
        assertFalse(SPStaticUtils.getString("token").isEmpty());
        assertEquals("13800000001", SPStaticUtils.getString("account"));
        assertEquals("张建国", SPStaticUtils.getString("userName"));
        assertEquals("太行山保护区管理局", SPStaticUtils.getString("deptName"));
        assertEquals("管理局领导", SPStaticUtils.getString("roleName"));
        assertTrue(SPStaticUtils.getBoolean("isLeader"));
        assertTrue(SPStaticUtils.getBoolean("sendAuth"));
        assertTrue(SPStaticUtils.getBoolean("meetingOwner"));
        // ARouter hands on to the main screen and the login screen closes
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rangerGetsOwnRoleAndFewerRights() {
        LoginActivity activity = launch();
        login(activity, "13800000002", "ranger123");
        waitFor(() -> !SPStaticUtils.getString("userName").isEmpty());
        assertEquals("修武管理站", SPStaticUtils.getString("deptName"));
        assertFalse(SPStaticUtils.getBoolean("isLeader"));
        assertFalse(SPStaticUtils.getBoolean("sendAuth"));
        assertTrue(SPStaticUtils.getBoolean("voice"));
        assertEquals("hw13800000002", SPStaticUtils.getString("meetingAccount"));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        LoginActivity activity = launch();
        // Validation answers synchronously on click, so the toast is read without waiting; with an
        // empty account the account message wins even though the password is filled.
        login(activity, "", "leader123");
        assertEquals("请输入账号！", latestToast());
        login(activity, "13800000001", "");
        assertEquals("请输入密码！", latestToast());
        // An empty token shows neither refused attempt logged in, and the screen stays open.
        assertTrue(SPStaticUtils.getString("token").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreementMustBeAccepted() {
        LoginActivity activity = launch();
        ((MyClearEditText) activity.findViewById(R.id.edit_account)).setText("13800000001");
        ((MyClearEditText) activity.findViewById(R.id.edit_password)).setText("leader123");
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(false);
        // Filled directly instead of through login(), which always ticks the box; unticked, the
        // click is refused with a toast and no token is saved.
        click(activity.findViewById(R.id.button_login));
        assertEquals("请先同意协议声明哦~", latestToast());
        assertTrue(SPStaticUtils.getString("token").isEmpty());
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingSaved() {
        LoginActivity activity = launch();
        login(activity, "13800000001", "wrong");
        // The refusal comes back asynchronously, so the toast is awaited; the extra idle then runs
        // anything queued after it before checking that nothing was stored.
        waitFor(() -> "账号或密码不正确".equals(latestToast()));
        ShadowLooper.idleMainLooper();
        assertTrue(SPStaticUtils.getString("token").isEmpty());
        assertTrue(SPStaticUtils.getString("account").isEmpty());
        assertTrue(SPStaticUtils.getString("userName").isEmpty());
        assertFalse(activity.isFinishing());
    }

    /** A locked account is answered as a failed call: its reason is shown and nothing is kept. */
    @Test
    public void lockedAccountIsRefusedWithTheServersReason() {
        LoginActivity activity = launch();
        login(activity, "13800000009", "locked123");
        // The toast carries the server's own message, which is how this refusal is told apart from
        // a wrong password.
        waitFor(() -> "账号已被锁定，请联系管理员".equals(latestToast()));
        ShadowLooper.idleMainLooper();
        assertTrue(SPStaticUtils.getString("token").isEmpty());
        assertTrue(SPStaticUtils.getString("account").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreementAndPrivacyOpenTheWebPage() throws IOException {
        LoginActivity activity = launch();
        click(activity.findViewById(R.id.tv_agreement));
        // getNextStartedActivity consumes the recorded start, so the call after the privacy click
        // sees only that one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Constant.getInstance().getURL_AGREEMENT(), intent.getStringExtra("url"));

        // The captured intent is launched for real so the web screen's title and loaded URL can be
        // checked.
        Activity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(((TextView) web.findViewById(R.id.tvTitlebarTitle)).getText().toString().contains("用户协议"));
        assertEquals(Constant.getInstance().getURL_AGREEMENT(),
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // the web view under Robolectric draws nothing: the page it loaded is asked for here
        assertTrue(page(Constant.getInstance().getURL_AGREEMENT()).contains("<title>用户协议</title>"));

        click(activity.findViewById(R.id.tv_privacy));
        intent = shadowOf(activity).getNextStartedActivity();
        // The privacy intent carries its title as an extra; its page is then fetched the same way
        // as the agreement's.
        assertEquals("隐私政策", intent.getStringExtra("title"));
        assertEquals(Constant.getInstance().getURL_PRIVACY(), intent.getStringExtra("url"));
        assertTrue(page(intent.getStringExtra("url")).contains("<title>隐私政策</title>"));
    }

    /** The page at the url, which answers 200. */
    private static String page(String url) throws IOException {
        // A plain OkHttp call outside the app; try-with-resources closes the response once the
        // body has been read in full.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }
}

/*
 * Robolectric tests of the settings screen reached from the profile tab, plus feedback, tab
 * switching and the double-back exit on the main screen. Most tests open SettingActivity through
 * settings, then press a row with AccountJobsTest.clickFor. They compare the toast and the
 * screen's texts with values held in server.store.data. The update test drives the whole download:
 * the dialog or the update row starts UpdataService, and assertDownloaded runs that service by
 * hand. It then compares the saved package, byte for byte, with the file the store names.
 */
package com.lc.longjianyunshang;

import static com.lc.longjianyunshang.AccountJobsTest.clickFor;
import static com.lc.longjianyunshang.AccountJobsTest.mine;
import static com.lc.longjianyunshang.AccountJobsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.lc.longjianyunshang.activity.AboutActivity;
import com.lc.longjianyunshang.activity.FeedbackActivity;
import com.lc.longjianyunshang.activity.MainActivity;
import com.lc.longjianyunshang.activity.SettingActivity;
import com.lc.longjianyunshang.dialog.UpDateDialog;
import com.lc.longjianyunshang.fragment.MyFragment;
import com.lc.longjianyunshang.fragment.RentFragment;
import com.fenrilio.helper.service.UpdataService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Clear cache, update check, about us, feedback, tabs and exit. */
public class SettingsJobsTest extends JobTest {

    /**
     * Enters through mine, the profile tab of the logged-in account, which is the same path a user
     * takes to settings.
     */
    private static SettingActivity settings(String account) throws InterruptedException {
        click(mine(account), R.id.shezhi);
        return follow(SettingActivity.class);
    }

    @Test
    public void clearCache() throws Exception {
        // Writes a 4 KB file under the cache directory, so the shown size cannot be 0K before
        // clearing.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/1.jpg");
        junk.getParentFile().mkdirs();
        Files.write(junk.toPath(), new byte[4096]);
        SettingActivity setting = settings("13800000001");
        assertNotEquals("0K", text(setting, R.id.tv_cache));
        clickFor(setting, R.id.ll_clear_cache, "成功清除缓存");
        // After clearing, both the size label and the file itself must reflect an empty cache.
        assertEquals("0K", text(setting, R.id.tv_cache));
        assertFalse(junk.exists());
    }

    @Test
    public void updateCheckDownloadsTheNewVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity setting = settings("13800000001");
        // Opening settings alone shows the update dialog, because the store's version is newer
        // than the installed versionCode. The dialog's text is the store's version info.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpDateDialog);
        assertEquals(server.store.data.getJSONObject("version").optString("info"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        // Confirming the dialog starts the download service. assertDownloaded consumes that start,
        // so the next check sees only the one from the update row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertDownloaded(app);
        clickFor(setting, R.id.ll_update, "开始下载");
        assertDownloaded(app);

        // Raising the installed versionCode to 2 makes the same check answer that the app is up to
        // date, and then no service may start.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        clickFor(setting, R.id.ll_update, "已是最新版本");
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Runs the started download service and checks the stand-in's package was saved and offered for install. */
    private void assertDownloaded(Application app) throws Exception {
        File apk = new File(app.getExternalCacheDir(), app.getString(R.string.app_name) + ".apk");
        // Any earlier file is deleted, so the bytes compared below come from this run.
        apk.delete();
        Intent service = shadowOf(app).getNextStartedService();
        // Robolectric does not run started services by itself, so the recorded intent is used to
        // build UpdataService. onStartCommand is then called with flags 0 and start id 1.
        Robolectric.buildService(UpdataService.class, service).create().startCommand(0, 1);
        // The install intent starts only after the download finishes asynchronously, hence the
        // wait.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // The expected package is read from stubs/server, relative to the working directory, under
        // the file name the store's version entry gives.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server", server.store.data.getJSONObject("version").getString("file"))),
                Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void readAboutUs() throws Exception {
        click(settings("13800000001"), R.id.ll_about_us);
        AboutActivity about = follow(AboutActivity.class);
        // The about text must equal the store's about_us value exactly.
        waitFor(() -> text(about, R.id.tv_content).equals(server.store.data.optString("about_us")));
        assertTrue(text(about, R.id.tv_version).startsWith("当前版本 "));
    }

    @Test
    public void submitFeedback() throws Exception {
        click(settings("13800000002"), R.id.ll_advice);
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        GridView grid = (GridView) feedback.findViewById(R.id.appAdaptGrid);
        // The grid fills from the server's feedback types, and four are expected from the store's
        // data.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // With neither a type nor content chosen, the content message is the one shown.
        clickFor(feedback, R.id.tv_submit, "请输入您要反馈的详细内容");
        // Picks the item at position 1, which the stored row below records as 系统故障.
        grid.performItemClick(null, 1, 1);
        type(feedback, R.id.et_content, "列表加载很慢");
        clickFor(feedback, R.id.tv_submit, "提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());
        JSONObject row = server.store.rows("feedback", r -> true).get(0);
        assertEquals("系统故障", row.optString("type"));
        assertEquals("列表加载很慢", row.optString("content"));
    }

    @Test
    public void feedbackWithoutTypesIsRefused() throws Exception {
        // With feedback_type removed from the store, the grid offers no type to choose. A submit
        // with content is refused, and nothing is stored.
        server.store.data.remove("feedback_type");
        logIn("13800000002", "123456");
        FeedbackActivity feedback = start(FeedbackActivity.class);
        GridView grid = (GridView) feedback.findViewById(R.id.appAdaptGrid);
        waitFor(() -> grid.getAdapter() != null);
        type(feedback, R.id.et_content, "列表加载很慢");
        clickFor(feedback, R.id.tv_submit, "请选择反馈类型");
        assertTrue(server.store.rows("feedback", r -> true).isEmpty());
    }

    @Test
    public void switchTabsAndExitWithTwoBacks() throws Exception {
        // The account is created here with mold 1 and status 3. Its username is changed later on
        // the returned object to check that the tab refetches.
        JSONObject user = server.store.addUser(new JSONObject().put("account", "13700000010").put("pass", "123456")
                .put("username", "设备租赁部").put("mold", "1").put("status", "3"));
        logIn("13700000010", "123456");
        MainActivity main = start(MainActivity.class);
        // For this account the rent tab is shown and navigation_mb_jj is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigation_chuzu).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.navigation_mb_jj).getVisibility());
        click(main, R.id.navigation_chuzu);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(RentFragment.class.getName()).isVisible());
        click(main, R.id.navigation_my);
        Fragment my = main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName());
        assertTrue(my.isVisible());
        TextView name = (TextView) my.getView().findViewById(R.id.tv_name);
        waitFor(() -> name.getText().toString().equals("设备租赁部"));
        // Leaving the tab and coming back reloads the profile, so the new name appears without
        // restarting the screen.
        user.put("username", "设备租赁二部");
        click(main, R.id.navigation_home);
        click(main, R.id.navigation_my);
        waitFor(() -> name.getText().toString().equals("设备租赁二部"));

        // The first back press only warns with a toast and keeps the activity; the second one
        // finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

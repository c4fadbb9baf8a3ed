/*
 * Robolectric tests of the profile tab and the screens it leads to, run against the test backend
 * reached through server.store. Each test seeds an account or uses one already in the store, logs
 * in with the password 123456, and opens a screen through myTab or personalData. It then reads
 * labels and drawables back, or checks the store after the app has called the server. The static
 * helpers are shared: user seeds accounts, myTab waits for the profile answer, pickPhoto feeds a
 * generated PNG through the album picker, and shows lays a view tree out before searching its
 * text. A test that logs in as a second account calls logOut first.
 */
package com.lc.longjianyunshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lc.longjianyunshang.activity.MainActivity;
import com.lc.longjianyunshang.activity.MessageListActivity;
import com.lc.longjianyunshang.activity.PersonalDataActivity;
import com.lc.longjianyunshang.activity.ProjectZiXunDetailActivity;
import com.lc.longjianyunshang.fragment.MyFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The 我的 tab, personal data and avatar, system messages, access permit. */
public class ProfileJobsTest extends JobTest {

    /** A supplier of the stand-in with the given mold and certification status. */
    static JSONObject user(JobTest test, String account, String mold, String status) throws Exception {
        // Every seeded account gets the password 123456 and a display name built from the account
        // number, so the login helpers need no extra data. The tests later read fields of the
        // returned object, avatar and cert, after the app has acted on the account.
        return test.server.store.addUser(new JSONObject().put("account", account).put("pass", "123456")
                .put("username", "用户" + account).put("mold", mold).put("status", status));
    }

    /** Logs in and opens the 我的 tab; returns its view once the profile has come. */
    static View myTab(String account) throws InterruptedException {
        logIn(account, "123456");
        return myTab(start(MainActivity.class));
    }

    /**
     * Taps the bottom navigation item, then searches the attached fragments for MyFragment; if
     * several match, the last one in the list is used.
     */
    static View myTab(MainActivity main) throws InterruptedException {
        click(main, R.id.navigation_my);
        View my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                my = f.getView();
            }
        }
        // Fails here with a clear assertion when the tab never attached, rather than with a null
        // pointer below.
        assertNotNull(my);
        TextView name = my.findViewById(R.id.tv_name);
        // The name stays empty until the profile request answers, so a non-empty name is how the
        // helper knows the data has arrived.
        waitFor(() -> name.getText().length() > 0);
        settle();
        return my;
    }

    /** Logs out as the settings screen does, so that the next logIn waits for its own answer. */
    static void logOut() {
        BaseApplication.BasePreferences.saveUserType("");
        BaseApplication.BasePreferences.saveUserId("");
    }

    /**
     * Reads one child of a row layout as text; for example child 2 of ll_renzheng holds the
     * certification status. A child that is not a TextView throws ClassCastException.
     */
    static String label(View my, int row, int child) {
        return ((TextView) ((ViewGroup) my.findViewById(row)).getChildAt(child)).getText().toString();
    }

    /** Picks a small PNG from the album for the photo slot that opens the picker. */
    static void pickPhoto(Activity screen, int slot) throws Exception {
        click(screen, slot);
        // The slot click opens a choice dialog; taking the latest dialog assumes no other dialog
        // has opened since.
        Dialog head = ShadowDialog.getLatestDialog();
        head.findViewById(R.id.tv_album).performClick();
        // The album choice starts an activity for result; answering it with RESULT_OK and a file
        // Uri of a 30 by 20 PNG reaches the screen as a real picker's answer would.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(30, 20))));
        // Idling the main looper runs whatever handling the result posted, such as starting the
        // upload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File png(int width, int height) throws Exception {
        // The temp file is removed when the JVM exits. Only the image's width and height matter,
        // since the certification test compares them through the loaded drawables.
        File png = File.createTempFile("photo", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }

    /** Whether a text view under root shows the text (lists are laid out first). */
    static boolean shows(View root, String text) {
        // A tree that has not been measured and laid out may have no list rows bound, so the root
        // is forced to a fixed 480 by 800 size first. The method is meant to be polled inside
        // waitFor.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return find(root, text);
    }

    private static boolean find(View v, String text) {
        // contentEquals compares the CharSequence contents, so styled text matches as well.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // Depth-first walk; the instanceof test in the loop condition stops at once on a leaf
        // view.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (find(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void profileShowsAccountCertificationAndCallsTheServicePhone() throws Exception {
        // Account 13900000001 is already in the store rather than seeded by user, so its company,
        // certification and phone are fixed expectations.
        View my = myTab("13900000001");
        assertEquals("安建劳务", ((TextView) my.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("安建劳务有限公司", ((TextView) my.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("审核通过", label(my, R.id.ll_renzheng, 2));
        assertEquals("暂无评分", label(my, R.id.ll_pingfen, 2));
        // The phone row keeps its value at child 1, while the other two rows use child 2.
        assertEquals("400-800-1234", label(my, R.id.ll_phone, 1));

        // CALL_PHONE is granted first, so the click starts ACTION_CALL directly instead of asking
        // for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        my.findViewById(R.id.ll_phone).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    @Test
    public void changesTheAvatarFromPersonalData() throws Exception {
        // This account has mold 1 and status 3. The object is kept to read the avatar the server
        // records.
        JSONObject u = user(this, "13700000001", "1", "3");
        View my = myTab("13700000001");
        my.findViewById(R.id.iv_edit).performClick();
        PersonalDataActivity data = follow(PersonalDataActivity.class);
        pickPhoto(data, R.id.ll_pic);
        // The server stores the upload under an uploads/ path, and the app saves the avatar
        // locally. The saved value only has to end with that path, which allows a prefix in front.
        waitForToast("头像上传成功");
        String avatar = u.optString("avatar");
        assertTrue(avatar, avatar.startsWith("uploads/"));
        waitFor(() -> BaseApplication.BasePreferences.readAvatar().endsWith(avatar));
    }

    @Test
    public void readsSystemMessagesAndClearsTheBadge() throws Exception {
        View my = myTab("13900000001");
        View badge = my.findViewById(R.id.tv_news);
        // The preloaded account has unread messages, so the badge starts visible.
        assertEquals(View.VISIBLE, badge.getVisibility());
        my.findViewById(R.id.ll_news).performClick();
        MessageListActivity list = follow(MessageListActivity.class);
        // Checked right after the click and before the list loads: opening the list hides the
        // badge itself.
        assertEquals(View.GONE, badge.getVisibility());
        View rows = list.findViewById(R.id.xRecyclerView);
        waitFor(() -> shows(rows, "欢迎使用"));
        // The store's unread count for the account's id must drop to 0, so opening the list marks
        // the messages read on the server.
        assertEquals(0, server.store.unread(server.store.account("13900000001").optString("id")));
    }

    @Test
    public void showsTheAccessPermitOnlyWhenCertified() throws Exception {
        // An account with mold 3 and status 2 is refused with a toast, and no permit screen opens.
        user(this, "13700000003", "3", "2");
        myTab("13700000003").findViewById(R.id.ll_zrxkz).performClick();
        assertEquals("请先去实名认证", toast());

        logOut();
        myTab("13900000001").findViewById(R.id.ll_zrxkz).performClick();
        ProjectZiXunDetailActivity permit = follow(ProjectZiXunDetailActivity.class);
        // The permit is shown as a web page whose url must end with the account's id as the query
        // value.
        String url = shadowOf((WebView) permit.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("permit?id=" + server.store.account("13900000001").optString("id")));
    }

    /** Personal data's four variants by user type, each with its certification data; an equipment supplier's shows the ID photos in their slots. */
    @Test
    public void personalDataShowsTheCertificationOfEachUserType() throws Exception {
        // The front ID photo is 10 wide by 40 high and the back is 40 by 10, so the shape of each
        // loaded drawable proves which slot it landed in.
        user(this, "13700000001", "1", "3").getJSONObject("cert").put("company_name", "华建设备租赁")
                .put("name", "张华").put("idcard_front", upload(10, 40)).put("idcard_back", upload(40, 10));
        user(this, "13700000002", "2", "3").getJSONObject("cert").put("company_name", "北方建材").put("tel1", "13700000002");

        View data = personalData("13700000001");
        // Four rows are joined into one assertion. Here 设备 goes with mold 1, and below 物资 goes
        // with mold 2.
        assertEquals("华建设备租赁 设备 张华", label(data, R.id.ll_dwqc, 1) + " " + label(data, R.id.ll_gyslx, 1) + " " + label(data, R.id.ll_frxm, 1));
        ImageView front = (ImageView) ((ViewGroup) data.findViewById(R.id.ll_sfz_z)).getChildAt(0);
        ImageView back = (ImageView) ((ViewGroup) data.findViewById(R.id.ll_sfz_f)).getChildAt(0);
        // Glide loads asynchronously; until it finishes, the slots hold some other drawable.
        waitFor(() -> front.getDrawable() instanceof GlideBitmapDrawable && back.getDrawable() instanceof GlideBitmapDrawable);
        assertTrue(front.getDrawable().getIntrinsicHeight() > front.getDrawable().getIntrinsicWidth());
        assertTrue(back.getDrawable().getIntrinsicWidth() > back.getDrawable().getIntrinsicHeight());

        data = personalData("13700000002");
        assertEquals("北方建材 物资 13700000002", label(data, R.id.ll_dwqc, 1) + " " + label(data, R.id.ll_gyslx, 1) + " " + label(data, R.id.ll_sjh, 1));
        // The two preloaded accounts cover the remaining variants; the 13800000001 variant has
        // project rows such as ll_xmqc in place of ll_dwqc.
        data = personalData("13900000001");
        assertEquals("安建劳务有限公司 劳务 李安 一般纳税人", label(data, R.id.ll_dwqc, 1) + " " + label(data, R.id.ll_gyslx, 1)
                + " " + label(data, R.id.ll_frxm, 1) + " " + label(data, R.id.ll_nsrsf, 1));
        data = personalData("13800000001");
        assertEquals("示例大厦建设项目 王建国 示例建设集团有限公司", label(data, R.id.ll_xmqc, 1) + " " + label(data, R.id.ll_lxr, 1)
                + " " + label(data, R.id.ll_slsdwsj, 1));
    }

    private String upload(int width, int height) throws Exception {
        // Saves the PNG bytes in the store and returns the path it gives, which then goes into the
        // cert fields.
        return server.store.save("id.png", Files.readAllBytes(png(width, height).toPath()));
    }

    private static View personalData(String account) throws InterruptedException {
        // logOut runs first, so each account in a single test gets its own login.
        logOut();
        logIn(account, "123456");
        View data = start(PersonalDataActivity.class).getWindow().getDecorView();
        // Waits on whichever first row the variant has: ll_dwqc for company types, ll_xmqc
        // otherwise. A filled value means the data has loaded.
        waitFor(() -> !label(data, data.findViewById(R.id.ll_dwqc) != null ? R.id.ll_dwqc : R.id.ll_xmqc, 1).isEmpty());
        return data;
    }
}

/*
 * Runs a first launch of the welcome screen under Robolectric, checking that the agreement dialog
 * appears and that the agreed flag is set only by its submit view. After that click, the test
 * expects the guide screen to start and the welcome screen to finish. Server start is skipped when
 * the app.server system property is set.
 */
package com.lc.longjianyunshang;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.lc.longjianyunshang.activity.GuideActivity;
import com.lc.longjianyunshang.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launcher, as the host starts it; the README's start command runs it against a running stand-in. */
public class StartAppTest extends JobTest {

    @Override
    public void startServer() throws Exception {
        if (System.getProperty("app.server") == null) {
            super.startServer();
        }
    }

    @Override
    public void stopServer() {
        if (server != null) {
            super.stopServer();
        }
    }

    @Test
    public void firstLaunchAsksForTheAgreementThenShowsTheGuide() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Advances the main looper clock by 3000 ms, so tasks posted with up to that delay run
        // before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        System.out.println("WelcomeActivity shows: " + ((TextView) agreement.findViewById(R.id.tv_name)).getText());
        // The flag must still be false here, so the later assertion shows that only the submit
        // click sets it.
        assertFalse(BaseApplication.BasePreferences.readIsAgr());

        agreement.findViewById(R.id.tv_submit).performClick();
        assertTrue(BaseApplication.BasePreferences.readIsAgr());
        started(GuideActivity.class);
        assertTrue(welcome.get().isFinishing());
    }
}

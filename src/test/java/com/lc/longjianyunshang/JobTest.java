package com.lc.longjianyunshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.server.BackendServer;

/** Runs the app's screens under Robolectric against a backend stand-in of its own. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("app.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("app.server");
    }

    /** Runs the main looper until the condition holds: answers come back from other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Waits for the toast to be the latest; one that an answer from another request followed at once counts too. */
    protected static void waitForToast(String text) throws InterruptedException {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            if (!ShadowToast.showedToast(text)) {
                assertEquals(text, ShadowToast.getTextOfLatestToast());
            }
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <A extends Activity> A start(Class<A> screen) {
        return start(screen, new Intent());
    }

    protected static <A extends Activity> A start(Class<A> screen, Intent intent) {
        A activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        settle();
        return activity;
    }

    /** The next screen the app started, which must be of the given class. */
    protected static Intent started(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that the app started last, as Android would. */
    protected static <A extends Activity> A follow(Class<A> screen) {
        return start(screen, started(screen));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        settle();
    }

    /** Runs the main looper until no request of the app is on its way (the app sends one at a time). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().equals("http") && t.getState() == Thread.State.RUNNABLE);
            quiet = busy ? 0 : quiet + 1;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still running");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through the login screen, as a user does, and returns on MainActivity being started. */
    protected static void logIn(String account, String password) throws InterruptedException {
        Activity login = start(com.lc.longjianyunshang.activity.LoginActivity.class);
        type(login, R.id.et_mobile, account);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        waitFor(() -> !BaseApplication.BasePreferences.readUserId().isEmpty());
        started(com.lc.longjianyunshang.activity.MainActivity.class);
    }
}

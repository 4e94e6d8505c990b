package com.brivelin.laima;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.ui.fragment.first.FirstNewFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Engine;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test on a fresh app: the statics that outlive a test are reset first. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetStatics() throws Exception {
        setStatic(MyPreferencesStorageModule.class, "instance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(EventBus.class, "defaultInstance", null);
        // A home tab left open by an earlier test would otherwise keep asking the server for its shops.
        FirstNewFragment.callagane = false;
        FirstNewFragment.pop = null;
        // The user has allowed what the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The answers and pictures still on their way belong to this test's screens: they are not handed to the next test's. */
    @After
    public void finishLoads() throws Exception {
        CallServer.getRequestInstance().cancelAll();
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        if (glide.get(null) == null) {
            return;
        }
        Field engine = Glide.class.getDeclaredField("engine");
        engine.setAccessible(true);
        Field jobs = Engine.class.getDeclaredField("jobs");
        jobs.setAccessible(true);
        final Map<?, ?> loading = (Map<?, ?>) jobs.get(engine.get(glide.get(null)));
        await("the pictures being loaded", new Check() {
            public boolean holds() {
                return loading.isEmpty();
            }
        });
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks like a user: ButterKnife's debounce is released when the main looper idles. */
    protected static void click(Activity activity, int id) {
        assertNotNull(activity.findViewById(id));
        activity.findViewById(id).performClick();
        idle();
    }

    /** Waits (idling the main looper) until the activity starts another one, and returns its intent. */
    protected static Intent awaitStarted(Activity activity, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        fail("no activity was started");
        return null;
    }

    /** Waits (idling the main looper) until a toast shows, and returns its text. */
    protected static String awaitToast(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            if (ShadowToast.getLatestToast() != null) {
                return ShadowToast.getTextOfLatestToast();
            }
            Thread.sleep(20);
        }
        fail("no toast was shown");
        return null;
    }

    protected interface Check {
        boolean holds() throws Exception;
    }

    /** Idles the main looper until the check holds (the server answers on another thread). */
    protected static void await(String what, Check check) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                if (check.holds()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // The view is not there yet.
            }
            Thread.sleep(20);
        }
        fail("never: " + what);
    }

    /** Waits until every request the screens sent has been answered and its answer handled, as a user waits out "加载中…". */
    protected static void awaitAnswers() throws Exception {
        Field field = CallServer.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        final RequestQueue queue = (RequestQueue) field.get(CallServer.getRequestInstance());
        await("the server's answers", new Check() {
            public boolean holds() {
                if (queue.unFinishSize() > 0) {
                    return false;
                }
                idle();
                return queue.unFinishSize() == 0;
            }
        });
    }

    /** Waits until a page of that type is on top of the activity, and answers it. */
    @SuppressWarnings("unchecked")
    protected static <T extends SupportFragment> T awaitTop(final SupportActivity activity, final Class<T> type) throws Exception {
        await(type.getSimpleName() + " on top", new Check() {
            public boolean holds() {
                return type.isInstance(activity.getTopFragment());
            }
        });
        return (T) activity.getTopFragment();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

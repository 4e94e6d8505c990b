/*
 * Robolectric tests of the launch path through AppTestBase's helpers. SplashActivity counts down
 * and then picks its next screen from the stored guide flag "ydytag" and session token. The guide,
 * on finishing or on skip, stores the flag and opens the login/register chooser, which opens the
 * login or the register screen. One test also posts a StartBrotherEvent on the main screen to show
 * that a page covers the tabs and Back returns to them.
 */
package com.brivelin.laima.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivelin.laima.AppTestBase;
import com.brivelin.laima.R;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.ui.activity.DengRuWithNumberActivity;
import com.brivelin.laima.ui.activity.FirstDlSelActivity;
import com.brivelin.laima.ui.activity.MainActivity;
import com.brivelin.laima.ui.activity.RegisterActivity;
import com.brivelin.laima.ui.activity.SplashActivity;
import com.brivelin.laima.ui.activity.YdyActivity;
import com.brivelin.laima.ui.fragment.MainFragment;
import com.brivelin.laima.ui.fragment.Ydy1Fragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.jude.rollviewpager.RollPagerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A1–A3: the splash, the first-run guide and the login/register chooser. */
public class LaunchTest extends AppTestBase {

    /**
     * A new splash is built on each call, and up to ten seconds are allowed for its countdown. The
     * next screen's intent is returned without being started.
     */
    private Intent launchSplashAndWait() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = awaitStarted(splash, 10000);
        // The countdown's end leaves the splash, so Back doesn't come back to it.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void freshInstallCountsDownToTheGuideThenTheGuideLeadsToTheChooser() throws Exception {
        // With no flag stored yet, the countdown leads to the guide.
        Intent next = launchSplashAndWait();
        assertEquals(YdyActivity.class.getName(), next.getComponent().getClassName());

        YdyActivity guide = launch(next);
        RollPagerView roll = (RollPagerView) guide.findViewById(R.id.rollpagerview);
        ViewPager pager = (ViewPager) roll.getChildAt(0);
        // The guide has four pages, and the test moves to the last of them before pressing
        // ydy_btn.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        idle();
        click(guide, R.id.ydy_btn);
        assertEquals(FirstDlSelActivity.class.getName(), awaitStarted(guide, 1000).getComponent().getClassName());
        // The guide closes as it opens the chooser, and stores "1" as its flag.
        assertTrue(guide.isFinishing());
        assertEquals("1", MyPreferencesStorageModule.getInstance().getString("ydytag", ""));

        // The next launch skips the guide: nobody is logged in, so the chooser opens.
        assertEquals(FirstDlSelActivity.class.getName(), launchSplashAndWait().getComponent().getClassName());
    }

    @Test
    public void skippingTheGuideStoresTheFlagAndOpensTheChooser() throws Exception {
        // The guide is opened directly, and skipping it stores the same flag as finishing it.
        YdyActivity guide = Robolectric.buildActivity(YdyActivity.class).setup().get();
        click(guide, R.id.tiaoguo_tv);
        assertEquals(FirstDlSelActivity.class.getName(), awaitStarted(guide, 1000).getComponent().getClassName());
        assertEquals("1", MyPreferencesStorageModule.getInstance().getString("ydytag", ""));
    }

    @Test
    public void aStoredSessionOpensTheMainScreenAtOnceOnSkip() throws Exception {
        // With the flag the guide is skipped, and the stored token makes the splash pick
        // MainActivity.
        MyPreferencesStorageModule.getInstance().put("ydytag", "1");
        MyPreferencesStorageModule.getInstance().put("verify", "token");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The skip button shows with the countdown.
        long end = System.currentTimeMillis() + 10000;
        // Polls up to ten seconds; if the button never shows, the click below still runs and the
        // assert after it fails.
        while (splash.findViewById(R.id.relayout_ad).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        click(splash, R.id.linelayout_ad);
        Intent next = awaitStarted(splash, 1000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = launch(next);
        // Lets MainFragment be added before it is looked up.
        idle();
        assertNotNull(main.findFragment(MainFragment.class));
        assertNotNull(main.findViewById(R.id.tab_four));

        // A tab's page posted through StartBrotherEvent opens over the tabs; Back returns to them.
        EventBus.getDefault().post(new StartBrotherEvent(Ydy1Fragment.newInstance()));
        idle();
        assertTrue(main.findFragment(Ydy1Fragment.class).isVisible());
        // mianhidden is a static flag, true while a page covers the tabs; Back sets it false and
        // leaves the main screen open.
        assertTrue(MainFragment.mianhidden);
        main.onBackPressed();
        idle();
        assertFalse(MainFragment.mianhidden);
        assertFalse(main.isFinishing());
    }

    @Test
    public void theChooserOpensLoginAndRegister() throws Exception {
        FirstDlSelActivity chooser = Robolectric.buildActivity(FirstDlSelActivity.class).setup().get();
        click(chooser, R.id.dl_btn);
        assertEquals(DengRuWithNumberActivity.class.getName(), awaitStarted(chooser, 1000).getComponent().getClassName());
        // Each awaitStarted reads the next started intent, so the second assert sees the register
        // screen, not the login screen again.
        click(chooser, R.id.zc_btn);
        assertEquals(RegisterActivity.class.getName(), awaitStarted(chooser, 1000).getComponent().getClassName());
    }
}

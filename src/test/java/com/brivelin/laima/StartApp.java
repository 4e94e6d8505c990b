package com.brivelin.laima;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivelin.laima.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start in its host (not part of the test suite; the README's start command runs it):
 * starts the server replacement as a program, points the app at it, launches SplashActivity under
 * Robolectric and prints each screen it reaches.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String port = System.getProperty("laima.port", "8077");
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "server.AppServer", port).inheritIO().start();
        try {
            Thread.sleep(1500);
            System.setProperty("laima.server", "http://127.0.0.1:" + port);
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(screen);
            Intent next = awaitStarted(screen, 10000);
            print(launch(next));
        } finally {
            server.destroy();
        }
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen " + screen.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

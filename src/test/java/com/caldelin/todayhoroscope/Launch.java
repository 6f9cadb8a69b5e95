package com.caldelin.todayhoroscope;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.caldelin.todayhoroscope.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command (README): launches SplashActivity as the launcher does, lets the clock run,
 * and prints each screen it reaches and what Home offers. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        Screens.picasso();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity screen = null;
        while (intent != null) {
            screen = Screens.open(intent);
            System.out.println("screen: " + screen.getClass().getSimpleName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            intent = Screens.next();
        }
        ListView menu = screen.findViewById(R.id.home_menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            System.out.println("  home entry: " + menu.getAdapter().getItem(i));
        }
    }
}

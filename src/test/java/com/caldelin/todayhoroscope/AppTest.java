/*
 * Robolectric tests that drive the app's screens and check where each one leads. The tests read
 * Screens.next as the next started intent, with null meaning nothing was started. They follow the
 * splash to home and a notification to the web view, each home entry and row to its screen or
 * page, Back out of every screen, and the settings summary. Stored notifications are checked by
 * reading the News table directly.
 */
package com.caldelin.todayhoroscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldelin.todayhoroscope.activity.*;
import com.caldelin.todayhoroscope.database.DatabaseHandler;
import com.caldelin.todayhoroscope.fragment.FullScreenViewActivity;
import com.caldelin.todayhoroscope.ui.CustomWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** Start, notification, home menu, the web page screens, leaving a screen, settings. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Must list the same classes in the same order as HomeActivity.SCREENS, because entry i is
     * clicked and expected to open HOME_SCREENS[i].
     */
    private static final Class<?>[] HOME_SCREENS = {YearlyCaldelin.class, Guruperiyarchi.class, Saniperiyarchi.class,
            RaghuKethu.class, Monthlyrasipalan.class, WeeklyCaldelin.class, Natchathiram.class, MoonDetailsActivity.class,
            Monthlyrasipalan1.class, VasthuDays.class, FastingDays.class, CaldelinAudioList.class,
            FullScreenViewActivity.class, SettingsActivity.class};
    /**
     * Row order of the monthly and weekly screens: row layoutN opens the page named by RASI[N-1].
     */
    private static final String[] RASI = {"mesha", "rishaba", "mithuna", "karkata", "simha", "kanya", "tula",
            "vrischika", "dhanus", "makara", "kumbha", "meena"};

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void launcherReachesHomeThroughTheSplashAd() {
        Screens.open(SplashActivity.class);
        // The splash starts nothing at once. Only after a second of main-looper time does it open
        // the splash ad screen.
        assertNull(Screens.next());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent splashAd = Screens.next();
        assertOpens(SplashAdActivity.class, splashAd);

        Activity ad = Screens.open(splashAd);
        // Opening the ad screen moves straight to home and finishes the ad screen.
        assertOpens(HomeActivity.class, Screens.next());
        assertTrue(ad.isFinishing());
        // The timeout that follows finds the jump done and starts nothing more.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(Screens.next());
    }

    @Test
    public void notificationStoresItsNewsAndOpensItsLink() {
        Screens.open(new Intent(app, SplashActivity.class).putExtra("linkUrl", "http://127.0.0.1/news/1")
                .putExtra("title", "செய்தி").putExtra("message", "இன்று").putExtra("imageUrl", "http://127.0.0.1/1.jpg")
                .putExtra("currentDateandTime", "17-12-2026 10:00"));
        // A second of looper time lets the splash act on the notification extras.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent web = Screens.next();
        assertOpens(CustomWebView.class, web);
        assertEquals("http://127.0.0.1/news/1", web.getStringExtra("openURL"));
        // 0 marks the page as opened from a notification, so its Back leads to HomeActivity.
        assertEquals(0, web.getIntExtra("FromActivity", -1));
        try (Cursor news = new DatabaseHandler(app).getReadableDatabase()
                .rawQuery("SELECT title, message, link, image, date FROM News", null)) {
            assertTrue(news.moveToFirst());
            assertEquals("செய்தி|இன்று|http://127.0.0.1/news/1|http://127.0.0.1/1.jpg|17-12-2026 10:00",
                    news.getString(0) + "|" + news.getString(1) + "|" + news.getString(2) + "|" + news.getString(3) + "|" + news.getString(4));
            // A single row shows the notification was stored exactly once.
            assertEquals(1, news.getCount());
        }
    }

    @Test
    public void eachHomeEntryOpensItsScreen() {
        ListView menu = Screens.open(HomeActivity.class).findViewById(R.id.home_menu);
        assertEquals(HOME_SCREENS.length, menu.getAdapter().getCount());
        for (int i = 0; i < HOME_SCREENS.length; i++) {
            // performItemClick with position i runs HomeActivity's listener as a tap would. The
            // resulting intent is then opened to check that the screen starts.
            menu.performItemClick(null, i, i);
            Intent screen = Screens.next();
            assertOpens(HOME_SCREENS[i], screen);
            Screens.open(screen);
        }
        // Entry 0's label comes from R.array.home_entries.
        assertEquals("வருட ராசிபலன்கள்", menu.getAdapter().getItem(0));
    }

    @Test
    public void backLeavesEveryScreenWhenNoAdLoads() {
        for (Class<?> type : HOME_SCREENS) {
            // As the test name assumes, no ad loads here. Screens with a back control are left
            // through it and the rest through onBackPressed, and each must then be finishing.
            Activity screen = Screens.open((Class<? extends Activity>) type);
            View back = screen.findViewById(R.id.back);
            if (back != null) {
                back.performClick();
            } else {
                screen.onBackPressed();
            }
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
    }

    /** Taps rows layout1..layoutN and checks the page that each one opens. */
    private void assertRowsOpenPages(Class<? extends Activity> type, String[] pages, String prefix) {
        Activity screen = Screens.open(type);
        for (int i = 0; i < pages.length; i++) {
            // Row ids are looked up by name (layout1, layout2 and so on), and row 1 maps to
            // pages[0], for example mesha on the monthly screen.
            screen.findViewById(app.getResources().getIdentifier("layout" + (i + 1), "id", app.getPackageName())).performClick();
            Intent web = Screens.next();
            assertOpens(CustomWebView.class, web);
            assertEquals(prefix + pages[i], web.getStringExtra("openURL"));
            // 1 marks a page opened from a screen, so its Back only closes it.
            assertEquals(1, web.getIntExtra("FromActivity", -1));
        }
    }

    @Test
    public void monthlyAndWeeklyRowsOpenTheirRasiPage() {
        assertRowsOpenPages(Monthlyrasipalan.class, RASI, "https://www.horoscope-feed.example/push/monthly-rasi-palan/");
        assertRowsOpenPages(WeeklyCaldelin.class, RASI, "https://www.content-host.example/push/weekly-rasi-palan/");
    }

    @Test
    public void natchathiramRowsOpenTheShippedPageOfTheirStar() throws Exception {
        Activity screen = Screens.open(Natchathiram.class);
        // The Natchathiram screen has 27 rows, layout1 to layout27, one per star.
        for (int i = 1; i <= 27; i++) {
            ViewGroup row = screen.findViewById(app.getResources().getIdentifier("layout" + i, "id", app.getPackageName()));
            row.performClick();
            String url = Screens.next().getStringExtra("openURL");
            assertTrue(url, url.startsWith("file:///android_asset/web/"));
            // Removes the android_asset prefix to get the asset path, such as web/revathi.html,
            // and opens that asset.
            try (InputStream page = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
                String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
                String star = ((TextView) row.getChildAt(0)).getText().toString();
                // The page must carry the star name shown in the row's first child as its h1
                // heading.
                assertTrue(star + " in " + url, html.contains("<h1>" + star + "</h1>"));
            }
        }
    }

    @Test
    public void webViewShowsItsPageAndBackFollowsWhereItCameFrom() {
        Intent page = new Intent(app, CustomWebView.class).putExtra("title", "வார ராசிபலன்")
                .putExtra("openURL", "file:///android_asset/web/revathi.html").putExtra("FromActivity", 1);
        CustomWebView fromScreen = Screens.open(page);
        assertEquals("file:///android_asset/web/revathi.html",
                shadowOf((WebView) fromScreen.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("வார ராசிபலன்", ((TextView) fromScreen.findViewById(R.id.textView)).getText().toString());
        fromScreen.findViewById(R.id.back).performClick();
        assertTrue(fromScreen.isFinishing());
        // With FromActivity 1, Back starts nothing.
        assertNull(Screens.next());

        // putExtra replaces the earlier FromActivity value on the same intent.
        CustomWebView fromNotification = Screens.open(page.putExtra("FromActivity", 0));
        fromNotification.onBackPressed();
        assertTrue(fromNotification.isFinishing());
        assertOpens(HomeActivity.class, Screens.next());
    }

    @Test
    public void settingsShowTheListServer() {
        SettingsActivity settings = Screens.open(SettingsActivity.class);
        MyPreferenceFragment fragment = (MyPreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content);
        Preference server = fragment.findPreference("list_server");
        // With nothing stored, the summary is the default server address.
        assertEquals("http://127.0.0.1:8089/", server.getSummary());
        // Calling the listener directly checks that it accepts the new value and copies it into
        // the summary.
        assertTrue(server.getOnPreferenceChangeListener().onPreferenceChange(server, "http://127.0.0.1:9000/"));
        assertEquals("http://127.0.0.1:9000/", server.getSummary());
    }
}

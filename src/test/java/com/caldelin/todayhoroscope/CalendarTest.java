/*
 * Drives the app's calendar screens under Robolectric and checks the texts, started intents and
 * dialogs they produce against fixed rows of the bundled calendar database. Each tap is followed
 * by Screens.next, which takes the intent the app started, and Screens.open, which builds and
 * resumes that activity. The helpers text, row and monthPage read views from activities, dialogs,
 * list rows and pager pages. assertRasiRowsShowTheirPalan and assertMoonDays each serve several
 * tests that differ only in the screen class. The last three tests skip the screens and check
 * DataBaseHelper's copy of the database, its db_ver preference, and Message's Parcel round trip.
 */
package com.caldelin.todayhoroscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adapter.DataBaseHelper;
import adapter.Message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.caldelin.todayhoroscope.activity.*;
import com.caldelin.todayhoroscope.fragment.FastingFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

/** The screens that read the shipped calendar database, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * The application context, used to look up resource ids by name, find the database file and
     * reach the default shared preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The order matters: index i must match the row view named "layout" + (i + 1), and RASI[0]
     * must be the first row of the yearly cursor.
     */
    private static final String[] RASI = {"மேஷம்", "ரிஷபம்", "மிதுனம்", "கடகம்", "சிம்மம்", "கன்னி", "துலாம்",
            "விருச்சிகம்", "தனுசு", "மகரம்", "கும்பம்", "மீனம்"};

    private static String text(Object parent, int id) {
        // Activity, Dialog and View share no common findViewById type, so each is cast in turn; a
        // parent of any other type fails the View cast.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id)
                : parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
        // The cast throws ClassCastException if the id names a view that is not a TextView, which
        // fails the test.
        return ((TextView) view).getText().toString();
    }

    /** Taps each rasi and checks the screen it opens: that rasi, its text from the right table. */
    private void assertRasiRowsShowTheirPalan(Class<? extends Activity> type, Class<?> view, int textId, String table) {
        // The list screen stays open across all twelve taps, so each tap starts from the same
        // screen.
        Activity screen = Screens.open(type);
        for (int i = 0; i < RASI.length; i++) {
            // getIdentifier returns 0 when no id has that name, so findViewById returns null and
            // the click throws instead of skipping that row.
            screen.findViewById(app.getResources().getIdentifier("layout" + (i + 1), "id", app.getPackageName())).performClick();
            // The click only queues the started intent; if the row starts nothing, next() returns
            // null and getComponent throws.
            Intent intent = Screens.next();
            assertEquals(view.getName(), intent.getComponent().getClassName());
            Activity shown = Screens.open(intent);
            assertEquals(RASI[i], text(shown, R.id.rasiName));
            // The actual text is the failure message. For i = 0 and the Saturn screen, the
            // expected prefix is RASI[0] + " ராசி அன்பர்களே, இந்த ஆண்டு சனிப்பெயர்ச்சி".
            assertTrue(text(shown, textId), text(shown, textId).startsWith(RASI[i] + " ராசி அன்பர்களே, இந்த ஆண்டு " + table));
            // Only SaniperiyarchiView has a heading, and it must repeat the list screen's
            // textView.
            if (view == SaniperiyarchiView.class) {
                assertEquals(text(screen, R.id.textView), text(shown, R.id.heading));
            }
        }
    }

    @Test
    public void yearlyRasiShowsItsPalan() {
        assertRasiRowsShowTheirPalan(YearlyCaldelin.class, YearlyCaldelinViewActivity.class, R.id.caldeLin, "கிரக நிலைகள்");
    }

    @Test
    public void guruPeyarchiShowsItsPalan() {
        // The three peyarchi screens share one detail screen, so only the table word in the
        // expected text tells them apart.
        assertRasiRowsShowTheirPalan(Guruperiyarchi.class, SaniperiyarchiView.class, R.id.Palan, "குருப்பெயர்ச்சி");
    }

    @Test
    public void saniPeyarchiShowsItsPalan() {
        assertRasiRowsShowTheirPalan(Saniperiyarchi.class, SaniperiyarchiView.class, R.id.Palan, "சனிப்பெயர்ச்சி");
    }

    @Test
    public void rahuKetuPeyarchiShowsItsPalan() {
        assertRasiRowsShowTheirPalan(RaghuKethu.class, SaniperiyarchiView.class, R.id.Palan, "ராகு - கேது பெயர்ச்சி");
    }

    /** Checks the month tabs, opening on this month, and returns the page of the given month. */
    private View monthPage(Class<? extends FragmentActivity> type, int month) {
        FragmentActivity screen = Screens.open(type);
        TabLayout tabs = screen.findViewById(R.id.sliding_tabs);
        assertEquals(12, tabs.getTabCount());
        assertEquals("ஜனவரி", tabs.getTabAt(0).getText().toString());
        // Calendar.MONTH counts from 0, so in April the fourth tab must be selected on open; this
        // is the only place the test reads the device clock.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), tabs.getSelectedTabPosition());
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(month);
        // Idling the main looper lets the pager create the fragment for the new page before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        // The tag is the one FragmentPagerAdapter gives the fragments it adds. If no fragment has
        // it, page is null and getView throws.
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + month);
        return page.getView();
    }

    /** The texts of a list row's views, joined by "|". */
    private static String row(ListView list, int position, int... ids) {
        // A null convertView makes the adapter build a fresh row, separate from any row the list
        // shows.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // The bar goes only between texts, so ids (a, b, c) give "a|b|c" with no leading bar.
            texts.append(texts.length() == 0 ? "" : "|").append(text(row, id));
        }
        return texts.toString();
    }

    private void assertMoonDays(Class<? extends FragmentActivity> type) {
        // Page 3 is April because the tabs count from 0 with January first, as checked above.
        ListView april = monthPage(type, 3).findViewById(R.id.list_radio);
        assertEquals(3, april.getAdapter().getCount());
        assertEquals("பங்குனி 18|01-04-2022|வெள்ளி", row(april, 0, R.id.content1, R.id.content2, R.id.content3));
        assertEquals("சித்திரை 3|16-04-2022|சனி", row(april, 1, R.id.content1, R.id.content2, R.id.content3));
        assertEquals("சித்திரை 17|30-04-2022|சனி", row(april, 2, R.id.content1, R.id.content2, R.id.content3));

        // performItemClick calls the list's item listener for row 0 with a null view, and
        // getLatestDialog takes the dialog that listener shows.
        april.performItemClick(null, 0, 0);
        Dialog newMoon = ShadowDialog.getLatestDialog();
        assertEquals("பங்குனி 18|அமாவாசை", text(newMoon, R.id.date) + "|" + text(newMoon, R.id.text1));
        // The new-moon dialog hides griha and textDialog; the full-moon dialog below shows griha,
        // so one layout serves both cases.
        assertEquals(View.GONE, newMoon.findViewById(R.id.griha).getVisibility());
        assertEquals(View.GONE, newMoon.findViewById(R.id.textDialog).getVisibility());

        april.performItemClick(null, 1, 1);
        Dialog fullMoon = ShadowDialog.getLatestDialog();
        assertEquals("பௌர்ணமி|சித்ரா பௌர்ணமி", text(fullMoon, R.id.text1) + "|" + text(fullMoon, R.id.griha));
        assertEquals(View.VISIBLE, fullMoon.findViewById(R.id.griha).getVisibility());
        // Only the prefix is checked, so nakshatra may carry more text after the date.
        assertTrue(text(fullMoon, R.id.nakshatra).startsWith("16-04-2022"));
    }

    @Test
    public void moonDaysShowEachMonthsNewAndFullMoon() {
        // The same assertions run here and in the next test, so both screens must show the same
        // moon days in the same order.
        assertMoonDays(MoonDetailsActivity.class);
    }

    @Test
    public void monthTabsShowTheMoonDaysToo() {
        assertMoonDays(Monthlyrasipalan1.class);
    }

    @Test
    public void vasthuDaysShowTheMonthsDayAndItsGrihaPraveshTime() {
        ListView january = monthPage(VasthuDays.class, 0).findViewById(R.id.list_radio);
        assertEquals(1, january.getAdapter().getCount());
        assertEquals("தை 12|25-01-2022|செவ்வாய்", row(january, 0, R.id.content1, R.id.content2, R.id.content3));
        january.performItemClick(null, 0, 0);
        Dialog day = ShadowDialog.getLatestDialog();
        assertEquals("காலை 10.32 முதல் 11.08 வரை|உத்திராடம்", text(day, R.id.griha) + "|" + text(day, R.id.nakshatra));

        // A second VasthuDays screen is opened for February, whose page has no rows and so must
        // show no_content instead of the list.
        View february = monthPage(VasthuDays.class, 1);
        assertEquals(View.VISIBLE, february.findViewById(R.id.no_content).getVisibility());
        assertEquals(View.GONE, february.findViewById(R.id.list_radio).getVisibility());
    }

    @Test
    public void fastingDaysShowTheMonthsFastsInOrder() {
        ListView january = monthPage(FastingDays.class, 0).findViewById(R.id.list_radio);
        // The four January fasts are expected in date order, including two different rows with the
        // same name.
        assertEquals(4, january.getAdapter().getCount());
        assertEquals("அமாவாசை விரதம்|ஞாயிறு", row(january, 0, R.id.content1, R.id.content2));
        assertEquals("ஏகாதசி விரதம்|வியாழன்", row(january, 1, R.id.content1, R.id.content2));
        assertEquals("பௌர்ணமி விரதம்|திங்கள்", row(january, 2, R.id.content1, R.id.content2));
        assertEquals("ஏகாதசி விரதம்|வெள்ளி", row(january, 3, R.id.content1, R.id.content2));
    }

    @Test
    public void aMonthWithoutFastsShowsNoContent() {
        FragmentActivity screen = Screens.open(FastingDays.class);
        // An empty list is the edge case no calendar month gives here, so the fragment is built
        // directly instead of reached through a tab.
        Fragment empty = FastingFragment.newInstance(new ArrayList<Message>());
        // commitNow runs the transaction before returning, so the fragment's view exists when the
        // next line reads it.
        screen.getSupportFragmentManager().beginTransaction().add(empty, "empty").commitNow();
        assertEquals(View.VISIBLE, empty.getView().findViewById(R.id.no_content).getVisibility());
        assertEquals(View.GONE, empty.getView().findViewById(R.id.list_radio).getVisibility());
    }

    private long guruRows() {
        // The file is opened directly, not through DataBaseHelper, so counting does not start the
        // helper's copy logic.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("Calendardb.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        try {
            return DatabaseUtils.queryNumEntries(db, "year_guru");
        } finally {
            db.close();
        }
    }

    @Test
    public void calendarDatabaseIsCopiedAgainOnlyWhenItsVersionChanges() {
        // The first helper makes sure the copy exists before the test edits it.
        new DataBaseHelper(app).close();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("Calendardb.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Emptying year_guru marks the copy: 0 rows later means it was kept, 12 means it was
        // copied again.
        db.execSQL("DELETE FROM year_guru");
        db.close();

        // Same stored version, so the edited copy must survive.
        new DataBaseHelper(app).close();
        assertEquals(0, guruRows());

        // Storing 5 makes the stored version differ from the helper's; after copying again the
        // helper must store 6.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("db_ver", 5).commit();
        new DataBaseHelper(app).close();
        assertEquals(12, guruRows());
        assertEquals(6, PreferenceManager.getDefaultSharedPreferences(app).getInt("db_ver", 0));
    }

    @Test
    public void yearlyRowsStayReadableFromTheHelpersCursor() {
        Cursor rows = new DataBaseHelper(app).getEveryone();
        assertTrue(rows.moveToFirst());
        assertEquals(12, rows.getCount());
        // Column 1 holds the rasi name, and the first row must be RASI[0].
        assertEquals(RASI[0], rows.getString(1));
    }

    @Test
    public void messageSurvivesAParcelFieldForField() throws Exception {
        Message message = new Message();
        Field[] fields = Message.class.getFields();
        // getFields lists only public fields; each String field gets its own name plus " value",
        // so a field named "x" holds "x value".
        for (Field field : fields) {
            if (field.getType() == String.class) {
                field.set(message, field.getName() + " value");
            }
        }
        // Set after the loop so one field goes through the parcel as null.
        message.setTiming(null);
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; rewinding to 0 lets CREATOR read from the first
        // value.
        parcel.setDataPosition(0);
        Message back = Message.CREATOR.createFromParcel(parcel);
        for (Field field : fields) {
            if (field.getType() == String.class) {
                // The field name is the failure message, so a mismatch names the field that was
                // lost or shifted.
                assertEquals(field.getName(), field.get(message), field.get(back));
            }
        }
    }
}

package com.caldelin.todayhoroscope;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caldelin.todayhoroscope.activity.CaldelinAudioList;
import com.caldelin.todayhoroscope.activity.HomeActivity;
import com.caldelin.todayhoroscope.database.MyDBHandler;
import com.caldelin.todayhoroscope.fragment.FullScreenViewActivity;
import com.caldelin.todayhoroscope.utils.DataList;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The audio and wallpaper lists: their refresh from the list server, their screens, their store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ListsTest.Wallpaper.class)
public class ListsTest {
    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks; this one
     * keeps the bitmap that the app sets.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Static, so the test reads the bitmap through the class without reaching the manager
         * instance the app used; it holds the last bitmap set.
         */
        static Bitmap set;

        /**
         * Only setBitmap is replaced, and it just records its argument.
         */
        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            set = bitmap;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application context as the screens, so the test seeds and reads the same
     * tables they use.
     */
    private final MyDBHandler db = new MyDBHandler(RuntimeEnvironment.getApplication());
    /**
     * One thread runs tasks in submission order, which settle relies on.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private HttpServer server;

    @Before
    public void setUp() {
        // Sends the app's AsyncTask work to the background thread, so settle can wait for it.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Registers Picasso's provider before any screen loads an image.
        Screens.picasso();
    }

    @After
    public void tearDown() {
        // Only tests that serve lists set server; in the others nothing listens on 8089.
        if (server != null) {
            server.stop(0);
        }
        // shutdownNow interrupts any task still running so the thread does not outlive the test.
        background.shutdownNow();
    }

    /** Waits for the AsyncTasks started so far, then delivers their results. */
    private void settle() throws Exception {
        // The empty task runs only after every earlier task on the single thread, so get returns
        // when their background work is done; after 30 seconds it throws TimeoutException. Tasks
        // queued later are not waited for.
        background.submit(() -> { }).get(30, TimeUnit.SECONDS);
        // Runs the onPostExecute calls the finished tasks posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    private void openHome() throws Exception {
        Screens.open(HomeActivity.class);
        settle();
    }

    /**
     * One row fills both audio and image fields, so it can seed any of the three tables.
     */
    private static DataList row(String sno, String name, String link) {
        DataList row = new DataList();
        row.setSno(sno);
        row.setAudio_name(name);
        row.setAudio_link(link);
        row.setImage_name(name);
        row.setImage_link(link);
        return row;
    }

    /**
     * Each row becomes "sno|name|link", joined by commas; an empty list gives "".
     */
    private static String audios(List<DataList> rows) {
        List<String> texts = new ArrayList<>();
        for (DataList row : rows) {
            texts.add(row.getSno() + "|" + row.getAudio_name() + "|" + row.getAudio_link());
        }
        return String.join(",", texts);
    }

    private static String wallpapers(List<DataList> rows) {
        List<String> texts = new ArrayList<>();
        for (DataList row : rows) {
            texts.add(row.getSno() + "|" + row.getImage_name() + "|" + row.getImage_link());
        }
        return String.join(",", texts);
    }

    @Test
    public void homeReplacesTheStoredListsWithTheServedOnes() throws Exception {
        // Row 9 must be gone afterwards, showing the served list replaces the stored one.
        db.AddAudioFile(row("9", "பழையது", "http://127.0.0.1:8089/old.mp3"));
        server = Screens.listServer();
        openHome();
        assertEquals("1|ஓம் நமசிவாய|http://127.0.0.1:8089/om.mp3,2|கந்த சஷ்டி கவசம்|http://127.0.0.1:8089/om.mp3,"
                + "3|விநாயகர் அகவல்|http://127.0.0.1:8089/om.mp3", audios(db.getAllAudios()));
        assertEquals("1|கோயில்|http://127.0.0.1:8089/temple.jpg,2|விளக்கு|http://127.0.0.1:8089/lamp.jpg",
                wallpapers(db.getAllWallpaper()));
    }

    @Test
    public void homeKeepsTheStoredListsWhenTheServerIsDown() throws Exception {
        // Without listServer the connection fails, and both seeded rows must stay as they were.
        db.AddAudioFile(row("9", "பழையது", "http://127.0.0.1:8089/old.mp3"));
        db.AddWallpaperFile(row("8", "பழையது", "http://127.0.0.1:8089/old.jpg"));
        openHome();
        assertEquals("9|பழையது|http://127.0.0.1:8089/old.mp3", audios(db.getAllAudios()));
        assertEquals("8|பழையது|http://127.0.0.1:8089/old.jpg", wallpapers(db.getAllWallpaper()));
    }

    @Test
    public void audioScreenSearchesPlaysAndDownloads() throws Exception {
        server = Screens.listServer();
        openHome();
        CaldelinAudioList screen = Screens.open(CaldelinAudioList.class);
        ListView list = screen.findViewById(R.id.audio_list);
        assertEquals(3, list.getAdapter().getCount());
        EditText search = screen.findViewById(R.id.search);
        // The filter applies as the text changes, and "சஷ்டி" matches one of the three rows.
        search.setText("சஷ்டி");
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The title carries two leading spaces.
        assertEquals("  கந்த சஷ்டி கவசம்", ((TextView) row.findViewById(R.id.card_view_image_title)).getText().toString());

        row.findViewById(R.id.play).performClick();
        Intent play = Screens.next();
        // The player gets the row's sno, "2", not its position in the filtered list, which is 0.
        assertEquals("2", play.getStringExtra("Radio_id"));
        // MediaInfo(60000, 0) gives the URL a 60000 ms duration and no preparation delay, so the
        // shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8089/om.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        View player = Screens.open(play).getWindow().getDecorView();
        // Idling runs the prepared callback, so playback starts and the button reads pause.
        ShadowLooper.idleMainLooper();
        assertEquals("கந்த சஷ்டி கவசம்", ((TextView) player.findViewById(R.id.audio_name)).getText().toString());
        Button playPause = player.findViewById(R.id.play_pause);
        assertEquals(app.getString(R.string.pause), playPause.getText().toString());
        playPause.performClick();
        assertEquals(app.getString(R.string.play), playPause.getText().toString());

        row.findViewById(R.id.download).performClick();
        settle();
        // The file is named after the audio, with no extension, and must match the served stub
        // byte for byte.
        File saved = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/Offline Songs/கந்த சஷ்டி கவசம்");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/lists/om.mp3")), Files.readAllBytes(saved.toPath()));

        // Clearing the search brings back all three rows.
        search.setText("");
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void aBrokenDownloadSaysSoAndLeavesNoPartialFile() throws Exception {
        server = Screens.listServer();
        // This path is more specific than "/", so the server sends it here. Length 0 means a
        // chunked body; the handler writes 8192 bytes and then throws, so the download breaks
        // partway.
        server.createContext("/broken.mp3", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[8192]);
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        db.AddAudioFile(row("1", "பாதி", "http://127.0.0.1:8089/broken.mp3"));
        // Home is not opened, so the seeded row is the only one listed.
        ListView list = Screens.open(CaldelinAudioList.class).findViewById(R.id.audio_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.download).performClick();
        settle();
        // A partial file must not remain, and the user must see the toast.
        assertFalse(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/Offline Songs/பாதி").exists());
        assertEquals("Unable to Download From Server", ShadowToast.getTextOfLatestToast());
    }

    private static void assertJpeg(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // A JPEG starts with 0xFF 0xD8; masking with 0xff turns the signed bytes into 0 to 255
        // before comparing.
        assertTrue(file + " is a JPEG", bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
    }

    @Test
    public void wallpaperScreenPagesSetsSharesAndSaves() throws Exception {
        server = Screens.listServer();
        openHome();
        FullScreenViewActivity screen = Screens.open(FullScreenViewActivity.class);
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Page 1 is the second served wallpaper, lamp.jpg.
        pager.setCurrentItem(1);

        screen.findViewById(R.id.fab_set).performClick();
        settle();
        int centre = Wallpaper.set.getPixel(60, 100);
        // Red above 100 and green below 80 at that pixel shows the set bitmap is the decoded
        // image, not a blank.
        assertTrue("the lamp's maroon", Color.red(centre) > 100 && Color.green(centre) < 80);

        screen.findViewById(R.id.fab_share).performClick();
        settle();
        // Share starts a chooser whose EXTRA_INTENT holds the send intent with the image stream.
        Intent chooser = Screens.next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("lamp.jpg", shared.getName());
        assertJpeg(shared);

        // Deleting the shared copy first means a JPEG found after saving was written by the save,
        // even if both use one path.
        assertTrue(shared.delete());
        screen.findViewById(R.id.fab_save).performClick();
        settle();
        assertJpeg(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/HDWallpaper/lamp.jpg"));
    }

    @Test
    public void eachDeleteEmptiesOnlyItsOwnList() {
        db.AddAudioFile(row("1", "ஒலி", "http://127.0.0.1:8089/a.mp3"));
        db.AddSongsFile(row("2", "பாடல்", "http://127.0.0.1:8089/s.mp3"));
        db.AddWallpaperFile(row("3", "படம்", "http://127.0.0.1:8089/w.jpg"));
        // getAllSongs must return only the songs row, not the audio or wallpaper rows added with
        // it.
        assertEquals("2|பாடல்|http://127.0.0.1:8089/s.mp3", audios(db.getAllSongs()));

        // Each delete must clear only its own table, checked by reading the other tables after
        // each delete.
        db.DeleteAudioFile();
        assertEquals("", audios(db.getAllAudios()));
        assertEquals("2|பாடல்|http://127.0.0.1:8089/s.mp3", audios(db.getAllSongs()));
        db.DeleteSongsFile();
        assertEquals("", audios(db.getAllSongs()));
        assertEquals("3|படம்|http://127.0.0.1:8089/w.jpg", wallpapers(db.getAllWallpaper()));
        db.DeleteWallpaperFile();
        assertEquals("", wallpapers(db.getAllWallpaper()));
    }
}

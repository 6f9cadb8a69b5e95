/*
 * Shows the wallpapers returned by MyDBHandler.getAllWallpaper in a full-screen ViewPager that
 * opens at the intent's position extra, with a banner ad loaded alongside. Three floating buttons
 * read the pager's current page and pass that entry's image link to a task. SetWallpaperTask makes
 * the image the device wallpaper, ShareTask writes it as a JPEG and offers it to a share chooser,
 * and SaveTask writes the same JPEG and has the media scanner index it. Each task shows a
 * non-cancelable progress dialog from onPreExecute until onPostExecute dismisses it, and each does
 * its loading in doInBackground.
 */
package com.caldelin.todayhoroscope.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.banner.BannerView;
import com.caldelin.todayhoroscope.R;
import com.caldelin.todayhoroscope.database.MyDBHandler;
import com.caldelin.todayhoroscope.utils.DataList;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class FullScreenViewActivity extends AppCompatActivity {

    ViewPager viewPager;
    /**
     * Page index read at each button tap and used straight away to pick the entry from imagepath.
     */
    int position;
    MyDBHandler myDBHandler;
    /**
     * Wallpaper entries whose image links are what the three tasks fetch.
     */
    ArrayList<DataList> imagepath;
    FloatingActionButton fabshare,fabset,fabsave;
    FloatingActionsMenu rightLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_activity);
        BannerView bannerView = findViewById(R.id.hw_banner_view);
        // Asks the banner to reload its ad every 60 seconds.
        bannerView.setBannerRefresh(60);
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);
        rightLabels=findViewById(R.id.right_labels);
        fabshare=findViewById(R.id.fab_share);
        fabset=findViewById(R.id.fab_set);
        fabsave=findViewById(R.id.fab_save);
        imagepath=new ArrayList<>();
        myDBHandler=new MyDBHandler(FullScreenViewActivity.this);
        // The pager and all three buttons index into this database list, so page n maps to
        // imagepath.get(n).
        imagepath=myDBHandler.getAllWallpaper();
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new FullScreenImageAdapter(FullScreenViewActivity.this,imagepath));

        if (getIntent()!=null){
            // Opens at the "position" extra, or at page 0 when the extra is absent.
            viewPager.setCurrentItem(getIntent().getIntExtra("position",0));
        }
        fabset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the visible page at tap time rather than at creation, because the user may
                // have swiped since the activity opened.
                position=viewPager.getCurrentItem();
                new SetWallpaperTask(FullScreenViewActivity.this).execute(imagepath.get(position).getImage_link());

                // When the menu is expanded, it is collapsed if the test point falls outside the
                // menu's visible screen rectangle.
                if (rightLabels.isExpanded()) {
                    Rect outRect = new Rect();
                    rightLabels.getGlobalVisibleRect(outRect);
                    if (!outRect.contains(view.getRight(), view.getRight())) {
                        rightLabels.collapse();
                    }
                }
            }
        });

        fabshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position=viewPager.getCurrentItem();
                new ShareTask(FullScreenViewActivity.this).execute(imagepath.get(position).getImage_link());

                if (rightLabels.isExpanded()) {
                    Rect outRect = new Rect();
                    rightLabels.getGlobalVisibleRect(outRect);
                    if (!outRect.contains(view.getRight(), view.getRight())) {
                        rightLabels.collapse();
                    }
                }
            }
        });

        fabsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position=viewPager.getCurrentItem();

                new SaveTask(FullScreenViewActivity.this).execute(imagepath.get(position).getImage_link());

                if (rightLabels.isExpanded()) {
                    Rect outRect = new Rect();
                    rightLabels.getGlobalVisibleRect(outRect);
                    if (!outRect.contains(view.getRight(), view.getRight())) {
                        rightLabels.collapse();
                    }
                }

            }
        });

    }
    /**
     * Loads the image through Picasso and makes it the system wallpaper. The bitmap is fetched in
     * doInBackground and handed to WallpaperManager on the main thread.
     */
    public class SetWallpaperTask extends AsyncTask<String, Bitmap, Bitmap> {

        Bitmap bmImg = null;
        private ProgressDialog pDialog;
        private Context context;

        public SetWallpaperTask(Context context) {
            this.context = context;
        }

        /**
         * The user cannot dismiss the dialog, so it stays until onPostExecute closes it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(getResources().getString(R.string.loading));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected Bitmap doInBackground(String... args) {
            try {
                // Picasso's get() loads synchronously, which works here because doInBackground
                // runs off the main thread. An IOException leaves bmImg null, and onPostExecute
                // reports that as a failure.
                bmImg = Picasso.get().load(args[0]).placeholder(R.drawable.placeholder).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bmImg;
        }

        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread. The success toast shows only when the image came and
            // setBitmap took it.
            bmImg = result;

            WallpaperManager myWallpaperManager;
            myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            boolean set = false;
            try {
                if (bmImg != null) {
                    myWallpaperManager.setBitmap(bmImg);
                    set = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The dialog closes whether or not the wallpaper was set.
            pDialog.dismiss();
            Toast.makeText(FullScreenViewActivity.this,set ? "Wallpaper Set Successfully" : "Unable to Set Wallpaper",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the image, re-encodes it as JPEG into the app's HDWallpaper folder, then opens a
     * share chooser for that file.
     */
    public class ShareTask extends AsyncTask<String, String, String> {

        Bitmap bmImg = null;
        URL myFileUrl;
        File file;
        String myFileUrl1;
        String image_url;
        private ProgressDialog pDialog;
        private Context context;

        public ShareTask(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(getString(R.string.loading));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {

            try {
                // A failure here is only logged, leaving myFileUrl or bmImg null. The second block
                // then throws, its catch-all handler takes over and the failure message is
                // returned. An undecodable stream leaves bmImg null and takes the same path.
                myFileUrl = new URL(args[0]);

                HttpURLConnection conn = (HttpURLConnection) myFileUrl
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                bmImg = BitmapFactory.decodeStream(is);
                is.close();
                conn.disconnect();

            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream fOut = null;
            try {
                String FileName;
                FileName = myFileUrl.getPath();
                // The file name is the last segment of the URL path; for example,
                // /wallpapers/sunset.png gives sunset.png. The bytes written are JPEG at quality
                // 75, whatever that name's extension says.
                String name = FileName.substring(FileName.lastIndexOf('/') + 1);

                File sdCard = Environment.getExternalStorageDirectory();
                String extStorageDirectory = "/"+getResources().getString(R.string.app_name)+"/HDWallpaper/";
                File dir = new File(sdCard.getAbsolutePath() + extStorageDirectory);
                dir.mkdirs();
                file = new File(dir, name);
                // FileOutputStream replaces any earlier file with the same name, and SaveTask
                // writes to the same folder and name, so sharing and saving one image leave a
                // single copy.
                fOut = new FileOutputStream(file);

                bmImg.compress(Bitmap.CompressFormat.JPEG, 75, fOut);
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException ignored) {
                    }
                }
                return "Unable to Share Image";
            }
            return null;
        }


        protected void onPostExecute(String args) {

                    // args is null when the image was written, or the failure message.
                    if (args == null) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpeg");
                        Uri localUri = Uri.parse("file://" + file.getAbsolutePath());
                        share.putExtra(Intent.EXTRA_STREAM, localUri);
                        startActivity(Intent.createChooser(share, "Share Image"));
                    } else {
                        Toast.makeText(FullScreenViewActivity.this, args, Toast.LENGTH_SHORT).show();
                    }

            // The dialog is closed on both outcomes.
            pDialog.dismiss();
        }
    }

    /**
     * Same download and write steps as ShareTask, into the same folder and file name, followed by
     * a media scan instead of a share.
     */
    public class SaveTask extends AsyncTask<String, String, String> {

        Bitmap bmImg = null;
        URL myFileUrl;
        File file;
        String myFileUrl1;
        String image_url;
        private ProgressDialog pDialog;
        private Context context;

        public SaveTask(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(getString(R.string.loading));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * The scan sits after the write in the same try block, so a failed write returns the
         * message and no scan runs.
         */
        protected String doInBackground(String... args) {

            try {
                myFileUrl = new URL(args[0]);

                HttpURLConnection conn = (HttpURLConnection) myFileUrl
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                bmImg = BitmapFactory.decodeStream(is);
                is.close();
                conn.disconnect();

            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream fOut = null;
            try {
                String FileName;
                FileName = myFileUrl.getPath();
                String name = FileName.substring(FileName.lastIndexOf('/') + 1);

                File sdCard = Environment.getExternalStorageDirectory();
                String extStorageDirectory = "/"+getResources().getString(R.string.app_name)+"/HDWallpaper/";
                File dir = new File(sdCard.getAbsolutePath() + extStorageDirectory);
                dir.mkdirs();
                file = new File(dir, name);
                fOut = new FileOutputStream(file);

                bmImg.compress(Bitmap.CompressFormat.JPEG, 75, fOut);
                fOut.flush();
                fOut.close();
                // The scan makes the saved JPEG visible to gallery apps; the callback ignores its
                // result.
                MediaScannerConnection.scanFile(FullScreenViewActivity.this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String s, Uri uri) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException ignored) {
                    }
                }
                return "Unable to Save Image";
            }
            return null;
        }


        protected void onPostExecute(String args) {
            // args is null when the image was saved, or the failure message.
            Toast.makeText(FullScreenViewActivity.this,args == null ? "Image Saved Successfully" : args,Toast.LENGTH_SHORT).show();
            pDialog.dismiss();
        }
    }
}

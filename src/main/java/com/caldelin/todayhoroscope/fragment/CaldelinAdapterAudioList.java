/*
 * Binds a list of audio entries to inflated rows, each showing a name, a picture taken from
 * image_list at the same position, a play button and a download button. Play starts
 * CaldelinAudioPlayScreen with the entry's sno and position. Download runs a DownloadTask that
 * streams an .mp3 into external storage while the row's progress bar tracks it. filter() narrows
 * the shown rows by rebuilding itemList from the copy taken at construction, so both lists must
 * stay as the constructor set them. DownloadTask does its network and file work in doInBackground
 * and touches views only in its main-thread callbacks.
 */
package com.caldelin.todayhoroscope.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldelin.todayhoroscope.R;
import com.caldelin.todayhoroscope.utils.DataList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List adapter for audio rows. Each row has a play button that opens CaldelinAudioPlayScreen and
 * a download button for .mp3 links. image_list supplies each row's picture by position.
 */
public class CaldelinAdapterAudioList extends ArrayAdapter<DataList> {
    private List<DataList> itemList;
    private Activity activity;
    private int row;
    /**
     * Row pictures indexed by list position, so it needs an entry for every position getView is
     * asked to fill.
     */
    int[] image_list;


    private ArrayList<DataList> arraylist;

    public CaldelinAdapterAudioList(Activity act, int row, List<DataList> itemList, int[] imageList) {
        super(act, row, itemList);
        this.activity = act;
        this.row = row;
        this.itemList = itemList;
        this.image_list = imageList;
        arraylist = new ArrayList<DataList>();
        // arraylist is a copy of the full list taken at construction, and filter() rebuilds from
        // it. itemList is the same List handed to ArrayAdapter, so filter()'s in-place
        // edits change what the adapter shows.
        arraylist.addAll(this.itemList);

    }

    /**
     * Reuses a recycled row's ViewHolder from its tag, or inflates row and tags a fresh holder.
     * The child views are looked up and the listeners replaced on every call, so a recycled row
     * never keeps the click handlers of the position it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder finalHolder=null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                view = inflater.inflate(row, null);
                finalHolder = new ViewHolder();

                view.setTag(finalHolder);
            }
        } else {
            finalHolder = (ViewHolder) view.getTag();
        }

        // Guards against positions past the end of itemList. For example, position 5 with 5 items
        // fails because 5 + 1 > 5, and that row is returned without being filled.
        if (itemList != null && (position + 1) <= itemList.size()) {

            if (finalHolder != null) {
                finalHolder.textView =  view.findViewById(R.id.card_view_image_title);
                finalHolder.images =  view.findViewById(R.id.images);
                finalHolder.download =  view.findViewById(R.id.download);
                finalHolder.progressBar =  view.findViewById(R.id.progressBar);

                finalHolder.textView.setText("  " + itemList.get(position).getAudio_name());
                finalHolder.images.setImageResource(image_list[position]);

                // finalHolder is assigned in more than one branch, so it is not effectively final;
                // this copy lets the anonymous listener capture the row's download button and
                // progress bar.
                final ViewHolder rowHolder = finalHolder;
                finalHolder.download.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The check is case-sensitive, so only links ending in lower-case .mp3
                        // start a download; a link ending in .MP3 or .m3u8 gets the toast instead.
                        if(itemList.get(position).getAudio_link().endsWith(".mp3")){
                            new DownloadTask(activity,itemList.get(position).getAudio_name(),rowHolder.download,rowHolder.progressBar).execute(itemList.get(position).getAudio_link());
                        }else{
                            Toast.makeText(activity,"File not Supported",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                view.findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The play screen receives the entry's sno as Radio_id, its index in the
                        // currently shown list as Radio_position, and favorite_activity set to 0.
                        String id = itemList.get(position).getSno();
                        activity.startActivity(new Intent(activity, CaldelinAudioPlayScreen.class).putExtra("Radio_id", id).putExtra("Radio_position", position).putExtra("favorite_activity", 0));
                    }
                });
            }
        }
        return view;
    }


    /**
     * Matches by case-insensitive substring of the audio name under the default locale; for
     * example, "rain" keeps an entry named "Morning Rain". An empty query restores every entry
     * from arraylist. charText must not be null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        itemList.clear();
        if (charText.length() == 0) {
            itemList.addAll(arraylist);
        } else {
            for (DataList wp : arraylist) {
                if (wp.getAudio_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    itemList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView textView;
        ImageView images;
        ImageButton download;
        ProgressBar progressBar;
    }

    /**
     * Downloads one audio link into external storage for a single row, swapping that row's
     * download button for its progress bar while the download runs.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        URL myFileUrl;
        String audioName;


        private PowerManager.WakeLock mWakeLock;
        ImageButton button;
        ProgressBar bar;
        /**
         * Set in doInBackground to the target path, and read again there when a failed or
         * cancelled download deletes it.
         */
        File file;



        public DownloadTask(Context context, String audioName, ImageButton downloadFiles, ProgressBar progressbar) {
            this.context = context;
            this.audioName = audioName;
            this.button = downloadFiles;
            this.bar = progressbar;
        }
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            bar.setProgress(progress[0]);
        }
        @Override
        protected String doInBackground(String... strings) {
            FileOutputStream fos = null;
            try {
                myFileUrl = new URL(strings[0]);
                File sdCard = Environment.getExternalStorageDirectory();
                // Files land in <external storage>/<app_name>/Offline Songs/, named by the audio
                // name exactly as given with no extension added. mkdirs creates the folders on
                // first use and returns false without error when they already exist.
                String extStorageDirectory = "/" + context.getResources().getString(R.string.app_name) + "/Offline Songs";
                File dir = new File(sdCard + extStorageDirectory);
                dir.mkdirs();
                file = new File(dir, audioName);

                // An existing file skips the network and the task ends as a success, so a second
                // tap on the same entry reports success without downloading again.
                if (!file.exists()) {
                    HttpURLConnection conn = (HttpURLConnection) this.myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // Progress is total * 100 / fileLength; for example, 2048 of 8192 bytes gives
                    // 25. total is a long, so the product does not overflow for large files.
                    // getContentLength returns -1 when the server sends no length, and then no
                    // progress is shown.
                    int fileLength = conn.getContentLength();
                    fos = new FileOutputStream(this.file);
                    byte[] buffer = new byte[4096];
                    long total = 0;
                    int count;
                    while ((count = is.read(buffer)) != -1) {
                        // A cancelled task closes both streams, drops the partial file and returns
                        // before the write loop ends.
                        if (isCancelled()) {
                            is.close();
                            fos.close();
                            file.delete();
                            return null;
                        }
                        total += count;
                        if (fileLength > 0) {
                            publishProgress((int) (total * 100 / fileLength));
                        }
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                    conn.disconnect();
                    // Asks the media scanner to index the new file so other apps can list it; the
                    // completion callback does nothing.
                    MediaScannerConnection.scanFile(context, new String[]{this.file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String s, Uri uri) {

                        }
                    });

                    // After the file is complete, the bar is stepped from 0 to 50 in 51 updates
                    // spaced 50 ms apart, about 2.5 seconds, before onPostExecute runs.
                    int i = 0;
                    while (i <= 50) {
                        try {
                            Thread.sleep(50);
                            publishProgress(i);
                            i++;
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed download leaves no partial file, so the next tap downloads it again.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                    file.delete();
                }
                return "Unable to Download From Server";
            }
            return null;
        }

        /**
         * Runs on the main thread before doInBackground. A partial wake lock keeps the CPU running
         * while the screen may turn off, and the row's button is hidden in favour of the progress
         * bar.
         */
        @Override

        protected void onPreExecute() {

            super.onPreExecute();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();

            button.setVisibility(View.GONE);
            bar.setVisibility(View.VISIBLE);
            Toast.makeText(context,"Downloading File From Server",Toast.LENGTH_SHORT).show();
        }


        @Override
        protected void onPostExecute(String result) {

                // Releases the lock taken in onPreExecute. The download button stays hidden
                // afterwards, whatever the result.
                mWakeLock.release();
                button.setVisibility(View.GONE);
                bar.setVisibility(View.GONE);
            // result is null on success, or the failure message.
            Toast.makeText(context,result == null ? "Successfully Download From Server" : result,Toast.LENGTH_SHORT).show();
        }
    }
}

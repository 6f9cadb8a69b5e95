/*
 * Shows a twelve-tab pager whose pages each list rows read from the local database for one title,
 * along with a refreshing banner ad and an interstitial ad on leaving. onCreate builds the tabs
 * from titles and hands their count to MyPagerAdapter. It then selects the page whose index
 * matches the device's current month. When the pager needs a page, getItem calls getWord with that
 * page's title; getWord opens the database adapter, turns each cursor row into a Message, closes
 * cursor and adapter, and the list goes to VasthuFragment. Leaving runs through loadInterstitialAd
 * and adListener, whose callbacks finish the activity.
 */
package com.caldelin.todayhoroscope.activity;

import adapter.DataBaseHelper;
import adapter.Message;
import adapter.MessagesAdapter;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.caldelin.todayhoroscope.R;
import com.caldelin.todayhoroscope.fragment.VasthuFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class VasthuDays extends AppCompatActivity {
    MessagesAdapter adp;
    ViewPager vpPager;
    /**
     * Index order matters: the pager opens on the entry whose index equals Calendar.MONTH, and
     * each entry is also the key passed to getWord for its page.
     */
    public String[] titles = {"ஜனவரி",  "பிப்ரவரி", "மார்ச்"  ,"ஏப்ரல்", "மே", "ஜூன்" ,"ஜூலை" ,"ஆகஸ்ட்", "செப்டம்பர்","அக்டோபர்","நவம்பர்","டிசம்பர்"};

    DataBaseHelper databaseHandler;

    ArrayList<Message> content ;
    FragmentPagerAdapter adapterViewPager ;
    TabLayout tabLayout;
    private InterstitialAd interstitialAd;
    SharedPreferences preferences;

    // Back loads an interstitial ad; the activity finishes once it is closed or fails to load.
    @Override
    public void onBackPressed() {
        loadInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tablayout);

        // Created before the pager adapter below, since getItem reaches getWord, which opens this
        // adapter.
        adp= new MessagesAdapter(this);
        BannerView bannerView = findViewById(R.id.hw_banner_view);
        // Sets the automatic banner refresh interval to 60 seconds.
        bannerView.setBannerRefresh(60);
        bannerView.loadAd(new AdParam.Builder().build());

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdId(getString(R.string.interstitialAd));
        interstitialAd.setAdListener(adListener);

        TextView years=findViewById(R.id.year);
        years.setText("2022 வருட வாஸ்து நாட்கள் ");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        databaseHandler = new DataBaseHelper(this);

        tabLayout = findViewById(R.id.sliding_tabs);
        content =new ArrayList<Message>();

        // These tabs only fix the count passed to MyPagerAdapter; setupWithViewPager below clears
        // them and rebuilds the tabs from getPageTitle, so both sets come from titles.
        if(titles!=null) {
            for (int i = 0; i < titles.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
            }
        }

        vpPager = findViewById(R.id.viewpager);
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        vpPager.setAdapter(adapterViewPager);
        tabLayout.setupWithViewPager(vpPager);
        // Calendar.MONTH is zero-based, so a date in March gives 2 and opens the third tab.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        vpPager.setCurrentItem(currentMonth);
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Taken from the tab count, twelve here, matching titles so getItem and getPageTitle stay
         * in range.
         */
        int tabcount;

        MyPagerAdapter(FragmentManager fragmentManager,int tabcount) {
            super(fragmentManager);
            this.tabcount = tabcount;
        }

        @Override
        public int getCount() {
            return this.tabcount ;
        }

        @Override
        public Fragment getItem(int position) {
            // Assigned in onCreate before this adapter exists, so the query runs; its result
            // overwrites the shared content field before being handed to the fragment.
            if (databaseHandler != null) {

                content = getWord(titles[position]);
            }
            return VasthuFragment.newInstance(content);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }


    private void loadInterstitialAd() {
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
        Log.e("AdListener", "loadInterstitialAd(): function called");
    }

    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(this);
            Log.e("AdListener", "showInterstitialAd(): function called");
        }
    }

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            showInterstitialAd();
            Log.e("AdListener", "onAdLoaded: loaded successfully.");
        }

        @Override
        public void onAdFailed(int error) {
            // A failed load still closes the screen, so back leaves even when no ad arrives.
            finish();
            Log.e("AdListener", "onAdFailed: ad fails to be loaded.");
        }

        @Override
        public void onAdClosed() {
            Log.e("AdListener", "onAdClosed: ad is closed.");
            finish();
        }
    };

    private ArrayList<Message> getWord(String month) {
        ArrayList<Message> words=new ArrayList<Message>();

        // Opened here and closed at the end of this call, so each page load opens and releases its
        // own connection.
        adp.open();
        Cursor cursor=adp.getContent(month);

        // On an empty result getCount is 0 and the loop body never runs, giving an empty list;
        // with 3 rows the loop reads three rows, advancing once after each.
        cursor.moveToFirst();
        Message word ;

        for (int i = 0; i < cursor.getCount(); i++) {
            word = new Message();
            String s_no= cursor.getString(cursor
                    .getColumnIndex("sno"));
            String date_tamil= cursor.getString(cursor
                    .getColumnIndex("tamil_date"));
            String vaara_month= cursor.getString(cursor
                    .getColumnIndex("month"));
            String date_angil= cursor.getString(cursor
                    .getColumnIndex("english_date"));
            String vaara_day= cursor.getString(cursor
                    .getColumnIndex("day"));

            String contents= cursor.getString(cursor
                    .getColumnIndex("grihapravesh"));
            String star= cursor.getString(cursor
                    .getColumnIndex("nakshatra"));

            word.setSno(s_no);
            word.setTamil_date(date_tamil);
            word.setMonth(vaara_month);
            word.setEnglish_date(date_angil);
            word.setDay(vaara_day);

            word.setGrihapravesh(contents);
            word.setNakshatra(star);

            words.add(word);
            cursor.moveToNext();

        }
        cursor.close(); /* Close the cursor */
        adp.close(); /* Close the DataBase connection */
        return words;

    }
}

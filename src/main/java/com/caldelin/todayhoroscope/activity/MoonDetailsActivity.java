/*
 * Shows one tab per month, each page listing that month's moon details read from a local database,
 * with a banner ad at the bottom and an interstitial ad on exit. onCreate builds the tabs and the
 * pager and opens the tab for the current month. The pager adapter calls getWord with the month
 * title for each page it builds, and passes the resulting rows to a fragment. The back action
 * never closes the screen directly: it loads an interstitial, and the ad listener closes the
 * activity once that ad closes or fails to load.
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
import com.caldelin.todayhoroscope.fragment.MoonDetailsFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class MoonDetailsActivity extends AppCompatActivity  {
    SharedPreferences pref;
    ViewPager vpPager;
    FragmentPagerAdapter adapterViewPager;
    TabLayout tabLayout;
    DataBaseHelper dbh;
/**
 * Shared scratch list that getItem overwrites for every page it builds, so each fragment gets the
 * rows for its own month only at the moment it is created.
 */
ArrayList<Message>content;
    MessagesAdapter adp;
    private InterstitialAd interstitialAd;
    /**
     * Twelve month titles in calendar order, so one index serves as tab position, page title,
     * database query key and Calendar.MONTH value.
     */
    public String[] titles=new String[]{"ஜனவரி","பிப்ரவரி","மார்ச்","ஏப்ரல்","மே","ஜூன்","ஜூலை","ஆகஸ்ட்","செப்டம்பர்","அக்டோபர்","நவம்பர்","டிசம்பர்"};

    @Override
    public void onBackPressed() {

        // Starts only the ad load; finishing waits for the listener's onAdClosed or onAdFailed
        // callback.
        loadInterstitialAd();
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Page count, taken from the tab layout after the twelve tabs are added.
         */
        int tabcount;

        MyPagerAdapter(FragmentManager fragmentManager, int tabcount) {
            super(fragmentManager);
            this.tabcount=tabcount;
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return tabcount;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
           if (dbh!=null){
               // Reads this month's rows by its title, e.g. position 0 queries with the first
               // title.
               content=getWord(titles[position]);
           }
            return MoonDetailsFragment.newInstance(content);

        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tablayout);
        adp = new MessagesAdapter(this);

        BannerView bannerView = findViewById(R.id.hw_banner_view);
// Set the ad refresh interval, in seconds.
        bannerView.setBannerRefresh(60);
// Create an ad target object.
        AdParam adParam = new AdParam.Builder().build();
// Load ad.
        bannerView.loadAd(adParam);

        // The interstitial is built here but only loaded when the user leaves.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdId(getString(R.string.interstitialAd));

        interstitialAd.setAdListener(adListener);
        TextView tv=findViewById(R.id.year);
        tv.setText("2022 வருட அமாவாசை பௌர்ணமி ");
        // The on-screen back button goes through onBackPressed, so it follows the same
        // ad-then-finish flow.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        dbh =new DataBaseHelper(this);
        tabLayout = findViewById(R.id.sliding_tabs);
       content=new ArrayList<>();
        // Adding a tab per title makes getTabCount return 12 for the adapter; setupWithViewPager
        // then rebuilds the tabs from the adapter's page titles.
        if (titles!=null){
            for (int i=0;i<titles.length;i++)
                tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }


        vpPager = findViewById(R.id.viewpager);
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(),tabLayout.getTabCount());
       vpPager.setAdapter(adapterViewPager);
        tabLayout.setupWithViewPager(vpPager);
        // Open the tab of the current month
        Calendar calendar=Calendar.getInstance();
        // Calendar.MONTH is zero-based, matching the titles index, e.g. March gives 2 and opens
        // the third tab.
        int month=calendar.get(Calendar.MONTH);
     vpPager.setCurrentItem(month);

    }

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Shows the ad as soon as it loads, since loading happens only on exit.
            showInterstitialAd();
            Log.e("AdListener", "onAdLoaded: loaded successfully.");
        }
        @Override
        public void onAdFailed(int errorCode) {
            // Without an ad the activity still closes, so a failed load doesn't trap the user.
            finish();

            Log.e("AdListener", "onAdFailed: ad fails to be loaded.");
        }

        @Override
        public void onAdClosed() {
            Log.e("AdListener", "onAdClosed: ad is closed.");
            finish();
        }
    };




    /**
     * Load interstitial ad.
     */
    private void loadInterstitialAd() {
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
        Log.e("AdListener", "loadInterstitialAd(): function called");
    }

    /**
     * Show interstitial ad.
     */
    private void showInterstitialAd() {
        // Guards against showing before the ad is ready.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(this);
            Log.e("AdListener", "showInterstitialAd(): function called");
        }
    }

    /**
     * Opens the adapter, queries rows for one month title, copies each row's columns into a
     * Message, then closes both cursor and adapter, so every call is self-contained.
     */
    private ArrayList<Message>  getWord(String mstitles){
        ArrayList<Message> words=new ArrayList<>();
        adp.open();
        Cursor c1 = adp.getMoonDetails(mstitles);
        c1.moveToFirst();
        // Runs once per row after moveToFirst; with zero rows the loop is skipped and an empty
        // list is returned.
        for (int i = 0; i < c1.getCount(); i++) {
            Message row=new Message();
            String sno = c1.getString(c1
                    .getColumnIndex("sno"));
            String tamil_date = c1.getString(c1
                    .getColumnIndex("tamil_date"));
            String english_date = c1.getString(c1
                    .getColumnIndex("english_date"));
            String month = c1.getString(c1
                    .getColumnIndex("month"));
            String day = c1.getString(c1
                    .getColumnIndex("day"));
            String type1 = c1.getString(c1
                    .getColumnIndex("type1"));
            String timing = c1.getString(c1
                    .getColumnIndex("timing"));
            String type = c1.getString(c1
                    .getColumnIndex("type"));

            row.setSno(sno);
            row.setTamil_date(tamil_date);
            row.setEnglish_date(english_date);
            row.setMonth(month);
            row.setDay(day);
            row.setType(type);

            row.setType1(type1);
            row.setTiming(timing);
            words.add(row);


            c1.moveToNext();
        }
        // The cursor is closed before the adapter so the query's resources are released first.
        c1.close();
        adp.close();

        return words;


    }

}

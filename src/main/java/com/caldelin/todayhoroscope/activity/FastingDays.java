/*
 * Shows the fasting days in a ViewPager with one tab per month and opens on the current month,
 * with a banner ad and an interstitial ad shown on leaving. Each page's rows come from getWord,
 * which opens MessagesAdapter, reads that month's cursor into Message objects and closes it.
 * FastingFragment then receives the rows through its arguments. Leaving always goes through
 * onBackPressed, which loads the interstitial. adListener then shows the ad once it has loaded,
 * and finishes the activity when the ad is closed or fails to load.
 */
package com.caldelin.todayhoroscope.activity;

import adapter.Message;
import adapter.MessagesAdapter;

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
import com.caldelin.todayhoroscope.fragment.FastingFragment;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The fasting days, a tab per month, opening on the current month.
 */
public class FastingDays extends AppCompatActivity {
    /**
     * Opened and closed around each getWord query, and created in onCreate before the pager
     * adapter can ask for pages.
     */
    MessagesAdapter adp;
    ViewPager vpPager;
    /**
     * Index i is the tab, the Calendar.MONTH value and the month key passed to getFastingDetails.
     */
    public String[] titles = {"ஜனவரி", "பிப்ரவரி", "மார்ச்", "ஏப்ரல்", "மே", "ஜூன்", "ஜூலை", "ஆகஸ்ட்", "செப்டம்பர்", "அக்டோபர்", "நவம்பர்", "டிசம்பர்"};
    TabLayout tabLayout;
    private InterstitialAd interstitialAd;

    // Back loads an interstitial ad; the activity finishes once it is closed or fails to load.
    @Override
    public void onBackPressed() {
        loadInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tablayout);

        adp = new MessagesAdapter(this);
        BannerView bannerView = findViewById(R.id.hw_banner_view);
        // The banner reloads itself every 60 seconds.
        bannerView.setBannerRefresh(60);
        bannerView.loadAd(new AdParam.Builder().build());

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdId(getString(R.string.interstitialAd));
        // Must be set before any loadAd call, because the activity finishes only from this
        // listener's callbacks.
        interstitialAd.setAdListener(adListener);

        TextView years = findViewById(R.id.year);
        years.setText("2022 வருட விரத நாட்கள் ");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tabLayout = findViewById(R.id.sliding_tabs);
        vpPager = findViewById(R.id.viewpager);
        vpPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(vpPager);
        // Calendar.MONTH counts from 0 for January, which matches the titles index. In April it is
        // 3, so the fourth tab is shown first.
        vpPager.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The page at position 3 is built from the rows whose month key is titles[3]. The
            // query runs on the main thread when the pager creates that page.
            return FastingFragment.newInstance(getWord(titles[position]));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private void loadInterstitialAd() {
        // Loading is asynchronous. Nothing is shown until onAdLoaded calls showInterstitialAd.
        interstitialAd.loadAd(new AdParam.Builder().build());
        Log.e("AdListener", "loadInterstitialAd(): function called");
    }

    private void showInterstitialAd() {
        // Shows the ad only once it has finished loading.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(this);
            Log.e("AdListener", "showInterstitialAd(): function called");
        }
    }

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            showInterstitialAd();
        }

        @Override
        public void onAdFailed(int error) {
            // A failed load still finishes the activity, so Back leaves the screen even when no ad
            // is available.
            finish();
        }

        @Override
        public void onAdClosed() {
            finish();
        }
    };

    /**
     * One Message per fasting day of the month, in sno order.
     */
    private ArrayList<Message> getWord(String month) {
        ArrayList<Message> words = new ArrayList<>();
        adp.open();
        Cursor cursor = adp.getFastingDetails(month);
        // moveToNext starts before the first row, so an empty cursor yields an empty list, which
        // FastingFragment shows as its no-content view.
        while (cursor.moveToNext()) {
            Message word = new Message();
            word.setSno(cursor.getString(cursor.getColumnIndex("sno")));
            word.setTamil_date(cursor.getString(cursor.getColumnIndex("tamil_date")));
            word.setEnglish_date(cursor.getString(cursor.getColumnIndex("english_date")));
            word.setMonth(cursor.getString(cursor.getColumnIndex("month")));
            word.setDay(cursor.getString(cursor.getColumnIndex("day")));
            word.setFasting_name(cursor.getString(cursor.getColumnIndex("fasting_name")));
            words.add(word);
        }
        // The cursor is closed before the adapter closes the database it reads from.
        cursor.close();
        adp.close();
        return words;
    }
}

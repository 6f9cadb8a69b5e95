/*
 * Shows a swipeable tab strip with one page per entry in titles, each page a MoonDetailsFragment
 * built from the database rows for that title, and opens on the page for the current month.
 * onCreate sets up the banner ad, the interstitial ad and the pager. MyPagerAdapter.getItem calls
 * getWord, which reads rows through MessagesAdapter and turns each one into a Message. Back, from
 * the key or the on-screen button, starts an interstitial load, and the activity finishes only
 * from the ad listener, once the ad is closed or fails to load.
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

public class Monthlyrasipalan1 extends AppCompatActivity {

    private InterstitialAd interstitialAd;

    SharedPreferences preferences;
    ArrayList<Message> content;
    DataBaseHelper databaseHandler;
    MessagesAdapter adp;

    TabLayout tabLayout;
    ViewPager vpPager;
    FragmentPagerAdapter adapterViewPager;
    /**
     * Twelve tab titles; each is both the page label and the key passed to getMoonDetails, and
     * index i is the page selected when Calendar.MONTH returns i in onCreate.
     */
    public String[] titles = {"ஜனவரி","பிப்ரவரி","மார்ச்","ஏப்ரல்","மே","ஜூன்","ஜூலை","ஆகஸ்ட்","செப்டம்பர்","அக்டோபர்","நவம்பர்","டிசம்பர்"};

    /**
     * when back key pressed
     */
    @Override
    public void onBackPressed() {
        // Super is not called, so back does not close the screen directly; finish happens in
        // adListener after the ad closes or fails to load.
        loadInterstitialAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tablayout);
        adp = new MessagesAdapter(this);

        BannerView bottomBannerAdView = findViewById(R.id.hw_banner_view);
        // Asks the banner to refresh its ad every 60 seconds.
        bottomBannerAdView.setBannerRefresh(60);
        AdParam adParam = new AdParam.Builder().build();
        bottomBannerAdView.loadAd(adParam);


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdId(getString(R.string.interstitialAd));
        // The listener must be attached before loadInterstitialAd runs, since its callbacks are
        // what show the ad and end the activity.
        interstitialAd.setAdListener(adListener);

        TextView tv=findViewById(R.id.year);
        tv.setText("2022 வருட மாத ராசிபலன் ");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        databaseHandler = new DataBaseHelper(this);
        tabLayout = findViewById(R.id.sliding_tabs);
        content = new ArrayList();
        if (titles != null) {
            for (int index = 0; index < this.titles.length; index++) {
                this.tabLayout.addTab(this.tabLayout.newTab().setText(this.titles[index]));
            }
        }
        vpPager = findViewById(R.id.viewpager);
        // The page count comes from the tabs added above, so it equals titles.length, which is 12.
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        vpPager.setAdapter(adapterViewPager);
        // setupWithViewPager rebuilds the tab strip from the adapter's getPageTitle, which returns
        // the same titles, and keeps the selected tab and the visible page in step.
        tabLayout.setupWithViewPager(vpPager);
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so in March it returns 2 and the pager opens on titles[2].
        vpPager.setCurrentItem(month);


    }

    /**
     * Shared by the back key and the back button: a load either shows the ad and finishes when it
     * is closed, or finishes straight away on failure.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Display an interstitial ad.
            showInterstitialAd();
            Log.e("AdListener", "onAdLoaded: loaded successfully.");
        }

        @Override
        public void onAdFailed(int errorCode) {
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
     * call when ad should be loaded
     */
    private void loadInterstitialAd() {
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
        Log.e("AdListener", "loadInterstitialAd(): function called");
    }

    /**
     * call when Interstitial Ad is loaded successfully
     */
    private void showInterstitialAd() {
        // Shows the ad only when it reports itself loaded; otherwise nothing happens here.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(this);
            Log.e("AdListener", "showInterstitialAd(): function called");
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when a page's fragment is first needed and then
     * keeps that fragment in the FragmentManager, so each title is queried once per created
     * fragment.
     */
    public  class MyPagerAdapter extends FragmentPagerAdapter {
        int tabcount;
        MyPagerAdapter(FragmentManager fragmentManager, int content) {
            super(fragmentManager);
            this.tabcount = content;
        }
        @Override
        public int getCount() {
            return tabcount;
        }
        @Override
        public Fragment getItem(int position) {
            if (databaseHandler != null) {
                // Stores this title's rows in the activity's shared content field, which is then
                // handed to the new fragment.
                content = getWord(titles[position]);
            }
            return MoonDetailsFragment.newInstance(content);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
    /**
     * Returns one Message per row from getMoonDetails(title), in cursor order, copying eight named
     * columns into the matching setters; an empty result gives an empty list.
     */
    private ArrayList<Message> getWord(String title) {
        ArrayList<Message> words = new ArrayList();
        adp.open();
        Cursor cursor = adp.getMoonDetails(title);
        cursor.moveToFirst();
        // Loops getCount times and steps with moveToNext after each row, so the loop index and the
        // cursor position stay matched; with no rows the body never runs.
        for (int index = 0; index < cursor.getCount(); index++) {
            Message message = new Message();
            String s_no = cursor.getString(cursor.getColumnIndex("sno"));
            String tamil_date = cursor.getString(cursor.getColumnIndex("tamil_date"));
            String english_date = cursor.getString(cursor.getColumnIndex("english_date"));
            String month = cursor.getString(cursor.getColumnIndex("month"));
            String day = cursor.getString(cursor.getColumnIndex("day"));
            String type1 = cursor.getString(cursor.getColumnIndex("type1"));
            String timing = cursor.getString(cursor.getColumnIndex("timing"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            message.setSno(s_no);
            message.setTamil_date(tamil_date);
            message.setEnglish_date(english_date);
            message.setMonth(month);
            message.setDay(day);
            message.setType(type);
            message.setType1(type1);
            message.setTiming(timing);
            words.add(message);
            cursor.moveToNext();
        }
        // Both the cursor and the adapter are released before returning, so each call opens and
        // closes adp itself.
        cursor.close();
        adp.close();
        return words;
    }
}

/*
 * Shows a splash layout for one second after initialising the HMS ads SDK, then picks the next
 * screen from the launching Intent. When the Intent carries a linkUrl extra, its extras are stored
 * as a News row and the link opens in CustomWebView; otherwise SplashAdActivity starts. Both
 * branches call finish, so back does not return to the splash.
 */
package com.caldelin.todayhoroscope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.ads.HwAds;
import com.caldelin.todayhoroscope.R;
import com.caldelin.todayhoroscope.database.DatabaseHandler;
import com.caldelin.todayhoroscope.database.News;
import com.caldelin.todayhoroscope.ui.CustomWebView;

public class SplashActivity extends AppCompatActivity {

    DatabaseHandler databaseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //Huawei Ads initialize
        HwAds.init(this);

        databaseHandler = new DatabaseHandler(getApplicationContext());
        if (getIntent() != null) {
            // Extras are read inside the Runnable, 1000 ms after onCreate. A null linkUrl selects
            // the SplashAdActivity path even when other extras such as title are present.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String linkUrl = getIntent().getStringExtra("linkUrl");
                    String title = getIntent().getStringExtra("title");
                    String message = getIntent().getStringExtra("message");
                    String imageUrl = getIntent().getStringExtra("imageUrl");
                    String currentDateandTime = getIntent().getStringExtra("currentDateandTime");
                    if (linkUrl != null) {

                        News nw = new News(title, message, linkUrl, imageUrl, currentDateandTime);
                        // Add the news item to the database
                        databaseHandler.addContact(nw, "News");

                        Intent intent = new Intent(getApplicationContext(), CustomWebView.class);
                        intent.putExtra("title", title);
                        intent.putExtra("openURL", linkUrl);
                        intent.putExtra("FromActivity", 0);
                        startActivity(intent);
                        finish();
                    } else {
                        startActivity(new Intent(getApplicationContext(), SplashAdActivity.class));
                        finish();
                    }
                }
            }, 1000);
        } else {
            // Reached only when getIntent() returns null; it waits the same second and goes
            // straight to SplashAdActivity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), SplashAdActivity.class));
                    finish();
                }
            }, 1000);
        }

    }
}

package com.caldelin.todayhoroscope.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caldelin.todayhoroscope.R;
import com.caldelin.todayhoroscope.activity.HomeActivity;

/**
 * Shows the "title" extra and loads the "openURL" extra. "FromActivity" 0 means a notification
 * opened it after the splash had gone, so Back opens HomeActivity; otherwise Back returns to the
 * screen that opened it.
 */
public class CustomWebView extends AppCompatActivity {

    int fromActivity;

    @Override
    public void onBackPressed() {
        if (fromActivity == 0) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        fromActivity = getIntent().getIntExtra("FromActivity", 1);

        TextView title = findViewById(R.id.textView);
        title.setText(getIntent().getStringExtra("title"));

        WebView webView = findViewById(R.id.webView);
        // Links open inside this screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("openURL"));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}

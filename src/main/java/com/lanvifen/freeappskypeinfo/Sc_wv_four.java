/*
 * Hosts one fixed web page in a WebView with a banner ad on the same screen. onCreate must inflate
 * the layout before looking up the ad and web views, then starts the ad request and loads the
 * start page. Link clicks pass through MyWebViewClient, which either loads them in place or sends
 * them to another app. The shared prDialog field shows a loading dialog between each page start
 * and its finish. Back navigates the page history before leaving the screen.
 */
package com.lanvifen.freeappskypeinfo;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Sc_wv_four extends AppCompatActivity {
    ProgressDialog prDialog;
    private WebView towebView;
    private AdView adBanns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wv_four);

        adBanns = this.findViewById(R.id.adView4);
        // Each callback only logs the banner event under one tag and then defers to the base
        // listener, so ad behaviour is unchanged.
        adBanns.setAdListener(new AdListener() {

            public void onAdClosed() {
                Log.d("Admob BANNER", "Status: Banner onAdClosed");
                super.onAdClosed();
            }

            public void onAdFailedToLoad(int errorCode) {
                Log.d("Admob BANNER", "Status: Banner onAdFailedToLoad " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }

            public void onAdOpened() {
                Log.d("Admob BANNER", "Status: Banner onAdOpened");
                super.onAdOpened();
            }

            public void onAdLeftApplication() {
                Log.d("Admob BANNER", "Status: Banner onAdLeftApplication");
                super.onAdLeftApplication();
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adBanns.loadAd(adRequest);

        towebView = this.findViewById(R.id.webView4);
        // The client is attached before loadUrl, so the very first load already reaches
        // onPageStarted and shows the dialog.
        towebView.setWebViewClient(new MyWebViewClient());
        towebView.setClickable(false);
        towebView.setHorizontalScrollBarEnabled(true);
        towebView.setVerticalScrollBarEnabled(true);
        towebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        towebView.getSettings().setSupportZoom(true);
        towebView.getSettings().setBuiltInZoomControls(true);
        towebView.getSettings().setJavaScriptEnabled(true);
        towebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        towebView.loadUrl("http://apk.webpages.example/freeappskypeinfo//asp_4/index.html");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // With history present, back only goes to the previous page; with none, the
                    // activity ends. Either way the key is consumed.
                    if (towebView.canGoBack()) {
                        towebView.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still showing if the activity ends mid-load, so its window does not
        // outlive the activity that owns it.
        if (prDialog != null) {
            prDialog.dismiss();
        }
        super.onDestroy();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean urlvalid = false;
            if (url != null && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:///"))) {
                String lastSegment = url.substring(url.lastIndexOf("/") + 1);
                // A trailing "/blank" segment means: open the rest of the URL in an external app
                if (lastSegment.equals("blank")) {
                    try {
                        String cleanUrl = url.substring(0, url.lastIndexOf("/"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cleanUrl));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                } else {
                    towebView.loadUrl(url);
                }
                urlvalid = true;
            }
            return urlvalid;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (prDialog != null) {
                prDialog.dismiss();
            }
            prDialog = new ProgressDialog(Sc_wv_four.this);
            prDialog.setMessage("Loading ...");
            prDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the dialog once loading ends. The reference is kept, so a later dismiss from
            // onPageStarted or onDestroy acts on an already hidden dialog.
            if (prDialog != null) {
                prDialog.dismiss();
            }
        }
    }
}

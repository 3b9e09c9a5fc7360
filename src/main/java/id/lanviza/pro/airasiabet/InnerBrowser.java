/*
 * Shows one web page, passed in the url intent extra, in a WebView with JavaScript and DOM storage
 * on and the user agent taken from the external_data preferences. A custom WebChromeClient handles
 * HTML5 full-screen content. onShowCustomView saves the window's UI flags and orientation, lays
 * the supplied view over the decor view and hides the system bars, and onHideCustomView removes
 * that view and restores the saved state.
 */
package id.lanviza.pro.airasiabet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class InnerBrowser extends Activity {

    WebView myWebView;
    /**
     * Combines a stable layout with hidden navigation and status bars. Plain IMMERSIVE, not the
     * sticky variant, lets a swipe clear the hide flags, and the listener set in onShowCustomView
     * then puts them back.
     */
    private static final int FULL_SCREEN_SETTING = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_browser);

        Intent i = getIntent();
        String url = i.getStringExtra("url");

        myWebView = findViewById(R.id.innerWebView);
        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        // Pages loaded from file URLs may not read other file URLs or content from any origin.
        myWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        myWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        SharedPreferences data = getSharedPreferences("external_data",
                Context.MODE_PRIVATE);

        myWebView.getSettings().setUserAgentString(data.getString("user_agent", ""));
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);

        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        myWebView.setWebViewClient(new WebViewClient());
        WebChromeClientCustom webChromeClientCustom = new WebChromeClientCustom();
        myWebView.setWebChromeClient(webChromeClientCustom);

        myWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private class WebChromeClientCustom extends WebChromeClient {
        private View mCustomView;
        private  WebChromeClient.CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        /**
         * Undoes onShowCustomView: it removes the view, restores the saved UI flags and
         * orientation, then tells WebView the view is gone. The final setRequestedOrientation
         * replaces the orientation just restored, so the activity always ends in
         * SCREEN_ORIENTATION_USER.
         */
        @Override
        public void onHideCustomView()
        {
            ((FrameLayout)getWindow().getDecorView()).removeView(mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_USER);
        }

        /**
         * Reached only through the listener added in onShowCustomView, after mCustomView has been
         * added to the decor FrameLayout, which is what lets the FrameLayout.LayoutParams cast
         * succeed.
         */
        public void updateControls()
        {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mCustomView.getLayoutParams();
            params.bottomMargin = 0;
            params.topMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            mCustomView.setLayoutParams(params);
            getWindow().getDecorView().setSystemUiVisibility(FULL_SCREEN_SETTING);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback)
        {
            // If a view is already showing, a second show hides it and returns; the new view is
            // not shown and its callback is never called.
            if (this.mCustomView != null)
            {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            // Saved before the full-screen flags are applied, so onHideCustomView restores the
            // state from before full screen.
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout)getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            getWindow().getDecorView().setSystemUiVisibility(FULL_SCREEN_SETTING);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            this.mCustomView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener(){
                public void onSystemUiVisibilityChange(int visibility)
                {
                    updateControls();
                }
            });
        }
    }
}

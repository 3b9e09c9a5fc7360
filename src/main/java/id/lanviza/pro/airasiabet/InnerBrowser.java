package id.lanviza.pro.airasiabet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class InnerBrowser extends Activity {

    WebView myWebView;
    private static final int FULL_SCREEN_SETTING = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_browser);

        Intent i = getIntent();
        String url = i.getStringExtra("url");

        myWebView = (WebView) findViewById(R.id.innerWebView);
        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        myWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        SharedPreferences data = getSharedPreferences("external_data",
                Context.MODE_PRIVATE);

        myWebView.getSettings().setUserAgentString(data.getString("user_agent", ""));
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);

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

        public void updateControls()
        {
            ViewGroup.LayoutParams l = mCustomView.getLayoutParams();
            FrameLayout.LayoutParams l2 = (FrameLayout.LayoutParams) l;
            l2.bottomMargin = 0;
            l2.topMargin = 0;
            l2.leftMargin = 0;
            l2.rightMargin = 0;
            l2.height = FrameLayout.LayoutParams.MATCH_PARENT;
            l2.width = FrameLayout.LayoutParams.MATCH_PARENT;
            mCustomView.setLayoutParams(l2);
            getWindow().getDecorView().setSystemUiVisibility(FULL_SCREEN_SETTING);
        }

        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback)
        {
            if (this.mCustomView != null)
            {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout)getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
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

package id.lanviza.pro.airasiabet;

import android.os.Bundle;

public class BrowseActivity extends InnerBrowser {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the backend's answer to the login is the address of the page to show
        getIntent().putExtra("url", getIntent().getStringExtra("loginprompt"));
        super.onCreate(savedInstanceState);
    }
}

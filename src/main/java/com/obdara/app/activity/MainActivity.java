/*
 * Launcher activity: it configures the ShareManager singleton with platform keys from string
 * resources, then puts a WebFragment in the content area.
 */
package com.obdara.app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obdara.app.fragment.WebFragment;
import com.obdara.app.share.ShareManager;
import com.oblarel.NewCloudApp.jiuwei244602.R;

/**
 * Shows the main web page, and is the context that ShareManager shares from.
 */
public class MainActivity extends AppCompatActivity {
    private WebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configured on every create, before any share can start; each call returns the manager,
        // so the setup chains.
        ShareManager.getInstance(this)
                .initWechat(getString(R.string.WX_APP_ID), getString(R.string.WX_AppSecret))
                .initQq(getString(R.string.QQ_APP_ID), getString(R.string.QQ_AppSecret))
                .configureQzone(getString(R.string.QQ_APP_ID), getString(R.string.QQ_AppSecret))
                .setSinaAppKey(getString(R.string.SINA_APP_KEY));
        // After recreation the fragment manager has already restored the WebFragment, so it is
        // looked up; adding a new one would put a second page on top.
        if (savedInstanceState != null) {
            webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        } else {
            webFragment = new WebFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, webFragment).commit();
        }
    }

    public WebFragment getWebFragment() {
        return webFragment;
    }
}

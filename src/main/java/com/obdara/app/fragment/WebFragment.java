package com.obdara.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.obdara.app.config.AppConfig;

/**
 * A WebView that opens the configured mainUrl and keeps links inside the app. Its root view is
 * what a page share captures.
 */
public class WebFragment extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes the WebView load clicked links itself instead of handing
        // them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        // The singleton was filled from config.xml in MainApplication.onCreate, which runs before
        // any fragment.
        webView.loadUrl(AppConfig.getInstance(requireContext()).mainUrl);
        FrameLayout rootView = new FrameLayout(requireContext());
        rootView.addView(webView);
        return rootView;
    }

    /** The URL of the page shown now. */
    public String getUrl() {
        // Valid only after onCreateView; before that, webView is null.
        return webView.getUrl();
    }
}

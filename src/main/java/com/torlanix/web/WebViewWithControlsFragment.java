/*
 * Hosts one WebView built in code, loads the url argument into it and ties the back button to the
 * page history. setupWebView may run before or after the view exists, because it records a flag
 * that onCreateView applies. The title set through setToolbarTitle is set again on every resume.
 */
package com.torlanix.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlanix.base.views.appcompat.ActionBarFragment;

/**
 * A web page (the "url" argument) under the action bar's title; links open in the same view, and
 * back goes back through the page's history first.
 */
public class WebViewWithControlsFragment extends ActionBarFragment {
    public static final String ARG_URL = "url";

    protected String actionBarTitle;
    protected WebView webView;
    private boolean javaScriptEnabled;

    /** Turns on what the pages need (JavaScript, DOM storage); applied when the view exists. */
    public void setupWebView() {
        // Recorded first, so a view created later still gets these settings in onCreateView.
        javaScriptEnabled = true;
        if (webView != null) applySettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void applySettings() {
        webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        webView.getSettings().setDomStorageEnabled(javaScriptEnabled);
    }

    public void setToolbarTitle(String title) {
        actionBarTitle = title;
        setActionBarTitle(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        // A plain WebViewClient keeps clicked links in this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        applySettings();
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        if (url != null) webView.loadUrl(url);
        // Bound to the view's lifecycle, so the callback goes away with the view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // Disabled before dispatching again, because otherwise the dispatcher would
                    // hand the press back to this callback and the page could never be left.
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (actionBarTitle != null) setActionBarTitle(actionBarTitle);
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        webView = null;
        super.onDestroyView();
    }
}

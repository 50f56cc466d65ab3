/*
 * Shows a web page in an embedded WebView, configured by the launching intent's url, method, title
 * and parameter map. onCreate reads those extras, applies the title and sets up the WebView. It
 * then calls onContentSet, which encodes the parameters into a query and either posts it as the
 * request body or appends it to the url. The back key steps through the WebView's history before
 * closing, and resume and pause report the page to Umeng analytics under the class name.
 */
package com.alnorex.weshare.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.activeandroid.util.Log;
import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * <p> A simple {@link WebView} </p>
 * 
 */
public class BrowserPage extends BaseActivity {
    
    public static final String TAG = BrowserPage.class.getSimpleName();
    
    private WebView webView;
    private String url, postMethod, title;
    private Map<String, String> params;
    
    ProgressBar progressBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weview_embedded);
        
        final Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(ExtraKeys.url);
            postMethod = intent.getStringExtra(ExtraKeys.method);
            title = intent.getStringExtra(ExtraKeys.title);
            // The args extra is cast to a HashMap of strings; when it is missing, params stays
            // null and the query comes out empty.
            params = (HashMap<String, String>) intent.getSerializableExtra(ExtraKeys.args);
        }
        
        // Runs after the extras are read because it needs the title, and it touches none of the
        // views looked up below.
        onContentReady();
        
        progressBar = (ProgressBar) findViewById(R.id.progress);
        
        webView = (WebView) findViewById(R.id.webview_browser);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading inside this WebView.
        final WebViewClient wvClient = new WebViewClient();
        webView.setWebViewClient(wvClient);
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.requestFocus();
        
        // Must come last, because it loads into webView, which is only assigned above.
        onContentSet();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected final void onContentReady() {
        super.onContentReady();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
    
    /** Builds the query from the params and loads the url, posting the query unless the method is GET */
    private void onContentSet() {
 
        final StringBuilder sb = new StringBuilder();
        if (params != null) {
            int i = 0;
            // Pairs are joined with "&" in the map's iteration order, so {a=1, b=2} gives
            // "a=1&b=2". Keys and values are URL-encoded before they are appended.
            for (String key : params.keySet()) {
                if (i > 0) {
                    sb.append("&");
                }
                sb.append(Uri.encode(key) + "=" + Uri.encode(params.get(key)));
                i++;
            }
        }
        final String postParam = sb.toString();
        Log.i(TAG, postParam);
       
        // Any method other than exactly "GET" posts, so "POST" and lowercase "get" both send the
        // query as the body, while a null method loads with GET.
        if (postMethod != null && !postMethod.equals("GET")) {
            final byte[] postData = postParam.getBytes();
            webView.postUrl(url, postData);
        } else {
            if (!TextUtils.isEmpty(postParam)) {
                // With url "page" and params {a=1}, this gives "page?a=1"; with no params the url
                // is loaded as it is.
                url = url + "?" + postParam;
            }
            webView.loadUrl(url);
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            
            case android.R.id.home:
                finish();
                break;
            
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onBackPressed() {
        // Pages visited inside the WebView are left first, and the activity closes only when no
        // history remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
    
}

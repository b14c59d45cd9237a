package nl.pelrorix;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the comments page in its WebView. Pages load there as usual; once a page that ends a login
 * or a logout of the comments service has loaded, the thread at url is loaded again.
 */
public class disqusWebviewClient extends WebViewClient {
    private final String url;

    public disqusWebviewClient(String url) {
        this.url = url;
    }

    @Override
    public void onPageFinished(WebView view, String pageUrl) {
        super.onPageFinished(view, pageUrl);
        if (pageUrl.contains("disqus.com/next/login-success")
                || pageUrl.contains("disqus.com/_ax/") && pageUrl.contains("/complete")
                || pageUrl.contains("disqus.com/logout")) {
            view.loadUrl(url);
        }
    }
}

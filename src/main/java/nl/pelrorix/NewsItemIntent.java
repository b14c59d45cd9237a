/*
 * Shows one article inside the app. An incoming link, from the intent's "url" extra or its data
 * URI, is turned into a JSON feed address, and RetrieveFeedTask downloads the article. The task
 * then fills the header, the related list, the review box and a WebView holding the article HTML,
 * styled with CSS built from the saved theme and font-size preferences. A second WebView shows a
 * comments page for the loaded permalink. ReactIsOpen records whether that page is showing, and
 * the back key and home button use it to close the comments before leaving. Sharing, the browser
 * action and the comments address all depend on permalink, which is only set once the download
 * succeeds.
 */
package nl.pelrorix;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.DeviceId;

import nl.pelrorix.adapters.relatedAdapter;
import nl.pelrorix.model.Related;

public class NewsItemIntent extends AppCompatActivity {

    /**
     * Preference codes read in onCreate; "1" is the default for both when nothing has been saved.
     */
    private String droidAppAppTheme;
    private String droidAppFontSize;
    /**
     * Feed address built by createWindow and read by RetrieveFeedTask in the background; being
     * static, it is shared by every instance of this activity.
     */
    public static String url;
    /**
     * CSS added after the base style block when the article HTML is built; onCreate fills it with
     * theme colours and then puts font-size rules in front.
     */
    private String extraStyle = "";

    /**
     * Whole parsed feed; only its first element is displayed.
     */
    private DroidAppItem results[];

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * True while the comments WebView replaces the article; while it is set, back and home close
     * the comments instead of the activity.
     */
    private boolean ReactIsOpen = false;
    /**
     * Both are set from the first feed item in onPostExecute and used for sharing, the browser
     * action and the comments address.
     */
    private String permalink;
    private String shareTitle;

    /**
     * Set when the launching intent carries a "push" extra, so that a "Push open" event is
     * recorded after the article loads.
     */
    Boolean openedFromPush = false;

    List<Related> rel = new ArrayList<>();

    /**
     * Comments WebView, looked up when the comments open; onKeyDown reads it only while
     * ReactIsOpen is true.
     */
    WebView webView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        droidAppAppTheme = sharedPreferences.getString("droidappTheme", "1");
        droidAppFontSize = sharedPreferences.getString("droidappFontSize", "1");

        // The theme is set before setContentView so that the inflated layout picks up its
        // attributes; theme "1" keeps the manifest theme and the light layout.
        if (droidAppAppTheme.equals("1")) {
            setContentView(R.layout.activity_news_intent);
        } else if (droidAppAppTheme.equals("2")) {
            setTheme(R.style.AppThemeDarkArticle);
            // The dark colours are also written as CSS for the article page, because the Android
            // theme does not style the HTML inside the WebView.
            extraStyle = "body{background:#21272b; color:#cccccc;}a{color:#eeeeee;}.googleplay{background:#37474f !important;}.post-extra-info,div.wpappbox{color:#eeeeee !important;}";

            setContentView(R.layout.activity_news_intent_dark);
        }

        if (droidAppAppTheme.equals("3")) {
            setTheme(R.style.AppThemeDarkestArticle);
            extraStyle = "body{background:#000000; color:#ffffff;}a{color:#eeeeee;}.googleplay{background:#37474f !important;}.post-extra-info,div.wpappbox{color:#eeeeee !important;}";

            setContentView(R.layout.activity_news_intent_dark_amoled);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A blank title keeps the toolbar empty; the headline goes into the layout's title view
        // once the article loads.
        getSupportActionBar().setTitle(" ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        String prefill = intent.getStringExtra("url");

        if(intent.hasExtra("push")){
            openedFromPush=true;
        }

        // An explicit "url" extra takes priority over the intent data; a "url" key holding null
        // ends the activity without loading anything.
        if (intent.hasExtra("url")) {
            if(prefill!=null) {
                Uri uri = Uri.parse(prefill);
                if (uri != null) {
                    createWindow(uri);
                }
            }else{
                finish();
            }
        } else {
            // Otherwise the intent's data URI is taken as the article link.
            Uri uri = intent.getData();
            if (uri != null) {

                createWindow(uri);

            }
        }

        // Font rules are put in front, so the theme colour rules stay after them. This runs after
        // createWindow has started the download, which works because onPostExecute runs on the
        // main thread only after onCreate has returned. Example: font size "2" with theme "2"
        // gives the 18px rule followed by the dark body colours.
        if (droidAppFontSize.equals("1")) {
            extraStyle = "body,div.wpappbox,table,th,td,tbody,thead{font-size:14px !important;line-height: 1.8;}h2{font-size:17px;} h3{font-size:16px;}" + extraStyle;
        } else if (droidAppFontSize.equals("2")) {
            extraStyle = "body,div.wpappbox,table,th,td,tbody,thead{font-size:18px !important;line-height: 1.8;}" + extraStyle;
        } else if (droidAppFontSize.equals("3")) {
            extraStyle = "body,div.wpappbox,table,th,td,tbody,thead{font-size:20px !important;line-height: 1.8;}" + extraStyle;
        } else if (droidAppFontSize.equals("4")) {
            extraStyle = "body,div.wpappbox,table,th,td,tbody,thead{font-size:23px !important;line-height: 1.8;}" + extraStyle;
        } else if (droidAppFontSize.equals("0")) {
            extraStyle = "body,div.wpappbox,table,th,td,tbody,thead{font-size:13px !important;line-height: 1.8;}" + extraStyle;
        }
    }

    public void createWindow(Uri uri) {
        String u = uri.toString();
        // The check is done on a lowercased copy, so "/Attachment/" matches as well.
        if (u.toLowerCase().contains("/attachment/")) {

            finish();
        } else {
            if (u.toLowerCase().contains("android-app://nl.pelrorix/https")) {
                String[] u2split = u.split("android-app:\\/\\/nl\\.pelrorix\\/https\\/");
                String newUrl = "https://www." + u2split[1].trim();
                u = newUrl;
            }
            
            // Drops any query string so that the feed parameter is the only one.
            u = u.split("\\?")[0];
            url = u + "?feed=json";
            new RetrieveFeedTask().execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the comments view (or goes back in it) before leaving the activity
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            // With the comments closed, back leaves the activity at once instead of going through
            // the default back handling.
            if (!ReactIsOpen) {
                finish();
            } else {
                // Comment pages visited inside webView2 are stepped back through one at a time.
                if (webView2.canGoBack()) {
                    webView2.goBack();
                } else {
                    // No history left: show the header image and the article container again and
                    // hide the comments scroll view, reversing what opening the comments did.
                    ImageView itemImage = (ImageView) findViewById(R.id.ItemImage);
                    itemImage.setVisibility(View.VISIBLE);
                    LinearLayout ll1 = (LinearLayout) findViewById(R.id.linlay1);
                    ll1.setVisibility(View.VISIBLE);

                    ScrollView scrollView2 = (ScrollView) findViewById(R.id.scrollView2);
                    scrollView2.setVisibility(View.GONE);
                    ReactIsOpen = false;
                }
            }

            // Back is consumed in every branch, so the default handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_search) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            // The share text is the decoded headline and the permalink separated by a space; both
            // stay null until the article has loaded.
            String shareBody = shareTitle + " " + permalink;
            String shareSub = "Lees dit artikel op nieuwssite.example";

            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

            // Any analytics failure is ignored so that the chooser still opens.
            try {
                Map<String, String> segmentationDetails = new HashMap<String, String>();
                segmentationDetails.put("title", shareTitle);
                segmentationDetails.put("type", "artikel");
                Countly.sharedInstance().recordEvent("Delen", segmentationDetails, 1);
            }catch (Exception e){

            }

            startActivity(Intent.createChooser(sharingIntent, "Delen via"));
        }

        // The permalink is null until the article has loaded.
        if (id == R.id.action_browser && permalink != null) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(permalink));

            // Finds which activity would handle the permalink by default; if this app is
            // registered for article links, it would catch the link itself.
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName.equals(getPackageName())) {
                // The link would open in this app itself, so send it to the default browser instead
                Intent nonAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));

                // A bare https URI resolves to the default web handler, whose package and activity
                // are then set on the original intent as an explicit component.
                PackageManager pm = getPackageManager();
                ResolveInfo resolveInfo =
                        pm.resolveActivity(nonAppIntent, PackageManager.MATCH_DEFAULT_ONLY);
                intent.setComponent(new ComponentName(
                        resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.name));
            }
            startActivity(intent);
        }

        // Opens the comments: collapses the app bar with animation, hides the article views and
        // loads the comments page into webView2 in their place.
        if (id == R.id.react) {
            ((AppBarLayout) findViewById(R.id.app_bar)).setExpanded(false, true);

            LinearLayout ll1 = (LinearLayout) findViewById(R.id.linlay1);
            ll1.setVisibility(View.GONE);
            ImageView itemImage = (ImageView) findViewById(R.id.ItemImage);
            itemImage.setVisibility(View.GONE);
            ReactIsOpen = true;
            webView2 = (WebView) findViewById(R.id.webView2);

            CookieManager cookieManager = CookieManager.getInstance();
            // Accepting third-party cookies is a per-WebView setting from Lollipop on; older
            // versions only have the global accept switch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(webView2, true);
            } else {
                cookieManager.setAcceptCookie(true);
            }

            // The permalink is appended as the thread identifier.
            String commentsUrl = "https://comments.example/react.php?app=true&disqus_thread=" + permalink;

            webView2.getSettings().setJavaScriptEnabled(true);
            webView2.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            webView2.getSettings().setSupportMultipleWindows(false);
            webView2.getSettings().setDefaultTextEncodingName("utf-8");
            webView2.getSettings().setLoadWithOverviewMode(true);

            webView2.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            // The client is given the same address that is loaded.
            webView2.setWebViewClient(new disqusWebviewClient(commentsUrl));
            webView2.loadUrl(commentsUrl);


            ScrollView scrollView2 = (ScrollView) findViewById(R.id.scrollView2);
            scrollView2.setVisibility(View.VISIBLE);
        }

        // The toolbar up arrow mirrors the back key, but it does not step back through the comment
        // history.
        if (id == android.R.id.home) {
            if (!ReactIsOpen) {
                finish();
            } else {
                ImageView itemImage = (ImageView) findViewById(R.id.ItemImage);
                itemImage.setVisibility(View.VISIBLE);
                LinearLayout ll1 = (LinearLayout) findViewById(R.id.linlay1);
                ll1.setVisibility(View.VISIBLE);

                ScrollView scrollView2 = (ScrollView) findViewById(R.id.scrollView2);
                scrollView2.setVisibility(View.GONE);
                ReactIsOpen = false;
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Repeats the react menu steps for a view click; keep both copies in step when changing how
     * the comments open.
     */
    public void doReactForm2(View view) {

        ImageView itemImage = (ImageView) findViewById(R.id.ItemImage);
        itemImage.setVisibility(View.GONE);
        LinearLayout ll1 = (LinearLayout) findViewById(R.id.linlay1);
        ll1.setVisibility(View.GONE);

        ((AppBarLayout) findViewById(R.id.app_bar)).setExpanded(false, true);

        ReactIsOpen = true;
        webView2 = (WebView) findViewById(R.id.webView2);

        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView2, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }

        String commentsUrl = "https://comments.example/react.php?app=true&disqus_thread=" + permalink;

        webView2.getSettings().setJavaScriptEnabled(true);
        webView2.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView2.getSettings().setSupportMultipleWindows(false);
        webView2.getSettings().setDefaultTextEncodingName("utf-8");
        webView2.getSettings().setLoadWithOverviewMode(true);

        webView2.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView2.setWebViewClient(new disqusWebviewClient(commentsUrl));
        webView2.loadUrl(commentsUrl);


        ScrollView scrollView2 = (ScrollView) findViewById(R.id.scrollView2);
        scrollView2.setVisibility(View.VISIBLE);
    }

    /**
     * Downloads and parses the feed off the main thread. The execute arguments are not used; the
     * address comes from the static url field.
     */
    class RetrieveFeedTask extends AsyncTask<String, Void, DroidAppItem[]> {

        private Exception exception;

        /**
         * Gson parses the response as a JSON array of items. Any failure is stored and turned into
         * a null result, which onPostExecute treats as having no connection.
         */
        protected DroidAppItem[] doInBackground(String... urls) {
            try {
                Gson gson = new Gson();
                InputStream stream = retrieveStream(url);
                // try-with-resources closes the reader, and with it the HTTP stream.
                try (InputStreamReader reader = new InputStreamReader(stream)) {
                    return gson.fromJson(reader, DroidAppItem[].class);
                }
            } catch (Exception e) {
                this.exception = e;
                return null;
            }
        }

        /**
         * Returns null when the connection or response fails; InputStreamReader then throws on the
         * null stream and doInBackground returns null.
         */
        private InputStream retrieveStream(String url){
            try {
                URL getUrl = new URL(url);
                HttpURLConnection c = (HttpURLConnection)getUrl.openConnection();

                return c.getInputStream();

            }
            catch (IOException e)
            {
                return null;
            }

        }



        /**
         * Runs on the main thread and fills the screen from the first item; a null or empty array
         * shows an error toast and closes the activity.
         */
        protected void onPostExecute(DroidAppItem[] feed) {
            if(feed!=null && feed.length > 0) {
                results = feed;
                // The title arrives as HTML, so tags and entities are resolved before it is shown
                // and shared.
                String headline = Html.fromHtml(results[0].title).toString();
                permalink = results[0].permalink;
                shareTitle = headline;


                TextView title = (TextView) findViewById(R.id.titleview);
                title.setText(headline);

                TextView author = (TextView) findViewById(R.id.author);
                author.setText("Door: " + results[0].author);

                TextView vers = (TextView) findViewById(R.id.vers);
                vers.setText(results[0].date);

                TextView numOfComments = (TextView) findViewById(R.id.numOfComments);
                // The comment count is a string: "0" leaves the default text, "1" gets the
                // singular wording and anything else the plural, for example "12" gives "Bekijk de
                // 12 reacties op dit artikel".
                if (!results[0].comments.equals("0") && !results[0].comments.equals("1")) {
                    numOfComments.setText("Bekijk de " + results[0].comments + " reacties op dit artikel");
                } else {
                    if(results[0].comments.equals("1")){
                        numOfComments.setText("Lees 1 reactie op dit artikel");
                    }
                }

                // Related items fill a horizontal list; if there are none, the heading and list
                // are hidden, each only if it is found in the current layout.
                if (results[0].related.size() > 0) {
                    mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

                    mRecyclerView.setHasFixedSize(true);

                    // use a linear layout manager
                    mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    mRecyclerView.setLayoutManager(mLayoutManager);

                    // specify an adapter
                    mAdapter = new relatedAdapter(getApplicationContext(), results[0].related, "1");
                    mRecyclerView.setAdapter(mAdapter);

                } else {
                    TextView relTitle = (TextView) findViewById(R.id.reltitle);
                    if (relTitle != null) {
                        relTitle.setVisibility(View.GONE);
                    }
                    mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
                    if (mRecyclerView != null) {
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
                // The review block stays hidden unless the item carries a review.
                if(results[0].review != null){
                    TextView rd = (TextView) findViewById(R.id.revdesc);
                    rd.setText(results[0].review.getDesc());

                    TextView rs = (TextView) findViewById(R.id.revScore);
                    rs.setText(results[0].review.getTotal());

                    LinearLayout revLay = (LinearLayout) findViewById(R.id.revdisplay);
                    revLay.setVisibility(View.VISIBLE);
                }

                ImageView itemImage = (ImageView) findViewById(R.id.ItemImage);

                // Picasso loads the header image asynchronously into the header view.
                Picasso.with(getBaseContext())
                        .load(results[0].header_image)
                        .into(itemImage);

                final WebView webView1 = (WebView) findViewById(R.id.webView1);

                webView1.getSettings().setJavaScriptEnabled(true);
                webView1.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                webView1.getSettings().setSupportMultipleWindows(false);
                webView1.getSettings().setDefaultTextEncodingName("utf-8");
                webView1.getSettings().setLoadWithOverviewMode(true);

                // Base style block: a bundled font, width limits so that images fit the screen,
                // and styling for the app and product boxes in the article. extraStyle sits right
                // after the base body rule, so its later body rules override the base ones.
                String myCss = "<style>  @font-face {\n" +
                        "        font-family: MyFont;\n" +
                        "        src: url(\"file:///android_asset/font/notosans_reg.ttf\");\n" +
                        "    }body{max-width:100vw !important; font-family:MyFont, Arial;}" + extraStyle + "img,figure, img.aligncenter,img.attachment-full{max-width:96vw !important; height:auto !important;} img.aligncenter {\n" +
                        "  margin: 0px auto;\n" +
                        "  clear: both;\n" +
                        "  display: block;\n" +
                        "}a{color: #ef6c00;text-decoration: none;}br{content:' '; height: 4px;\n" +
                        "  display: block;\n" +
                        "  margin: 1px auto;}" +
                        "#appdlinfo{color:#fff!important;}" +
                        "#appdlinfo a, .prod-title .apptitle{text-decoration:none; font-weight:600; color:#fff!important; font-size:1.4em;padding-bottom:3px;}#appdlicon{float:none !important;padding:14px 4px 6px 4px;}" +
                        "div.wpappbox {\n" +
                        "  clear: both;min-height: 90px;\n" +
                        "  font-family: MyFont,Arial;\n" +
                        "  background-color: #F9F9F9;\n" +
                        "  width: 100vw;text-align: center;\n" +
                        "  line-height: 1.2;margin: 16px -8px 16px -8px;background: -webkit-linear-gradient(top, #859eab 0%,#859eab 40%,#698997 100%);\n" +
                        "  font-size: 16px;color: #fff;\n" +
                        "}" +
                        "figure, figure img{margin-left:0px !important;width:98% !important;display:block;}" +
                        "div.app-table{min-width: 100%;\n" +
                        "    overflow-x: scroll;\n" +
                        "    }" +
                        ".post-extra-info {\n" +
                        "    padding-left: 10px;\n" +
                        "    border-left: 5px solid #607d8b;\n" +
                        "    color: #222;\n" +
                        "    display: inline-block;\n" +
                        "}" +
                        ".attachment-screenshot-thumb{ display:block;margin:0 auto;}" +
                        ".dlbtnappdl a{display:inline-block;position:relative;width:150px;height:32px;line-height:34px;border-radius:2px;font-size:1em;background-color:#fff;color:#859eab;margin:20px 10px;transition:.2s;transition-delay:0s;transition-delay:.2s;box-shadow:0 2px 5px 0 rgba(0,0,0,.26);text-decoration:none;font-weight:600}\n" +
                        ".dlbtnappdl{display:block !important;}" +
                        ".product-box{width:100vw !important;background: -webkit-linear-gradient(top, #698997 0%,#698997 38%,#859eab 100%);margin: 16px -8px 16px -8px;}.product-box .producticon, .product-box .productdetails {text-align:center;}" +
                        ".producticon{ float:none !important; text-align:center !important; min-height:1px !important; padding:16px;}" +
                        ".producticon a {display: inline-block;width: 96px;height: 96px;background: #fff;-webkit-border-radius: 79px;}" +
                        ".producticon img {height: 96px !important;width: 70px;object-fit: contain;margin: 0px 13px;}" +
                        ".productdetails .prod-tagline{display:none;}" +
                        ".productdetails .price {color:#fff;}" +
                        ".productdetails{margin-bottom:-16px;}" +
                        ".productdetails .pull-right {float:none !important;padding-top:4px;}" +
                        ".productdetails .pull-right  a{display:inline-block;position:relative;width:150px;height:32px;line-height:34px;border-radius:2px;font-size:1em;background-color:#fff;color:#859eab;margin:20px 10px;transition:.2s;transition-delay:0s;transition-delay:.2s;box-shadow:0 2px 5px 0 rgba(0,0,0,.26);text-decoration:none;font-weight:600}" +
                        "</style>";

                // Source credit shown under the article in the bordered info-box style.
                String bron = "<br><div class='post-extra-info'><div>" + results[0].bron + "</div></div>";
                webView1.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                // Every link tapped in the article is handed to another app through ACTION_VIEW,
                // and returning true stops webView1 from navigating away from the article.
                webView1.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Context context = view.getContext();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // A link that no installed app opens is left alone.
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                        return true;
                    }
                });

                webView1.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progres) {
                        super.onProgressChanged(view, progres);
                    }

                    // When the WebView supplies no video poster, a blank 10 by 10 bitmap is
                    // returned instead of null.
                    public Bitmap getDefaultVideoPoster()
                    {
                        if(super.getDefaultVideoPoster() == null)
                        {
                            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                        }

                        return super.getDefaultVideoPoster();
                    }
                });

                // Up to KitKat the page goes through loadData with percent-encoded content, and
                // the style block is included twice with an extra round-icon rule. URLEncoder
                // encodes spaces as "+", so those are turned back into spaces; a literal plus is
                // encoded as %2B and is left alone.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    myCss = myCss + myCss +
                            "<style>.producticon img {height: 96px !important;width: 90px;border-radius: 50%;}</style>";
                    String encodedData = URLEncoder.encode(myCss + results[0].full_article + bron);
                    webView1.loadData(encodedData.replaceAll("\\+", " "), "text/html", Xml.Encoding.UTF_8.toString());
                } else {
                    // Newer versions load the HTML directly, with no base URL.
                    webView1.loadDataWithBaseURL(null, myCss + results[0].full_article + bron, "text/html; charset=utf-8", "utf-8", null);
                }

                // Countly is set up here with the app's tracking values and the advertising ID as
                // device id, then the view and an Article event are recorded; any exception is
                // swallowed so that the article stays on screen.
                try {
                    Countly.sharedInstance().init(getApplicationContext(), ((MyApplication) getApplication()).getTrackApi(), ((MyApplication) getApplication()).getTrackApik(), null, DeviceId.Type.ADVERTISING_ID );
                    Countly.sharedInstance().setLoggingEnabled(true);
                    Countly.sharedInstance().setViewTracking(true);
                    Countly.sharedInstance().enableCrashReporting();
                    Countly.sharedInstance().views().recordView("Nieuwsreader");

                    Map<String, String> segmentationDetails = new HashMap<String, String>();
                    segmentationDetails.put("title", headline);
                    Countly.sharedInstance().recordEvent("Article", segmentationDetails, 1);
                } catch ( Exception e) {
                }

                // Only for articles opened from a push notification, as flagged in onCreate.
                if(openedFromPush){
                    try {
                        Map<String, String> segmentationDetails = new HashMap<String, String>();
                        segmentationDetails.put("title", headline);
                        Countly.sharedInstance().recordEvent("Push open", segmentationDetails, 1);
                    } catch ( Exception e) {
                    }
                }

            }else{
                // Reached when the download or parsing fails, or when the feed is empty.
                Toast.makeText(getApplicationContext(), "Error: Geen verbinding", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}

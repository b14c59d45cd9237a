/*
 * Displays one news article whose fields all arrive as Intent extras, and can switch the same
 * screen to an in-page comments view. onCreate reads two preference strings, picks a layout and
 * theme, fills the header views and decodes the related-article and review JSON with Gson. It then
 * builds a CSS block, puts it in front of the article HTML and loads the result into a WebView.
 * The comments view opens from the menu or from doReactForm2, and the ReactIsOpen flag then tells
 * the back key and the Up button whether to close that view or finish the activity. Analytics go
 * through the shared Countly instance, set up in onCreate and paired with onStart and onStop.
 */
package nl.pelrorix;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.DeviceId;

import nl.pelrorix.adapters.relatedAdapter;
import nl.pelrorix.model.Related;
import nl.pelrorix.model.Review;

public class NewsIntent extends AppCompatActivity {
    private Integer postId;
    private String title;
    private String shareTitle;
    private String permalink;
    private String author;
    private String review;
    private String related;
    private String date;
    private String artImg;
    private String artContent;
    private String droidAppAppTheme;
    private String droidAppFontSize;
    /**
     * Extra CSS that is placed after the base body rule. The theme branches write their colour
     * rules here first, and the font-size branch then puts its rule in front of them, so both end
     * up in the one style block.
     */
    private String extraStyle = "";
    /**
     * True while the comments ScrollView is showing. The two openers set it, and the back key and
     * Up handlers clear it when they restore the article.
     */
    private boolean ReactIsOpen = false;
    /**
     * Comments WebView, looked up only when the comments view opens. onKeyDown reads it only while
     * ReactIsOpen is true, which is set in the same step as this field.
     */
    WebView webView2;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced in onCreate by whatever Gson parses from the "related" extra, so this empty list
     * does not survive.
     */
    List<Related> rel =new ArrayList<Related>();
    /**
     * Replaced by the parsed "review" extra when that extra is present.
     */
    Review rev = new Review();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //check the theme
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Both preferences are stored as strings, not numbers. The default "1" selects the light
        // layout here and the 14px text rule further down.
        droidAppAppTheme = mPrefs.getString("droidappTheme", "1");
        droidAppFontSize = mPrefs.getString("droidappFontSize", "1");
        if (droidAppAppTheme.equals("1")) {
            setContentView(R.layout.activity_news_intent);
        }else if (droidAppAppTheme.equals("2")) {
            // setTheme comes before setContentView so the dark article style applies to the views
            // inflated from the dark layout.
            setTheme(R.style.AppThemeDarkArticle);
            extraStyle="body{background:#21272b; color:#cccccc;}.googleplay{background:#37474f !important;}.post-extra-info,div.wpappbox{color:#eeeeee !important;}";
            setContentView(R.layout.activity_news_intent_dark);
        }
        // This is a separate test, not part of the chain above, but "3" matches neither "1" nor
        // "2", so only this branch runs for the darkest theme.
        if (droidAppAppTheme.equals("3")) {
            setTheme(R.style.AppThemeDarkestArticle);
            extraStyle="body{background:#000000; color:#ffffff;}.googleplay{background:#37474f !important;}.post-extra-info,div.wpappbox{color:#eeeeee !important;}";
            setContentView(R.layout.activity_news_intent_dark_amoled);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar text is a single space so it stays visually blank; the article title is
        // shown in titleview instead.
        getSupportActionBar().setTitle(" ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // Defaults to 1 when the "id" extra is missing.
        postId = intent.getIntExtra("id", 1);
        title = intent.getStringExtra("title");
        author = intent.getStringExtra("author");
        date = intent.getStringExtra("date");
        String BEcomments = intent.getStringExtra("comments");
        artContent = intent.getStringExtra("content");
        artImg = intent.getStringExtra("himg");
        permalink = intent.getStringExtra("permalink");
        related = intent.getStringExtra("related");
        Gson gson = new Gson();
        Type listType = new TypeToken<List<Related>>(){}.getType();
        // The TypeToken keeps the generic List<Related> type, which a plain class literal cannot
        // carry, so Gson builds Related objects rather than generic maps.
        rel = gson.fromJson(related,listType);
        review = intent.getStringExtra("review");
        // The review block becomes visible only when the extra exists and parses to a non-null
        // object. Any exception from parsing or from the view lookups is swallowed, and the block
        // keeps whatever visibility the layout gives it.
        if (review != null) {
            try {
                Type revType = new TypeToken<Review>(){}.getType();
                rev = gson.fromJson(review,revType);
                if(rev != null){
                    TextView revDesc = (TextView) findViewById(R.id.revdesc);
                    revDesc.setText(rev.getDesc());
                    TextView revScore = (TextView) findViewById(R.id.revScore);
                    revScore.setText(rev.getTotal());
                    LinearLayout revDisplay = (LinearLayout)  findViewById(R.id.revdisplay);
                    revDisplay.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
            }
        }

        // With at least one related item, a horizontal list with relatedAdapter is bound.
        // Otherwise both the heading and the list are hidden, each behind a null check in case the
        // inflated layout lacks that view.
        if(rel.size() > 0){
            mRecyclerView = findViewById(R.id.my_recycler_view);
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            mRecyclerView.setHasFixedSize(true);
            // use a linear layout manager
            mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // specify an adapter
            mAdapter = new relatedAdapter(getApplicationContext(), rel, "1");
            mRecyclerView.setAdapter(mAdapter);
        }else{
            TextView txt = findViewById(R.id.reltitle);
            if (txt != null) {
                txt.setVisibility(View.GONE);
            }
            mRecyclerView = (RecyclerView)findViewById(R.id.my_recycler_view);
            if(mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }
        }

        TextView com = (TextView) findViewById(R.id.numOfComments);
        // Worked cases: "0" leaves the layout's own text unchanged, "1" uses the singular
        // sentence, and "12" gives the plural sentence with 12 inserted.
        if(BEcomments.equals("0") || BEcomments.equals("1")) {
            if(BEcomments.equals("1")){
                com.setText("Lees 1 reactie op dit artikel");
            }
        }else{
            com.setText("Bekijk de " + BEcomments + " reacties op dit artikel");
        }
        // Copy of the title that the share action in onOptionsItemSelected uses.
        shareTitle = title;
        TextView txt= (TextView) findViewById(R.id.titleview);
        txt.setText(title);

        TextView aut = findViewById(R.id.author);
        aut.setText("Door: " + author);

        TextView datum = findViewById(R.id.vers);
        datum.setText(date);

        ImageView iv = findViewById(R.id.ItemImage);

        // Picasso fetches the header image from the "himg" URL in the background and sets it on
        // the ImageView when it arrives.
        Picasso.with(getBaseContext()).load(artImg).into(iv);

        WebView content = (WebView) findViewById(R.id.webView1);
        // JavaScript is on, but both window-opening paths are off, so scripts in the article
        // cannot open new windows.
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        content.getSettings().setSupportMultipleWindows(false);
        content.getSettings().setDefaultTextEncodingName("utf-8");
        content.getSettings().setLoadWithOverviewMode(true);

        // The size rule goes in front of any theme colours. For example, size "2" with theme "2"
        // gives the 18px rule followed by the dark background rule. Any value outside 0 to 4 adds
        // no size rule, and the page keeps the WebView's default text size.
        if(droidAppFontSize.equals("1")){
            extraStyle = "body,div.wpappbox,table,th,td,tbody,thead{font-size:14px !important;line-height: 1.8;}h2{font-size:17px;} h3{font-size:16px;}" + extraStyle;
        }else if(droidAppFontSize.equals("2")){
            extraStyle = "body,div.wpappbox,table,th,td,tbody,thead{font-size:18px !important;line-height: 1.8;}" + extraStyle;
        }else if(droidAppFontSize.equals("3")){
            extraStyle = "body,div.wpappbox,table,th,td,tbody,thead{font-size:20px !important;line-height: 1.8;}" + extraStyle;
        }else if(droidAppFontSize.equals("4")){
            extraStyle = "body,div.wpappbox,table,th,td,tbody,thead{font-size:23px !important;line-height: 1.8;}" + extraStyle;
        }else if(droidAppFontSize.equals("0")){
            extraStyle = "body,div.wpappbox,table,th,td,tbody,thead{font-size:13px !important;line-height: 1.8;}" + extraStyle;
        }
        // Base stylesheet. Its @font-face loads the bundled font from the app's asset folder, and
        // extraStyle sits between the body rule and the image rules. The remaining rules restyle
        // the app boxes, product boxes and download buttons that the article HTML may contain.
        String css = "<style>  @font-face {\n" +
                "        font-family: MyFont;\n" +
                "        src: url(\"file:///android_asset/font/notosans_reg.ttf\");\n" +
                "    }body{max-width:100vw !important; font-family:MyFont, Arial;}"+ extraStyle + "img,figure, img.aligncenter,img.attachment-full{max-width:96vw !important; height:auto !important;} img.aligncenter {\n" +
                "  margin: 0px auto;\n" +
                "  clear: both;\n" +
                "  display: block;\n" +
                "}" +
                "a{color: #ef6c00;" +
                "text-decoration: none;}" +
                "br{content:' '; height: 4px;\n" +
                "  display: block;\n" +
                "  margin: 1px auto;}" +
                "#appdlinfo{" +
                "color:#fff!important;" +
                "}#appdlinfo a, .prod-title .apptitle{" +
                "text-decoration:none; " +
                "font-weight:600; " +
                "color:#fff!important; " +
                "font-size:1.4em;" +
                "padding-bottom:3px;" +
                "}#appdlicon{" +
                "float:none !important;" +
                "padding:14px 4px 6px 4px;" +
                "}div.wpappbox {\n" +
                "  clear: both;min-height: 90px;\n" +
                "  font-family: MyFont,Arial;\n" +
                "  background-color: #F9F9F9;\n" +
                "  width: 100vw;text-align: center;\n" +
                "  line-height: 1.2;margin: 16px -8px 16px -8px;background: -webkit-linear-gradient(top, #859eab 0%,#859eab 40%,#698997 100%);\n" +
                "  font-size: 16px;color: #fff;\n" +
                "}" +
                "figure, figure img{margin-left:0px !important;width:98% !important;display:block;}"+
                "div.app-table{min-width: 100%;\n" +
                "    overflow-x: scroll;\n" +
                "    }" +
                ".post-extra-info {\n" +
                "    padding-left: 10px;\n" +
                "    border-left: 5px solid #607d8b;\n" +
                "    color: #222;\n" +
                "    display: inline-block;\n"+
                "}" +
                ".attachment-screenshot-thumb{ display:block;margin:0 auto;}" +
                ".dlbtnappdl a{display:inline-block;position:relative;width:150px;height:32px;line-height:34px;border-radius:2px;font-size:1em;background-color:#fff;color:#859eab;margin:20px 10px;transition:.2s;transition-delay:0s;transition-delay:.2s;box-shadow:0 2px 5px 0 rgba(0,0,0,.26);text-decoration:none;font-weight:600}\n" +
                ".dlbtnappdl{display:block !important;}" +
                ".product-box{width:100vw !important;background: -webkit-linear-gradient(top, #698997 0%,#698997 38%,#859eab 100%);margin: 16px -8px 16px -8px;}" +
                ".product-box .producticon, .product-box .productdetails {text-align:center;}" +
                ".producticon{ float:none !important; text-align:center !important; min-height:1px !important; padding:16px;}" +
                ".producticon a {display: inline-block;width: 96px;height: 96px;background: #fff;-webkit-border-radius: 79px;}" +
                ".producticon img {height: 96px !important;width: 70px;object-fit: contain;margin: 0px 13px;}" +
                ".productdetails .prod-tagline{display:none;}" +
                ".productdetails .price {color:#fff;}" +
                ".productdetails{margin-bottom:-16px;}" +
                ".productdetails .pull-right {float:none !important;padding-top:4px;}" +
                ".productdetails .pull-right  a{display:inline-block;position:relative;width:150px;height:32px;line-height:34px;border-radius:2px;font-size:1em;background-color:#fff;color:#859eab;margin:20px 10px;transition:.2s;transition-delay:0s;transition-delay:.2s;box-shadow:0 2px 5px 0 rgba(0,0,0,.26);text-decoration:none;font-weight:600}" +
                "</style>";
        // Line built from the "bron" extra and appended after the article. Its div reuses the
        // post-extra-info class, whose colour the dark themes override.
        String bron = "<br><div class='post-extra-info'><div>" + intent.getStringExtra("bron") + "</div></div>";
        content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Every link tapped in the article is handed to an external ACTION_VIEW activity.
        // Returning true keeps this WebView on the injected HTML. An empty URL, or one that no
        // installed app opens, is consumed without launching anything.
        content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(!url.equals("")) {
                    try {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                }
                    return true;
            }
        });
        content.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress){
                super.onProgressChanged(view, newProgress);
            }
            /**
             * Returns an empty poster bitmap when no poster image is defined.
             */
            @Override
            public Bitmap getDefaultVideoPoster() {
                // When the default poster is null, a new 10 by 10 ARGB_8888 bitmap is made on each
                // call.
                if (super.getDefaultVideoPoster() == null) {
                    return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                }
                return super.getDefaultVideoPoster();
            }
        });
        // On KitKat and older, the HTML goes through loadData, which takes URL-encoded data.
        // URLEncoder turns spaces into '+', so those are turned back into spaces, while a literal
        // '+' was already encoded as %2B and survives. On this path the style block is included
        // twice and is followed by an extra rule for round product icons.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
            css = css + css + "<style>.producticon img {height: 96px !important;width: 90px;border-radius: 50%;}</style>";
          content.loadData(URLEncoder.encode(css + artContent + bron).replaceAll("\\+"," "), "text/html", Xml.Encoding.UTF_8.toString());
        }else{
        // Newer versions receive the raw HTML with an explicit UTF-8 charset and a null base URL.
        content.loadDataWithBaseURL(null, css+artContent+bron, "text/html; charset=utf-8", "utf-8", null);
        }

        // Analytics setup sits in a try block so that any failure, including the cast to
        // MyApplication, does not stop the article from showing. The two key values come from
        // MyApplication, and the device is identified by the advertising ID type. Each run of
        // onCreate records one "Article" event carrying the title.
        try {
            Countly.sharedInstance()
                    .init(this, ((MyApplication)getApplication()).getTrackApi(), ((MyApplication)getApplication()).getTrackApik(), null, DeviceId.Type.ADVERTISING_ID);
            Countly.sharedInstance().setViewTracking(true);
            Countly.sharedInstance().enableCrashReporting();
            Countly.sharedInstance().views().recordView("Nieuwsreader");
            HashMap<String, String> dat_i = new HashMap<String, String>();
            dat_i.put("title", title);
            Countly.sharedInstance().recordEvent("Article", dat_i, 1);
        }catch (Exception e){
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop so Countly's session covers the period the activity is visible.
        // onStop tells Countly before calling super.onStop.
        Countly.sharedInstance().onStart(this);
    }

    @Override
    public void onStop() {
        Countly.sharedInstance().onStop();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Opens the comments view: hides the header image and linlay1, collapses the app bar with
     * animation, sets ReactIsOpen, then configures webView2, loads the comments URL built from the
     * permalink and shows scrollView2.
     */
    public void doReactForm2(View v){
        ImageView iv = findViewById(R.id.ItemImage);
        iv.setVisibility(View.GONE);
        LinearLayout lin = (LinearLayout) findViewById(R.id.linlay1);
        lin.setVisibility(View.GONE);
        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        String url = "https://comments.example/react.php?app=true&disqus_thread=" + permalink;
        mAppBarLayout.setExpanded(false, true);
        ReactIsOpen = true;
        webView2 =  (WebView) findViewById(R.id.webView2);
        CookieManager cookieManager = CookieManager.getInstance();
        // From Lollipop on, third-party cookie acceptance is set per WebView. Older versions only
        // have the global accept switch.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView2, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        webView2.getSettings().setJavaScriptEnabled(true);
        webView2.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView2.getSettings().setSupportMultipleWindows(false);
        webView2.getSettings().setDefaultTextEncodingName("utf-8");
        webView2.getSettings().setLoadWithOverviewMode(true);
        webView2.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The client receives the same URL that is loaded just below.
        webView2.setWebViewClient(new disqusWebviewClient(url));

        webView2.loadUrl(url);
        ScrollView content = (ScrollView) findViewById(R.id.scrollView2);
        content.setVisibility(View.VISIBLE);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. With the article showing, it finishes the activity. With
        // comments open, it first steps back through webView2's history, and once that history is
        // exhausted it restores the header and hides the comments view instead of leaving.
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            if(!ReactIsOpen) {
                finish();
            }else{
                if(webView2.canGoBack()) {
                    webView2.goBack();
                }else{
                    ImageView iv = findViewById(R.id.ItemImage);
                    iv.setVisibility(View.VISIBLE);
                    LinearLayout lin = (LinearLayout) findViewById(R.id.linlay1);
                    lin.setVisibility(View.VISIBLE);
                    ScrollView react = (ScrollView) findViewById(R.id.scrollView2);
                    react.setVisibility(View.GONE);
                    ReactIsOpen = false;
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if(item != null){
            int id = item.getItemId();
            if (id == R.id.action_search) {
            //Start sharing code
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Shared text is the title, a space, then the permalink; for title "X" and
                // permalink "P" it is "X P".
                String titlelink = shareTitle + " " + permalink;
                String subject = "Lees dit artikel op nieuwssite.example";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                shareIntent.putExtra(Intent.EXTRA_TEXT, titlelink);
                // Analytics errors are swallowed so the chooser still opens.
                try {
                    HashMap<String, String> dat_d = new HashMap<String, String>();
                    dat_d.put("title", shareTitle);
                    dat_d.put("type", "artikel");
                    Countly.sharedInstance().recordEvent("Delen", dat_d, 1);
                }catch (Exception e){
                }
                startActivity(Intent.createChooser(shareIntent, "Delen via"));
            }
            // Opens the article's permalink outside the app. If this app's own package is the
            // default handler, the link would come back here, so the intent is pinned to another
            // handler as below.
            if(id == R.id.action_browser){
                //open in browser
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(permalink));
                String packageName;
                ComponentName comp ;
                // MATCH_DEFAULT_ONLY limits the lookup to activities in the DEFAULT category,
                // which are the ones an implicit startActivity would reach.
                ResolveInfo defaultResInfo = getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
                if(defaultResInfo.activityInfo.packageName.equals(getPackageName())) {
                    // this app handles the link itself, so pick the default browser instead
                    Intent tmpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));

                    // A URI that has only the https scheme resolves to the default handler for
                    // generic web links. Its package and activity name form the explicit
                    // component.
                    ResolveInfo secondary = getPackageManager().resolveActivity(tmpIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    packageName = secondary.activityInfo.applicationInfo.packageName;
                    comp = new ComponentName (packageName, secondary.activityInfo.name);
                    i.setComponent(comp);

                }
                startActivity(i);
            }
            // Same steps as doReactForm2, except the app bar collapses before the header views are
            // hidden.
            if(id == R.id.react){
                AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
                mAppBarLayout.setExpanded(false, true);
                LinearLayout lin = (LinearLayout) findViewById(R.id.linlay1);
                lin.setVisibility(View.GONE);
                ImageView iv = findViewById(R.id.ItemImage);
                iv.setVisibility(View.GONE);
                String url = "https://comments.example/react.php?app=true&disqus_thread=" + permalink;
                ReactIsOpen = true;
                webView2 =  (WebView) findViewById(R.id.webView2);
                CookieManager cookieManager = CookieManager.getInstance();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.setAcceptThirdPartyCookies(webView2, true);
                } else {
                    cookieManager.setAcceptCookie(true);
                }
                webView2.getSettings().setJavaScriptEnabled(true);
                webView2.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                webView2.getSettings().setSupportMultipleWindows(false);
                webView2.getSettings().setDefaultTextEncodingName("utf-8");
                webView2.getSettings().setLoadWithOverviewMode(true);
                webView2.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webView2.setWebViewClient(new disqusWebviewClient(url));

                webView2.loadUrl(url);
                ScrollView content = (ScrollView) findViewById(R.id.scrollView2);
                content.setVisibility(View.VISIBLE);
            }
            // Up acts like back without the history step: with comments open, one press restores
            // the article.
            if(id == android.R.id.home){
                if(!ReactIsOpen) {
                    finish();
                }else{
                    ImageView iv = findViewById(R.id.ItemImage);
                    iv.setVisibility(View.VISIBLE);
                    LinearLayout lin = (LinearLayout) findViewById(R.id.linlay1);
                    lin.setVisibility(View.VISIBLE);
                    ScrollView react = (ScrollView) findViewById(R.id.scrollView2);
                    react.setVisibility(View.GONE);
                    ReactIsOpen = false;
                }
                return true;
            }
            return super.onOptionsItemSelected(item);
        }else{
            return super.onOptionsItemSelected(item);
        }
    }
    public void doSaveLocal() {
    }
}

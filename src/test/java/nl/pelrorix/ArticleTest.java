/*
 * Robolectric tests of the two article screens against a stub news server that is started before
 * each test. NewsIntent gets every field through its extras, while NewsItemIntent gets only a URL
 * and fetches the article itself. The helpers build either activity, wait for a linked article to
 * load or fail, and read view text or the HTML last loaded into the article WebView. The tests
 * cover opening an article from the home screen, its comments pane and back handling, sharing and
 * the browser, link rewriting, CSS chosen from preferences, and error paths.
 */
package nl.pelrorix;

import static nl.pelrorix.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import ly.count.android.sdk.Countly;
import nl.pelrorix.stub.NewsApiServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * The comments WebView is expected to load this prefix followed by the article's permalink.
     */
    private static final String COMMENTS = "https://comments.example/react.php?app=true&disqus_thread=";
    private String base;

    @Before
    public void serve() throws Exception {
        // Returns the stub's base URL, from which the permalinks and links of each test are built.
        base = NewsApiServer.startForApp();
    }

    /**
     * comments is a count as text, related a JSON array as text, and review JSON text or null,
     * just as startNewsItem passes them.
     */
    private Intent articleIntent(String comments, String related, String review) {
        return new Intent(RuntimeEnvironment.getApplication(), NewsIntent.class)
                .putExtra("title", "Titel").putExtra("permalink", base + "/nieuws/titel/").putExtra("content", "<p>Tekst</p>")
                .putExtra("comments", comments).putExtra("related", related).putExtra("review", review);
    }

    private NewsIntent article(String comments, String related, String review) {
        // setup() runs create, start and resume, so the views are filled by the time the activity
        // is returned.
        return Robolectric.buildActivity(NewsIntent.class, articleIntent(comments, related, review)).setup().get();
    }

    private NewsItemIntent linked(Intent intent) throws Exception {
        NewsItemIntent activity = Robolectric.buildActivity(NewsItemIntent.class, intent).setup().get();
        // Returns once the activity has either finished (a failed load) or shows a title, so the
        // caller can assert on either outcome.
        waitFor(() -> activity.isFinishing() || text(activity, R.id.titleview).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String page(Activity activity) {
        // The article body and its CSS reach webView1 through loadDataWithBaseURL, so this reads
        // back the whole generated page.
        return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
    }

    private static void setPrefs(String theme, String fontSize) {
        // commit() writes synchronously, so the next activity built already sees these values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("droidappTheme", theme).putString("droidappFontSize", fontSize).commit();
    }

    @Test
    public void articleFromTheList() throws Exception {
        Main2Activity home = Screens.home();
        ((RecyclerView) home.findViewById(R.id.newsList)).getChildAt(1).performClick();
        NewsIntent article = Robolectric.buildActivity(NewsIntent.class, shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals("Review: Merk B X200", text(article, R.id.titleview));
        assertEquals("Door: Joris Bakker", text(article, R.id.author));
        assertEquals("15 december 2025", text(article, R.id.vers));
        // A count of 1 gives the singular wording.
        assertEquals("Lees 1 reactie op dit artikel", text(article, R.id.numOfComments));
        assertEquals(View.VISIBLE, article.findViewById(R.id.revdisplay).getVisibility());
        assertEquals("Een sterke middenklasser", text(article, R.id.revdesc));
        assertEquals("8.5", text(article, R.id.revScore));
        assertEquals(2, ((RecyclerView) article.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        // The body is followed by a source block built from the bron field.
        assertTrue(page(article).endsWith("<p>We gebruikten de X200 twee weken lang.</p><br><div class='post-extra-info'><div>Bron: eigen test</div></div>"));
        // Opening an article initialises the analytics SDK.
        assertTrue(Countly.sharedInstance().isInitialized());
    }

    @Test
    public void articleFromItsLink() throws Exception {
        Main2Activity home = Screens.home();
        ViewPager carousel = home.findViewById(R.id.carousel);
        for (int i = 0; i < carousel.getChildCount(); i++) {
            // The carousel page whose description starts with "Review" is the one clicked; its
            // image opens NewsItemIntent through startNewsItemIntent.
            if (((TextView) carousel.getChildAt(i).findViewById(R.id.description)).getText().toString().startsWith("Review")) {
                carousel.getChildAt(i).findViewById(R.id.image22).performClick();
            }
        }
        NewsItemIntent article = linked(shadowOf(home).getNextStartedActivity());

        // The static url ends up as the permalink with "?feed=json" added.
        assertEquals(base + "/review/merk-b-x200/?feed=json", NewsItemIntent.url);
        assertEquals("Review: Merk B X200", text(article, R.id.titleview));
        assertEquals("Door: Joris Bakker", text(article, R.id.author));
        assertEquals("8.5", text(article, R.id.revScore));
        assertEquals(2, ((RecyclerView) article.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        assertTrue(page(article).endsWith("<p>We gebruikten de X200 twee weken lang.</p><br><div class='post-extra-info'><div>Bron: eigen test</div></div>"));

        // An android-app link with a tracking query is rewritten to the site's https address under
        // its www host, with the query replaced by feed=json.
        Intent appLink = new Intent(Intent.ACTION_VIEW, Uri.parse("android-app://nl.pelrorix/https/nieuwssite.example/nieuws/een/?utm=x"));
        Robolectric.buildActivity(NewsItemIntent.class, appLink).create();
        assertEquals("https://www.nieuwssite.example/nieuws/een/?feed=json", NewsItemIntent.url);
    }

    @Test
    public void shareBrowserAndComments() {
        NewsIntent article = article("3", "[]", null);
        String permalink = base + "/nieuws/titel/";

        // The action_search item on the article screen shares: the recorded intent is a chooser
        // wrapping an ACTION_SEND with the title and permalink.
        shadowOf(article).clickMenuItem(R.id.action_search);
        Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Titel " + permalink, share.getStringExtra(Intent.EXTRA_TEXT));

        // A browser is installed first, so the browser item has something to open.
        Screens.installBrowser(article);
        shadowOf(article).clickMenuItem(R.id.action_browser);
        assertEquals(Uri.parse(permalink), shadowOf(article).getNextStartedActivity().getData());

        article.findViewById(R.id.numOfComments).performClick();
        ShadowWebView comments = shadowOf((WebView) article.findViewById(R.id.webView2));
        assertEquals(COMMENTS + permalink, comments.getLastLoadedUrl());
        assertEquals(View.VISIBLE, article.findViewById(R.id.scrollView2).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.linlay1).getVisibility());
        // A login-success page makes the client reload the comments thread, so the last loaded URL
        // is again the thread URL.
        comments.getWebViewClient().onPageFinished((WebView) article.findViewById(R.id.webView2), "https://disqus.com/next/login-success/");
        assertEquals(COMMENTS + permalink, comments.getLastLoadedUrl());

        article.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, article.findViewById(R.id.linlay1).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.scrollView2).getVisibility());
    }

    @Test
    public void backWalksTheCommentsFirstAndUpClosesThem() {
        NewsIntent article = article("0", "[]", null);
        shadowOf(article).clickMenuItem(R.id.react);
        ShadowWebView comments = shadowOf((WebView) article.findViewById(R.id.webView2));
        comments.setCanGoBack(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // While the comments WebView has history, back steps through it and keeps the pane open;
        // without history, back closes the pane but not the activity.
        article.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, comments.getGoBackInvocations());
        assertEquals(View.VISIBLE, article.findViewById(R.id.scrollView2).getVisibility());
        comments.setCanGoBack(false);
        article.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.GONE, article.findViewById(R.id.scrollView2).getVisibility());
        assertFalse(article.isFinishing());

        shadowOf(article).clickMenuItem(R.id.react);
        comments.setCanGoBack(true);
        // Up closes the comments even while the WebView still has history; after that, back
        // finishes the activity.
        shadowOf(article).clickMenuItem(android.R.id.home);
        assertEquals(View.VISIBLE, article.findViewById(R.id.linlay1).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.scrollView2).getVisibility());
        article.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(article.isFinishing());
    }

    @Test
    public void openInBrowserPassesOverThisApp() {
        Intent intent = articleIntent("0", "[]", null).putExtra("permalink", "https://www.nieuwssite.example/nieuws/een/");
        NewsIntent article = Robolectric.buildActivity(NewsIntent.class, intent).setup().get();
        ComponentName browser = Screens.installBrowser(article);

        shadowOf(article).clickMenuItem(R.id.action_browser);
        Intent opened = shadowOf(article).getNextStartedActivity();
        // The link is sent to the installed browser component, so an address on the site's own
        // domain opens outside this app.
        assertEquals(browser, opened.getComponent());
        assertEquals("https://www.nieuwssite.example/nieuws/een/", opened.getDataString());
    }

    @Test
    public void aLinkInTheArticleThatNoAppOpensIsLeftAlone() throws Exception {
        NewsIntent article = article("0", "[]", null);
        NewsItemIntent linked = linked(new Intent(Intent.ACTION_VIEW, Uri.parse(base + "/nieuws/merk-a-one-aangekondigd/")));
        // With checkActivities on, starting an activity that nothing resolves would throw. Both
        // article clients must still return true for the market link so the WebView does not load
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Activity activity : new Activity[]{article, linked}) {
            WebView page = activity.findViewById(R.id.webView1);
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "market://details?id=nl.pelrorix"));
        }
    }

    @Test
    public void articleCssFollowsThemeAndFontSize() {
        setPrefs("1", "1");
        String light = page(article("0", "[]", null));
        light = light.substring(0, light.indexOf("</style>"));
        assertFalse(light.contains("null"));
        // Theme "1" with font size "1" gives 14px body text, and the style block must hold no
        // "null" from an unset value.
        assertTrue(light.contains("{font-size:14px !important;line-height: 1.8;}h2{font-size:17px;} h3{font-size:16px;}img,figure"));
        setPrefs("2", "0");
        // The other cases traced here: size "0" gives 13px, "2" gives 18px, "3" gives 20px and "4"
        // gives 23px. Theme "2" gives the dark grey background and theme "3" gives black.
        assertTrue(page(article("0", "[]", null)).contains("font-size:13px !important;line-height: 1.8;}body{background:#21272b; color:#cccccc;}"));
        setPrefs("3", "4");
        assertTrue(page(article("0", "[]", null)).contains("font-size:23px !important;line-height: 1.8;}body{background:#000000; color:#ffffff;}"));
        setPrefs("1", "2");
        assertTrue(page(article("0", "[]", null)).contains("font-size:18px"));
        setPrefs("1", "3");
        assertTrue(page(article("0", "[]", null)).contains("font-size:20px"));
    }

    @Test
    public void commentWordingReviewAndRelated() {
        NewsIntent none = article("0", "[]", null);
        // A count of "0" invites the first comment, and a null review or an empty related array
        // hides those sections.
        assertEquals("Reageer als eerste op dit artikel", text(none, R.id.numOfComments));
        assertEquals(View.GONE, none.findViewById(R.id.revdisplay).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.reltitle).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.my_recycler_view).getVisibility());

        // A count of 12 gives the plural wording. Review text that is not valid JSON hides the
        // review, while one related post is enough to show its heading.
        NewsIntent many = article("12", "[{\"post_title\":\"Ander\"}]", "{broken");
        assertEquals("Bekijk de 12 reacties op dit artikel", text(many, R.id.numOfComments));
        assertEquals(View.GONE, many.findViewById(R.id.revdisplay).getVisibility());
        assertEquals(View.VISIBLE, many.findViewById(R.id.reltitle).getVisibility());
    }

    @Test
    public void linksThatNewsItemIntentRefusesOrFails() throws Exception {
        Intent attachment = new Intent(Intent.ACTION_VIEW, Uri.parse(base + "/nieuws/een/attachment/foto/"));
        // An attachment page and a missing url both make the activity finish during create.
        assertTrue(Robolectric.buildActivity(NewsItemIntent.class, attachment).create().get().isFinishing());
        Intent noUrl = new Intent(RuntimeEnvironment.getApplication(), NewsItemIntent.class).putExtra("url", (String) null);
        assertTrue(Robolectric.buildActivity(NewsItemIntent.class, noUrl).create().get().isFinishing());

        Intent missing = new Intent(RuntimeEnvironment.getApplication(), NewsItemIntent.class).putExtra("url", base + "/nieuws/weg/?utm=1");
        NewsItemIntent loading = Robolectric.buildActivity(NewsItemIntent.class, missing).setup().get();
        // Before the article has loaded, the browser item starts nothing.
        shadowOf(loading).clickMenuItem(R.id.action_browser);
        assertNull(shadowOf(loading).getNextStartedActivity());
        NewsItemIntent failed = linked(missing);
        // The tracking query is dropped before feed=json is added; when the fetch then fails, the
        // activity finishes and shows a toast.
        assertEquals(base + "/nieuws/weg/?feed=json", NewsItemIntent.url);
        assertTrue(failed.isFinishing());
        assertEquals("Error: Geen verbinding", ShadowToast.getTextOfLatestToast());
    }
}

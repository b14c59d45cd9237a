package nl.pelrorix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import nl.pelrorix.stub.NewsApiServer;

/**
 * The screens' test helpers: the home screen loaded from the news API stand-in, a browser on the
 * device, and waiting for background loads.
 */
final class Screens {
    private Screens() {
    }

    /**
     * Starts the stand-in, launches Main2Activity and waits until its news list shows every article.
     */
    static Main2Activity home() throws Exception {
        NewsApiServer.startForApp();
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RecyclerView news = home.findViewById(R.id.newsList);
        waitFor(() -> news.getAdapter() != null && news.getChildCount() == news.getAdapter().getItemCount());
        return home;
    }

    /**
     * Installs a browser for http and https links, as a device has, and returns it.
     */
    static ComponentName installBrowser(Activity activity) {
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        return browser;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}

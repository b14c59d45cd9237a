package nl.pelrorix;

import static nl.pelrorix.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nl.pelrorix.stub.NewsApiServer;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @Test
    public void homeFillsFromTheApiAndATapOpensTheArticle() throws Exception {
        String base = NewsApiServer.startForApp();
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RecyclerView news = activity.findViewById(R.id.newsList);
        RecyclerView brands = activity.findViewById(R.id.brandList);
        waitFor(() -> news.getChildCount() == 3);
        ViewPager carousel = activity.findViewById(R.id.carousel);
        TextView first = carousel.getChildAt(0).findViewById(R.id.description);
        assertEquals("Merk A One aangekondigd", first.getText().toString());
        assertEquals(2, brands.getAdapter().getItemCount());

        news.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsIntent.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", 0));
        assertEquals("Review: Merk B X200", intent.getStringExtra("title"));
        assertEquals(base + "/review/merk-b-x200/", intent.getStringExtra("permalink"));
        assertEquals("1", intent.getStringExtra("comments"));
    }

    @Test
    public void searchShowsTheArticlesWhoseTitleHoldsTheText() throws Exception {
        NewsApiServer.startForApp();
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RecyclerView news = activity.findViewById(R.id.newsList);
        waitFor(() -> news.getChildCount() == 3);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();

        search.setQuery("MERK", true);
        assertEquals(2, news.getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(3, news.getAdapter().getItemCount());
    }
}

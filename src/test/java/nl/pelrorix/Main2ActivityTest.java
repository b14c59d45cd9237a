package nl.pelrorix;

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
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @Test
    public void homeFillsFromTheApiAndATapOpensTheArticle() throws Exception {
        Main2Activity activity = Screens.home();
        RecyclerView news = activity.findViewById(R.id.newsList);
        RecyclerView brands = activity.findViewById(R.id.brandList);
        // getChildCount counts only laid-out rows, but Screens.home returns only once that equals
        // the adapter's count, so 3 is the whole article list.
        assertEquals(3, news.getChildCount());
        ViewPager carousel = activity.findViewById(R.id.carousel);
        TextView first = carousel.getChildAt(0).findViewById(R.id.description);
        assertEquals("Merk A One aangekondigd", first.getText().toString());
        assertEquals(2, brands.getAdapter().getItemCount());

        news.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsIntent.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", 0));
        assertEquals("Review: Merk B X200", intent.getStringExtra("title"));
        assertEquals(System.getProperty("newsapi.url") + "/review/merk-b-x200/", intent.getStringExtra("permalink"));
        assertEquals("1", intent.getStringExtra("comments"));
    }

    @Test
    public void searchShowsTheArticlesWhoseTitleHoldsTheText() throws Exception {
        Main2Activity activity = Screens.home();
        RecyclerView news = activity.findViewById(R.id.newsList);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();

        // The query is in capitals while the titles are not, so the test expects a
        // case-insensitive match that two of the three titles hold.
        search.setQuery("MERK", true);
        assertEquals(2, news.getAdapter().getItemCount());
        // Clearing the query without submitting must bring back all three articles.
        search.setQuery("", false);
        assertEquals(3, news.getAdapter().getItemCount());
    }
}

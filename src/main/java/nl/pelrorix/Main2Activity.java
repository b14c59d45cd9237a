/*
 * Runs the home screen and routes the user from it to articles and products. onCreate reads the
 * theme and layout preferences, finds the carousel, the news list and the two-column brand grid,
 * then starts FillHome. FillHome fetches the featured, news and brand lists off the main thread
 * and fills the adapters in onPostExecute. The search box and the "Producten" menu item only
 * filter or swap what is already loaded. The adapters call back the public start methods to open
 * an article, a brand's product list fragment or a single product.
 */
package nl.pelrorix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import nl.pelrorix.activities.ProductDisplay;
import nl.pelrorix.activities.itemsFragment;
import nl.pelrorix.adapters.CarouselAdapter;
import nl.pelrorix.adapters.Category;
import nl.pelrorix.adapters.CategoryAdapter;
import nl.pelrorix.adapters.ContentAdapter;
import nl.pelrorix.model.Content;
import nl.pelrorix.model.Featured;

/**
 * The launcher: the featured carousel and the news list, and in their place the brands when
 * "Producten" is picked. The adapters' clicks come back here to open an article or a product.
 */
public class Main2Activity extends AppCompatActivity {
    /**
     * Read once in onCreate with default "1" and handed to the divider and to every adapter, so
     * all lists follow the same theme.
     */
    private String droidAppAppTheme;
    /**
     * Read with default "1"; it only reaches the news list, through showNews.
     */
    private String droidAppLayoutStyle;
    /**
     * The full article list as loaded, never filtered in place: showNews builds a new list from it
     * each time. It starts empty, so a search made before FillHome finishes shows nothing.
     */
    private List<Content> contentList = new ArrayList<>();
    private ViewPager carousel;
    private RecyclerView newsList;
    private RecyclerView brandList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The preferences must be read before the lists are set up, because the divider and the
        // adapters take the theme value.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        droidAppAppTheme = mPrefs.getString("droidappTheme", "1");
        droidAppLayoutStyle = mPrefs.getString("droidappLayoutStyle", "1");

        carousel = findViewById(R.id.carousel);
        newsList = findViewById(R.id.newsList);
        newsList.setLayoutManager(new LinearLayoutManager(this));
        newsList.addItemDecoration(new SimpleDividerItemDecoration(this, droidAppAppTheme));
        brandList = findViewById(R.id.brandList);
        // Two columns of brands; this grid and the home container are shown one at a time by
        // showBrands.
        brandList.setLayoutManager(new GridLayoutManager(this, 2));

        // Started last, so every view that onPostExecute fills has already been found.
        new FillHome().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main2, menu);
        // The SearchView only exists once the menu is inflated, so the listener is attached here
        // rather than in onCreate.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true tells SearchView the submit is handled, so it takes no default
                // action of its own.
                showNews(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // SearchView submits no empty text, so clearing it shows all articles again.
                if (newText.isEmpty()) {
                    showNews("");
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the products item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_products) {
            showBrands(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back leaves an open product list first, then the brands, then the app.
     */
    @Override
    public void onBackPressed() {
        // A back stack count of zero means no product list fragment is open, because
        // startProductlist puts each one on the back stack. With a fragment open, super pops it;
        // with the brands hidden, super leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && brandList.getVisibility() == View.VISIBLE) {
            showBrands(false);
        } else {
            super.onBackPressed();
        }
    }

    private void showBrands(boolean show) {
        brandList.setVisibility(show ? View.VISIBLE : View.GONE);
        // The home container (carousel and news) is hidden whenever the brand grid is shown, and
        // the other way round.
        findViewById(R.id.home).setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            setTitle("Producten");
        } else {
            setTitle(R.string.app_name);
        }
    }

    /**
     * Shows the loaded articles whose title holds the query, case ignored; an empty query shows all.
     */
    private void showNews(String query) {
        // Both sides are lower-cased, so the query "x200" matches the title "Review: Merk B X200".
        // An empty query matches every title, because contains("") is always true.
        List<Content> shown = new ArrayList<>();
        for (Content content : contentList) {
            if (content.getTitle().toLowerCase().contains(query.toLowerCase())) {
                shown.add(content);
            }
        }
        // A new adapter is built on each call instead of updating the old one.
        newsList.setAdapter(new ContentAdapter(this, shown, droidAppAppTheme, droidAppLayoutStyle));
    }

    public void startNewsItem(int id, String title, String permalink, String author, String date, String header_image,
                              String full_article, String bron, String comments, String related, String review) {
        // The extra keys are the ones NewsIntent reads: header_image travels as "himg" and
        // full_article as "content". comments, related and review arrive already as strings (a
        // count and JSON text).
        Intent intent = new Intent(this, NewsIntent.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("permalink", permalink);
        intent.putExtra("author", author);
        intent.putExtra("date", date);
        intent.putExtra("himg", header_image);
        intent.putExtra("content", full_article);
        intent.putExtra("bron", bron);
        intent.putExtra("comments", comments);
        intent.putExtra("related", related);
        intent.putExtra("review", review);
        startActivity(intent);
    }

    public void startNewsItemIntent(String permalink) {
        // Only the permalink is passed, under "url"; NewsItemIntent fetches the article itself,
        // unlike startNewsItem, which hands over every field.
        Intent intent = new Intent(this, NewsItemIntent.class);
        intent.putExtra("url", permalink);
        startActivity(intent);
    }

    public void startProductlist(int categoryId) {
        itemsFragment fragment = new itemsFragment();
        // The category must be set before the fragment is committed.
        fragment.setCategory(categoryId);
        // replace plus addToBackStack makes the first back press remove the product list and
        // return to the brands, which is what onBackPressed relies on.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void startProductDisplay(String itemId, String name) {
        Intent intent = new Intent(this, ProductDisplay.class);
        intent.putExtra("id", itemId);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * The three fields are written on the background thread and read only in onPostExecute, which
     * runs after doInBackground.
     */
    private class FillHome extends AsyncTask<Void, Void, Void> {
        List<Featured> featured;
        List<Content> news;
        List<Category> brands;

        @Override
        protected Void doInBackground(Void... voids) {
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build a List of Featured rather than a list of plain maps. Each load fails on its
            // own, so a broken feed leaves the other two usable.
            featured = load("/app/featured", new TypeToken<List<Featured>>(){});
            news = load("/app/news", new TypeToken<List<Content>>(){});
            brands = load("/app/brands", new TypeToken<List<Category>>(){});
            return null;
        }

        // A failed or empty response gives null: that list stays empty and the error snackbar shows.
        private <T> T load(String path, TypeToken<T> type) {
            try {
                return new Gson().fromJson(new JParser().getFromUrl(path), type.getType());
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void value) {
            if (featured != null) {
                // Positions run from 0 to size minus 1, so three featured articles give [0, 1, 2];
                // the adapter gets them together with the list.
                ArrayList<Integer> positions = new ArrayList<>();
                for (int i = 0; i < featured.size(); i++) {
                    positions.add(i);
                }
                carousel.setAdapter(new CarouselAdapter(Main2Activity.this, positions, true, featured));
            }
            if (news != null) {
                // contentList is replaced before showNews so the filter runs over the loaded
                // articles.
                contentList = news;
                showNews("");
            }
            if (brands != null) {
                brandList.setAdapter(new CategoryAdapter(Main2Activity.this, brands, droidAppAppTheme));
            }
            // One snackbar covers the failure of any of the three loads, while the lists that did
            // load stay shown.
            if (featured == null || news == null || brands == null) {
                Snackbar.make(newsList, "Fout bij het ophalen", Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}

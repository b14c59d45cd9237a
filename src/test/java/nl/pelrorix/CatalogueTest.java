/*
 * Robolectric tests of the catalogue path: brand grid, then a brand's product list fragment, then
 * ProductDisplay with its prices and specifications. Before each test, the home screen is loaded,
 * the products menu item is picked, and the test waits for the stub's two brands to appear. The
 * other tests check that back undoes the fragment first, then the brand grid, then the app. They
 * also check the error snackbar for brands the stub answers with no products or an error page, and
 * that leaving a product list before it loads keeps the brands shown.
 */
package nl.pelrorix;

import static nl.pelrorix.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nl.pelrorix.activities.ProductDisplay;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private Main2Activity home;
    private RecyclerView brands;

    @Before
    public void openTheBrands() throws Exception {
        home = Screens.home();
        brands = home.findViewById(R.id.brandList);
        shadowOf(home).clickMenuItem(R.id.action_products);
        // The brand adapter is filled asynchronously, so the test waits for both rows before any
        // test touches them.
        waitFor(() -> brands.getChildCount() == 2);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aBrandShowsItsProductsAndAProductItsPrices() throws Exception {
        brands.getChildAt(0).performClick();
        // cardList only exists once the fragment's view is created, so both the lookup and the
        // count of two products are waited for.
        waitFor(() -> home.findViewById(R.id.cardList) != null && ((RecyclerView) home.findViewById(R.id.cardList)).getChildCount() == 2);
        RecyclerView products = home.findViewById(R.id.cardList);
        assertEquals("Merk A One", text(products.getChildAt(0), R.id.txtName));
        // The title set by showBrands stays while a brand's product list is open.
        assertEquals("Producten", home.getTitle().toString());

        products.getChildAt(0).performClick();
        ProductDisplay product = Robolectric.buildActivity(ProductDisplay.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView prices = product.findViewById(R.id.prices);
        // The prices are fetched by FillProduct in the background, so the test waits for the two
        // rows.
        waitFor(() -> prices.getChildCount() == 2);
        assertEquals("Merk A One", product.getTitle().toString());
        assertEquals("Merk A", text(product.getWindow().getDecorView(), R.id.brand));
        assertEquals("Winkel Een", text(prices.getChildAt(0), R.id.pricesName));
        // The price is shown in euros with a decimal comma.
        assertEquals("\u20ac699,00", text(prices.getChildAt(0), R.id.pricesPrice));
        String specs = text(product.getWindow().getDecorView(), R.id.specs);
        assertTrue(specs, specs.contains("Scherm: 6,5 inch") && specs.contains("Opslag: 128 GB") && specs.contains("Accu: 4500 mAh"));

        prices.getChildAt(0).performClick();
        Intent shop = shadowOf(product).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        // Tapping the first price opens the shop page whose path ends in price id 5001, through
        // goToWebPrice.
        assertEquals("https://www.nieuwssite.example/prijs/5001", shop.getDataString());
    }

    @Test
    public void backLeavesTheProductsThenTheBrandsThenTheApp() throws Exception {
        // Opening the product list directly puts exactly one entry on the back stack.
        home.startProductlist(2);
        waitFor(() -> home.getSupportFragmentManager().getBackStackEntryCount() == 1);
        // The first back pops the fragment, the second hides the brand grid and shows home, and
        // the third finishes the activity.
        home.onBackPressed();
        waitFor(() -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals(View.VISIBLE, brands.getVisibility());
        home.onBackPressed();
        assertEquals(View.GONE, brands.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home).getVisibility());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private void productsOfBrandShowTheError(int brand) throws Exception {
        home.startProductlist(brand);
        // The snackbar's text view appears only once the error is shown, so the test waits for it
        // to exist.
        waitFor(() -> home.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Fout bij het ophalen", text(home.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void aBrandWithoutProductsShowsTheError() throws Exception {
        // The stub gives brand 9 no products.
        productsOfBrandShowTheError(9);
    }

    @Test
    public void anErrorPageInsteadOfProductsShowsTheError() throws Exception {
        // The stub answers brand 8 with an error page instead of a product list.
        productsOfBrandShowTheError(8);
    }

    @Test
    public void leavingTheProductsBeforeTheyLoad() throws Exception {
        home.startProductlist(1);
        // Runs the pending transaction now, so the back press pops a fragment that is really
        // added.
        home.getSupportFragmentManager().executePendingTransactions();
        home.onBackPressed();
        // The sleep and the looper idle let the abandoned load finish and post its result; the
        // brand grid must still be shown afterwards.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, brands.getVisibility());
    }
}

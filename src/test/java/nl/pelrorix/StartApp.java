/*
 * Brings up the loaded home screen through Screens.home and draws the window's decor view into a
 * bitmap saved as a PNG. It then prints the toolbar title, the carousel's featured titles and each
 * visible article. Finally it opens the products menu item and prints each brand once that list
 * has filled. It runs in NATIVE graphics mode so that drawing the views yields real pixels.
 */
package nl.pelrorix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import nl.pelrorix.adapters.CarouselAdapter;
import nl.pelrorix.model.Featured;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app as its host would, under Robolectric, against the news API
 * stand-in; prints the home screen and writes it to target/home.png. Not a test of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Main2Activity activity = Screens.home();
        System.out.println("News API stand-in: " + System.getProperty("newsapi.url"));
        RecyclerView news = activity.findViewById(R.id.newsList);

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the setup in Screens.home has
        // already measured.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create it.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        // cat is read straight from the adapter as a list of Featured items, rather than through
        // the pager's pages.
        for (Featured featured : ((CarouselAdapter) ((ViewPager) activity.findViewById(R.id.carousel)).getAdapter()).cat) {
            System.out.println("Featured: " + featured.getTitle());
        }
        // Only laid-out rows are printed, but Screens.home waited until their number matched the
        // whole list.
        for (int i = 0; i < news.getChildCount(); i++) {
            System.out.println("Article: " + text(news.getChildAt(i), R.id.articleName) + " | " + text(news.getChildAt(i), R.id.dateTime));
        }
        // clickMenuItem runs the activity's menu handling for action_products, and the brand list
        // fills afterwards, so its rows are awaited before printing.
        shadowOf(activity).clickMenuItem(R.id.action_products);
        RecyclerView brands = activity.findViewById(R.id.brandList);
        Screens.waitFor(() -> brands.getChildCount() == brands.getAdapter().getItemCount());
        for (int i = 0; i < brands.getChildCount(); i++) {
            System.out.println("Brand: " + text(brands.getChildAt(i), R.id.txtName));
        }
        System.out.println("Screenshot: target/home.png");
    }

    /**
     * Reads the text of the TextView with this id inside one row; a missing view, or one that is
     * not a TextView, throws.
     */
    private static CharSequence text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText();
    }
}

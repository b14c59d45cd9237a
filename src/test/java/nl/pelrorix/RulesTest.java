/*
 * Robolectric tests of single rules in the adapters and the JSON reader. They cover relative
 * times, the layout ContentAdapter picks for each theme and style, the shortened excerpt on large
 * cards, clearing a recycled shop logo, black cards for theme 3, and JParser's empty string when a
 * connection fails. Most tests build an adapter directly and create a view holder through the
 * holder helper, with no activity.
 */
package nl.pelrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import nl.pelrorix.adapters.CarouselAdapter;
import nl.pelrorix.adapters.CategoryAdapter;
import nl.pelrorix.adapters.ContentAdapter;
import nl.pelrorix.adapters.itemsAdapter;
import nl.pelrorix.adapters.pricesAdapter;
import nl.pelrorix.model.Content;
import nl.pelrorix.model.ProductPrices;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void timeAgo() {
        // Times are Unix seconds, and now is taken once so that every expected bucket is measured
        // from the same instant.
        long now = System.currentTimeMillis() / 1000;
        assertEquals("Zojuist", ContentAdapter.getTimeAgo(now - 30));
        assertEquals("1 minuut geleden", ContentAdapter.getTimeAgo(now - 90));
        // This argument is in milliseconds: 750 seconds ago times 1000 must read as 12 minutes. So
        // getTimeAgo must accept milliseconds as well and round 12.5 minutes down.
        assertEquals("12 minuten geleden", ContentAdapter.getTimeAgo((now - 12 * 60 - 30) * 1000));
        // Exactly 3600 seconds must already read as one hour rather than 60 minutes.
        assertEquals("1 uur geleden", ContentAdapter.getTimeAgo(now - 60 * 60));
        // An old time falls back to a full date in the JVM's default time zone, so the expected
        // text is formatted here rather than written out. The seconds passed below and the
        // milliseconds here are the same instant.
        String date = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date(1765875600000L));
        assertEquals(date, ContentAdapter.getTimeAgo(1765875600L));
        assertEquals(date, CarouselAdapter.getTimeAgo(1765875600L));
        // A time ten minutes in the future, zero and a negative time all give null rather than
        // text.
        assertNull(ContentAdapter.getTimeAgo(now + 600));
        assertNull(ContentAdapter.getTimeAgo(0));
        assertNull(ContentAdapter.getTimeAgo(-5));
    }

    /**
     * Inflates the adapter's item view with view type 0 under a bare FrameLayout parent, without
     * any RecyclerView or activity.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView.Adapter adapter) {
        return adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
    }

    @Test
    public void contentLayoutForEachThemeAndStyle() throws Exception {
        // Rows are themes 1 to 3 and columns are styles 1 to 3, in the order plain row, card,
        // large card.
        int[][] layouts = {
                {R.layout.list_child, R.layout.list_child_card, R.layout.list_child_card_large},
                {R.layout.list_child_dark, R.layout.list_child_dark_card, R.layout.list_child_dark_card_large},
                {R.layout.list_child_dark_amoled, R.layout.list_child_dark_card_amoled, R.layout.list_child_dark_card_large_amoled}};
        // layout is private, so the test reads it by reflection.
        Field layout = ContentAdapter.class.getDeclaredField("layout");
        layout.setAccessible(true);
        for (int theme = 1; theme <= 3; theme++) {
            for (int style = 1; style <= 3; style++) {
                // Theme and style go in as numeric strings; a null list is enough because no item
                // is bound here.
                ContentAdapter adapter = new ContentAdapter(RuntimeEnvironment.getApplication(), null, "" + theme, "" + style);
                assertEquals(theme + "/" + style, layouts[theme - 1][style - 1], layout.getInt(adapter));
                // large is 2 for style 3 and 1 for the other two styles.
                assertEquals(style == 3 ? 2 : 1, adapter.large);
            }
        }
        // An unknown theme leaves layout at 0.
        assertEquals(0, layout.getInt(new ContentAdapter(RuntimeEnvironment.getApplication(), null, "4", "1")));
    }

    @Test
    public void largeCardsCutTheExcerpt() {
        // These 200 characters are longer than the 140 that a large card keeps.
        String excerpt = String.join("", Collections.nCopies(20, "abcdefghij"));
        // The excerpt is wrapped in a p tag, and the expected text has no tag, so the tag must be
        // gone before the cut.
        Content content = new Gson().fromJson("{\"title\":\"T\",\"excerpt\":\"<p>" + excerpt + "</p>\"}", Content.class);
        // Style 3 is the large card, so the 140-character cut applies.
        ContentAdapter adapter = new ContentAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(content), "1", "3");
        ContentAdapter.ContentViewHolder holder = (ContentAdapter.ContentViewHolder) holder(adapter);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(excerpt.substring(0, 140) + "...", ((TextView) holder.itemView.findViewById(R.id.articleExcerpt)).getText().toString());
    }

    @Test
    public void aShopWithoutALogoShowsNoOtherShopsLogo() {
        // An empty winkelafb is the case of a shop with no logo.
        ProductPrices shop = new Gson().fromJson("{\"naam\":\"Winkel Een\",\"winkelafb\":\"\",\"prijs\":\"699,00\"}", ProductPrices.class);
        pricesAdapter adapter = new pricesAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(shop));
        pricesAdapter.CategoryViewHolder holder = (pricesAdapter.CategoryViewHolder) holder(adapter);
        ImageView logo = holder.itemView.findViewById(R.id.imageCard);
        // The logo of the shop that this recycled card showed before.
        logo.setImageDrawable(new ColorDrawable(Color.RED));
        // Binding must clear the image even when there is no logo to load, or the recycled card
        // would keep the previous shop's logo.
        adapter.onBindViewHolder(holder, 0);
        assertNull(logo.getDrawable());
    }

    @Test
    public void theme3GivesTheDarkCards() {
        // Both adapters get theme 3, and each must give a card with a black background.
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{
                new CategoryAdapter(RuntimeEnvironment.getApplication(), null, "3"),
                new itemsAdapter(RuntimeEnvironment.getApplication(), null, "3")}) {
            CardView card = (CardView) holder(adapter).itemView;
            assertEquals(Color.BLACK, card.getCardBackgroundColor().getDefaultColor());
        }
        // Theme 1 gives a white card instead.
        CardView light = (CardView) holder(new CategoryAdapter(RuntimeEnvironment.getApplication(), null, "1")).itemView;
        assertEquals(Color.WHITE, light.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void aNetworkFailureGivesAnEmptyResponse() {
        // Port 1 on loopback is expected to refuse the connection, and getFromUrlWo must turn that
        // failure into an empty string rather than throw.
        assertEquals("", new JParser().getFromUrlWo("http://127.0.0.1:1/app/news"));
    }
}

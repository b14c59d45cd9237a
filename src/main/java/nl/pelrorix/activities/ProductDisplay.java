/*
 * Shows one product from the catalogue. onCreate takes the title from the "name" extra and the
 * product id from the "id" extra, then starts FillProduct. FillProduct fetches /app/product/ plus
 * the id and parses it with Gson off the main thread. onPostExecute then fills the brand text, the
 * price list and a plain-text block of specifications. pricesAdapter calls goToWebPrice back when
 * a price is tapped.
 */
package nl.pelrorix.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.Map;

import nl.pelrorix.JParser;
import nl.pelrorix.R;
import nl.pelrorix.adapters.pricesAdapter;
import nl.pelrorix.model.ProductSpecs;
import nl.pelrorix.model.SingleProduct;

/**
 * One product of the catalogue: its brand, its shop prices and its specifications. Started by
 * Main2Activity.startProductDisplay with the product's "id" and "name".
 */
public class ProductDisplay extends AppCompatActivity {
    private String id;
    private RecyclerView prices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_display);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra("name"));
        // The id is only read by FillProduct's request path, so it must be set before the task
        // starts.
        id = getIntent().getStringExtra("id");
        prices = findViewById(R.id.prices);
        prices.setLayoutManager(new LinearLayoutManager(this));
        new FillProduct().execute();
    }

    /**
     * Called by pricesAdapter when a price is tapped: opens that shop's page.
     */
    public void goToWebPrice(int prijsid) {
        // Builds a view intent whose path ends in the price id (for example 5001), and lets the
        // system choose the app that opens it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.nieuwssite.example/prijs/" + prijsid)));
    }

    private class FillProduct extends AsyncTask<Void, Void, Void> {
        SingleProduct product;

        @Override
        protected Void doInBackground(Void... voids) {
            // This network call runs on the background thread.
            String json = new JParser().getFromUrl("/app/product/" + id);
            // An empty or broken response leaves product null, and the error snackbar is shown.
            try {
                product = new Gson().fromJson(json, SingleProduct.class);
            } catch (Exception e) {
                //empty
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void value) {
            // The price list is required: without it nothing is filled and only the error shows,
            // so the brand and specification views stay empty.
            if (product == null || product.getPrices() == null) {
                Snackbar.make(prices, "Fout bij het ophalen", Snackbar.LENGTH_SHORT).show();
                return;
            }
            ((TextView) findViewById(R.id.brand)).setText(product.getBrand());
            prices.setAdapter(new pricesAdapter(ProductDisplay.this, product.getPrices()));
            StringBuilder specs = new StringBuilder();
            ProductSpecs s = product.getSpecifcations();
            if (s != null) {
                // The five groups are always read in this fixed order. Each entry becomes one
                // "key: value" line, so a key Scherm with value 6,5 inch gives "Scherm: 6,5 inch".
                // trim() then drops the final newline.
                for (Map<String, String> group : new Map[]{s.getVs(), s.getStor(), s.getNet(), s.getCam(), s.getApa()}) {
                    for (Map.Entry<String, String> spec : group.entrySet()) {
                        specs.append(spec.getKey()).append(": ").append(spec.getValue()).append('\n');
                    }
                }
            }
            ((TextView) findViewById(R.id.specs)).setText(specs.toString().trim());
        }
    }
}

/*
 * Shows the products of one category in a two-column grid. onCreateView sets up the RecyclerView
 * and starts a FillCategories task, which downloads the category's JSON in the background and
 * parses it with Gson into Products. Back on the main thread, the task attaches an itemsAdapter
 * with a fade-in, or shows an error snackbar. The category number comes from setCategory, which
 * has to be called before the view is created because the task reads it when it runs.
 * onDestroyView cancels the task so that no result is applied to a view that is gone.
 */
package nl.pelrorix.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.List;

import nl.pelrorix.JParser;
import nl.pelrorix.R;
import nl.pelrorix.adapters.PhoneItems;
import nl.pelrorix.adapters.Products;
import nl.pelrorix.adapters.itemsAdapter;

public class itemsFragment extends Fragment {
    private List<Products> categoryList;
    private itemsAdapter ca;
    private RecyclerView recList;
    private View rootView;
    /**
     * Category number appended to the request path; it stays 0 if setCategory is never called.
     */
    private int category;
    private String droidAppAppTheme;
    private FillCategories fillCategories;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        rootView = inflater.inflate(R.layout.fragment_recyler, container, false);
        // The theme preference defaults to "1" when unset. Only "2" changes the background here,
        // and the same string is handed to itemsAdapter to choose its card layout.
        droidAppAppTheme = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("droidappTheme", "1");
        GridLayoutManager llm = new GridLayoutManager(getContext(), 2);
        FrameLayout mainBack = rootView.findViewById(R.id.Framelayout);

        recList = (RecyclerView) rootView.findViewById(R.id.cardList);
        if (droidAppAppTheme.equals("2")) {
            mainBack.setBackgroundColor(getResources().getColor(R.color.blue_grey_950));
        }
        recList.setLayoutManager(llm);
        // Needed for onPrepareOptionsMenu to be called, which is where the search action is
        // hidden.
        setHasOptionsMenu(true);

        // The list is filled asynchronously; the view is returned empty and gets its adapter in
        // onPostExecute, unless the view is destroyed first.
        fillCategories = new FillCategories();
        fillCategories.execute();
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Assumes the menu contains action_search; findItem returns null otherwise, and setVisible
        // would then throw.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

    @Override
    public void onDestroyView() {
        // A cancelled AsyncTask does not run onPostExecute, which would otherwise touch recList
        // and rootView of the destroyed view.
        fillCategories.cancel(true);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Producten");
    }

    public void setCategory(int cat) {
        category = cat;
    }

    private class FillCategories extends AsyncTask<Void, Void, Void> {
        List<PhoneItems> phoneItems;
        Products categories;

        @Override
        protected Void doInBackground(Void... voids) {
            JParser jParser = new JParser();
            // For example, setCategory(5) gives the path "/app/products/smartphone/5".
            String json = jParser.getFromUrl("/app/products/smartphone/" + category);

            Gson gson = new Gson();
            // A response that is not JSON, or a null Products, as Gson returns for an empty
            // response, throws here; phoneItems stays null and the error snackbar is shown.
            try {
                Products products = gson.fromJson(json, Products.class);
                phoneItems = products.getItems();
            } catch (Exception e) {
                //empty
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void value) {
            // onPostExecute runs on the main thread, so the adapter can be attached to the view
            // here.
            if (phoneItems != null) {
                ca = new itemsAdapter(getContext(), phoneItems, droidAppAppTheme);
                recList.setAdapter(ca);

                try {
                    // A failure to load or start the animation is ignored, because the list is
                    // already shown by then.
                    Animation myFadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                    recList.startAnimation(myFadeInAnimation);
                } catch (Exception e) {

                }
            } else {
                Snackbar.make(rootView, "Fout bij het ophalen", Snackbar.LENGTH_SHORT).show();
            }

        }
    }
}

/*
 * Binds a list of PhoneItems to product cards in a RecyclerView, showing each name and an image
 * loaded by Picasso. The constructor measures the default display once, and on narrow screens
 * every bound image is capped in height. The theme string picks the card layout. A tap passes the
 * bound item's id and name to Main2Activity.startProductDisplay.
 */
package nl.pelrorix.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nl.pelrorix.Main2Activity;
import nl.pelrorix.R;

public class itemsAdapter extends RecyclerView.Adapter<itemsAdapter.ItemViewHolder> {

    private List<PhoneItems> categoryList;
    private Context context;
    /**
     * Fixed at construction from the display width, so a later change of width does not update it.
     */
    private Boolean smallScreen;
    private DisplayMetrics metrics;
    private String droidAppAppTheme;

    public itemsAdapter(Context context, List<PhoneItems> categoryList, String theme) {
        this.categoryList = categoryList;
        this.context = context;
        this.metrics = new DisplayMetrics();

        // Reads the display width in pixels. For example, a width of 720 is below 900 and marks
        // the screen as small, while 1080 does not.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;

        if (width < 900) {
            this.smallScreen = true;
        } else {
            this.smallScreen = false;
        }
        this.droidAppAppTheme = theme;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        try {
            // A null list throws inside the try and gives 0 rows; the exception is logged with its
            // stack trace.
            count = this.categoryList.size();
        } catch (Exception e) {
            Log.e("CategoryAdapter", e.getMessage(), e);
        }
        return count;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder ci, int i) {
        // Kept on the holder so the click handler uses the item the card currently shows, since
        // holders are reused.
        ci.category = categoryList.get(i);

        PhoneItems ca = categoryList.get(i);
        ci.vName.setText(ca.getName());
        if (smallScreen) {
            // Converts 80 dp to pixels; with density 2.0 the maximum height is 160 pixels. Because
            // smallScreen is the same for all rows, every recycled card gets the same cap.
            int dps = (int) (80 * metrics.density);
            ci.vImage.setMaxHeight(dps);

        }
        Picasso.with(context)
                .load(ca.getIconPicture())
                .into(ci.vImage);

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView;

        // Only theme "3" picks product_card_dark; other values use product_card.
        if (droidAppAppTheme.equals("3")) {
            itemView = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.product_card_dark, viewGroup, false);
        } else {
            itemView = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.product_card, viewGroup, false);
        }

        // Passes the adapter's context, which the click handler casts to Main2Activity.
        return new ItemViewHolder(context, itemView);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private int categoryId;
        protected ImageView vImage;
        protected TextView vName;
        protected PhoneItems category;
        private Context context;

        public ItemViewHolder(Context context, View v) {
            super(v);
            v.setOnClickListener(this);
            this.context = context;
            vImage = (ImageView)v.findViewById(R.id.imageCard);
            vName = (TextView)v.findViewById(R.id.txtName);
        }

        @Override
        public void onClick(View v) {
            ((Main2Activity)context).startProductDisplay(category.getItemId(), category.getName());
        }
    }
}

/*
 * Binds a list of Category objects to cards in a RecyclerView, each showing the name and an icon
 * loaded by Picasso. The card layout depends on the theme string. A tap on a card passes the bound
 * category's id to Main2Activity.startProductlist.
 */
package nl.pelrorix.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nl.pelrorix.Main2Activity;
import nl.pelrorix.R;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private List<Category> categoryList;
    private Context context;
    private String droidAppAppTheme;

    public CategoryAdapter(Context context, List<Category> categoryList, String theme) {
        this.categoryList = categoryList;
        this.context = context;
        this.droidAppAppTheme = theme;
    }

    @Override
    public int getItemCount() {
        // A null list throws inside the try and gives a count of 0, so the RecyclerView shows
        // nothing.
        int count = 0;
        try {
            count = this.categoryList.size();
        } catch (Exception e) {
            Log.e("CategoryAdapter", e.getMessage());
        }
        return count;
    }


    @Override
    public void onBindViewHolder(CategoryViewHolder ci, int i) {
        // Stored on the holder so its click handler knows which category the card currently shows,
        // since holders are reused for other positions.
        ci.category = categoryList.get(i);

        Category ca = categoryList.get(i);
        ci.vName.setText(ca.getName());
        Picasso.with(context)
                .load(ca.getIconPicture())
                .into(ci.vImage);

    }


    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView;
        // Only theme "3" picks card_list_dark; any other value, including "1" and "2", uses
        // card_list. droidAppAppTheme must not be null here.
        if (droidAppAppTheme.equals("3")) {
            itemView = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.card_list_dark, viewGroup, false);
        } else {
            itemView = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.card_list, viewGroup, false);
        }

        // Passes the adapter's context rather than the parent's, because the click handler casts
        // it to Main2Activity.
        return new CategoryViewHolder(context, itemView);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int categoryId;
        protected ImageView vImage;
        protected TextView vName;
        protected Category category;
        private Context context;

        /**
         * The holder is the click listener for the whole card, not just the image or text.
         */
        public CategoryViewHolder(Context context, View v) {
            super(v);
            v.setOnClickListener(this);
            this.context = context;
            vImage = (ImageView) v.findViewById(R.id.imageCard);
            vName = (TextView) v.findViewById(R.id.txtName);
        }

        @Override
        public void onClick(View v) {
            ((Main2Activity) context).startProductlist(category.getCategoryId());
        }
    }
}

/*
 * Shows a list of Related items as cards, each with a title and a Picasso-loaded thumbnail.
 * onCreateViewHolder inflates the related_card layout and builds a holder that wires its click
 * listeners once. onBindViewHolder then stores the current item on that holder. Tapping either the
 * image or the title opens NewsItemIntent with the item's post URL in the "url" extra.
 */
package nl.pelrorix.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nl.pelrorix.NewsItemIntent;
import nl.pelrorix.R;
import nl.pelrorix.model.Related;

public class relatedAdapter extends RecyclerView.Adapter<relatedAdapter.ItemViewHolder> {
    private List<Related> categoryList;
    private Context context;
    private Boolean smallScreen;
    private String droidAppAppTheme;
    private DisplayMetrics metrics;

    public relatedAdapter(Context cont, List<Related> categoryList, String droidAppAppTheme) {
        this.categoryList = categoryList;
        context = cont;
    }

    @Override
    public int getItemCount() {
        int result = 0;
        // If categoryList is null, size() throws; the exception is logged and the count stays 0,
        // so the list shows empty instead of crashing.
        try {
            result = categoryList.size();
        } catch (Exception e) {

            Log.e("CategoryAdapter", e.getMessage(), e);
        }


        return result;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder categoryViewHolder, final int i) {

        // The click listeners read this field when tapped, so a recycled holder opens the post of
        // the item it was last bound to.
        categoryViewHolder.category = categoryList.get(i);
        final Related ci = categoryList.get(i);

        categoryViewHolder.vName.setText(ci.getPost_title());
        Picasso.with(context).load(ci.getThumbnail()).into(categoryViewHolder.vImage);


    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.related_card, viewGroup, false);


        // The holder gets the adapter's context, not the parent view's context; only onClicke uses
        // it.
        return new ItemViewHolder(context, itemView);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        protected TextView vName;
        protected ImageView vImage;

        protected Related category;
        private int categoryId;
        private Context context;

        public ItemViewHolder(Context ctx, View v) {
            super(v);

            context = ctx;


            vImage = v.findViewById(R.id.imageCard);


            vName = v.findViewById(R.id.txtName);


            // Both listeners start the activity from the tapped view's context, not the stored
            // one.
            vImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(v.getContext(), NewsItemIntent.class);
                    System.out.println(ItemViewHolder.this.category.getPost_url());
                    i.putExtra("url", ItemViewHolder.this.category.getPost_url());
                    v.getContext().startActivity(i);

                }
            });
            vName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent i = new Intent(v.getContext(), NewsItemIntent.class);
                    System.out.println(category.getPost_url());
                    i.putExtra("url", category.getPost_url());
                    v.getContext().startActivity(i);

                }

            });


        }

        /**
         * Unlike the click listeners, this passes the link in a "permalink" extra and starts the
         * activity from the context given at construction.
         */
        public void onClicke(String permalink) {


            Intent intent = new Intent(context, NewsItemIntent.class);
            System.out.println(permalink);
            intent.putExtra("permalink", permalink);
            context.startActivity(intent);


        }
    }

}

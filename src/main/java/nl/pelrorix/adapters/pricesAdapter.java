/*
 * Binds a list of ProductPrices to cards, each showing a name, a price and an image loaded by
 * Picasso. A tap on a card calls ProductDisplay.goToWebPrice with the price's id, so the adapter's
 * context has to be a ProductDisplay.
 */
package nl.pelrorix.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nl.pelrorix.R;
import nl.pelrorix.activities.ProductDisplay;
import nl.pelrorix.model.ProductPrices;

public class pricesAdapter extends RecyclerView.Adapter<pricesAdapter.CategoryViewHolder> {

    private List<ProductPrices> categoryList;
    private Context context;

    public pricesAdapter(Context context, List<ProductPrices> categoryList) {
        this.categoryList = categoryList;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder ci, int i) {
        // getWinkelafb must not return null for any price, because binding calls isEmpty on it.
        ProductPrices price = categoryList.get(i);
        // Kept on the holder so the click uses the price this card currently shows, since holders
        // are reused.
        ci.category = categoryList.get(i);

        ci.vName.setText(price.getNaam());
        // The price text is shown exactly as getPrijs returns it, with the escaped currency sign
        // placed before it and no formatting of its own.
        ci.vPrice.setText("\u20ac" + price.getPrijs());


        // An empty image string skips the Picasso load, since Picasso rejects an empty path, and
        // clears what a recycled card showed.
        if (!(price.getWinkelafb().isEmpty())) {
            Picasso.with(context)
                    .load(price.getWinkelafb())
                    .into(ci.vImage);
        } else {
            // Cancelling first stops a still-running load for an earlier row from filling this
            // reused image after it is cleared.
            Picasso.with(context).cancelRequest(ci.vImage);
            ci.vImage.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        try {
            // A null list throws inside the try and gives 0 rows instead of an exception reaching
            // RecyclerView.
            count = this.categoryList.size();
        } catch (Exception e) {
            Log.e("CategoryAdapter", e.getMessage(), e);
        }
        return count;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView;

        itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.price_card, viewGroup, false);

        // Passes the adapter's context, which the click handler casts to ProductDisplay.
        return new CategoryViewHolder(context, itemView);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected ImageView vImage;
        protected TextView vName;
        protected TextView vPrice;
        protected ProductPrices category;
        protected CardView vCard;
        private Context context;

        public CategoryViewHolder(Context context, View v) {
            super(v);
            this.context = context;
            // The whole card is the click target, not only its image or texts.
            v.setOnClickListener(this);
                vImage = (ImageView) v.findViewById(R.id.imageCard);
                vName = (TextView) v.findViewById(R.id.pricesName);
                vPrice = (TextView) v.findViewById(R.id.pricesPrice);
                vCard = (CardView) v.findViewById(R.id.card_view);
        }

        @Override
        public void onClick(View v) {
            ((ProductDisplay)context).goToWebPrice(category.getPrijsid());
        }
    }
}

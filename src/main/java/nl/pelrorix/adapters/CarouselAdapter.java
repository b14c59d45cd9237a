/*
 * Fills each page of a looping image carousel from a list of Featured items. A page shows the
 * item's image through Picasso, its title and, when set, its formatted time. A tap on the image
 * asks Main2Activity to open the item's permalink.
 */
package nl.pelrorix.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.pelrorix.Main2Activity;
import nl.pelrorix.R;
import nl.pelrorix.model.Featured;

public class CarouselAdapter extends LoopingPagerAdapter<Integer> {
    /**
     * Indexed by the pager's list position, so it needs at least as many entries as the Integer
     * item list passed to the superclass.
     */
    public List<Featured> cat;

    public CarouselAdapter(Context context, ArrayList<Integer> itemList, boolean isInfinite, List<Featured> categoryList) {
        super(context, itemList, isInfinite);
        cat = categoryList;
    }

    @Override
    protected View inflateView(int viewType, int listPosition) {
        return LayoutInflater.from(context).inflate(R.layout.viewpager_layout, null);
    }

    @Override
    protected void bindView(View convertView, final int listPosition, int viewType) {
        ImageView iv = (ImageView) convertView.findViewById(R.id.image22);
        // Set text
        if (cat.get(listPosition) != null) {
            Picasso.with(context).load(cat.get(listPosition).getImg()).into(iv);
            TextView description = (TextView) convertView.findViewById(R.id.description);
            description.setText(cat.get(listPosition).getTitle());
            // A small value of 0 leaves the time text untouched.
            if (cat.get(listPosition).getSmall() != 0) {

                TextView small = (TextView) convertView.findViewById(R.id.smallTime);
                small.setText(getTimeAgo(cat.get(listPosition).getSmall()));
            }

            // The listener reads cat at tap time, and context must be a Main2Activity or the cast
            // throws.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Main2Activity) context).startNewsItemIntent(cat.get(listPosition).getPermalink());
                }
            });
        }
    }


    /**
     * Always gives an absolute date and time, never relative text. For example, 5,000 is below
     * 10^12, so it is taken as seconds and becomes 5,000,000 ms before formatting.
     */
    public static String getTimeAgo(long timeArg) {
        long time = timeArg;
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        return DateFormat.format("dd-MM-yyyy kk:mm", new Date(time)).toString();
    }
}

/*
 * Binds a list of Content articles to rows in a RecyclerView. The constructor fixes a layout
 * resource from the theme and style strings through setLayout, which also sets large to 2 for the
 * styles with a header image and an excerpt. onCreateViewHolder and the holder use large to look
 * up the matching views, and onBindViewHolder uses it to fill them. Each row shows the title, a
 * time text from getTimeAgo and an image loaded by Picasso. A tap hands the article's fields to
 * Main2Activity.startNewsItem.
 */
package nl.pelrorix.adapters;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import nl.pelrorix.Main2Activity;
import nl.pelrorix.R;
import nl.pelrorix.model.Content;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {

    private List<Content> contentList;
    private Context context;
    private String droidAppLayoutStyle;
    private String droidAppAppTheme;
    private int layout;
    /**
     * 2 means a large layout with vImageN and vExcerpt, and 1 a compact layout with vImage. It has
     * to stay as setLayout left it once holders exist, because binding reads views that only the
     * matching holder looked up.
     */
    public int large = 1;

    /**
     * Thresholds for getTimeAgo, all in milliseconds; HOUR_MILLIS works out to 3,600,000.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;

    public ContentAdapter(Context context, List<Content> contentList, String theme, String style) {
        this.contentList = contentList;
        this.context = context;
        this.droidAppAppTheme = theme;
        this.droidAppLayoutStyle = style;

        // Stable ids let RecyclerView match rows by getItemId, so Content ids need to be distinct
        // within the list.
        setHasStableIds(true);
        setLayout();

    }

    @Override
    public long getItemId(int position) {
        return contentList.get(position).getId();
    }


    @Override
    public int getItemCount() {
        int count = 0;
        try {
            count = this.contentList.size();
        } catch (Exception e) {
            Log.e("CategoryAdapter", e.getMessage());
        }
        return count;
    }

    /**
     * Picks one of nine layouts, first by theme ("1", "2" or "3") and then by style. Style "3" in
     * any theme selects a large layout and sets large to 2. A value outside these cases leaves
     * layout and large unchanged. Because large only ever moves from 1 to 2, calling this again
     * does not reset it.
     */
    public void setLayout() {
        switch (droidAppAppTheme) {
            case "1":
                switch (droidAppLayoutStyle) {
                    case "2":
                        layout = R.layout.list_child_card;
                        break;
                    case "1":
                        layout = R.layout.list_child;
                        break;
                    case "3":
                        layout = R.layout.list_child_card_large;
                        large = 2;
                        break;
                }
                break;
            case "2":
                switch (droidAppLayoutStyle) {
                    case "2":
                        layout = R.layout.list_child_dark_card;
                        break;
                    case "1":
                        layout = R.layout.list_child_dark;
                        break;
                    case "3":
                        layout = R.layout.list_child_dark_card_large;
                        large = 2;
                        break;
                }
                break;
            case "3":
                switch (droidAppLayoutStyle) {
                    case "2":
                        layout = R.layout.list_child_dark_card_amoled;
                        break;
                    case "1":
                        layout = R.layout.list_child_dark_amoled;
                        break;
                    case "3":
                        layout = R.layout.list_child_dark_card_large_amoled;
                        large = 2;
                        break;
                }
                break;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder contactViewHolder, int i) {
        contactViewHolder.content = contentList.get(i);

        Content ca = contentList.get(i);
        contactViewHolder.vName.setText(ca.getTitle());
        contactViewHolder.vDate.setText(getTimeAgo(ca.getPost_time()));


        if (large == 2) {
            // Html.fromHtml strips the markup so only text is cut. A 300-character excerpt becomes
            // its first 140 characters plus "...", and a 50-character one stays whole but still
            // gets "...".
            String excerpt = Html.fromHtml(ca.getExcerpt()).toString();
            contactViewHolder.vExcerpt.setText(excerpt.substring(0, Math.min(140, excerpt.length())) + "...");
            Picasso.with(context)
                    .load(ca.getHeader_image())
                    .into(contactViewHolder.vImageN);
        } else {
            Picasso.with(context)
                    .load(ca.getThumbnail())
                    .into(contactViewHolder.vImage);
        }
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView;

        itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(layout, viewGroup, false);


        // large tells the holder which views to look up, matching the layout chosen in setLayout.
        return new ContentViewHolder(context, itemView, large);
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int categoryId;
        protected CircleImageView vImage;
        protected ImageView vImageN;
        protected TextView vName;
        protected TextView vDate;
        protected TextView vExcerpt;
        protected Content content;
        private Context context;

        public ContentViewHolder(Context context, View v, int large) {
            super(v);
            v.setOnClickListener(this);
            this.context = context;
            if (large == 2) {
                vImageN = (ImageView) v.findViewById(R.id.articleImage);
                vExcerpt = (TextView) v.findViewById(R.id.articleExcerpt);
            } else {
                // In the compact layouts articleImage is a CircleImageView, so this cast depends
                // on those layouts.
                vImage = (CircleImageView) v.findViewById(R.id.articleImage);
            }
            vName = (TextView) v.findViewById(R.id.articleName);
            vDate = (TextView) v.findViewById(R.id.dateTime);
        }

        @Override
        public void onClick(View v) {

            // context must be a Main2Activity for this cast. The related and review values are
            // passed on as JSON strings built by Gson.
            Main2Activity mais = (Main2Activity) context;
            Gson gson = new GsonBuilder().create();
            mais.startNewsItem(content.getId(), content.getTitle(), content.getPermalink(), content.getAuthor(), content.getDate(), content.getHeader_image(), content.getFull_article(), content.getBron(), content.getComments(), gson.toJson(content.getRelated()), gson.toJson(content.getReview()));
        }
    }

    /**
     * Turns a timestamp into short relative text for recent times, or a formatted date otherwise.
     * Timestamps below 10^12 are treated as seconds. It returns null for a time in the future, or
     * at or below 0.
     */
    public static String getTimeAgo(long timeArg) {
        long time = timeArg;
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;
        // For example, a diff of 754,000 ms is past 2 minutes but below 50, so 754,000 / 60,000 =
        // 12 gives the minutes text with 12. A diff of 80 minutes gives the one-hour text, and 90
        // minutes or more gives the date.
        if (diff < MINUTE_MILLIS) {
            return "Zojuist";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "1 minuut geleden";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minuten geleden";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "1 uur geleden";
        } else {
            return DateFormat.format("dd-MM-yyyy kk:mm", new Date(time)).toString();
        }
    }
}

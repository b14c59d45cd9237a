/*
 * Holds one news item as Gson maps it from JSON: each field takes the value of the key named in
 * its SerializedName annotation, with related items and a review kept as nested model objects.
 */
package nl.pelrorix;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nl.pelrorix.model.Related;
import nl.pelrorix.model.Review;

public class DroidAppItem {

    @SerializedName("id")
    public long id;

    @SerializedName("date")
    public String date;

    @SerializedName("title")
    public String title;

    @SerializedName("header_image")
    public String header_image;

    @SerializedName("full_article")
    public String full_article;

    @SerializedName("excerpt")
    public String excerpt;

    @SerializedName("bron")
    public String bron;

    @SerializedName("permalink")
    public String permalink;

    @SerializedName("comments")
    public String comments;

    /**
     * Stays null when the JSON lacks this key.
     */
    @SerializedName("related")
    public List<Related> related;

    @SerializedName("review")
    public Review review;

    @SerializedName("author")
    public String author;


}

/*
 * Holds one article as Gson builds it: Gson sets the private fields directly, and there are no
 * setters. A key missing from the JSON leaves its field null or 0, and keys with no matching field
 * are skipped. The getters return the stored values as they are, and showNews and startNewsItem
 * read them.
 */
package nl.pelrorix.model;

import java.util.List;

/**
 * One article of the news list, filled by Gson from /app/news; field names are the JSON keys.
 */
public class Content {
    private int id;
    private String title;
    /**
     * Kept as a raw number beside the separate date string; the getter returns it unconverted.
     */
    private long post_time;
    private String excerpt;
    private String header_image;
    private String thumbnail;
    private String permalink;
    private String author;
    private String date;
    private String full_article;
    private String bron;
    private String comments;
    /**
     * Each element is mapped from the nested JSON objects by Gson; the list is null when the key
     * is absent.
     */
    private List<Related> related;
    private Review review;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getPost_time() {
        return post_time;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getHeader_image() {
        return header_image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPermalink() {
        return permalink;
    }

    public String getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }

    public String getFull_article() {
        return full_article;
    }

    public String getBron() {
        return bron;
    }

    public String getComments() {
        return comments;
    }

    public List<Related> getRelated() {
        return related;
    }

    public Review getReview() {
        return review;
    }
}

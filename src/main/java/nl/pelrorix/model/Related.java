package nl.pelrorix.model;

/**
 * A related post, filled by Gson from an article's "related" list.
 */
public class Related {
    private String post_title;
    private String thumbnail;
    private String post_url;

    public String getPost_title() {
        return post_title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPost_url() {
        return post_url;
    }
}

package nl.pelrorix.model;

/**
 * One featured article of the home screen's carousel, filled by Gson from /app/featured. small is
 * the post time, in seconds or milliseconds.
 */
public class Featured {
    private String img;
    private String title;
    private long small;
    private String permalink;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public long getSmall() {
        return small;
    }

    public String getPermalink() {
        return permalink;
    }
}

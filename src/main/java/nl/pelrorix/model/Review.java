package nl.pelrorix.model;

/**
 * An article's review, filled by Gson: its description and total score, both kept as Strings.
 */
public class Review {
    private String desc;
    private String total;

    public String getDesc() {
        return desc;
    }

    public String getTotal() {
        return total;
    }
}

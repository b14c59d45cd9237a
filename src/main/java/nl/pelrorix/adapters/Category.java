/*
 * Holds one category's name, icon image path for Picasso and id, which CategoryAdapter shows and
 * passes on when its card is tapped.
 */
package nl.pelrorix.adapters;

public class Category {

    private String naam;
    private String afbeelding;
    /**
     * Backs getCategoryId and setCategoryId.
     */
    private int merk;

    public Category(String naam) {
        this.naam = naam;
    }

    public String getName() {
        return naam;
    }

    public void setName(String name) {
        this.naam = name;
    }

    public String getIconPicture() {
        return afbeelding;
    }
    public void setIconPicture(String picture) {
        this.afbeelding = picture;
    }


    public int getCategoryId() {
        return merk;
    }

    public void setCategoryId(int id) {
        this.merk = id;
    }
}

/*
 * Holds one product's name, image path, slug and id as Gson fills them from the products JSON.
 * Gson maps by field name, so these names must match the JSON keys. itemsAdapter shows the name
 * and image and passes the id and name on a tap.
 */
package nl.pelrorix.adapters;

public class PhoneItems {

    private String item_naam;
    private String prod_afb;
    private String slug;
    private String id;

    public PhoneItems(String naam) {
        this.item_naam = naam;
    }

    public String getName() {
        return item_naam;
    }

    public void setName(String name) {
        this.item_naam = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String name) {
        this.slug = name;
    }

    public String getIconPicture() {
        return prod_afb;
    }

    public void setIconPicture(String picture) {
        this.prod_afb = picture;
    }


    public String getItemId() {
        return id;
    }

    public void setItemId(String id) {
        this.id = id;
    }
}

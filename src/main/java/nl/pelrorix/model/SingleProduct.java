/*
 * Describes one product by combining a brand, a list of ProductPrices, a ProductSpecs and a
 * ProductContent. It also keeps a date string, an id, a type, a name and a slug. Every member is a
 * plain getter and setter pair. Nested objects and lists are stored and returned by reference, so
 * changes through a getter reach this product.
 */
package nl.pelrorix.model;

import java.util.List;

public class SingleProduct {
    private String brand;
    /**
     * Stays null until setPrices is called, so callers must check it before iterating.
     */
    private List<ProductPrices> prices;
    private ProductSpecs specifcations;
    private ProductContent content;

    /**
     * The date is kept as raw text; no format is parsed or checked here.
     */
    private String aank_date;
    /**
     * The id is set to 0 explicitly, the same as the int default, until setId changes it.
     */
    private int id = 0;
    private int type;
    private String item_naam;
    private String slug;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public List<ProductPrices> getPrices() {
        return prices;
    }

    public void setPrices(List<ProductPrices> prices) {
        this.prices = prices;
    }

    public ProductSpecs getSpecifcations() {
        return specifcations;
    }

    public void setSpecifcations(ProductSpecs specifcations) {
        this.specifcations = specifcations;
    }

    public ProductContent getContent() {
        return content;
    }

    public void setContent(ProductContent content) {
        this.content = content;
    }

    public String getAank_date() {
        return aank_date;
    }

    public void setAank_date(String aank_date) {
        this.aank_date = aank_date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getItem_naam() {
        return item_naam;
    }

    public void setItem_naam(String item_naam) {
        this.item_naam = item_naam;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}

package nl.pelrorix.adapters;

import java.util.List;

/**
 * Receives one parsed products response from Gson: paging numbers, a site number and the
 * PhoneItems list that itemsFragment shows. Field names must equal the JSON keys; a missing key
 * leaves its int at 0 and items null.
 */
public class Products {
    private int maxpage;
    private int site;
    private int currentpage;
    private List<PhoneItems> items;

    public Products() {
        //empty constructor
    }

    public int getMaxpage() {
        return maxpage;
    }

    public void setMaxpage(int maxpage) {
        this.maxpage = maxpage;
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public void setItems(List<PhoneItems> items) {
        this.items = items;
    }

    public List<PhoneItems> getItems() {
        return items;
    }
}

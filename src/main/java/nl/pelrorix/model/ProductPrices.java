/*
 * Mutable holder for one price entry: an int id plus four string fields, each behind a plain
 * getter and setter with no checks.
 */
package nl.pelrorix.model;

public class ProductPrices {
    /**
     * Fields are package-private, so other classes in this package can read and write them
     * directly and bypass the accessors.
     */
    int prijsid;
    String winkelnaam;
    String winkelafb;
    /**
     * The price stays text; nothing here parses or checks it as a number.
     */
    String prijs;
    String naam;

    public int getPrijsid() {
        return prijsid;
    }

    public void setPrijsid(int prijsid) {
        this.prijsid = prijsid;
    }

    public String getWinkelnaam() {
        return winkelnaam;
    }

    public void setWinkelnaam(String winkelnaam) {
        this.winkelnaam = winkelnaam;
    }

    public String getWinkelafb() {
        return winkelafb;
    }

    public void setWinkelafb(String winkelafb) {
        this.winkelafb = winkelafb;
    }

    public String getPrijs() {
        return prijs;
    }

    public void setPrijs(String prijs) {
        this.prijs = prijs;
    }

    public String getNaam() {
        return naam;
    }

    public void setNaam(String naam) {
        this.naam = naam;
    }
}

/*
 * Groups five string-to-string maps of product specification values. Each map starts as an empty
 * HashMap, so a getter returns null only if a setter stored null.
 */
package nl.pelrorix.model;

import java.util.HashMap;
import java.util.Map;

public class ProductSpecs {
    private Map<String, String> vs = new HashMap<String, String>();
    private Map<String, String> stor = new HashMap<String, String>();
    private Map<String, String> net = new HashMap<String, String>();
    private Map<String, String> cam = new HashMap<String, String>();
    private Map<String, String> apa = new HashMap<String, String>();

    /**
     * Each getter hands out the live map, so a caller's changes alter this object.
     */
    public Map<String, String> getVs() {
        return vs;
    }

    /**
     * Each setter stores the given reference without copying it, so the caller and this object
     * share one map.
     */
    public void setVs(Map<String, String> vs) {
        this.vs = vs;
    }

    public Map<String, String> getStor() {
        return stor;
    }

    public void setStor(Map<String, String> stor) {
        this.stor = stor;
    }

    public Map<String, String> getNet() {
        return net;
    }

    public void setNet(Map<String, String> net) {
        this.net = net;
    }

    public Map<String, String> getCam() {
        return cam;
    }

    public void setCam(Map<String, String> cam) {
        this.cam = cam;
    }

    public Map<String, String> getApa() {
        return apa;
    }

    public void setApa(Map<String, String> apa) {
        this.apa = apa;
    }
}

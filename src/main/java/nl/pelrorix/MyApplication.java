package nl.pelrorix;

import android.app.Application;

/**
 * The app's Application. The article screens send their analytics to the Countly server that it
 * names; the system properties countly.url and countly.appkey point them elsewhere.
 */
public class MyApplication extends Application {

    public String getTrackApi() {
        return System.getProperty("countly.url", "https://countly.nieuwssite.example");
    }

    public String getTrackApik() {
        return System.getProperty("countly.appkey", "pelrorix");
    }
}

/*
 * Fetches a URL's body as a string through one OkHttp client, either prefixed with a configured
 * server base or taken as given. Both methods block until the response arrives, keep the body in a
 * shared field and return it, or an empty string after an IOException.
 */
package nl.pelrorix;

import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JParser {
    /**
     * Read once at class load, falling back to the default base when the property is unset.
     */
    private static final String SERVERURL = System.getProperty("newsapi.url", "https://api.newsfeed.example");
    OkHttpClient client;
    String sResponse = null;

    public JParser() {
        client = new OkHttpClient();
    }

    public String getFromUrl(String url) {
        Request request = new Request.Builder()
                .url(SERVERURL + url)
                .build();

        try {
            Response response = client.newCall(request).execute();
            sResponse = response.body().string();

        } catch (IOException e) {
            Log.e("Json", e.getMessage(), e);
            // Replaces any body left from an earlier call.
            sResponse = "";
        }
        return sResponse;
    }

    // Fetches the given absolute URL without the server prefix.
    public String getFromUrlWo(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();


        try {
            Response response = client.newCall(request).execute();

            sResponse = response.body().string();

        } catch (IOException e) {
            Log.e("Json", e.getMessage(), e);
            sResponse = "";
        }
        return sResponse;
    }
}

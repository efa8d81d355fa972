/*
 * Opens an HTTP GET whose query string is built from a map of parameters. encode is shared with
 * the POST client for form bodies.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET with query params (third-party APIs). The caller reads and closes the stream.
 */
public class HttpClient {

    public InputStream openStream(String url, Map<String, String> params) throws IOException {
        String query = encode(params);
        // An empty query, from a null or empty map, leaves the url unchanged with no trailing "?".
        HttpURLConnection conn = (HttpURLConnection) new URL(query.isEmpty() ? url : url + "?" + query).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        // Connect waits up to 10 s and each read up to 20 s. A status of 400 or above makes
        // getInputStream throw.
        return conn.getInputStream();
    }

    /** application/x-www-form-urlencoded, UTF-8 */
    static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is sent as "key=". URLEncoder turns a space into "+", so {q: "a b"}
                // encodes as "q=a+b".
                String value = e.getValue() == null ? "" : e.getValue();
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return sb.toString();
    }
}

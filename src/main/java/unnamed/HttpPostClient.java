/*
 * Sends a POST and returns the response stream. The body is assembled as a list of input streams:
 * one form-encoded body when files is null, or multipart text and file streams otherwise. Their
 * total length is computed first so the body streams with a fixed length. Each chunk written is
 * reported to the optional progress callback after the total.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST client for the app's server: the params form-encoded, or multipart/form-data when there are
 * files (form field -> local path). The caller reads and closes the stream.
 */
public class HttpPostClient {

    private static HttpPostClient instance;

    /**
     * The context is not used; one lazily created client is shared, and creation is synchronized.
     */
    public static synchronized HttpPostClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpPostClient();
        }
        return instance;
    }

    public InputStream openStream(String url, Map<String, String> params, Map<String, String> files) throws IOException {
        return openStream(url, params, files, null);
    }

    InputStream openStream(String url, Map<String, String> params, Map<String, String> files, ProgressCallback progress) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        // The body parts, in send order; each is closed after it is written.
        List<InputStream> parts = new ArrayList<InputStream>();
        long total;
        if (files == null) {
            byte[] body = HttpClient.encode(params).getBytes("UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            parts.add(new ByteArrayInputStream(body));
            total = body.length;
        } else {
            // A boundary made from the nanosecond clock varies from one request to the next.
            String boundary = "----meet" + System.nanoTime();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            StringBuilder text = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Params are only appended to the text here; that text goes out with the first
                    // file's header, or with the closing boundary when there are no files.
                    text.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(e.getKey())
                            .append("\"\r\n\r\n").append(e.getValue() == null ? "" : e.getValue()).append("\r\n");
                }
            }
            for (Map.Entry<String, String> e : files.entrySet()) {
                File file = new File(e.getValue());
                text.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(e.getKey())
                        .append("\"; filename=\"").append(file.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                parts.add(new ByteArrayInputStream(text.toString().getBytes("UTF-8")));
                parts.add(new FileInputStream(file));
                // After a file part, the text restarts with the CRLF that ends the file's bytes
                // before the next boundary.
                text.setLength(0);
                text.append("\r\n");
            }
            text.append("--").append(boundary).append("--\r\n");
            parts.add(new ByteArrayInputStream(text.toString().getBytes("UTF-8")));
            total = 0;
            for (InputStream part : parts) {
                // Files are measured by their channel size. For the byte-array parts, available()
                // gives their exact unread length, so total matches the bytes written.
                total += part instanceof FileInputStream ? ((FileInputStream) part).getChannel().size() : part.available();
            }
        }
        // Fixed-length mode streams the body without buffering it, so the bytes written must equal
        // total.
        conn.setFixedLengthStreamingMode(total);
        if (progress != null) {
            progress.onTotalLength(total);
        }
        OutputStream out = conn.getOutputStream();
        byte[] buf = new byte[8192];
        for (InputStream part : parts) {
            for (int n; (n = part.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                if (progress != null) {
                    // Progress is reported per read of up to 8192 bytes, so the reported counts
                    // add up to total.
                    progress.onProgress(n);
                }
            }
            part.close();
        }
        // The output stream is closed before the response is read, which finishes the request.
        out.close();
        return conn.getInputStream();
    }
}

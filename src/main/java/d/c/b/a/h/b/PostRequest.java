/*
 * Sends a POST with a JSON body to the URL and headers set on the Call base class, on the executor
 * from ThreadPools, and reports the outcome through an HttpClient.Callback. The caller sets the
 * url, headers and body first, then calls enqueue, which runs execute on a pool thread. execute
 * either returns a c_2 with the status code, body text and first header values, or throws
 * IOException, which goes to onFailure. Callbacks run on the pool thread, not on the caller's
 * thread.
 */
package d.c.b.a.h.b;

import d.c.b.a.h.HttpClient;
import d.c.b.a.h.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vendor.common.sdk.core.thread.ThreadPools;

/** A POST request with a JSON body, run on the shared executor. */
public class PostRequest extends Call {
    /**
     * Starts empty, so execute writes a zero-length body when setBody was never called.
     */
    private String body = "";

    public void setBody(String json) {
        body = json;
    }

    public void enqueue(final HttpClient.Callback callback) {
        ThreadPools.getExecutor().execute(() -> {
            c_2 response;
            try {
                response = execute();
            } catch (IOException e) {
                callback.onFailure(this, e);
                return;
            }
            // onResponse is called outside the try, so an exception thrown inside the callback is
            // not also reported as a failure; any status code, 4xx and 5xx included, reaches
            // onResponse.
            callback.onResponse(this, response);
        });
    }

    private c_2 execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // This is set before the caller's headers, so a Content-Type added with addHeader
            // replaces it.
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode completes the request and reads the status line; the headers and
            // body read below depend on it.
            int code = connection.getResponseCode();
            Map<String, String> responseHeaders = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line shows up in getHeaderFields under a null key, so it is skipped;
                // for a repeated header only its first value is kept.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(header.getKey(), header.getValue().get(0));
                }
            }
            // For status 400 and above the body comes from getErrorStream, which can be null, e.g.
            // when the server sent no body; text then stays empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = "";
            if (in != null) {
                try (InputStream stream = in) {
                    text = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            return new c_2(code, text, responseHeaders);
        } finally {
            // disconnect runs both on success and when an IOException leaves the method.
            connection.disconnect();
        }
    }
}

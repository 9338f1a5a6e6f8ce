package d.c.b.a.h.b;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import d.c.b.a.h.a$c;
import vendor.common.sdk.core.thread.ThreadPools;

/** A POST request with a JSON body, run on the shared executor. */
public class d_2 extends c_2 {
    private String body = "";

    public void j(String json) {
        body = json;
    }

    public void h(final a$c callback) {
        ThreadPools.getExecutor().execute(() -> {
            d.c.b.a.h.c_2 response;
            try {
                response = execute();
            } catch (IOException e) {
                callback.c(this, e);
                return;
            }
            callback.b(this, response);
        });
    }

    private d.c.b.a.h.c_2 execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            Map<String, String> responseHeaders = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(header.getKey(), header.getValue().get(0));
                }
            }
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = "";
            if (in != null) {
                try (InputStream stream = in) {
                    text = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            return new d.c.b.a.h.c_2(code, text, responseHeaders);
        } finally {
            connection.disconnect();
        }
    }
}

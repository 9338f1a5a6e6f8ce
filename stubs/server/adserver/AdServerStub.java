/*
 * Stand-in for the ad server, a host this machine lacks: a small HTTP server on loopback, started
 * in-process by the example and the tests on a free port. It answers the config request with the
 * settings in stubs/settings.json and keeps every config request and every event it is sent.
 */
package adserver;

import com.bytedance.sdk.component.utils.ConfigCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdServerStub implements AutoCloseable {
    private final HttpServer server;
    private final BlockingQueue<JSONObject> configRequests = new LinkedBlockingQueue<>();
    private final BlockingQueue<JSONObject> events = new LinkedBlockingQueue<>();

    public AdServerStub() throws IOException {
        byte[] settings = Files.readAllBytes(Paths.get("stubs/settings.json"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // the config request: {"code": 3, "content": the request JSON, encoded}
        server.createContext("/", exchange -> answer(exchange, configRequests, (body, received) -> {
            received.add(new JSONObject(ConfigCodec.decode(new JSONObject(body).getString("content"))));
            return settings;
        }));
        // a batch of events: a JSON array
        server.createContext("/events", exchange -> answer(exchange, events, (body, received) -> {
            JSONArray batch = new JSONArray(body);
            for (int i = 0; i < batch.length(); i++) {
                received.add(batch.getJSONObject(i));
            }
            return "{}".getBytes(StandardCharsets.UTF_8);
        }));
        server.start();
    }

    /** The address to give the SDK's init. */
    public String address() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The next event the server got, waiting up to the given time; null when none came. */
    public JSONObject nextEvent(long millis) throws InterruptedException {
        return events.poll(millis, TimeUnit.MILLISECONDS);
    }

    /** The next config request the server got, decoded, waiting up to the given time; null when none came. */
    public JSONObject nextConfigRequest(long millis) throws InterruptedException {
        return configRequests.poll(millis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private interface Handler {
        /** The answer to a request's body; what it received goes into the list. */
        byte[] handle(String body, List<JSONObject> received) throws JSONException;
    }

    /** Answers the request, then keeps what it received: what is kept was answered. */
    private static void answer(HttpExchange exchange, BlockingQueue<JSONObject> kept, Handler handler) throws IOException {
        List<JSONObject> received = new ArrayList<>();
        byte[] body;
        int code = 200;
        try (InputStream in = exchange.getRequestBody()) {
            body = handler.handle(new String(in.readAllBytes(), StandardCharsets.UTF_8), received);
        } catch (JSONException | RuntimeException e) {
            received.clear();
            code = 400;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        kept.addAll(received);
    }
}

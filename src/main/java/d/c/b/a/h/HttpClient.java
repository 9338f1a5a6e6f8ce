package d.c.b.a.h;

import d.c.b.a.h.b.Call;
import d.c.b.a.h.b.PostRequest;

import java.io.IOException;

/** The SDK's HTTP client. */
public class HttpClient {
    /**
     * Each call gives a fresh request, so no URL or header is shared between requests.
     */
    public PostRequest newPostRequest() {
        return new PostRequest();
    }

    /** Told how a request ended: its response, or the error that stopped it. */
    public interface Callback {
        void onResponse(Call call, c_2 response);

        void onFailure(Call call, IOException e);
    }
}

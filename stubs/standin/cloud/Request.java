/* Stand-in cloud (local HTTP server frame): a request as the routes see it. Header names are matched without regard to case. */
package standin.cloud;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> headers;
    public final byte[] body;

    public Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    public String bodyText() {
        return body == null ? "" : new String(body, StandardCharsets.UTF_8);
    }
}

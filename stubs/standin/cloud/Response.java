/* Stand-in cloud (local HTTP server frame): what a route answers. */
package standin.cloud;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;

public final class Response {
    public final int status;
    public final String contentType;
    public final byte[] body;

    private Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body == null ? new byte[0] : body;
    }

    /** Status 200 with the object as JSON (fastjson); a String is taken as JSON text already. */
    public static Response json(Object value) {
        String text = value instanceof String ? (String) value : JSON.toJSONString(value);
        return new Response(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response of(int status, String contentType, byte[] body) {
        return new Response(status, contentType, body);
    }
}

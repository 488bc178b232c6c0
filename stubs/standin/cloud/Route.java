/* Stand-in cloud (local HTTP server frame): one endpoint's handler, registered with CloudServer.route. */
package standin.cloud;

public interface Route {
    Response handle(Request req) throws Exception;
}

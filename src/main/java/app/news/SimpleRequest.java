/*
 * An HTTP request with only a method and URI that adds the Request interface to HttpRequest.
 */
package app.news;

public class SimpleRequest extends HttpRequest<SimpleRequest> implements Request {
    public SimpleRequest(String method, String uri) {
        super(method, uri);
    }
}

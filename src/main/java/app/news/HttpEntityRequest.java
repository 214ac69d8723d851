/*
 * An HTTP request of a method and URI plus an optional HttpEntity body and a tag, like
 * BodyRequest, but exposing the tag through NamedTagCarrier. The two-argument constructor leaves
 * both fields null.
 */
package app.news;

import org.apache.http.HttpEntity;

public class HttpEntityRequest extends HttpRequest<HttpEntityRequest> implements EntityCarrier, NamedTagCarrier {
    private String tag;
    private HttpEntity entity;

    public HttpEntityRequest(String method, String uri) {
        super(method, uri);
    }

    public HttpEntityRequest(String method, String uri, HttpEntity entity, String tag) {
        super(method, uri);
        this.entity = entity;
        this.tag = tag;
    }

    @Override
    public HttpEntity getEntity() {
        return entity;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Hashes tag before entity, which is the reverse of BodyRequest's order, so equal field values
     * give different results in the two classes.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (entity != null ? entity.hashCode() : 0);
        return result;
    }
}

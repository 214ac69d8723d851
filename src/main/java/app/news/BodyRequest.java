/*
 * An HTTP request of a given method and URI that also carries an optional HttpEntity body and a
 * string tag. Both can be changed after construction through the EntityCarrier and TagCarrier
 * methods, and the shorter constructors leave the entity null, and the tag too in the first one.
 */
package app.news;

import org.apache.http.HttpEntity;

public class BodyRequest extends HttpRequest<BodyRequest> implements EntityCarrier, TagCarrier {
    private HttpEntity entity;
    private String tag;

    public BodyRequest(String method, String uri) {
        super(method, uri);
    }

    public BodyRequest(String method, String uri, String tag) {
        super(method, uri);
        this.tag = tag;
    }

    public BodyRequest(String method, String uri, HttpEntity entity, String tag) {
        super(method, uri);
        this.entity = entity;
        this.tag = tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public HttpEntity getEntity() {
        return entity;
    }

    @Override
    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }

    /**
     * Mixes the superclass hash with entity and then tag, using the 31 multiplier, and a null
     * field contributes 0. Changing either field after the request is placed in a hashed
     * collection changes its hash.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (entity != null ? entity.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }
}

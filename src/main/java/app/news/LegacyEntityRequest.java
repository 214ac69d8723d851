/*
 * A deprecated HTTP request whose HttpEntity and tag are given at construction and can be replaced
 * later through the setters.
 */
package app.news;

import org.apache.http.HttpEntity;

@Deprecated
public class LegacyEntityRequest extends HttpRequest<LegacyEntityRequest> implements EntityCarrier, TagCarrier {
    private HttpEntity entity;
    private String tag;

    public LegacyEntityRequest(String method, String uri, HttpEntity entity, String tag) {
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
     * Combines the superclass hash with entity and then tag using the 31 multiplier, with nulls
     * counting as 0.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (entity != null ? entity.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }
}

/*
 * Result hook for alias or tag updates, with both values passed back.
 */
package app.news;

import java.util.Set;

/**
 * The push SDK's answer to setting the alias or the tags: code 0 is success.
 */
public interface TagAliasCallback {
    void handleResult(int responseCode, String alias, Set<String> tags);
}

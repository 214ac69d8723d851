/*
 * Supplies a URL string through a single getter for its callers.
 */
package app.news;

public interface UrlProvider {
	String getUrl();
}

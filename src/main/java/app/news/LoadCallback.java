/*
 * Two-outcome listener: onLoaded for success and onError for failure, neither carrying data.
 */
package app.news;

public interface LoadCallback {
	public void onLoaded();

	public void onError();
}

/*
 * Plain mutable record of a file's name, url, path and size, with setters that store values
 * unchecked; strings stay null and size 0 until set.
 */
package app.news;

public class FileInfo {

	private String name;

	private String url;

	private String path;

	private long size;

	public void setSize(long size) {
		this.size = size;
	}

	public long getSize() {
		return size;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}

/*
 * Holds the description of one downloadable or launchable application as a plain mutable bean.
 * Every property has a getter and setter that store or return the field unchanged, with no
 * validation, copying or derived values. Callers fill it field by field and read it back. Nothing
 * in the class requires any field to be set, so unset strings stay null, numbers stay zero and
 * flags stay false.
 */
package app.news;

import android.graphics.Bitmap;

public class AppInfo {
    /**
     * Display name, stored as given.
     */
    private String appName;
    // 版本
    private String version;
    private String filePath;//应用程序本地保存路径
    private int versionCode;//应用程序版本号
    // 应用程序文件大小
    private long fileSize;
    // 应用程序下载地址
    private String downloadUrl;
    // 应用程序图标的地址
    private String iconUrl;
    // 应用程序的包名
    private String packageName;
    /**
     * Checksum string kept next to the file path and size; nothing in this class computes or
     * compares it.
     */
    private String md5;

    // 应用程序的文案
    private String description;
    // 是否安装过
    private boolean installed;

    /**
     * Selection flag, false until setSelected is called; it is independent of the installed flag.
     */
    private boolean selected;

    /**
     * Three separate target strings kept side by side; the bean never chooses between them, so
     * callers decide which one applies.
     */
    private String schemeUrl;
    private String webUrl;
    private String pageUrl;
    /**
     * In-memory icon image, separate from iconUrl; setting one never updates the other.
     */
    private Bitmap icon;

    // 是否选中
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap bm) {
        this.icon = bm;
    }
}

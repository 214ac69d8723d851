/*
 * Holds two custom permission names for push messaging, each built on the app's package prefix.
 */
package app.news;

public final class PermissionConstants {

    /**
     * Push Permissions
     */
    public static final class PushPermissions {
        public static final String jpushMessagePermission = "com.quavivik.krnews.permission.JPUSH_MESSAGE";
        public static final String mipushReceivePermission = "com.quavivik.krnews.permission.MIPUSH_RECEIVE";
    }
}

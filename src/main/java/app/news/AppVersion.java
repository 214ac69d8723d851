/*
 * Reads the version code of the running package from the package manager.
 */
package app.news;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version, to compare with the update server's.
 */
public class AppVersion {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when the package manager cannot find this app's own package name.
            return 0;
        }
    }
}

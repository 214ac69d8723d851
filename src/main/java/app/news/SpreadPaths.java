/*
 * Holds one directory path built from the platform file separator, with a separator at each end.
 */
package app.news;

import java.io.File;

public class SpreadPaths {

    public static final String SPREAD_DIR = File.separator + "HJApp" + File.separator + "spread" + File.separator;

}

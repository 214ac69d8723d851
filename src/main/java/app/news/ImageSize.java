package app.news;

/**
 * Picks the thumbnail size that suits the screen width.
 *
 */
public class ImageSize {
	public static String getThumbnailSize() {

		// Widths above 700 get 310x310. Exactly 700 and below get 250x250.
		int screenWidth = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
		if(screenWidth > 700) {
			return "310x310";
		}else {
			return "250x250";
		}
		 
	}

}

/*
 * Shared string constants that name analytics events for the splash, banner, spread and ad-wall
 * screens, plus two separator strings. The values, not the constant names, are what get recorded.
 */
package app.news;

public class BiEventNames {
	//splash 广告页面点击了跳过
	public static final String SPLASH_SKIP = "Bi_splash_skip";
	public static final String SPLASH_CHOOSE = "Bi_splash_choose";
	public static final String SPLASH_SHOW = "Bi_splash_show";
	public static final String SPLASH_CLICK = "Bi_splash_click";
	//banner 广告
	public static final String BIND_CLICK = "Bi_bind_click";
	public static final String BIND_DOWNLOAD = "Bi_bind_download";
	//spread 广告
	public static final String SPREAD_CLICK = "Bi_spread_click";
	public static final String SPREAD_CANCEL = "Bi_spread_cancel";
	public static final String SPREAD_SHOW = "Bi_spread_show";
	//adwall 广告
	public final static String ADWALL_BUBBLE_CLICK = "Bi_adwall_bubble_click";
	public final static String ADWALL_CANCEL = "Bi_adwall_cancel";
	/**
	 * The value ends in "_onclick" although the constant name says CLICK, so anything matching
	 * recorded events must use this value.
	 */
	public final static String ADWALL_DOWNLOAD_CLICK = "Bi_adwall_download_onclick";
	public final static String ADWALL_DOWNLOAD_CANCEL_CLICK = "Bi_adwall_download_cancel_onclick";

	/**
	 * Separator strings; nothing in this class joins them with the event names.
	 */
	public static final String UNDERSCORE = "_";
	public static final String COLON = ":";



}

/*
 * Collects shared string keys and small integer codes as constants and has no behavior. As
 * interface fields they are implicitly public static final compile-time constants, so classes that
 * use them embed the values and must be recompiled if one changes.
 */
package app.news;

public interface AnalyticsKeys {

	/**
	 * The start_, activity_, common_ and session_ values each carry the same lowercase prefix as
	 * their constant names.
	 */
	public static final String START_EXT_JSON = "start_ext_json";
	public static final String ACTIVITY_START_MILLIS = "activity_start_millis";
	public static final String START_JAVA_SUPPORT = "start_java_support";
	public static final String COMM_APP_VERSION = "comm_app_version";
	public static final String COMMON_CHANNEL = "common_channel";
	public static final String COMMON_OS_VERSION = "common_os_version";
	public static final String COMMON_DEVICE_NAME = "common_device_name";
	/**
	 * The key text ends in mnci while the constant name ends in MNC, so any reader of this value
	 * must use the constant rather than a retyped string.
	 */
	public static final String COMMON_MCC_MNC = "common_mcc_mnci";
	public static final String ACTIVITY_END_MILLIS = "activity_end_millis";
	public static final String ACTIVITY_SESSION_ID = "activity_session_id";
	public static final String COMMON_NETWORK = "common_network";
	public static final String COMMON_USER_ID = "common_user_id";
	/**
	 * Unlike its neighbors, this constant holds a version value, not a key name.
	 */
	public static final String SDK_VERSION = "2.1.0.20150710";

	/**
	 * 应用标示
	 */
	public static final String ANS_APP_KEY = "ANS_APPKEY";

	public static final String COMMON_TIME = "common_time";
	public static final String COMMON_TIMESTAMP = "common_timestamp";
	/**
	 * Like ANS_APP_KEY, this value is uppercase, unlike the lowercase keys elsewhere in the
	 * interface.
	 */
	public static final String ANS_CHANNEL = "ANS_CHANNEL";
	public static final String ANALYTICS = "analytics";

	public static final String START_IMSI = "start_imsi";

	public static final String ACTIVITY_ACTIVITIES = "activity_activities";

	/**
	 * TYPE_0 through TYPE_12 are integers equal to their suffixes; the interface gives them no
	 * meaning, so renumbering would change whatever they are compared with.
	 */
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_7 = 7;
	public static final int TYPE_8 = 8;
	public static final int TYPE_9 = 9;
	public static final int TYPE_10 = 10;
	public static final int TYPE_11 = 11;
	public static final int TYPE_12 = 12;

	public static final String ACTIVITY_DURATION = "activity_duration";
	public static final String COMMON_DEVICE_ID = "common_device_id";
	public static final String FLASH_VERSION = "flash_version";
	public static final String MODULE_NAME = "module_name";

	public static final String START_WIFI_MAC = "start_wifi_mac";
	/** 手机设备IMEI */
	public static final String IMEI = "imei";

	public static final String ACTIVITY_EXT_JSON = "activity_ext_json";

	public static final String COMMON_APP_KEY = "common_app_key";

	public static final String POLICY_SORT = "policy_sort";

	public static final String SESSION_ID = "session_id";

	public static final String ONLY_WIFI = "only_wifi";

	public static final String START_TIME = "start_time";

	public static final String START_MANUFACTURER = "start_manufacturer";
	public static final String START_MODEL = "start_model";
	public static final String SESSION_PATH = "session_path";
	/**
	 * This is the only camelCase value, and its text differs from the snake_case form of the
	 * constant name.
	 */
	public static final String ON_OFF = "onOff";
	public static final String SESSION_START_TIMESTAMP = "session_start_timestamp";
	public static final String SESSION_MAX_LIFE_TIME = "session_max_life_time";
	public static final String VERSION = "version";
	public static final String GET_LOG_CONFIG_DONE = "get_log_config_done";
	public static final String SESSION_SCENE_BEGIN_TIMESTAMP = "session_scene_begin_timestamp";
	public static final String ENABLE_CRASH_HANDLER = "enable_crash_handler";
	/**
	 * HAS_GPS, HAS_BT, HAS_WIFI and HAS_GRAVITY share a has_ prefix but are spread across the
	 * interface.
	 */
	public static final String HAS_GPS = "has_gps";

	/**
	 * These four keys share their _analytics_times suffix with CLIENT_ANALYTICS_TIMES further
	 * down.
	 */
	public static final String GLOBE_ANALYTICS_TIMES = "globe_analytics_times";
	public static final String SESSION_ANALYTICS_TIMES = "session_analytics_times";
	public static final String EVENT_ANALYTICS_TIMES = "event_analytics_times";
	public static final String ERROR_ANALYTICS_TIMES = "error_analytics_times";

	public static final String HAS_BT = "has_bt";
	public static final String HAS_WIFI = "has_wifi";

	public static final String USER_ID = "user_id";

	public static final String CLIENT_ANALYTICS_TIMES = "client_analytics_times";

	public static final String HAS_GRAVITY = "has_gravity";

	public static final String DUMP_FILE_PATH = "dump_file_path";

	public static final String COMMON_RESOLUTION = "common_resolution";

	public static final String IS_JAILBROKEN = "is_jailbroken";

	public static final String LOGIN_TYPE = "login_type";

	public static final String POLICY_INTERVAL = "policy_interval";
	public static final String START_MOBILE_DEVICE = "start_mobile_device";
	public static final String START_LANGUAGE = "start_language";
	/**
	 * LATITUDE and LONGITUDE are bare names with no group prefix.
	 */
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String START_DEFAULT_BROWSER = "start_default_browser";

}

/*
 * Holds the app's shared constants: web-service endpoint URLs, query prefixes, local storage
 * paths, action strings, account keys and numeric codes. Every endpoint from GetAllTopic to AddIng
 * is BASE_URL plus a slash and a method name. All fields are static final and initialised from
 * literals, so Java treats them as compile-time constants and copies their values into any class
 * that uses them.
 */
package app.news;

public class NewsApiConstants {

    /**
     * Appending a relative asset path to this prefix gives the standard Android URL for a file
     * bundled in the app's assets folder.
     */
    public static final String ASSET_BASE_URL = "file:///android_asset/";

    /**
     * Written in year-month-day hour:minute:second layout, so any code that parses it needs a
     * pattern in that same order.
     */
    public static final String DEFAULT_DATE = "2009-08-01 08:10:20";

    /**
     * Changing the host or service path here moves every endpoint below it. For example,
     * GET_CONTENT_URL is this string followed by "/GetContent". Because the values are inlined at
     * compile time, classes that use them must be recompiled to see the change.
     */
    public static final String BASE_URL = "http://www.newsapi.example/api/api_IOSNews.asmx";

    //APIs
    public static final String GET_ALL_TOPIC_URL = BASE_URL+"/GetAllTopic";

    public static final String GET_HEAD_NEWS_URL = BASE_URL+"/GetHeadNews";

    public static final String GET_LIST_BY_TOPIC_WITH_TIME_URL = BASE_URL+"/GetListByTopicWithTime";

    public static final String GET_LIST_BY_TIME_URL = BASE_URL+"/GetListByTime";

    public static final String GET_HEAD_NEWS_BY_TIME_URL = BASE_URL+"/GetHeadNewsByTime";

    public static final String GET_CONTENT_URL = BASE_URL+"/GetContent";

    public static final String GET_HOT_LIST_URL = BASE_URL+"/GetHotList";

    public static final String GET_HOT_LIST_WITH_COLUMNS_URL = BASE_URL+"/GetHotListWithColumns";

    public static final String GET_AGREE_NUM_URL = BASE_URL+"/GetAgreeNum";

    public static final String GET_REVIEW_LIST_URL = BASE_URL+"/GetReviewList";

    public static final String GET_LINK_DETAIL_URL = BASE_URL+"/GetLinkDetail";

    /**
     * The request uses the path segment exactly as written here, and it is not spelled the same as
     * the constant's name.
     */
    public static final String GET_COLLECTION_LIST_URL = BASE_URL+"/GetCollectioListByUserID";

    public static final String GET_LIST_BY_PARENT_CATE_WITH_TIME_URL = BASE_URL+"/GetListByParentCateWithTime";

    public static final String GET_LIST_BY_CHILD_CATE_WITH_TIME_URL = BASE_URL+"/GetListByChildCateWithTime";

    public static final String GET_LIST_BY_TAG_WITH_TIME_URL = BASE_URL+"/GetListByTagWithTime";

    public static final String GET_LISTEN_LIST_WITH_TIME_URL = BASE_URL+"/GetListenListWithTime";

    public static final String ADD_COLLECTION_URL = BASE_URL+"/AddCollection";

    public static final String DELETE_COLLECTION_URL = BASE_URL+"/DeleteCollection";

    public static final String ADD_LINK_AGREE_URL = BASE_URL+"/AddLinkAgree";

    public static final String ADD_REVIEW_URL = BASE_URL+"/AddReview";

    public static final String ADD_ING_URL = BASE_URL+"/AddIng";

    //App feedback
    public static final String FEEDBACK_URL = "http://mobile.example/feedback/?alias=";

    /**
     * Ends with "?", so a query string such as UPDATE_QUERY can be appended as is.
     */
    public static final String BULO_UTILITY_URL = "http://utility.example/app/api/mobile_BuloUtility.ashx?";

    public static final String UPDATE_URL = "http://update.example/app/api/mobile_Update.ashx?";

    /**
     * Already carries an action parameter, so any further parameters must start with "&" rather
     * than "?".
     */
    public static final String USER_INFO_URL = "http://mobile.example/api/UserHandler.ashx?action=user.info2";

    public static final String CLIENT_UTILITY_URL = "http://utility.example/app/api/client_Utility.ashx?";

    public static final String APP_QUIT_ACTION = "app_quit";
    /**
     * These absolute paths end in a slash, so a file name can be appended directly to form a full
     * file path.
     */
    public static final String ARTICLE_DIR = "/sdcard/HJApp/HJKRNews/Article/";
    public static final String IMAGE_DIR = "/sdcard/HJApp/HJKRNews/Image/";
    public static final String AUDIO_DIR = "/sdcard/HJApp/HJKRNews/Audio/";

    public static final String APP_TOKEN = "YOUR_APP_TOKEN";
    public static final String NO_SERVICE_ACTION = "android.hjnews.noservice";
    public static final String APK_PATH = "/sdcard/HJApp/HJKRNews/HJKRNews.apk";
    public static final String UPDATE_QUERY = "appname=android_hj_new_kr&action=update";

    public static final String ACCOUNT_KEY = "account";
    public static final String PASSWORD_KEY = "password";

    /**
     * The numeric code values in this block and below are all distinct, so they can serve together
     * as case labels in a single switch.
     */
    public static final int CODE_1000 = 1000;

    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    public static final int CODE_1005 = 1005;

    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;

    public static final int CODE_100 = 100;
    public static final int CODE_99 = 99;
    public static final int CODE_98 = 98;


}

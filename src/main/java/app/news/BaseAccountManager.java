/*
 * Keeps the signed-in user for one account source: the current user is read from PrefsStore as
 * JSON when the manager is built, replaced by login, updateUser and logout, and written back after
 * each change. Registered AccountListeners hear of each change before storage is updated, and
 * login and logout also copy the user's id and name into AppHolder. Separately it keeps a bounded,
 * most-recently-used list of user names in PrefsStore. Subclasses supply the source, session
 * rules, the user-info request and the reaction to updates.
 */
package app.news;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAccountManager<USERINFO extends BaseUserInfo> {
    private static final String TAG = "AccountManager";

    private static final String USER_INFO_KEY = "accountmanager_userinfo";
    private static final String USER_NAME_LIST_KEY = "accountmanager_user_name_list";

    public static interface UserInfoCallback<DATA extends BaseUserInfo> {
        public void onResult(DATA userInfo);
    }

    public static interface AccountListener<DATA extends BaseUserInfo> {
        public void onLogin(DATA userInfo);

        public void onUpdate(DATA userInfo);

        public void onLogout();
    }

    public abstract String getAccountSource();

    public abstract String getUserIdKey();


    public abstract boolean checkAvailability(Context context);

    public abstract long getSessionTimeout();

    protected abstract void onUserInfoChanged(USERINFO oldUserInfo, USERINFO newUserInfo);

    /**
     * check if session is expired by last update timestamp
     *
     * @param timestamp unit: millis
     * @return boolean
     */
    public abstract boolean isSessionExpired(long timestamp);

    public abstract void requestUserInfo(UserInfoCallback<USERINFO> callback);

    public abstract boolean isLoggedIn();

    /**
     * Held in registration order and called in that order; a callback must not add or remove
     * listeners, since the for-each loops over this ArrayList would then throw
     * ConcurrentModificationException.
     */
    private List<AccountListener<USERINFO>> listeners = new ArrayList<AccountListener<USERINFO>>();

    private USERINFO currentUser = null;

    private static final int DEFAULT_MAX_NAMES = 5;
    private int maxUserNames = DEFAULT_MAX_NAMES;

    /**
     * set the max number of cached usernames
     */
    public void setMaxUserNames(int maxNames) {
        // Zero or negative values are ignored and the previous limit stays.
        if (maxNames > 0) {
            maxUserNames = maxNames;
        }
    }

    private final static String NO_DEFAULT = null;

    protected BaseAccountManager(Class<USERINFO> cls) {
        // Reads the stored JSON, passing null as the default, and converts it to the given
        // USERINFO class.
        String userInfoJson = PrefsStore.getString(USER_INFO_KEY, NO_DEFAULT);
        currentUser = (USERINFO) JsonUtils.fromJson(userInfoJson, cls);
    }

    public USERINFO getCurrentUser() {
        return currentUser;
    }

    /**
     * Listeners hear of the new user before it is saved; userInfo must be non-null, because its id
     * and name are then copied into AppHolder.
     */
    public void login(USERINFO userInfo) {
        currentUser = userInfo;
        for (AccountListener<USERINFO> l : listeners) {
            l.onLogin(currentUser);
        }
        saveUserInfo();

        AppHolder.getInstance().setUserId(currentUser.getUserId());
        AppHolder.getInstance().setUserName(currentUser.getUserName());
    }

    public void logout() {
        currentUser = null;
        for (AccountListener<USERINFO> l : listeners) {
            l.onLogout();
        }
        PrefsStore.remove(USER_INFO_KEY);

        // AppHolder's user is reset to id 0 and a null name.
        AppHolder.getInstance().setUserId(0L);
        AppHolder.getInstance().setUserName((String) null);
    }

    /**
     * update user info when need to refresh only some changing items
     *
     * @param userInfo BaseUserInfo
     */
    public void updateUser(USERINFO userInfo) {
        // The subclass hook sees the stored user and the incoming one before listeners run and the
        // stored user is saved again.
        onUserInfoChanged(currentUser, userInfo);
        for (AccountListener<USERINFO> l : listeners) {
            l.onUpdate(currentUser);
        }
        saveUserInfo();
    }

    private void saveUserInfo() {
        PrefsStore.putString(USER_INFO_KEY, JsonUtils.toJson(currentUser));
    }

    /**
     * add account listener
     *
     * @param listener AccountListener
     */
    public void addListener(AccountListener<USERINFO> listener) {
        if (null != listener) {
            // Null is ignored, and a listener already present by equals is not added twice.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * remove account listener in listeners list
     *
     * @param listener AccountListener
     */
    public void removeListener(AccountListener<USERINFO> listener) {
        listeners.remove(listener);
    }

    /**
     * clear listeners list
     */
    public void clearListeners() {
        listeners.clear();
    }

    /**
     * cache username
     *
     * @param userName
     */
    public void addUserName(String userName) {
        List<String> userNameList = getUserNameList();
        if (userNameList == null) {
            userNameList = new ArrayList<String>();
        }
        // Most-recently-used order: with a limit of 5 and [a,b,c,d,e], adding c gives [a,b,d,e,c];
        // adding f then makes six names, so index 0, the oldest, is dropped, leaving [b,d,e,c,f].
        if (userNameList.contains(userName)) {
            userNameList.remove(userName);
        }
        userNameList.add(userName);
        if (userNameList.size() > maxUserNames) {
            userNameList.remove(0);
        }
        PrefsStore.putString(USER_NAME_LIST_KEY, JsonUtils.toJson(userNameList));
    }

    /**
     * get cached usernames
     *
     * @return list of usernames, or null if none are cached
     */
    public List<String> getUserNameList() {
        String namelist = PrefsStore.getString(USER_NAME_LIST_KEY, "");
        // Both an empty and a null value count as nothing cached.
        if (TextUtils.isEmpty(namelist)) {
            return null;
        } else {
            // UserNameListToken supplies the ArrayList<String> type for the conversion.
            List<String> userNameList = (List<String>) JsonUtils.fromJson(namelist, new UserNameListToken(this).getType());
            return userNameList;
        }
    }
}

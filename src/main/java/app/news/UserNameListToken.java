/*
 * Type key for ArrayList<String>, which BaseAccountManager uses to read its cached user-name list
 * from JSON.
 */
package app.news;

import java.util.ArrayList;

class UserNameListToken extends TypeKey<ArrayList<String>> {
    final BaseAccountManager owner;

    UserNameListToken(BaseAccountManager baseAccountManager) {
        owner = baseAccountManager;
    }

}

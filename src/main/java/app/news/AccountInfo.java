/*
 * Plain mutable holder for one signed-in account: user id, name, a token and a separate SSO token,
 * avatar URL and email. Each field has a getter and setter with no checks, so every field stays
 * null until it is set.
 */
package app.news;

public class AccountInfo {

    private String userId;
    private String userName;
    /**
     * Kept beside ssoToken. The two are set independently, and nothing here keeps them in step.
     */
    private String token;
    private String ssoToken;
    private String avatarUrl;
    private String email;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}

/*
 * Holds the one endpoint that account requests are built on; it is non-final, so it can be
 * reassigned.
 */
package common;

/**
 * The account service. Every call goes to BASE_URL with its act in the query.
 */
public class ApiConfig {
    public static String BASE_URL = "http://pass.site.example/api/user.ashx";
}

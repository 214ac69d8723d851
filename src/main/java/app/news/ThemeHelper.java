package app.news;

/**
 * The type of ThemeActivity's static themeHelper field, which nothing reads.
 */
public class ThemeHelper {
}

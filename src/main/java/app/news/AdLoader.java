package app.news;

/**
 * The type of LatestActivity's static adLoader field, which nothing reads.
 */
public class AdLoader {
}

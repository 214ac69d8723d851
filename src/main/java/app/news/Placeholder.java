/*
 * A public class with no fields or methods.
 */
package app.news;

public class Placeholder {
}

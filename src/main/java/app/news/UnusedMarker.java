/*
 * Empty package-private class with no members.
 */
package app.news;

class UnusedMarker {
}

package app.news;

/**
 * Package-private and empty; it holds no state and does nothing.
 */
class Marker {
    Marker() {
    }
}

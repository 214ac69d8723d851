/*
 * A MapFactory whose construct returns a new, empty TreeMap on each call, with keys in their
 * natural order.
 */
package app.news;

import java.util.TreeMap;

class TreeMapFactory implements MapFactory {
    final ObjectConstructors source;

    TreeMapFactory(final ObjectConstructors source) {
        this.source = source;
    }

    @Override
    public Object construct() {
        return new TreeMap();
    }
}

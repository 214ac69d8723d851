/*
 * Returns a new, empty TreeSet without a comparator on every call, so its elements must be
 * mutually Comparable.
 */
package app.news;

import java.util.TreeSet;

class TreeSetFactory implements MapFactory {
	final ConstructorProvider factory;

    TreeSetFactory(ConstructorProvider provider) {
        this.factory = provider;
        return;
    }

    @Override
    public Object construct() {
        return new TreeSet();
    }
}

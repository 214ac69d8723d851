/*
 * Returns a new, empty LinkedHashSet on every construct call, keeping insertion order; the stored
 * provider is not consulted.
 */
package app.news;

import java.util.LinkedHashSet;

class LinkedHashSetFactory implements MapFactory {
	final ConstructorProvider factory;

    LinkedHashSetFactory(ConstructorProvider provider) {
        this.factory = provider;
        return;
    }

    @Override
    public Object construct() {
        return new LinkedHashSet();
    }
}

/*
 * Returns a new, empty LinkedList on every construct call; the stored provider plays no part in
 * it.
 */
package app.news;

import java.util.LinkedList;

class LinkedListFactory implements MapFactory {
	final ConstructorProvider factory;

    LinkedListFactory(ConstructorProvider provider) {
        this.factory = provider;
        return;
    }

    @Override
    public Object construct() {
        return new LinkedList();
    }
}

package app.news;

/**
 * Allocator that supports no type: every request fails.
 */
final class UnsafeInstanceAllocator extends InstanceAllocator {

    @Override
    public <T> T newInstance(Class<T> clazz) {
        // Every call throws, with the requested class in the message.
        throw new UnsupportedOperationException("Cannot allocate " + clazz);
    }
}

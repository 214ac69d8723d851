/*
 * Creates instances by reflectively calling a stored static method with the requested class and a
 * stored int argument.
 */
package app.news;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectObjectCreator extends InstanceAllocator {
    final Method method;
    final int argument;

    ReflectObjectCreator(final Method method, final int argument) {
        this.method = method;
        this.argument = argument;
    }

    @Override
    public <T> T create(final Class<T> clazz) throws IllegalAccessException, InvocationTargetException {
        // A null receiver invokes the method statically. Reflection errors propagate to the
        // caller, and the result is cast to T without a check.
        return (T) this.method.invoke(null, clazz, this.argument);
    }
}

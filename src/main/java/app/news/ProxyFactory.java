/*
 * Wraps an object in a dynamic proxy for one interface it implements, and the proxy forwards each
 * interface call to the object through reflection. When the object's class does not implement the
 * interface, wrapInterface prints the ClassCastException and returns null.
 */
package app.news;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyFactory {

	public final static String BI_HANDLER_CLASS_NAME = "com.quavivik.framework.bi.BIHandler";

	@SuppressWarnings("unchecked")
	public static <I, T extends I> I wrapInterface(T target, Class<I> face) {
		try {
			Class<? extends I> clazz = target.getClass().asSubclass(face);
			if (clazz != null) {
				// Proxies the requested interface, wherever the target's class hierarchy
				// declares it.
				return (I) Proxy.newProxyInstance(face.getClassLoader(), new Class<?>[] { face },
						new ProxyHandler<T>(target));
			}
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return null;
	}

	static class ProxyHandler<T> implements InvocationHandler {

		private T target;

		private ProxyHandler(T target) {
			this.target = target;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws IllegalAccessException, InvocationTargetException {
			// An exception thrown by the target arrives wrapped in InvocationTargetException and
			// is rethrown unchanged from the handler.
			return method.invoke(target, args);
		}
	}
}

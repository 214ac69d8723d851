/*
 * Reflection helper that wraps one target object or looks classes up by name, calling public
 * methods and reading or writing fields by name. Each caught lookup or invocation failure becomes
 * a null or false result, so callers cannot tell a missing member from a member that returned
 * null. Field access searches declared fields up the superclass chain, while method calls use
 * public lookup only.
 */
package app.news;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class Reflector {
    private final Class targetClass;
    private final Object target;

    public Reflector(Object target) {
        this.target = target;
        this.targetClass = target.getClass();
    }

    /**
     * Creates the target through its public no-argument constructor.
     */
    public Reflector(String className) {
        Object tmp = null;
        try {
            tmp = Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
        } catch (IllegalAccessException e) {
        } catch (InstantiationException e) {
        }
        target = tmp;
        targetClass = target.getClass();
    }

    public Object invoke(String methodName) {
        Object res = null;
        try {
            // getMethod finds only public methods, inherited ones included, here taking no
            // parameters.
            res = targetClass.getMethod(methodName).invoke(target);
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return res;
    }

    public Object invokeWithArgs(String methodName, Object... args) {
        Object res = null;
        // Parameter types are the exact runtime classes of the arguments, so a method declared
        // with primitive, interface or supertype parameters is not matched and null is returned; a
        // null argument throws here, before the try.
        Class[] params = new Class[args.length];
        for (int i = 0; i < params.length; i++) {
            params[i] = args[i].getClass();
        }
        try {
            res = targetClass.getMethod(methodName, params).invoke(target, args);
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return res;
    }

    public static Class forName(String className) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
        }
        return clazz;
    }

    public static Object newInstance(String className) {
        Object res = null;
        try {
            res = Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
        } catch (IllegalAccessException e) {
        } catch (InstantiationException e) {
        }
        return res;
    }

    /**
     * Calls a public static method with no parameters; caught failures yield null.
     */
    public static Object invokeStatic(Class clz, String methodName) {
        Object res = null;
        try {
            res = clz.getMethod(methodName).invoke(null);
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return res;
    }

    public static Object invokeStaticWithArgs(Class clz, String methodName, Object... args) {
        Object res = null;
        // Same exact-class parameter matching as invokeWithArgs.
        Class[] params = new Class[args.length];
        for (int i = 0; i < params.length; i++) {
            params[i] = args[i].getClass();
        }
        try {
            res = clz.getMethod(methodName, params).invoke(null, args);
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return res;
    }

    public static Object getStaticField(Class clz, String fieldName) {
        Object res = null;
        try {
            // Reads a public static field, inherited ones included.
            res = clz.getField(fieldName).get(null);
        } catch (SecurityException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        return res;
    }

    public Object getField(String name) {
        Object res = null;
        try {
            Field f = null;
            Class<?> c = targetClass;
            // Walks from the target's class up through its superclasses until one declares a field
            // of that name, so private fields of a parent are reachable; the match nearest the
            // target class wins.
            while (null == f && null != c && !c.isInterface()) {
                f = findDeclaredField(c, name);
                c = c.getSuperclass();
            }
            if (null == f) {
                return null;
            }
            // Access is opened only for the read and then closed again.
            f.setAccessible(true);
            res = f.get(target);
            f.setAccessible(false);
        } catch (SecurityException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        return res;
    }

    /**
     * Returns null instead of throwing when this class itself declares no such field, letting the
     * callers' loops move on to the superclass.
     */
    private Field findDeclaredField(Class<?> cls, String name) {
    	Field f = null;
        try {
            f = cls.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
        }
        return f;
    }

    /**
     * Same superclass search as getField; returns true only after the value was set, and false
     * when no field matched or the set failed, for example on a value of the wrong type.
     */
    public boolean setField(String name, Object value) {
        boolean res = false;
        try {
            Field f = null;
            Class<?> c = targetClass;
            while (null == f && null != c && !c.isInterface()) {
                f = findDeclaredField(c, name);
                c = c.getSuperclass();
            }
            if (null == f) {
                return false;
            }
            f.setAccessible(true);
            f.set(target, value);
            f.setAccessible(false);
            res = true;
        } catch (SecurityException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        return res;
    }

}

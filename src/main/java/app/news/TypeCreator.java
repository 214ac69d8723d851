/*
 * Callback interface whose create returns a new instance for the given reflected type.
 */
package app.news;

import java.lang.reflect.Type;

/**
 * 用于创建指定类型的实例。
 */
public interface TypeCreator<T> {
    T create(Type type);
}

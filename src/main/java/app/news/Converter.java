/*
 * One-method conversion from a value of type D into a T.
 */
package app.news;

public interface Converter<T, D> {
    T convert(D d);
}

/*
 * Builds an empty EnumSet for a declared generic type, taking the enum class from the type's first
 * type argument.
 */
package app.news;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

class EnumSetFactory implements MapFactory {
	final ConstructorProvider factory;
	final Type elementType;
	
	EnumSetFactory(final ConstructorProvider factory, final Type elementType) {
        this.factory = factory;
        this.elementType = elementType;
    }

    /**
     * Only a ParameterizedType whose first argument is a plain Class gets through: EnumSet<Color>
     * gives EnumSet.noneOf(Color.class). A raw EnumSet, a wildcard or a type-variable argument
     * throws InvalidTypeException.
     */
    @Override
    public Object construct() {
        Class enumClass = null;
        if (this.elementType instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) this.elementType).getActualTypeArguments()[0];
            if (!(elementType instanceof Class)) {
                throw new InvalidTypeException("Invalid EnumSet type: " + this.elementType.toString());
            } else {
                enumClass = ((Class) elementType);
            }
        } else {
            throw new InvalidTypeException("Invalid EnumSet type: " + this.elementType.toString());
        }
        return EnumSet.noneOf(((Class) enumClass));
    }
}

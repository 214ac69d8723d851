package app.news;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/**
 * Build adapter for array by extracting element type and a {@link TypeAdapter} for it, then combine them to acquire the desired {@link TypeAdapter} for an array of {@code T}.
 */
final class ArrayTypeAdapterFactory implements AdapterFactory {

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeKey<T> typeKey) {
        Type type = typeKey.getType();
        if (!(type instanceof GenericArrayType || type instanceof Class && ((Class<?>) type).isArray())) {
            return null;
        }

        Type componentType = GenericTypes.getComponentType(type);
        TypeAdapter<?> componentTypeAdapter = gson.getAdapter(TypeKey.get(componentType));
        return new ArrayTypeAdapter(gson, componentTypeAdapter, GenericTypes.getRawType(componentType));
    }

}

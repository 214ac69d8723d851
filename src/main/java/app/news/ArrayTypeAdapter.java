/*
 * Converts between JSON arrays and Java arrays of one component type, reading and writing each
 * element through a wrapped adapter for that component; null maps to JSON null in both directions.
 */
package app.news;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapt an array of objects.
 */
public final class ArrayTypeAdapter<E> extends TypeAdapter<Object> {
    /**
     * Shared factory that yields an ArrayTypeAdapter for array classes and generic array types and
     * null for any other type.
     */
    public static final AdapterFactory FACTORY = new ArrayTypeAdapterFactory();

    private final Class<E> componentType;
    private final TypeAdapter<E> componentAdapter;

    public ArrayTypeAdapter(Gson context, TypeAdapter<E> componentAdapter, Class<E> componentType) {
        // Elements go through a TypeAdapterRuntimeWrapper around the given adapter, built with the
        // same component class.
        this.componentAdapter = new TypeAdapterRuntimeWrapper<E>(context, componentAdapter, componentType);
        this.componentType = componentType;
    }

    @Override
    public Object read(JsonReader in) {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // The element count is not known until the end of the JSON array, so elements are buffered
        // in a list first.
        List<E> list = new ArrayList<E>();
        in.beginArray();
        while (in.hasNext()) {
            E instance = componentAdapter.read(in);
            list.add(instance);
        }
        in.endArray();

        // Array.newInstance builds an array of the exact component class, so [1,2,3] with Integer
        // yields an Integer[3] and [] yields a zero-length array; Array.set unboxes when the
        // component class is primitive.
        Object array = Array.newInstance(componentType, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginArray();
        // Array.getLength and Array.get work on object and primitive arrays alike, boxing
        // primitive elements before the cast to E.
        int length = Array.getLength(value);
        for (int i = 0; i < length; i++) {
            @SuppressWarnings("unchecked")
            E element = (E) Array.get(value, i);
            componentAdapter.write(out, element);
        }
        out.endArray();
    }
}

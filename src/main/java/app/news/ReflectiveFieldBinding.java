/*
 * Binds one Java field to its JSON form for reflective serialization. The constructor resolves a
 * TypeAdapter for the field's declared type once. writeField reads the field by reflection and
 * writes it, and readField reads one JSON value and stores it into the target object. name and the
 * serialized and deserialized flags are kept by BoundField.
 */
package app.news;

import java.io.IOException;
import java.lang.reflect.Field;

class ReflectiveFieldBinding extends ReflectiveTypeAdapterFactory.BoundField {

    final ReflectiveTypeAdapterFactory owner;
    final Gson gson;
    final TypeKey typeToken;
    final Field field;
    final boolean isPrimitive;
    final TypeAdapter<?> typeAdapter;

    ReflectiveFieldBinding(ReflectiveTypeAdapterFactory owner, String name, boolean serialized, boolean deserialized,
                           Gson gson, TypeKey typeToken, Field field, boolean isPrimitive) {
        super(name, serialized, deserialized);
        // The adapter is looked up once per binding rather than on every read or write.
        this.typeAdapter = gson.getAdapter(typeToken);
        this.owner = owner;
        this.gson = gson;
        this.typeToken = typeToken;
        this.field = field;
        this.isPrimitive = isPrimitive;
    }

    @Override
    void writeField(JsonWriter writer, Object value) throws IOException, IllegalAccessException {
        // An IllegalAccessException from reflective access is passed to the caller.
        Object fieldValue = field.get(value);
        // A new runtime wrapper is built on every write, combining the cached adapter with the
        // field's declared type.
        TypeAdapter t = new TypeAdapterRuntimeWrapper(gson, this.typeAdapter, typeToken.getType());
        t.write(writer, fieldValue);
    }

    @Override
    void readField(JsonReader reader, Object value) throws IllegalAccessException {
        Object fieldValue = typeAdapter.read(reader);
        // a null value is not written into a primitive field
        if (fieldValue != null || !isPrimitive) {
            field.set(value, fieldValue);
        }
    }
}

/*
 * Builds JSON adapters for any Collection type: the factory finds the element type, asks Gson for
 * that element's adapter and gets a constructor for the collection, and CollectionTypeAdapter then
 * reads a JSON array into a fresh collection or writes a collection out as a JSON array.
 */
package app.news;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionTypeAdapterFactory implements AdapterFactory {
    private final ConstructorFactory constructorFactory;

    public CollectionTypeAdapterFactory(ConstructorFactory constructorFactory) {
        this.constructorFactory = constructorFactory;
    }

    @SuppressWarnings({"unchecked" , "rawtypes"})
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeKey<T> typeKey) {
        Type type = typeKey.getType();
        
        Class<? super T> rawType = typeKey.getRawType();
        // Types whose raw class is not a Collection are declined with null.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        // For a key of List<String> this gives String, and the String adapter is then requested
        // from Gson.
        Type elementType = GenericTypes.getCollectionElementType(type, rawType);
        TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeKey.get(elementType));
        // The constructor is looked up by the full type key; its get() is called once per read to
        // supply the collection to fill.
        MapFactory<? extends Collection> constructor = constructorFactory.get(typeKey);
        
        return (TypeAdapter<T>) new CollectionTypeAdapter(gson, elementType, elementTypeAdapter, constructor);
    }
    
    static final class CollectionTypeAdapter<E> extends TypeAdapter<Collection<E>> {
        private final TypeAdapter<E> elementAdapter;
        private final MapFactory<? extends Collection<E>> collectionConstructor;

        public CollectionTypeAdapter(Gson context, Type elementType, TypeAdapter<E> elementTypeAdapter,
                MapFactory<? extends Collection<E>> collectionConstructor) {
            // Elements go through a TypeAdapterRuntimeWrapper around the element adapter, built
            // with the same element type.
            this.elementAdapter = new TypeAdapterRuntimeWrapper<E>(context, elementTypeAdapter, elementType);
            this.collectionConstructor = collectionConstructor;
        }

        @Override
        public Collection<E> read(JsonReader reader) {
            // A JSON null yields a null collection rather than an empty one.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            // Elements are added in JSON order through Collection.add, so the collection kind
            // decides duplicates: [1,1] read into a Set keeps one element.
            Collection<E> collection = collectionConstructor.get();
            reader.beginArray();
            while (reader.hasNext()) {
                E instance = elementAdapter.read(reader);
                collection.add(instance);
            }
            reader.endArray();
            return collection;
        }

        @Override
        public void write(JsonWriter writer, Collection<E> collection) throws IOException {
            if (collection == null) {
                writer.nullValue();
                return;
            }

            writer.beginArray();
            for (E e : collection) {
                elementAdapter.write(writer, e);
            }
            writer.endArray();
        }
    }
}

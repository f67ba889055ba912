// Stand-in for GsonFactory (com.hjq.gson.factory): one shared Gson that reads loosely typed JSON.
// A value of the wrong kind (a string where a number is expected, "" where an object or list is
// expected, ...) is converted when it can be and otherwise skipped, leaving the field's default,
// instead of failing the whole parse.
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

public final class GsonFactory {

    private static volatile Gson singleton;

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        Gson gson = singleton;
        if (gson == null) {
            synchronized (GsonFactory.class) {
                if (singleton == null) {
                    singleton = new GsonBuilder().registerTypeAdapterFactory(new LenientFactory()).create();
                }
                gson = singleton;
            }
        }
        return gson;
    }

    /** Picks a tolerant adapter for strings, numbers, booleans, lists, maps and beans. */
    private static final class LenientFactory implements TypeAdapterFactory {

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            if (raw == String.class) return (TypeAdapter<T>) new StringAdapter();
            if (raw == boolean.class || raw == Boolean.class) return (TypeAdapter<T>) new BooleanAdapter();
            if (raw == int.class || raw == Integer.class
                    || raw == long.class || raw == Long.class
                    || raw == short.class || raw == Short.class
                    || raw == byte.class || raw == Byte.class
                    || raw == float.class || raw == Float.class
                    || raw == double.class || raw == Double.class) {
                return (TypeAdapter<T>) new NumberAdapter(raw);
            }
            if (raw.isArray() || Collection.class.isAssignableFrom(raw)) {
                return new ShapeAdapter<>(gson.getDelegateAdapter(this, type), JsonToken.BEGIN_ARRAY);
            }
            if (Map.class.isAssignableFrom(raw) || isBean(raw)) {
                return new ShapeAdapter<>(gson.getDelegateAdapter(this, type), JsonToken.BEGIN_OBJECT);
            }
            return null;
        }

        /** A class of the app read field by field (not a platform or library value type). */
        private static boolean isBean(Class<?> raw) {
            if (raw.isPrimitive() || raw.isEnum() || raw.isInterface() || raw == Object.class) return false;
            if (Number.class.isAssignableFrom(raw) || JsonElement.class.isAssignableFrom(raw)) return false;
            if (raw.isAnnotationPresent(JsonAdapter.class)) return false;
            String name = raw.getName();
            return !(name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                    || name.startsWith("com.google.gson."));
        }
    }

    /** Hands on to Gson's own adapter when the JSON has the right shape, else skips the value. */
    private static final class ShapeAdapter<T> extends TypeAdapter<T> {
        private final TypeAdapter<T> delegate;
        private final JsonToken expected;

        ShapeAdapter(TypeAdapter<T> delegate, JsonToken expected) {
            this.delegate = delegate;
            this.expected = expected;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == expected || token == JsonToken.NULL) return delegate.read(in);
            // A value of the wrong shape is skipped without any report here; the library's
            // GsonFactory also passes such a mismatch to the callback set with setJsonCallback.
            in.skipValue();
            return null;
        }
    }

    private static final class StringAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case STRING:
                case NUMBER:
                    return in.nextString();
                case BOOLEAN:
                    return Boolean.toString(in.nextBoolean());
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    in.skipValue();
                    return null;
            }
        }
    }

    private static final class BooleanAdapter extends TypeAdapter<Boolean> {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            out.value(value);
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NUMBER:
                    try {
                        return new BigDecimal(in.nextString()).signum() != 0;
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case STRING: {
                    String s = in.nextString().trim();
                    if (s.equalsIgnoreCase("true") || s.equals("1")) return true;
                    if (s.equalsIgnoreCase("false") || s.equals("0")) return false;
                    return null;
                }
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    in.skipValue();
                    return null;
            }
        }
    }

    /** A null result leaves a primitive field at its default. */
    private static final class NumberAdapter extends TypeAdapter<Number> {
        private final Class<?> kind;

        NumberAdapter(Class<?> kind) {
            this.kind = kind;
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case NUMBER:
                case STRING:
                    return convert(in.nextString().trim());
                case BOOLEAN:
                    return convert(in.nextBoolean() ? "1" : "0");
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    in.skipValue();
                    return null;
            }
        }

        private Number convert(String s) {
            if (s.isEmpty()) return null;
            try {
                if (kind == double.class || kind == Double.class) return Double.parseDouble(s);
                if (kind == float.class || kind == Float.class) return Float.parseFloat(s);
                BigDecimal value = new BigDecimal(s);
                if (kind == long.class || kind == Long.class) return value.longValue();
                if (kind == short.class || kind == Short.class) return value.shortValue();
                if (kind == byte.class || kind == Byte.class) return value.byteValue();
                return value.intValue();
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}

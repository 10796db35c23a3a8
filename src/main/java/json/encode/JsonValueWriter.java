/*
 * Writes Java objects as JSON text through Android's JsonWriter and serves as both the object
 * context and the value context handed to registered encoders. encodeValue picks a representation
 * from the runtime type. An ObjectEncoder registered for the exact class receives this writer, and
 * its add calls write named members back into the same JsonWriter, so nesting recurses through
 * encodeNamedValue and encodeValue. ignoreNulls decides whether a null member is dropped or
 * written as null. Checked exceptions from the writer leave encodeValue without being declared.
 */
package json.encode;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class JsonValueWriter
implements ObjectEncoderContext,
ValueEncoderContext {
    /**
     * Keyed by exact runtime class; an entry here wins over any ValueEncoder for that class and
     * over enum-name output.
     */
    public final HashMap encoders;
    public final ObjectEncoder mapEntryEncoder;
    /**
     * When true, a null member is omitted together with its name; when false it is written as
     * name: null.
     */
    public final boolean ignoreNulls;
    public final boolean open;
    public final JsonWriter writer;
    public final HashMap valueEncoders;

    public JsonValueWriter(BufferedWriter bufferedWriter, HashMap hashMap, HashMap hashMap2, ObjectEncoder mapEntryEncoder, boolean bl) {
        this.open = true;
        // Every write in this class goes through this one JsonWriter wrapped around the given
        // BufferedWriter; nothing here flushes or closes it.
        this.writer = new JsonWriter(bufferedWriter);
        this.encoders = hashMap;
        this.valueEncoders = hashMap2;
        this.mapEntryEncoder = mapEntryEncoder;
        this.ignoreNulls = bl;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object object) throws IOException {
        // Delegates so null handling follows ignoreNulls; the int and long overloads below always
        // write the name, since primitives cannot be null.
        return this.encodeNamedValue(object, fieldDescriptor.getName());
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int n) throws IOException {
        String string = fieldDescriptor.getName();
        this.ensureOpen();
        this.writer.name(string);
        this.ensureOpen();
        this.writer.value(n);
        return this;
    }

    @Override
    public final ValueEncoderContext add(String string) throws IOException {
        // Writes a bare value with no name, for use where an array element or an already written
        // name expects one.
        this.ensureOpen();
        this.writer.value(string);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long l) throws IOException {
        String string = fieldDescriptor.getName();
        this.ensureOpen();
        this.writer.name(string);
        this.ensureOpen();
        this.writer.value(l);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean bl) throws IOException {
        this.ensureOpen();
        this.writer.value(bl);
        return this;
    }

    /**
     * Dispatch order matters: null, Number, arrays, Collection, Map, registered ObjectEncoder,
     * registered ValueEncoder, Enum, then the fallback. An Integer is written as a number before
     * any registered encoder is consulted, and an enum with a registered ValueEncoder uses that
     * encoder instead of its name.
     */
    public final JsonValueWriter encodeValue(Object object) {
        try {
            JsonWriter writer = this.writer;
            if (object == null) {
                writer.nullValue();
                return this;
            }
            if (object instanceof Number) {
                writer.value((Number)object);
                return this;
            }
            if (object.getClass().isArray()) {
                // A byte[] becomes one Base64 string rather than an array of numbers, so bytes 1,
                // 2, 3 are written as "AQID".
                if (object instanceof byte[]) {
                    byte[] bytes = (byte[])object;
                    this.ensureOpen();
                    writer.value(Base64.encodeToString(bytes, 2));
                    return this;
                }
                writer.beginArray();
                int n = 0;
                if (object instanceof int[]) {
                    int[] ints = (int[])object;
                    int length = ints.length;
                    while (n < length) {
                        writer.value(ints[n]);
                        ++n;
                    }
                } else if (object instanceof long[]) {
                    long[] longs = (long[])object;
                    int length = longs.length;
                    while (n < length) {
                        long l = longs[n];
                        this.ensureOpen();
                        writer.value(l);
                        ++n;
                    }
                } else if (object instanceof double[]) {
                    double[] doubles = (double[])object;
                    int length = doubles.length;
                    while (n < length) {
                        writer.value(doubles[n]);
                        ++n;
                    }
                } else if (object instanceof boolean[]) {
                    boolean[] booleans = (boolean[])object;
                    int length = booleans.length;
                    while (n < length) {
                        writer.value(booleans[n]);
                        ++n;
                    }
                } else if (object instanceof Number[]) {
                    Number[] numbers = (Number[])object;
                    int length = numbers.length;
                    while (n < length) {
                        this.encodeValue(numbers[n]);
                        ++n;
                    }
                } else {
                    Object[] objects = (Object[])object;
                    int length = objects.length;
                    for (n = 0; n < length; ++n) {
                        this.encodeValue(objects[n]);
                    }
                }
                writer.endArray();
                return this;
            }
            if (object instanceof Collection) {
                writer.beginArray();
                for (Object element : (Collection)object) {
                    this.encodeValue(element);
                }
                writer.endArray();
                return this;
            }
            if (object instanceof Map) {
                writer.beginObject();
                for (Map.Entry entry : (Set<Map.Entry>)((Map)object).entrySet()) {
                    Object key = entry.getKey();
                    try {
                        // Cast per key: a non-String key raises ClassCastException, reported as an
                        // EncodingException naming the key and its class. An empty map is written
                        // as {}.
                        String string = (String)key;
                        this.encodeNamedValue(entry.getValue(), string);
                    }
                    catch (ClassCastException classCastException) {
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), classCastException);
                    }
                }
                writer.endObject();
                return this;
            }
            // Looked up by exact class, so a subclass of a registered type is not matched here.
            ObjectEncoder objectEncoder = (ObjectEncoder)this.encoders.get(object.getClass());
            if (objectEncoder != null) {
                // The ObjectEncoder writes only members; the braces around them are opened and
                // closed here.
                writer.beginObject();
                objectEncoder.encode(object, this);
                writer.endObject();
                return this;
            }
            ValueEncoder valueEncoder = (ValueEncoder)this.valueEncoders.get(object.getClass());
            if (valueEncoder != null) {
                valueEncoder.encode(object, this);
                return this;
            }
            // Enums without a registered encoder are written as their constant name.
            if (object instanceof Enum) {
                String name = ((Enum)object).name();
                this.ensureOpen();
                writer.value(name);
                return this;
            }
            writer.beginObject();
            // the fallback encoder always throws
            this.mapEntryEncoder.encode(object, this);
            throw null;
        }
        catch (Throwable throwable) {
            // Rethrows any failure unchanged and unwrapped, including a checked IOException from
            // the writer.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * For member "x" with value null, ignoreNulls true writes nothing at all and false writes "x":
     * null; a non-null value is always written as the name followed by encodeValue output.
     */
    public final JsonValueWriter encodeNamedValue(Object object, String string) throws IOException {
        if (this.ignoreNulls) {
            if (object != null) {
                this.ensureOpen();
                this.writer.name(string);
                this.encodeValue(object);
            }
        } else {
            this.ensureOpen();
            this.writer.name(string);
            if (object == null) {
                this.writer.nullValue();
            } else {
                this.encodeValue(object);
            }
        }
        return this;
    }

    public final void ensureOpen() {
        if (this.open) {
            return;
        }
        throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T)throwable;
    }
}

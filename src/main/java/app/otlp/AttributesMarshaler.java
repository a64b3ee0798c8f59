/*
 * Turns an AttributeSet into one KeyValue marshaler per attribute for OTLP protobuf output. Each
 * marshaler works out its encoded size when it is built and passes that size to SizedMarshaler. It
 * then writes the key bytes and the value message in the same order the size was summed. Scalar
 * values are written straight as an AnyValue field. Array values go into AnyValue.ARRAY_VALUE,
 * which holds an ArrayValue whose repeated VALUES are one AnyValue per element. So a two-string
 * array nests as KeyValue.VALUE, then ARRAY_VALUE, then two VALUES entries, each holding a
 * STRING_VALUE.
 */
package app.otlp;

import app.attributes.AttributeKey;
import app.attributes.AttributeSet;
import app.marshal.MarshalUtil;
import app.marshal.Marshaler;
import app.marshal.Serializer;
import app.marshal.SizedMarshaler;
import app.marshal.WireSizes;
import app.trace.common.AnyValue;
import app.trace.common.ArrayValue;
import app.trace.common.KeyValue;

import java.util.function.BiConsumer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class AttributesMarshaler extends SizedMarshaler {
    private final byte[] keyBytes;
    private final Marshaler value;

    /**
     * Shared by every attribute with an empty key, so no new array is made for it.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Returned for every empty set. It is shared, so callers must not write into it.
     */
    private static final AttributesMarshaler[] EMPTY_ARRAY = new AttributesMarshaler[0];

    private AttributesMarshaler(byte[] keyBytes, Marshaler value) {
        // The size has to be known before the super call, so it comes from a static method on the
        // arguments rather than from fields.
        super(computeSize(keyBytes, value));
        this.keyBytes = keyBytes;
        this.value = value;
    }

    /**
     * Sum of the key field and the value message as MarshalUtil sizes them; serializeTo must write
     * exactly these two fields or the stated size will be wrong.
     */
    private static int computeSize(byte[] keyBytes, Marshaler value) {
        int size = 0;
        size += MarshalUtil.sizeBytes(KeyValue.KEY, keyBytes);
        size += MarshalUtil.sizeMessage(KeyValue.VALUE, value);
        return size;
    }

    private static AttributesMarshaler fromAttribute(AttributeKey<?> key, Object value) {
        byte[] keyBytes;
        // Empty keys use the shared empty array. Keys of type io.opentelemetry.api.internal.j_2
        // take keyBytes from c(). All other keys are encoded as UTF-8 on each call.
        if (key.getKey().isEmpty()) {
            keyBytes = EMPTY_BYTES;
        } else if (key instanceof io.opentelemetry.api.internal.j_2) {
            keyBytes = ((io.opentelemetry.api.internal.j_2) key).c();
        } else {
            keyBytes = key.getKey().getBytes(StandardCharsets.UTF_8);
        }

        // The value is cast to match the key's type, so a value of the wrong class throws
        // ClassCastException. A null value for LONG, BOOLEAN or DOUBLE throws NullPointerException
        // when it is unboxed into the primitive constructor.
        switch (key.getType()) {
            case STRING:
                return new AttributesMarshaler(
                        keyBytes, new StringValueMarshaler(MarshalUtil.toUtf8Bytes((String)value)));
            case LONG:
                return new AttributesMarshaler(keyBytes, new LongValueMarshaler((Long) value));
            case BOOLEAN:
                return new AttributesMarshaler(keyBytes, new BooleanValueMarshaler((Boolean) value));
            case DOUBLE:
                return new AttributesMarshaler(keyBytes, new DoubleValueMarshaler((Double) value));
            case STRING_ARRAY:
                return new AttributesMarshaler(
                        keyBytes,
                        new AnyValueMarshaler(
                                ArrayValueMarshaler.ofStrings((List<String>) value)));
            case LONG_ARRAY:
                return new AttributesMarshaler(
                        keyBytes, new AnyValueMarshaler(ArrayValueMarshaler.ofLongs((List<Long>) value)));
            case BOOLEAN_ARRAY:
                return new AttributesMarshaler(
                        keyBytes,
                        new AnyValueMarshaler(
                                ArrayValueMarshaler.ofBooleans((List<Boolean>) value)));
            case DOUBLE_ARRAY:
                return new AttributesMarshaler(
                        keyBytes,
                        new AnyValueMarshaler(
                                ArrayValueMarshaler.ofDoubles((List<Double>) value)));
        }
        // Reached only for a type that none of the cases above lists.
        throw new IllegalArgumentException("Unsupported attribute type.");
    }

    /**
     * The result has attributes.size() slots, filled in forEach order. This relies on forEach
     * visiting exactly that many entries: fewer would leave null slots, and more would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static AttributesMarshaler[] fromAttributes(AttributeSet attributes) {
        if (attributes.isEmpty()) {
            return EMPTY_ARRAY;
        }

        AttributesMarshaler[] marshalers = new AttributesMarshaler[attributes.size()];
        attributes.forEach(
                new BiConsumer<AttributeKey<?>, Object>() {
                    // An anonymous class, not a lambda, so the running index can be a mutable
                    // field.
                    int index = 0;

                    @Override
                    public void accept(AttributeKey<?> key, Object value) {
                        marshalers[index++] = fromAttribute(key, value);
                    }
                });

        return marshalers;
    }

    @Override
    public void serializeTo(Serializer output) throws IOException {
        // The key is written before the value, in the same order computeSize added them.
        output.writeBytes(KeyValue.KEY, keyBytes);
        output.writeMessage(KeyValue.VALUE, value);
    }

    /**
     * Used only for the array types. Scalar marshalers write their AnyValue field themselves, but
     * arrays need this extra ARRAY_VALUE layer.
     */
    private static class AnyValueMarshaler extends SizedMarshaler {
        private final Marshaler value;

        private AnyValueMarshaler(Marshaler value) {
            super(computeSize(value));
            this.value = value;
        }

        private static int computeSize(Marshaler value) {
            return MarshalUtil.sizeMessage(AnyValue.ARRAY_VALUE, value);
        }

        @Override
        public void serializeTo(Serializer output) throws IOException {
            output.writeMessage(AnyValue.ARRAY_VALUE, value);
        }
    }

    /**
     * Holds one AnyValue marshaler per element and writes them as repeated ArrayValue.VALUES; an
     * empty list gives a zero-length array.
     */
    private static class ArrayValueMarshaler extends SizedMarshaler {
        private final Marshaler[] values;

        private ArrayValueMarshaler(Marshaler[] values) {
            super(computeSize(values));
            this.values = values;
        }

        private static int computeSize(Marshaler[] values) {
            return MarshalUtil.sizeRepeatedMessage(ArrayValue.VALUES, values);
        }

        /**
         * Each string is encoded as UTF-8 here, so a null element throws NullPointerException.
         */
        static ArrayValueMarshaler ofStrings(List<String> list) {
            StringValueMarshaler[] marshalers = new StringValueMarshaler[list.size()];
            for (int i = 0; i < list.size(); i++) {
                marshalers[i] = new StringValueMarshaler(list.get(i).getBytes(StandardCharsets.UTF_8));
            }
            return new ArrayValueMarshaler(marshalers);
        }

        /**
         * Each element is unboxed into a primitive long, so a null element throws
         * NullPointerException; the same holds for the boolean and double lists below.
         */
        static ArrayValueMarshaler ofLongs(List<Long> list) {
            LongValueMarshaler[] marshalers = new LongValueMarshaler[list.size()];
            for (int i = 0; i < list.size(); i++) {
                marshalers[i] = new LongValueMarshaler(list.get(i));
            }
            return new ArrayValueMarshaler(marshalers);
        }

        static ArrayValueMarshaler ofBooleans(List<Boolean> list) {
            BooleanValueMarshaler[] marshalers = new BooleanValueMarshaler[list.size()];
            for (int i = 0; i < list.size(); i++) {
                marshalers[i] = new BooleanValueMarshaler(list.get(i));
            }
            return new ArrayValueMarshaler(marshalers);
        }

        static ArrayValueMarshaler ofDoubles(List<Double> list) {
            DoubleValueMarshaler[] marshalers = new DoubleValueMarshaler[list.size()];
            for (int i = 0; i < list.size(); i++) {
                marshalers[i] = new DoubleValueMarshaler(list.get(i));
            }
            return new ArrayValueMarshaler(marshalers);
        }

        @Override
        public void serializeTo(Serializer output) throws IOException {
            output.writeRepeatedMessage(ArrayValue.VALUES, values);
        }
    }

    private static class LongValueMarshaler extends SizedMarshaler {
        private final long value;

        LongValueMarshaler(long value) {
            super(computeSize(value));
            this.value = value;
        }

        /**
         * Tag size plus the encoded int64 size; it must agree with the writeInt64 call below.
         */
        private static int computeSize(long value) {
            return AnyValue.INT_VALUE.tagSize() + WireSizes.int64Size(value);
        }

        @Override
        public void serializeTo(Serializer output) throws IOException {
            output.writeInt64(AnyValue.INT_VALUE, value);
        }
    }

    private static class BooleanValueMarshaler extends SizedMarshaler {
        private final boolean value;

        BooleanValueMarshaler(boolean value) {
            super(computeSize(value));
            this.value = value;
        }

        private static int computeSize(boolean value) {
            return AnyValue.BOOL_VALUE.tagSize() + WireSizes.boolSize(value);
        }

        @Override
        public void serializeTo(Serializer output) throws IOException {
            output.writeBool(AnyValue.BOOL_VALUE, value);
        }
    }

    private static class DoubleValueMarshaler extends SizedMarshaler {
        private final double value;

        DoubleValueMarshaler(double value) {
            super(computeSize(value));
            this.value = value;
        }

        private static int computeSize(double value) {
            return AnyValue.DOUBLE_VALUE.tagSize() + WireSizes.doubleSize(value);
        }

        @Override
        public void serializeTo(Serializer output) throws IOException {
            output.writeDouble(AnyValue.DOUBLE_VALUE, value);
        }
    }
}

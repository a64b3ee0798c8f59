/*
 * Encodes a ScopeInfo's name, version and attributes once into a byte array and keeps the result
 * in a static cache keyed by that ScopeInfo. Later create calls for the same key get the cached
 * marshaler back without encoding again. serializeTo hands both the stored bytes and a string form
 * to the Serializer through writeSerialized. Its size is simply the length of the stored bytes.
 */
package app.otlp;

import app.marshal.MarshalUtil;
import app.marshal.Serializer;
import app.marshal.SizedMarshaler;
import app.trace.common.Resource;
import app.trace.scope.ScopeInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class CachedBytesMarshaler extends SizedMarshaler {
    /**
     * create calls i to look up a marshaler and, when i returns null, builds one and passes it to
     * k with the same ScopeInfo.
     */
    private static final io.opentelemetry.context.internal.shaded.b_2<ScopeInfo, CachedBytesMarshaler> CACHE =
            new io.opentelemetry.context.internal.shaded.b_2.c_2<>();

    private final byte[] bytes;
    private final String name;

    private CachedBytesMarshaler(byte[] bytes, String name) {
        // The size is the length of the already encoded body, so it matches what serializeTo
        // writes.
        super(bytes.length);
        this.bytes = bytes;
        this.name = name;
    }

    public static CachedBytesMarshaler create(ScopeInfo resource) {
        CachedBytesMarshaler cachedMarshaler = CACHE.i(resource);
        if (cachedMarshaler == null) {
            BytesMarshaler marshaler =
                    new BytesMarshaler(
                            MarshalUtil.toUtf8Bytes(resource.getName()),
                            MarshalUtil.toUtf8Bytes(resource.getVersion()),
                            AttributesMarshaler.fromAttributes(resource.getAttributes()));
            // The buffer starts at the computed size, so writing should not need to grow it.
            ByteArrayOutputStream output = new ByteArrayOutputStream(marshaler.getSize());
            try {
                marshaler.writeTo(output);
            } catch (IOException e) {
                throw new UncheckedIOException(
                        "Serialization error, this is likely a bug in OpenTelemetry.", e);
            }
            cachedMarshaler =
                    new CachedBytesMarshaler(output.toByteArray(), MarshalUtil.serializeToString(marshaler));
            CACHE.k(resource, cachedMarshaler);
        }
        return cachedMarshaler;
    }

    @Override
    public void serializeTo(Serializer output) throws IOException {
        output.writeSerialized(bytes, name);
    }

    /**
     * Writes Resource.NAME from keyBytes, Resource.VERSION from valueBytes and the attributes as
     * repeated Resource.ATTRIBUTES.
     */
    private static final class BytesMarshaler extends SizedMarshaler {
        private final byte[] keyBytes;
        private final byte[] valueBytes;
        private final AttributesMarshaler[] attributes;

        BytesMarshaler(byte[] keyBytes, byte[] valueBytes, AttributesMarshaler[] attributes) {
            super(computeSize(keyBytes, valueBytes, attributes));
            this.keyBytes = keyBytes;
            this.valueBytes = valueBytes;
            this.attributes = attributes;
        }

        private static int computeSize(
                byte[] keyBytes, byte[] valueBytes, AttributesMarshaler[] attributes) {
            // The three parts are summed in the same order and with the same fields that
            // serializeTo writes.
            return MarshalUtil.sizeBytes(Resource.NAME, keyBytes)
                    + MarshalUtil.sizeBytes(Resource.VERSION, valueBytes)
                    + MarshalUtil.sizeRepeatedMessage(Resource.ATTRIBUTES, attributes);
        }

        @Override
        protected void serializeTo(Serializer output) throws IOException {
            output.writeBytes(Resource.NAME, keyBytes);
            output.writeBytes(Resource.VERSION, valueBytes);
            output.writeRepeatedMessage(Resource.ATTRIBUTES, attributes);
        }
    }
}

/*
 * Encodes a TelemetryResource's attributes once into a byte array and keeps the result in a static
 * cache keyed by that resource. Later calls for the same resource reuse the cached marshaler. The
 * bytes come from AttributesListMarshaler, which writes each attribute as a repeated
 * ResourceFields.ATTRIBUTES message. serializeTo passes the stored bytes and their string form to
 * writeSerialized.
 */
package app.otlp;

import app.marshal.MarshalUtil;
import app.marshal.Serializer;
import app.marshal.SizedMarshaler;
import app.telemetry.TelemetryResource;
import app.trace.resource.ResourceFields;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class ResourceMarshaler extends SizedMarshaler {
    /**
     * create looks up with i and stores with k, both keyed by the TelemetryResource passed in.
     */
    private static final io.opentelemetry.context.internal.shaded.b_2<TelemetryResource, ResourceMarshaler>
            CACHE = new io.opentelemetry.context.internal.shaded.b_2.c_2<>();

    private final byte[] bytes;
    private final String name;

    private ResourceMarshaler(byte[] bytes, String name) {
        super(bytes.length);
        this.bytes = bytes;
        this.name = name;
    }

    public static ResourceMarshaler create(TelemetryResource resource) {

        ResourceMarshaler cachedMarshaler = CACHE.i(resource);
        // A null lookup means this resource has not been encoded yet; an empty attribute set still
        // yields a cached marshaler, backed by the shared empty array.
        if (cachedMarshaler == null) {
            AttributesListMarshaler resourceMarshaler =
                    new AttributesListMarshaler(
                            AttributesMarshaler.fromAttributes(resource.getAttributes()));
            // The buffer starts at the computed size, so writing should not need to grow it; an
            // IOException from writeTo is rethrown unchecked.
            ByteArrayOutputStream output = new ByteArrayOutputStream(resourceMarshaler.getSize());
            try {
                resourceMarshaler.writeTo(output);
            } catch (IOException e) {
                throw new UncheckedIOException(
                        "Serialization error, this is likely a bug in OpenTelemetry.", e);
            }
            cachedMarshaler =
                    new ResourceMarshaler(output.toByteArray(), MarshalUtil.serializeToString(resourceMarshaler));
            CACHE.k(resource, cachedMarshaler);
        }
        return cachedMarshaler;
    }

    @Override
    public void serializeTo(Serializer output) throws IOException {
        output.writeSerialized(bytes, name);
    }

    private static final class AttributesListMarshaler extends SizedMarshaler {
        private final AttributesMarshaler[] attributes;

        private AttributesListMarshaler(AttributesMarshaler[] attributes) {
            super(computeSize(attributes));
            this.attributes = attributes;
        }

        /**
         * The size covers every entry as repeated ResourceFields.ATTRIBUTES, matching the single
         * write in serializeTo.
         */
        private static int computeSize(AttributesMarshaler[] spans) {
            return MarshalUtil.sizeRepeatedMessage(ResourceFields.ATTRIBUTES, spans);
        }

        @Override
        protected void serializeTo(Serializer output) throws IOException {
            output.writeRepeatedMessage(ResourceFields.ATTRIBUTES, attributes);
        }
    }
}

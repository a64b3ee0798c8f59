/*
 * Writes a string already encoded as UTF-8 bytes as the AnyValue.STRING_VALUE field. Its size is
 * the tag size plus WireSizes.bytesSize of the bytes. The array is kept as passed, so changing it
 * later would break the size computed at construction.
 */
package app.otlp;

import app.marshal.Serializer;
import app.marshal.SizedMarshaler;
import app.marshal.WireSizes;
import app.trace.common.AnyValue;

import java.io.IOException;

public final class StringValueMarshaler extends SizedMarshaler {
    private final byte[] value;

    public StringValueMarshaler(byte[] value) {
        super(computeSize(value));
        this.value = value;
    }

    private static int computeSize(byte[] value) {
        return AnyValue.STRING_VALUE.tagSize() + WireSizes.bytesSize(value);
    }

    @Override
    public void serializeTo(Serializer output) throws IOException {
        output.writeString(AnyValue.STRING_VALUE, value);
    }
}

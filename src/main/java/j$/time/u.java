/*
 * Writes the type byte and, for type 2, the payload; reading consumes the same fields in the same
 * order. readResolve swaps the delegate for the rebuilt object, so readObject yields the Instant
 * itself. Any other type byte carries no payload and resolves to null.
 */
package j$.time;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Serialization delegate that Instant.writeReplace returns. Type 2 is an instant: its epoch seconds
 * (long) and nanos (int).
 */
public final class u implements Externalizable {
    private byte type;
    private Object object;

    /**
     * Externalizable requires this public no-argument constructor for reading.
     */
    public u() { }

    public u(byte type, Object object) {
        this.type = type;
        this.object = object;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(type);
        if (type == 2) {
            Instant instant = (Instant) object;
            out.writeLong(instant.seconds);
            out.writeInt(instant.nanos);
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        type = in.readByte();
        if (type == 2) {
            object = Instant.ofEpochSecond(in.readLong(), in.readInt());
        }
    }

    private Object readResolve() {
        return object;
    }
}

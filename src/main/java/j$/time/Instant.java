/*
 * An immutable point in time held as epoch seconds plus nanos. The factories normalize any nano
 * adjustment with floor division and range-check the seconds in create. Unit arithmetic reduces to
 * plus(seconds, nanos), and field access goes through ChronoField switches. until,
 * isSupported(unit) and atOffset convert to java.time.Instant and delegate to it. Serialization
 * hands off to the object writeReplace returns, and readObject refuses direct deserialization.
 */
package j$.time;

import java.time.DateTimeException;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.Temporal;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * An instant held as epoch seconds plus nano-of-second. Every method here assumes nanos is in
 * 0..999,999,999.
 */
public final class Instant implements java.time.temporal.Temporal, java.time.temporal.TemporalAdjuster, Comparable<Instant>, Serializable {
    /**
     * create returns this shared object whenever both parts are zero.
     */
    public static final Instant EPOCH = new Instant(0, 0);
    private static final long serialVersionUID = -665713676816604388L;
    public final long seconds;
    public final int nanos;

    static {
        // Builds the lower and upper bounds through the checked factories; both equal the limits
        // create accepts.
        ofEpochSecond(-31557014167219200L, 0L);
        ofEpochSecond(31556889864403199L, 999999999L);
    }

    /**
     * No range check here; create is the checked factory.
     */
    public Instant(long epochSecond, int nanoOfSecond) {
        this.seconds = epochSecond;
        this.nanos = nanoOfSecond;
    }

    public static Instant ofEpochMilli(long epochMilli) {
        // Floor division keeps nanos non-negative. For example, -1 ms gives floorDiv -1 s and
        // floorMod 999, so the result is -1 s plus 999,000,000 ns.
        return create(Math.floorDiv(epochMilli, 1000L), ((int) Math.floorMod(epochMilli, 1000L)) * 1000000);
    }

    public static Instant ofEpochSecond(long epochSecond, long nanoAdjustment) {
        // Moves whole seconds out of nanoAdjustment. For example, (10, -1) becomes 9 s and
        // 999,999,999 ns, and (10, 2,500,000,000) becomes 12 s and 500,000,000 ns. addExact throws
        // ArithmeticException on overflow.
        return create(Math.addExact(epochSecond, Math.floorDiv(nanoAdjustment, 1000000000L)), (int) Math.floorMod(nanoAdjustment, 1000000000L));
    }

    /**
     * Direct deserialization always fails with InvalidObjectException.
     */
    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }

    public static Instant create(long epochSecond, int nanoOfSecond) {
        // The OR is zero only when both parts are zero, so the epoch always returns the shared
        // constant EPOCH.
        if ((nanoOfSecond | epochSecond) == 0) {
            return EPOCH;
        }
        // Only the seconds are range-checked; callers must keep nanoOfSecond within
        // 0..999,999,999.
        if (epochSecond >= -31557014167219200L && epochSecond <= 31556889864403199L) {
            return new Instant(epochSecond, nanoOfSecond);
        }
        throw new DateTimeException("Instant exceeds minimum or maximum instant");
    }

    private Object writeReplace() {
        return new u((byte) 2, this);
    }

    public final Instant plus(long secondsToAdd, long nanosToAdd) {
        if ((secondsToAdd | nanosToAdd) == 0) {
            return this;
        }
        // Truncating / and % can leave a negative remainder, or a nano sum up to nearly 2e9;
        // ofEpochSecond carries it. For example, nanos 900,000,000 plus 300,000,000 passes
        // 1,200,000,000, which becomes one extra second and 200,000,000 ns.
        return ofEpochSecond(Math.addExact(Math.addExact(this.seconds, secondsToAdd), nanosToAdd / 1000000000), this.nanos + (nanosToAdd % 1000000000));
    }

    @Override
    public final Instant plus(long amount, java.time.temporal.TemporalUnit unit) {
        if (!(unit instanceof java.time.temporal.ChronoUnit)) {
            return unit.addTo(this, amount);
        }
        switch ((java.time.temporal.ChronoUnit) unit) {
            case NANOS:
                return plus(0, amount);
            case MICROS:
                // For example, 1,500,001 micros becomes plus(1, 500,001,000).
                return plus(amount / 1000000, (amount % 1000000) * 1000);
            case MILLIS:
                return plus(amount / 1000, (amount % 1000) * 1000000);
            case SECONDS:
                return plus(amount, 0);
            case MINUTES:
                // multiplyExact throws ArithmeticException instead of wrapping when the amount in
                // seconds exceeds a long.
                return plus(Math.multiplyExact(amount, 60L), 0);
            case HOURS:
                return plus(Math.multiplyExact(amount, 3600L), 0);
            case HALF_DAYS:
                return plus(Math.multiplyExact(amount, 43200L), 0);
            case DAYS:
                return plus(Math.multiplyExact(amount, 86400L), 0);
            default:
                throw new java.time.temporal.UnsupportedTemporalTypeException("Unsupported unit: " + unit);
        }
    }

    @Override
    public final java.time.temporal.Temporal minus(long amount, java.time.temporal.TemporalUnit unit) {
        long negated;
        Instant instant = this;
        // Long.MIN_VALUE has no positive long counterpart, so the subtraction adds Long.MAX_VALUE
        // units and then one more, because -MIN_VALUE equals MAX_VALUE + 1.
        if (amount == Long.MIN_VALUE) {
            instant = plus(Long.MAX_VALUE, unit);
            negated = 1;
        } else {
            negated = -amount;
        }
        return instant.plus(negated, unit);
    }

    public OffsetDateTime atOffset(ZoneOffset zoneOffset) {
        // java.time.Instant.from reads this object's seconds and nanos through its field
        // accessors.
        return OffsetDateTime.ofInstant(java.time.Instant.from(this), zoneOffset);
    }

    @Override
    public final Object query(java.time.temporal.TemporalQuery query) {
        // An instant has nanosecond precision but no chronology, zone, offset, date or time, so
        // those queries return null. Any other query runs its own queryFrom.
        if (query == java.time.temporal.TemporalQueries.precision()) {
            return java.time.temporal.ChronoUnit.NANOS;
        }
        if (query == java.time.temporal.TemporalQueries.chronology() || query == java.time.temporal.TemporalQueries.zoneId() || query == java.time.temporal.TemporalQueries.zone()
                || query == java.time.temporal.TemporalQueries.offset() || query == java.time.temporal.TemporalQueries.localDate() || query == java.time.temporal.TemporalQueries.localTime()) {
            return null;
        }
        return query.queryFrom(this);
    }

    @Override
    public final java.time.temporal.Temporal with(java.time.temporal.TemporalField field, long newValue) {
        Instant instant = this;
        if (!(field instanceof java.time.temporal.ChronoField)) {
            return field.adjustInto(this, newValue);
        }
        java.time.temporal.ChronoField chronoField = (java.time.temporal.ChronoField) field;
        // Throws DateTimeException for out-of-range values, so the int casts below fit. For
        // example, MILLI_OF_SECOND allows only 0..999, and 999 × 1,000,000 is within the int
        // range.
        chronoField.checkValidValue(newValue);
        if (chronoField == java.time.temporal.ChronoField.NANO_OF_SECOND) {
            // Unchanged values return this instead of a new object.
            if (newValue != this.nanos) {
                instant = create(this.seconds, (int) newValue);
            }
        } else if (chronoField == java.time.temporal.ChronoField.MICRO_OF_SECOND) {
            int nanoOfSecond = ((int) newValue) * 1000;
            if (nanoOfSecond != this.nanos) {
                instant = create(this.seconds, nanoOfSecond);
            }
        } else if (chronoField == java.time.temporal.ChronoField.MILLI_OF_SECOND) {
            int nanoOfSecond = ((int) newValue) * 1000000;
            if (nanoOfSecond != this.nanos) {
                instant = create(this.seconds, nanoOfSecond);
            }
        } else if (chronoField == java.time.temporal.ChronoField.INSTANT_SECONDS) {
            if (newValue != this.seconds) {
                instant = create(newValue, this.nanos);
            }
        } else {
            throw new java.time.temporal.UnsupportedTemporalTypeException("Unsupported field: " + field);
        }
        return instant;
    }

    @Override
    public final int compareTo(Instant other) {
        int compare = Long.compare(this.seconds, other.seconds);
        // Both nanos are within 0..999,999,999, so the subtraction cannot overflow.
        return compare != 0 ? compare : this.nanos - other.nanos;
    }

    @Override
    public final java.time.temporal.Temporal adjustInto(java.time.temporal.Temporal temporal) {
        // Sets the seconds first and then the nanos on the target temporal.
        return temporal.with(java.time.temporal.ChronoField.INSTANT_SECONDS, this.seconds).with(java.time.temporal.ChronoField.NANO_OF_SECOND, this.nanos);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Instant)) {
            return false;
        }
        Instant instant = (Instant) other;
        if (this.seconds == instant.seconds && this.nanos == instant.nanos) {
            return true;
        }
        return false;
    }

    @Override
    public final int get(java.time.temporal.TemporalField field) {
        if (!(field instanceof java.time.temporal.ChronoField)) {
            // For non-ChronoField fields, the field computes its own value, which must fit the
            // field's range as an int.
            return Temporal.super.range(field).checkValidIntValue(field.getFrom(this), field);
        }
        switch ((java.time.temporal.ChronoField) field) {
            case NANO_OF_SECOND:
                return this.nanos;
            case MICRO_OF_SECOND:
                return this.nanos / 1000;
            case MILLI_OF_SECOND:
                return this.nanos / 1000000;
            case INSTANT_SECONDS: {
                // Range-checks the seconds value against the int range.
                java.time.temporal.ChronoField instantSeconds = java.time.temporal.ChronoField.INSTANT_SECONDS;
                // The INSTANT_SECONDS range is wider than int, so checkValidIntValue throws
                // DateTimeException for any value; getLong is the way to read the seconds.
                instantSeconds.range().checkValidIntValue(this.seconds, instantSeconds);
                break;
            }
            default:
                break;
        }
        throw new java.time.temporal.UnsupportedTemporalTypeException("Unsupported field: " + field);
    }

    public long getEpochSecond() {
        return this.seconds;
    }

    public int getNano() {
        return this.nanos;
    }

    @Override
    public final boolean isSupported(java.time.temporal.TemporalField field) {
        if (field instanceof java.time.temporal.ChronoField) {
            if (!(field == java.time.temporal.ChronoField.INSTANT_SECONDS || field == java.time.temporal.ChronoField.NANO_OF_SECOND
                    || field == java.time.temporal.ChronoField.MICRO_OF_SECOND || field == java.time.temporal.ChronoField.MILLI_OF_SECOND)) {
                return false;
            }
            return true;
        } else if (field == null || !field.isSupportedBy(this)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the high and low halves of seconds together and adds 51 × nanos.
        return ((int) (this.seconds ^ (this.seconds >>> 32))) + (this.nanos * 51);
    }

    @Override
    public final long getLong(java.time.temporal.TemporalField field) {
        long value;
        if (!(field instanceof java.time.temporal.ChronoField)) {
            return field.getFrom(this);
        }
        switch ((java.time.temporal.ChronoField) field) {
            case NANO_OF_SECOND:
                value = this.nanos;
                break;
            case MICRO_OF_SECOND:
                value = this.nanos / 1000;
                break;
            case MILLI_OF_SECOND:
                value = this.nanos / 1000000;
                break;
            // Unlike get, this returns the full long seconds value.
            case INSTANT_SECONDS:
                return this.seconds;
            default:
                throw new java.time.temporal.UnsupportedTemporalTypeException("Unsupported field: " + field);
        }
        return value;
    }

    public boolean isBefore(Instant instant) {
        int compare = Long.compare(this.seconds, instant.seconds);
        if (compare == 0) {
            // Applies the same ordering as compareTo.
            compare = this.nanos - instant.nanos;
        }
        if (compare < 0) {
            return true;
        }
        return false;
    }

    @Override
    public final java.time.temporal.Temporal with(java.time.temporal.TemporalAdjuster adjuster) {
        return adjuster.adjustInto(this);
    }

    public long toEpochMilli() {
        if (this.seconds < 0 && this.nanos > 0) {
            // Working from seconds + 1 keeps the intermediate product one second closer to zero,
            // so it stays in range near the lower bound. For example, seconds -1 with nanos
            // 500,000,000 gives 0 + 500 - 1000 = -500 ms.
            return Math.addExact(Math.multiplyExact(this.seconds + 1, 1000L), this.nanos / 1000000 - 1000);
        }
        return Math.addExact(Math.multiplyExact(this.seconds, 1000L), this.nanos / 1000000);
    }

    @Override
    public final boolean isSupported(java.time.temporal.TemporalUnit unit) {
        return java.time.Instant.from(this).isSupported(unit);
    }

    @Override
    public final long until(java.time.temporal.Temporal end, java.time.temporal.TemporalUnit unit) {
        return java.time.Instant.from(this).until(end, unit);
    }

    @Override
    public final String toString() {
        // Produces ISO-8601 text in UTC ending in Z, read through this object's fields.
        return DateTimeFormatter.ISO_INSTANT.format(this);
    }
}

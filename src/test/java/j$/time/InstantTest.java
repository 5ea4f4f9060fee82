/*
 * Exercises the j$.time Instant. It covers factory normalisation and range checks, arithmetic in
 * every unit up to DAYS compared with java.time.Instant, field reads and with, ordering and
 * epoch-millisecond conversion, and text, offset, query, adjuster and serialization behaviour.
 */
package j$.time;

import static java.time.temporal.ChronoField.INSTANT_SECONDS;
import static java.time.temporal.ChronoField.MICRO_OF_SECOND;
import static java.time.temporal.ChronoField.MILLI_OF_SECOND;
import static java.time.temporal.ChronoField.NANO_OF_SECOND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.DateTimeException;
import java.time.ZoneOffset;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalQueries;
import java.time.temporal.UnsupportedTemporalTypeException;

import org.junit.Test;

public class InstantTest {

    @Test
    public void factoriesNormaliseAndRangeCheck() {
        // Negative millis borrow a second: -1 ms becomes second -1 plus 999,000,000 ns.
        assertEquals("1969-12-31T23:59:59.999Z", Instant.ofEpochMilli(-1).toString());
        // Negative nanos are folded into the seconds: 3 s minus 1 ns gives 2 s and 999,999,999 ns.
        assertEquals("1970-01-01T00:00:02.999999999Z", Instant.ofEpochSecond(3, -1).toString());
        // assertSame shows that zero seconds and zero nanos return the shared EPOCH constant.
        assertSame(Instant.EPOCH, Instant.ofEpochSecond(0, 0));
        // One past the largest supported epoch second, so this is a DateTimeException and not an
        // overflow.
        assertThrows(DateTimeException.class, () -> Instant.ofEpochSecond(31556889864403200L, 0));
        // Adding a whole second of nanos to Long.MAX_VALUE seconds overflows the long sum itself,
        // giving ArithmeticException.
        assertThrows(ArithmeticException.class, () -> Instant.ofEpochSecond(Long.MAX_VALUE, 1_000_000_000L));
    }

    @Test
    public void plusAndMinusMatchJavaTime() {
        Instant start = Instant.ofEpochSecond(10, 500_000_000);
        java.time.Instant expected = java.time.Instant.ofEpochSecond(10, 500_000_000);
        // ChronoUnit lists units in increasing size, so the loop covers NANOS through DAYS and
        // stops at WEEKS, which Instant rejects.
        for (ChronoUnit unit : ChronoUnit.values()) {
            if (unit == ChronoUnit.WEEKS) {
                break;
            }
            assertEquals(expected.plus(1_700_001, unit).toString(), start.plus(1_700_001, unit).toString());
            assertEquals(expected.minus(1_700_001, unit).toString(), start.minus(1_700_001, unit).toString());
        }
        // Long.MIN_VALUE has no positive long counterpart, so minus cannot simply negate it, yet
        // the result must still match java.time.
        assertEquals(expected.minus(Long.MIN_VALUE, ChronoUnit.NANOS).toString(),
                start.minus(Long.MIN_VALUE, ChronoUnit.NANOS).toString());
        assertThrows(UnsupportedTemporalTypeException.class, () -> start.plus(1, ChronoUnit.WEEKS));
        // Long.MAX_VALUE minutes overflow when converted to seconds, which surfaces as
        // ArithmeticException.
        assertThrows(ArithmeticException.class, () -> start.plus(Long.MAX_VALUE, ChronoUnit.MINUTES));
    }

    @Test
    public void fieldsReadAndSet() {
        Instant instant = Instant.ofEpochSecond(5, 123_456_789);
        // get scales the nanos down and truncates: 123,456,789 ns is 123,456 µs and 123 ms.
        assertEquals(123_456, instant.get(MICRO_OF_SECOND));
        assertEquals(123, instant.get(MILLI_OF_SECOND));
        assertEquals(5L, instant.getLong(INSTANT_SECONDS));
        // INSTANT_SECONDS can only be read as a long through getLong; get throws for it.
        assertThrows(DateTimeException.class, () -> instant.get(INSTANT_SECONDS));
        // with on a sub-second field replaces the whole fraction: 123 µs becomes 123,000 ns, and
        // the 456,789 below it is dropped.
        assertEquals(Instant.ofEpochSecond(5, 123_000), instant.with(MICRO_OF_SECOND, 123));
        assertEquals(Instant.ofEpochSecond(5, 7_000_000), instant.with(MILLI_OF_SECOND, 7));
        assertEquals(Instant.ofEpochSecond(9, 123_456_789), instant.with(INSTANT_SECONDS, 9));
        // Setting the value the instant already holds returns the same object.
        assertSame(instant, instant.with(NANO_OF_SECOND, 123_456_789));
        // Instant has no time-of-day fields, since those need a zone.
        assertThrows(UnsupportedTemporalTypeException.class, () -> instant.with(ChronoField.HOUR_OF_DAY, 1));
    }

    @Test
    public void orderEqualityAndEpochMillis() {
        // -1 s plus 0.5 s is -0.5 s, which is -500 ms; ordering compares seconds first, then
        // nanos.
        Instant early = Instant.ofEpochSecond(-1, 500_000_000);
        Instant late = Instant.ofEpochSecond(-1, 600_000_000);
        assertTrue(early.isBefore(late) && early.compareTo(late) < 0 && late.compareTo(early) > 0);
        assertEquals(Instant.ofEpochMilli(-500), early);
        assertEquals(-500, early.toEpochMilli());
        // toEpochMilli truncates: 1 s plus 1,999,999 ns is 1001.999999 ms, reported as 1001.
        assertEquals(1001, Instant.ofEpochSecond(1, 1_999_999).toEpochMilli());
    }

    @Test
    public void textOffsetQueriesAdjustersAndSerialization() throws Exception {
        Instant instant = Instant.ofEpochSecond(7, 8);
        assertEquals("1970-01-01T00:00:07.000000008Z", instant.toString());
        // The offset view moves the wall clock two hours ahead while keeping the same instant.
        assertEquals("1970-01-01T02:00:07.000000008+02:00", instant.atOffset(ZoneOffset.ofHours(2)).toString());
        // The precision is NANOS, and the zone query gives null because an instant has no zone.
        assertEquals(ChronoUnit.NANOS, instant.query(TemporalQueries.precision()));
        assertNull(instant.query(TemporalQueries.zone()));
        // java.time.Instant::from reads the j$ instant's fields, so the value converts across
        // intact.
        assertEquals(java.time.Instant.ofEpochSecond(7, 8), instant.query(java.time.Instant::from));
        // adjustInto writes this instant's seconds and nanos into the java.time target, replacing
        // EPOCH entirely.
        assertEquals(java.time.Instant.ofEpochSecond(7, 8), instant.adjustInto(java.time.Instant.EPOCH));
        assertEquals(instant, Instant.EPOCH.with(instant));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The round trip goes through writeReplace and the u delegate, and the object read back
        // must equal the original.
        new ObjectOutputStream(bytes).writeObject(instant);
        Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(instant, read);
    }
}

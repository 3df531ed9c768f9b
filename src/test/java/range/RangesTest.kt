/*
 * Checks the range package's IntRange, LongRange and RangesKt helpers against results that
 * Kotlin's own ranges give: iteration, contains, toString, step, empty ranges, equality and
 * hashCode, plus RangesKt.coerceToHalfRange.
 */
package range

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RangesTest {

    @Test
    fun untilAndStepIterateAsKotlinRangesDo() {
        val range = RangesKt.until(0, 3)
        assertEquals(listOf(0, 1, 2), range.toList())
        assertTrue(range.contains(2) && !range.contains(3))
        assertEquals("0..2", range.toString())

        val stepped = RangesKt.step(IntRange(0, 9, 1), 4)
        // Steps of 4 from 0 reach 8, and the next step, 12, passes 9, so last is 8 and not 9.
        assertEquals(listOf(0, 4, 8), stepped.toList())
        assertEquals(8, stepped.last)

        // No end one below Int.MIN_VALUE exists, and the shared EMPTY instance itself comes back,
        // not just an equal range.
        assertSame(IntRange.EMPTY, RangesKt.until(5, Int.MIN_VALUE))
        val e = assertThrows(IllegalArgumentException::class.java) { RangesKt.step(range, 0) }
        assertEquals("Step must be positive, was: 0.", e.message)
    }

    @Test
    fun emptyRangesAreEqualAndDoNotIterate() {
        assertEquals(IntRange.EMPTY, IntRange(5, 1, 1))
        // An empty range hashes to -1, and 67 equals 31 × 2 + 5, Kotlin's IntRange formula of 31 ×
        // first + last.
        assertEquals(-1, IntRange(5, 1, 1).hashCode())
        assertEquals(67, IntRange(2, 5, 1).hashCode())
        assertNotEquals(IntRange(2, 5, 1), IntRange(2, 6, 1))
        val iterator = IntRange.EMPTY.iterator() as IntProgressionIterator
        assertFalse(iterator.hasNext())
        assertThrows(NoSuchElementException::class.java) { iterator.nextInt() }

        assertEquals(listOf(3L, 4L, 5L), LongRange(3L, 5L).toList())
        // Both ranges are empty because first exceeds last, so they count as equal.
        assertEquals(LongRange(9L, 1L), LongRange(1L, 0L))
        assertEquals(-1, LongRange(9L, 1L).hashCode())
        assertTrue(LongRange(3L, 5L).contains(5L) && !LongRange(3L, 5L).contains(6L))
        // Long.MAX_VALUE is clamped to Long.MAX_VALUE / 2, that is 2^62 − 1. Long.MIN_VALUE is
        // clamped to the negation of that, not to Long.MIN_VALUE / 2, which is −2^62, so the
        // bounds are symmetric.
        assertEquals(4611686018427387903L, RangesKt.coerceToHalfRange(Long.MAX_VALUE))
        assertEquals(-4611686018427387903L, RangesKt.coerceToHalfRange(Long.MIN_VALUE))
        assertEquals(7L, RangesKt.coerceToHalfRange(7L))
    }
}

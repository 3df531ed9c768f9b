/*
 * Checks that EnumEntriesList over the Thread.State constants acts as a read-only list of them: it
 * keeps their order and size, finds only its own constants, gives -1 for values of other types and
 * fails an out-of-range get with an exact message.
 */
package app.enums

import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnumEntriesListTest {

    @Test
    fun entriesIterateAndAreFoundOnlyAtTheirOrdinal() {
        val entries = EnumEntriesList(Thread.State.values())
        assertEquals(Thread.State.values().toList(), entries.toList())
        assertEquals(6, entries.size)
        assertTrue(entries.contains(Thread.State.BLOCKED))
        // BLOCKED is declared third, so its ordinal is 2, and it occurs once, so the first and
        // last index lookups agree.
        assertEquals(2, entries.indexOf(Thread.State.BLOCKED))
        assertEquals(2, entries.lastIndexOf(Thread.State.BLOCKED))
        // a constant of another enum with an ordinal in range is not an entry
        assertFalse(entries.contains(TimeUnit.NANOSECONDS))
        assertEquals(-1, entries.indexOf(TimeUnit.NANOSECONDS))
        assertEquals(-1, entries.indexOf("NEW"))

        val e = assertThrows(IndexOutOfBoundsException::class.java) { entries[10] }
        assertEquals("index: 10, size: 6", e.message)
    }
}

/*
 * Plain JUnit tests for the helpers under i/: range objects and an iterator over them, a mapping
 * wrapper over a sequence, a substring call, FirstOfStringsFinder and Strings. Two helpers turn
 * results into values that are easy to compare. all drains an iterator into a list, and found
 * prints a match as index+length, or null.
 */
package i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

/** The helpers under i/. */
public class HelpersTest {
    static List<Integer> all(Iterator<Integer> iterator) {
        List<Integer> values = new ArrayList<>();
        while (iterator.hasNext()) values.add(iterator.next());
        return values;
    }

    static String found(kotlin.Pair<? extends Integer, ? extends Integer> match) {
        return match == null ? null : match.getFirst() + "+" + match.getSecond();
    }

    @Test
    public void intRangeEmptinessEqualityHashAndText() {
        // (5, 1) and (1, 0) are both empty and compare equal despite different bounds. (9, 3),
        // also empty, hashes to -1, while 2..5 hashes to 2 * 31 + 5 = 67.
        i.i.d_2 range = new i.i.d_2(2, 5);
        assertFalse(range.isEmpty());
        assertTrue(new i.i.d_2(5, 1).isEmpty());
        assertEquals(new i.i.d_2(5, 1), new i.i.d_2(1, 0));
        assertEquals(new i.i.d_2(2, 5), range);
        assertNotEquals(new i.i.d_2(2, 6), range);
        assertEquals(-1, new i.i.d_2(9, 3).hashCode());
        assertEquals(2 * 31 + 5, range.hashCode());
        assertEquals("2..5", range.toString());
        assertSame(i.i.d_2.EMPTY, i.i.d_2.Companion.getEMPTY());
        assertTrue(i.i.d_2.Companion.getEMPTY().isEmpty());
    }

    @Test
    public void progressionIteratorWalksUpDownAndNotAtAll() {
        // (1, 3, 1) yields 1, 2, 3, and (5, 1, -2) steps down through 5, 3, 1. (3, 1, 1) yields
        // nothing, and next then throws.
        assertEquals(Arrays.asList(1, 2, 3), all(new i.i.c_2(1, 3, 1)));
        assertEquals(Arrays.asList(5, 3, 1), all(new i.i.c_2(5, 1, -2)));
        i.i.c_2 empty = new i.i.c_2(3, 1, 1);
        assertFalse(empty.hasNext());
        assertThrows(NoSuchElementException.class, empty::next);
    }

    @Test
    public void mappedSequenceIsLazyReadOnlyAndRefusesNulls() {
        // The two counters record how many source values were pulled and how many were mapped.
        // Building the iterator touches neither, and one next() does exactly one of each.
        int[] pulled = {0}, mapped = {0};
        kotlin.sequences.Sequence<Integer> source = () -> new Iterator<Integer>() {
            public boolean hasNext() { return pulled[0] < 3; }
            public Integer next() { return ++pulled[0]; }
        };
        Iterator<String> iterator = new i.j.b_2<Integer, String>(source, n -> { mapped[0]++; return "v" + n; }).iterator();
        assertEquals(0, pulled[0] + mapped[0]);
        assertEquals("v1", iterator.next());
        assertEquals(1, pulled[0]);
        assertEquals(1, mapped[0]);
        assertThrows(UnsupportedOperationException.class, iterator::remove);
        assertThrows(NullPointerException.class, () -> new i.j.b_2<Integer, String>(null, n -> ""));
        assertThrows(NullPointerException.class, () -> new i.j.b_2<Integer, String>(source, null));
    }

    @Test
    public void findFirstOfStringsGivesIndexAndLength() {
        // A single case-sensitive string takes the indexOf path and finds ab at 1.
        assertEquals("1+2", found(new i.k.FirstOfStringsFinder(Arrays.asList("ab"), false).invoke("xabc", 0)));
        // With bc and ab, index 1 wins because earlier indices beat list order. From start 2, bc
        // matches at 2.
        assertEquals("1+2", found(new i.k.FirstOfStringsFinder(Arrays.asList("bc", "ab"), false).invoke("xabc", 0)));
        assertEquals("2+2", found(new i.k.FirstOfStringsFinder(Arrays.asList("bc", "ab"), false).invoke("xabc", 2)));
        // The StringBuilder takes the non-String path. Start -3 clamps to 0, and AB matches ab at
        // 1 ignoring case.
        assertEquals("1+2", found(new i.k.FirstOfStringsFinder(Arrays.asList("AB"), true).invoke(new StringBuilder("xabc"), -3)));
        assertNull(found(new i.k.FirstOfStringsFinder(Arrays.asList("AB"), false).invoke("xabc", 0)));
        assertNull(found(new i.k.FirstOfStringsFinder(Arrays.asList("ab", "zz"), false).invoke(new StringBuilder("xabc"), 2)));
    }

    @Test
    public void substringTakesTheInclusiveRange() {
        // Both ends of 2..4 are included, giving c, d and e.
        assertEquals("cde", new i.k.g_2("abcdef").invoke(new i.i.d_2(2, 4)));
    }

    @Test
    public void stringHelpersMatchRegionsAndSearchBothWays() {
        assertEquals(2, i.k.Strings.lastIndex("abc"));
        assertTrue(i.k.Strings.regionMatchesImpl("xABc", 1, "ab", 0, 2, true));
        assertFalse(i.k.Strings.regionMatchesImpl("xABc", 1, "ab", 0, 2, false));
        // The region of 3 at offset 2 does not fit in 4 characters, so the result is false rather
        // than an exception.
        assertFalse(i.k.Strings.regionMatchesImpl("abcd", 2, "abc", 0, 3, false));
        // Forward from 2, bc fails at 2 and 3 and is found at 4. Backward from 3, it fails at 3
        // and 2 and is found at 1.
        assertEquals(4, i.k.Strings.indexOf("abcabc", "bc", 2, 6, false, false));
        assertEquals(1, i.k.Strings.indexOf("abcabc", "bc", 3, 0, false, true));
        // Start 9 clamps to lastIndex 5. At 5 the region runs past the end, so the search matches
        // BC at 4 ignoring case.
        assertEquals(4, i.k.Strings.indexOf(new StringBuilder("abcABC"), "bc", 9, 0, true, true));
        assertEquals(-1, i.k.Strings.indexOf("abcabc", "cb", 0, 6, false, false));
    }
}

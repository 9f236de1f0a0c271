/*
 * Finds, for a text and start index, the earliest position at or after the start where any of the
 * listed strings begins, and returns that position paired with the matching string's length, or
 * null. With exactly one string and case-sensitive matching, it uses a single index search.
 * Otherwise it steps through positions in order and, at each position, tries the strings in list
 * order, so the first listed string that fits wins. Example: strings ["ab", "a"], text "xab",
 * start 0 gives no match at 0 and "ab" at 1, so the result is (1, 2).
 */
package i.k;

import i.h.b.Intrinsics;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgression;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Finds the first of the given strings at or after a start index and returns
 * a pair of its index and length, or null if none is found.
 */
public final class FirstOfStringsFinder extends Lambda<Pair<? extends Integer, ? extends Integer>> implements Function2<CharSequence, Integer, Pair<? extends Integer, ? extends Integer>> {
    /**
     * Elements are cast to String, so the list must hold only strings.
     */
    public final List strings;
    public final boolean ignoreCase;

    public FirstOfStringsFinder(List strings, boolean ignoreCase) {
        // Arity 2: the receiver text and the start index.
        super(2);
        this.strings = strings;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public Pair<? extends Integer, ? extends Integer> invoke(CharSequence receiver, Integer startIndexValue) {
        // Unboxing means a null start index throws NullPointerException.
        int startIndex = startIndexValue.intValue();
        Pair result = null;
        if (receiver == null) {
            Intrinsics.throwParameterIsNullException("$receiver");
            throw null;
        }

        Pair match;
        search: {
            // The size checks below always pass on this path, since the size is already known to
            // be 1.
            if (!ignoreCase && strings.size() == 1) {
                int size = strings.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    throw new IllegalArgumentException("List has more than one element.");
                }
                String string = (String) strings.get(0);
                if (string == null) {
                    Intrinsics.throwParameterIsNullException("string");
                    throw null;
                }
                int index;
                if (!(receiver instanceof String)) {
                    // Non-String receivers are searched by Strings.indexOf up to the text's
                    // length.
                    index = Strings.indexOf(receiver, string, startIndex, receiver.length(), false, false);
                } else {
                    // String.indexOf treats a negative start as 0 and returns -1 when the string
                    // is absent.
                    index = ((String) receiver).indexOf(string, startIndex);
                }
                if (index >= 0) {
                    // The match keeps the string itself; it is turned into a length at the end.
                    match = new Pair<>(index, string);
                } else {
                    match = null;
                }
            } else {
                // Positions run from max(start, 0) to the length inclusive, where only an empty
                // string can match. Example: for "abc" with start 5 the range 5..3 is empty, so
                // the result is null.
                IntProgression indices = new i.i.d_2(startIndex >= 0 ? startIndex : 0, receiver.length());
                if (receiver instanceof String) {
                    int index = indices.getFirst();
                    int last = indices.getLast();
                    int step = indices.getStep();
                    // The step is always 1 here, so this tests index <= last.
                    if (step >= 0 ? index <= last : index >= last) {
                        while (true) {
                            // The iterator restarts at every position; if no string matches there,
                            // element ends up null.
                            Iterator iterator = strings.iterator();
                            Object element;
                            String candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    element = null;
                                    break;
                                }
                                element = iterator.next();
                                candidate = (String) element;
                            } while (!StringsKt.regionMatches(candidate, 0, (String) receiver, index, candidate.length(), ignoreCase));
                            String matched = (String) element;
                            // A non-null element means a string matched at this index, which ends
                            // the whole search.
                            if (matched != null) {
                                match = new Pair<>(index, matched);
                                break search;
                            }
                            // Stops once the last position has been tried.
                            if (index == last) {
                                break;
                            }
                            index += step;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                } else {
                    int index = indices.getFirst();
                    int last = indices.getLast();
                    int step = indices.getStep();
                    if (step >= 0 ? index <= last : index >= last) {
                        while (true) {
                            Iterator iterator = strings.iterator();
                            Object element;
                            String candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    element = null;
                                    break;
                                }
                                element = iterator.next();
                                candidate = (String) element;
                            } while (!Strings.regionMatchesImpl(candidate, 0, receiver, index, candidate.length(), ignoreCase));
                            String matched = (String) element;
                            if (matched != null) {
                                match = new Pair<>(index, matched);
                                break search;
                            }
                            if (index == last) {
                                break;
                            }
                            index += step;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                }
            }
        }
        // An empty list, or no match at any position, leaves result null.
        if (match != null) {
            Object index = match.getFirst();
            Integer length = ((String) match.getSecond()).length();
            result = new Pair<>(index, length);
        }
        return result;
    }
}

/*
 * Static CharSequence search helpers. indexOf builds a range of positions, forward or backward,
 * and tests each one with a region match, using String.regionMatches when both arguments are
 * Strings and regionMatchesImpl otherwise; lastIndex supplies the backward search's starting
 * bound.
 */
package i.k;

import i.h.b.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.text.StringsKt;

public class Strings {

    // Index of the last character.
    public static final int lastIndex(CharSequence receiver) {
        if (receiver == null) {
            Intrinsics.throwParameterIsNullException("$this$lastIndex");
            throw null;
        }

        // An empty sequence gives -1.
        return receiver.length() - 1;
    }

    // Compares a region of both sequences, optionally ignoring case.
    public static final boolean regionMatchesImpl(CharSequence receiver, int thisOffset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        if (receiver == null) {
            Intrinsics.throwParameterIsNullException("$this$regionMatchesImpl");
            throw null;
        }

        if (other == null) {
            Intrinsics.throwParameterIsNullException("other");
            throw null;
        }

        // Any offset below 0, or a region that would run past either end, returns false without
        // comparing. Example: with a receiver of length 5 and a length of 3, thisOffset may be at
        // most 2.
        if (otherOffset >= 0 && thisOffset >= 0 && thisOffset <= receiver.length() - length && otherOffset <= other.length() - length) {
            int index = 0;
            while (true) {
                boolean matches = true;
                if (index >= length) {
                    return true;
                }
                char thisChar = receiver.charAt(thisOffset + index);
                char otherChar = other.charAt(otherOffset + index);
                // Under ignoreCase, characters match if either their upper-case forms or their
                // lower-case forms are equal.
                if (thisChar != otherChar && (!ignoreCase || Character.toUpperCase(thisChar) != Character.toUpperCase(otherChar)
                        && Character.toLowerCase(thisChar) != Character.toLowerCase(otherChar))) {
                    matches = false;
                }
                if (!matches) {
                    return false;
                }
                index++;
            }
        }
        return false;
    }

    // Searches `other` within the given bounds, backwards when `last` is set; -1 if not found.
    public static final int indexOf(CharSequence receiver, CharSequence other, int startIndex, int endIndex, boolean ignoreCase, boolean last) {
        IntProgression indices;
        if (!last) {
            // Forward: from max(start, 0) to min(end, length). The end is inclusive, so position
            // length is tried, where only an empty needle matches.
            int from = startIndex < 0 ? 0 : startIndex;
            int length = receiver.length();
            indices = new i.i.d_2(from, endIndex > length ? length : endIndex);
        } else {
            int lastIndex = lastIndex(receiver);
            // Backward: from min(start, lastIndex) down to max(end, 0). Example: length 5, start
            // 10 and end -2 scan 4, 3, 2, 1, 0.
            int from = startIndex > lastIndex ? lastIndex : startIndex;
            int to = endIndex < 0 ? 0 : endIndex;
            indices = IntProgression.Companion.fromClosedRange(from, to, -1);
        }
        if (receiver instanceof String && other instanceof String) {
            int index = indices.getFirst();
            int end = indices.getLast();
            int step = indices.getStep();
            if (step >= 0 ? index <= end : index >= end) {
                for (; !StringsKt.regionMatches((String) other, 0, (String) receiver, index, other.length(), ignoreCase); index += step) {
                    // Checked after a failed match and before stepping, so the end position itself
                    // is still tested.
                    if (index == end) {
                        return -1;
                    }
                }
                return index;
            }
        } else {
            int index = indices.getFirst();
            int end = indices.getLast();
            int step = indices.getStep();
            if (step >= 0 ? index <= end : index >= end) {
                for (; !regionMatchesImpl(other, 0, receiver, index, other.length(), ignoreCase); index += step) {
                    if (index == end) {
                        return -1;
                    }
                }
                return index;
            }
        }
        // Reached when the range is empty, such as a start beyond the end.
        return -1;
    }

}

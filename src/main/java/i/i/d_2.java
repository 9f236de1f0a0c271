package i.i;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

/**
 * A range of values of type `Int`.
 *
 * This range is a closed interval. It contains all values from the beginning to the end inclusive. Empty ranges are possible.
 */
public final class d_2 extends IntProgression implements ClosedRange<Integer> {

    public static final d_2.Companion Companion = new d_2.Companion(null);
    /**
     * 1..0 is the shared empty range, because start exceeds end.
     */
    public static final d_2 EMPTY = new d_2(1, 0);

    @Override
    public boolean equals(Object other) {
        if (other instanceof d_2) {
            // All empty ranges are equal whatever their bounds, so 5..1 equals 1..0.
            return this.isEmpty() && ((d_2) other).isEmpty()
                    || this.getFirst() == ((d_2) other).getFirst()
                    && this.getLast() == ((d_2) other).getLast();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, which keeps hashCode consistent with equals.
        return this.isEmpty() ? -1 : (this.getFirst() * 31 + this.getLast());
    }

    @Override
    public boolean isEmpty() {
        return this.getFirst() > this.getLast();
    }

    @Override
    public String toString() {
        return this.getFirst() + ".." + this.getLast();
    }

    public d_2(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public static final class Companion {

        public final d_2 getEMPTY() {
            return d_2.EMPTY;
        }

        public Companion(DefaultConstructorMarker marker) {
        }

    }

}

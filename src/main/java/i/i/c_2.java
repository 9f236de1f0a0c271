package i.i;

import kotlin.collections.IntIterator;

/**
 * An iterator over a progression of values of type `Int`.
 */
public final class c_2 extends IntIterator {
    public final int e;
    public final int b;
    public boolean c;
    public int d;

    public c_2(int first, int last, int step) {
        this.e = step;
        this.b = last;
        // Empty when first is already past last for the step's direction; a zero step counts as
        // descending.
        this.c = this.e > 0 ? (first <= last) : (first >= last);
        // An empty progression starts at last.
        this.d = this.c ? first : this.b;
    }

    @Override
    public boolean hasNext() {
        return this.c;
    }

    // Gives the current value and steps on; the last value clears hasNext.
    @Override
    public int nextInt() {
        int value = this.d;
        if (value == this.b) {
            if (!this.c) throw new java.util.NoSuchElementException();
            this.c = false;
        } else {
            this.d += this.e;
        }
        return value;
    }
}

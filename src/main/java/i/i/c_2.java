package i.i;

import kotlin.collections.IntIterator;

/**
 * An iterator over a progression of values of type `Int`.
 */
public final class c_2 extends IntIterator {
    public final int step;
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public c_2(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        // Empty when first is already past last for the step's direction; a zero step counts as
        // descending.
        this.hasNext = this.step > 0 ? (first <= last) : (first >= last);
        // An empty progression starts at last.
        this.next = this.hasNext ? first : this.finalElement;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    // Gives the current value and steps on; the last value clears hasNext.
    @Override
    public int nextInt() {
        int value = this.next;
        if (value == this.finalElement) {
            if (!this.hasNext) throw new java.util.NoSuchElementException();
            this.hasNext = false;
        } else {
            this.next += this.step;
        }
        return value;
    }
}

package i.g;

import java.util.Iterator;

/**
 * An iterator over a sequence of values of type `Int`: next() boxes the value that a() gives.
 */
public abstract class a implements Iterator<Integer> {
    @Override
    public final Integer next() {
        return a();
    }

    public abstract int a();

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

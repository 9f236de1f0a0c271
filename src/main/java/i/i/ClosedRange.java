package i.i;

// Range type over comparable values; it declares no members.
public interface ClosedRange<T extends Comparable<? super T>> {
}

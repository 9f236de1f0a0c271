package i.i;

// Range type over comparable values; it declares no members.
public interface a<T extends Comparable<? super T>> {
}

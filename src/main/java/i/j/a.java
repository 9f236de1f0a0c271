package i.j;

import java.util.Iterator;

// A sequence of values that can be iterated.
public interface a<T> {
    Iterator<T> iterator();
}

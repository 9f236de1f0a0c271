package i.j;

import i.h.b.c_2;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class b_2<T, R> implements Sequence<R> {

    public final Sequence<T> a;

    public final Function1<T, R> b;

    @Override
    public Iterator<R> iterator() {
        // Maps lazily: each next pulls one source element and applies the transformer once, so the
        // source is never traversed ahead.
        final class _a implements Iterator<R>, i.h.b.g.a {
            public final Iterator<T> b = b_2.this.a.iterator();

            @Override
            public R next() {
                return b_2.this.b.invoke(this.b.next());
            }

            @Override
            public boolean hasNext() {
                return this.b.hasNext();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new _a();
    }

    public b_2(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
        if (sequence == null) {
            c_2.a("sequence");
            // If c_2.a returns normally, throw null still raises NullPointerException, so a null
            // argument never reaches the fields.
            throw null;
        }

        if (transformer == null) {
            c_2.a("transformer");
            throw null;
        }

        // These unchecked casts narrow the wildcards. a is only iterated and b only receives T
        // values, so nothing is written through them.
        this.a = (Sequence<T>) sequence;
        this.b = (Function1<T, R>) transformer;
    }

}

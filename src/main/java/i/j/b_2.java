package i.j;

import i.h.b.Intrinsics;
import i.h.b.g.KMappedMarker;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class b_2<T, R> implements Sequence<R> {

    public final Sequence<T> sequence;

    public final Function1<T, R> transformer;

    @Override
    public Iterator<R> iterator() {
        // Maps lazily: each next pulls one source element and applies the transformer once, so the
        // source is never traversed ahead.
        final class TransformingIterator implements Iterator<R>, KMappedMarker {
            public final Iterator<T> iterator = b_2.this.sequence.iterator();

            @Override
            public R next() {
                return b_2.this.transformer.invoke(this.iterator.next());
            }

            @Override
            public boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new TransformingIterator();
    }

    public b_2(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
        if (sequence == null) {
            Intrinsics.throwParameterIsNullException("sequence");
            // If it returns normally, throw null still raises NullPointerException, so a null
            // argument never reaches the fields.
            throw null;
        }

        if (transformer == null) {
            Intrinsics.throwParameterIsNullException("transformer");
            throw null;
        }

        // These unchecked casts narrow the wildcards. sequence is only iterated and transformer
        // only receives T values, so nothing is written through them.
        this.sequence = (Sequence<T>) sequence;
        this.transformer = (Function1<T, R>) transformer;
    }

}

package i.k;

import i.h.b.Intrinsics;
import i.i.d_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class g_2 extends Lambda implements Function1 {
    public final CharSequence text;

    @Override
    public Object invoke(Object o) {
        d_2 it = (d_2) o;
        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }

        if (text == null) {
            Intrinsics.throwParameterIsNullException("$this$substring");
            throw null;
        }

        // The range end is inclusive and subSequence's end is exclusive, hence getLast() + 1. The
        // range 2..4 yields characters 2, 3 and 4.
        return text.subSequence(it.getFirst(), it.getLast() + 1).toString();
    }

    public g_2(CharSequence text) {
        super(1);
        this.text = text;
    }

}

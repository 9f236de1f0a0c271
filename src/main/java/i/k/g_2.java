package i.k;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgression;

public final class g_2 extends Lambda implements Function1 {
    public final CharSequence b;

    @Override
    public Object invoke(Object o) {
        IntProgression it = (i.i.d_2) o;
        if (it == null) {
            i.h.b.c_2.a("it");
            throw null;
        }

        CharSequence text = this.b;
        if (text == null) {
            i.h.b.c_2.a("$this$substring");
            throw null;
        }

        // The range end is inclusive and subSequence's end is exclusive, hence c + 1. The range
        // 2..4 yields characters 2, 3 and 4.
        return text.subSequence(it.getFirst(), it.getLast() + 1).toString();
    }

    public g_2(CharSequence text) {
        super(1);
        this.b = text;
    }

}

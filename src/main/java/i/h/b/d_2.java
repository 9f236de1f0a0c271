package i.h.b;

/**
 * Base of function objects; arity is the number of parameters.
 */
public abstract class d_2<R> {
    public final int arity;

    public d_2(int arity) {
        this.arity = arity;
    }
}

package i.h.b;

/**
 * Marks the synthetic constructors of companion objects; never instantiated.
 */
public final class a {
    private a() {
    }
}

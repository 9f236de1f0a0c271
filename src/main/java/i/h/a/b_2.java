package i.h.a;

// A function of one argument.
public interface b_2<P1, R> {
    R a(P1 p1);
}

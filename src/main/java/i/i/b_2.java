package i.i;

/**
 * A progression of values of type `Int`: b is the first value, c the last value reached from b by
 * step d, which is non-zero.
 */
public class b_2 {
    public static final b_2.a e = new b_2.a(null);

    public final int b;
    public final int c;
    public final int d;

    public b_2(int start, int endInclusive, int step) {
        if (step == 0) throw new IllegalArgumentException("Step must be non-zero.");
        this.b = start;
        this.c = step > 0 ? (start >= endInclusive ? endInclusive : endInclusive - mod(mod(endInclusive, step) - mod(start, step), step))
                : (start <= endInclusive ? endInclusive : endInclusive + mod(mod(start, -step) - mod(endInclusive, -step), -step));
        this.d = step;
    }

    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }

    public boolean isEmpty() {
        return this.d > 0 ? this.b > this.c : this.b < this.c;
    }

    public static final class a {

        public final b_2 a(int rangeStart, int rangeEnd, int step) {
            return new b_2(rangeStart, rangeEnd, step);
        }

        public a(i.h.b.a marker) {
        }

    }
}

package i.h.b;

public class c_2 {
    // Refuses a null argument by naming the parameter.
    public static void a(String paramName) {
        throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
    }
}

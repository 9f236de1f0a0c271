package i.h.b;

public class Intrinsics {
    // Refuses a null argument by naming the parameter.
    public static void throwParameterIsNullException(String paramName) {
        throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
    }
}

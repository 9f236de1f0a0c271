package i.k;

// Base of the string helpers in h_2.
public class e_2 {
}

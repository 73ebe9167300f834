package a.a.b.b;

public class g {

    public static void b(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: " + name);
        }
    }
}

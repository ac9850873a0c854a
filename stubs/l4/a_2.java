// Stand-in for a part of a performance-monitoring library that no registry here serves: its logger,
// one shared instance.
package l4;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 d() {
        return INSTANCE;
    }
}

package app.expenses;

import java.util.Comparator;

public final class ReverseNameComparator implements Comparator {

    public static final ReverseNameComparator instance = new ReverseNameComparator();

    @Override
    public final int compare(final Object o1, final Object o2) {
        final String first = (String) o1;
        final String second = (String) o2;
        h3.e_2.f(second, "t2");
        h3.e_2.f(first, "t1");
        return second.compareToIgnoreCase(first);
    }
}

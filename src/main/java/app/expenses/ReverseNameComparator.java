/*
 * Orders strings by reverse case-insensitive comparison, so "b" sorts before "A".
 */
package app.expenses;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class ReverseNameComparator implements Comparator {

    public static final ReverseNameComparator instance = new ReverseNameComparator();

    @Override
    public final int compare(final Object o1, final Object o2) {
        final String first = (String) o1;
        final String second = (String) o2;
        Intrinsics.checkNotNullExpressionValue(second, "t2");
        Intrinsics.checkNotNullExpressionValue(first, "t1");
        // Comparing second with first reverses the natural order; strings equal ignoring case
        // compare as 0.
        return second.compareToIgnoreCase(first);
    }
}

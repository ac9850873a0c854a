package app.sorting;

import java.util.Comparator;

import app.expenses.ExpenseEntry;

/**
 * Orders entries by name, so that the rows of one name stand together.
 */
public final class EntryComparator implements Comparator<ExpenseEntry> {
    public static final EntryComparator INSTANCE = new EntryComparator();

    @Override
    public int compare(ExpenseEntry first, ExpenseEntry second) {
        return first.name.compareTo(second.name);
    }
}

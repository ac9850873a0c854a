/*
 * Works out who pays whom so that every participant ends up paying the same share, as a coroutine
 * body that fills a shared UiState. It first merges entries whose names match after trimming and
 * ignoring case. It then reads a rounding step from the default shared preferences and takes the
 * average share from the state's total. For each debtor it walks the creditors in list order,
 * drawing on a per-creditor running balance until the debt is covered. Average, count, merged list
 * and formatted result lines are written into the same UiState, which is then posted to the view
 * model's state.
 */
package app.expenses;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.bratafen.shareexpenses.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.bratafen.shareexpenses.MyVM$asynCalc$1", f = "MyVM.kt", l = {}, m = "invokeSuspend")
public final class AsyncCalcContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultadoViewModel viewModel;

    // Supplies items and total, and receives every result in place; this same object is posted at
    // the end.
    public final ResultadoViewModel.UiState calcState;

    @Override // Function2
    public Object invoke(final Object o1, final Object o2) {
        final Continuation completion = (Continuation) o2;
        // Runs the body at once on a fresh instance; nothing in it suspends, so the work is done
        // before Unit is returned.
        final AsyncCalcContinuation continuation = new AsyncCalcContinuation(this.viewModel, this.calcState, completion);
        final Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    public AsyncCalcContinuation(final ResultadoViewModel viewModel, final ResultadoViewModel.UiState calcState, final Continuation<? super AsyncCalcContinuation> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
        this.calcState = calcState;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(o);
        // The default locale's currency format is used for every amount in the result lines.
        final NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
        final ArrayList<ExpenseEntry> items = calcState.items;
        final float total = calcState.total;
        // Merge entries whose trimmed names match ignoring case, adding up their amounts
        final ArrayList<ExpenseEntry> uniqueEntries = new ArrayList<ExpenseEntry>();
        // The first entry seen for each name is the one kept, and later matches add their amount
        // to it in place, so objects in calcState.items change as well. Example: "Ana" 10 and "
        // ana " 5 become one entry "Ana" 15.
        for (final ExpenseEntry next : items) {
            final Iterator<ExpenseEntry> iterator = uniqueEntries.iterator();
            boolean isNew = true;
            while (iterator.hasNext()) {
                final ExpenseEntry expenseEntry = iterator.next();
                final String nombre = next.name;
                Intrinsics.checkNotNullExpressionValue(nombre, "c.nombre");
                // Strips characters with code 32 or below from both ends, as String.trim does: the
                // start index moves forward to the first non-blank character, then the end index
                // moves back. An all-blank name leaves start past end and yields an empty string.
                int end = nombre.length() - 1;
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    final boolean isBlank = Intrinsics.compare(nombre.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                        }
                        else {
                            ++start;
                        }
                    }
                    else {
                        if (!isBlank) {
                            break;
                        }
                        --end;
                    }
                }
                final String trimmedName = nombre.subSequence(start, end + 1).toString();
                final String nombre2 = expenseEntry.name;
                Intrinsics.checkNotNullExpressionValue(nombre2, "l.nombre");
                int end2 = nombre2.length() - 1;
                int start2 = 0;
                boolean startFound2 = false;
                while (start2 <= end2) {
                    final boolean isBlank2 = Intrinsics.compare(nombre2.charAt(!startFound2 ? start2 : end2), 32) <= 0;
                    if (!startFound2) {
                        if (!isBlank2) {
                            startFound2 = true;
                        }
                        else {
                            ++start2;
                        }
                    }
                    else {
                        if (!isBlank2) {
                            break;
                        }
                        --end2;
                    }
                }
                final String trimmedName2 = nombre2.subSequence(start2, end2 + 1).toString();
                if (trimmedName == null ? trimmedName2 == null : trimmedName.equalsIgnoreCase(trimmedName2)) {
                    expenseEntry.amount += next.amount;
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                uniqueEntries.add(next);
            }
        }
        // The rounding step is stored as a string, with "0" when unset, which turns rounding off;
        // a value that is not a number makes parseFloat throw.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(viewModel.getApplication());
        final String roundingKey = viewModel.getApplication().getString(R.string.pref_key_redondeo);
        Intrinsics.checkNotNullExpressionValue(roundingKey, "getApplication<Applicati\u2026string.pref_key_redondeo)");
        final String roundingValue = preferences.getString(roundingKey, "0");
        Intrinsics.checkNotNull(roundingValue);
        final float rounding = Float.parseFloat(roundingValue);
        final int size = uniqueEntries.size();
        // Running balance per merged participant while creditors are paid; a zero slot is loaded
        // with that participant's amount before use.
        final float[] remaining = new float[size];
        // Average share per merged participant. With no entries size is 0, so the float division
        // gives infinity or NaN, and the loop below adds no lines.
        final float average = total / size;
        calcState.average = average;
        calcState.count = size;
        calcState.selected = uniqueEntries;
        final ArrayList<String> resultLines = new ArrayList<String>();
        for (int i = 0; i < size; ++i) {
            final String debtorName = uniqueEntries.get(i).name;
            Intrinsics.checkNotNullExpressionValue(debtorName, "listaUnicos[i].nombre");
            // A positive debt means the participant paid less than the average and owes money; a
            // negative one means they are owed.
            float debt = average - uniqueEntries.get(i).amount;
            // Round the amount to the nearest multiple of the rounding step
            if (debt != rounding && rounding != 0.0f) {
                // Example with step 0.5 and debt 7.3: truncation gives 14 * 0.5 = 7.0, the
                // remainder 0.3 is not below 0.25, so 0.5 is added and the debt becomes 7.5. For
                // -7.3 the step is negated, giving -7.5.
                final float roundedDown = (int) (debt / rounding) * rounding;
                float step;
                if (Math.abs(debt % rounding) < rounding / 2) {
                    step = 0.0f;
                }
                else {
                    step = rounding;
                }
                if (debt < 0.0f) {
                    step = -step;
                }
                debt = roundedDown + step;
            }
            // Amounts of 0.01 or less count as settled, which absorbs float error.
            if (debt > 0.01f) {
                final StringBuilder sb = new StringBuilder();
                boolean first = true;
                // Pay the debt to the participants who are still owed money
                for (int j = 0; j < size; ++j) {
                    final String creditorName = uniqueEntries.get(j).name;
                    Intrinsics.checkNotNullExpressionValue(creditorName, "listaUnicos[j].nombre");
                    if (remaining[j] == 0.0f) {
                        remaining[j] = uniqueEntries.get(j).amount;
                    }
                    // What creditor j is still owed: their running balance above the average,
                    // rounded the same way as the debt.
                    float credit = remaining[j] - average;
                    if (credit != rounding && rounding != 0.0f) {
                        final float roundedDown = (int) (credit / rounding) * rounding;
                        float step;
                        if (Math.abs(credit % rounding) < rounding / 2) {
                            step = 0.0f;
                        }
                        else {
                            step = rounding;
                        }
                        if (credit < 0.0f) {
                            step = -step;
                        }
                        credit = roundedDown + step;
                    }
                    // Only participants owed more than 0.01 are paid; the first payee also writes
                    // the header line naming the debtor.
                    if (credit > 0.01f) {
                        if (first) {
                            sb.append(viewModel.getApplication().getString(R.string.strResultado1, debtorName));
                            sb.append("\r\n\t\t");
                            first = false;
                        }
                        else {
                            sb.append("\r\n\t\t");
                        }
                        // If this creditor can take the whole remaining debt, it is paid in full
                        // and the search stops. Otherwise it gets all it is owed and the rest
                        // carries to the next creditor. Example: total 90, A paid 60, B 30, C 0,
                        // so the average is 30. C owes 30 and A is owed 60 - 30 = 30, so C pays A
                        // 30 and A's balance drops to 30.
                        if (debt <= credit) {
                            remaining[j] -= debt;
                            final String payment = viewModel.getApplication().getString(R.string.strResultado2, currencyInstance.format(debt), creditorName);
                            Intrinsics.checkNotNullExpressionValue(payment, "getApplication<Applicati\u2026if1.toDouble()), nombre2)");
                            sb.append(payment);
                            break;
                        }
                        // Lowering the balance makes later debtors see less credit left for this
                        // creditor.
                        remaining[j] -= credit;
                        debt -= credit;
                        sb.append(viewModel.getApplication().getString(R.string.strResultado2, currencyInstance.format(credit), creditorName));
                    }
                }
                // A debtor for whom no creditor was found adds no line.
                if (sb.length() > 0) {
                    resultLines.add(sb.toString());
                }
            }
        }
        calcState.lines = resultLines;
        // Publishes the filled state, the same object that was passed in.
        this.viewModel.state.postValue(this.calcState);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> completion) {
        // Builds a new instance with the same view model and state for the coroutine machinery to
        // start.
        return (Continuation<Unit>) (Continuation) new AsyncCalcContinuation(this.viewModel, this.calcState, (Continuation) completion);
    }
}

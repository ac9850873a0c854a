/*
 * Drives the main expense screen the way a user does, through its views: typing into the add card,
 * tapping its buttons, clicking list rows to open the edit dialog, and confirming or declining the
 * reset dialog. Each test starts from a freshly set up ActivityMain and reads the expense
 * fragment's fields and list adapter to check the rows, totals and inputs. Clicks post work to the
 * main looper, so the helpers that click idle the looper before anything is read.
 */
package com.bratafen.shareexpenses;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.expenses.ExpenseEntry;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    ActivityMain activity;
    ExpenseFragment fragment;

    @Before
    public void launch() {
        // setup() takes the activity through create, start, resume and visible, so the fragment
        // and its views exist.
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        fragment = (ExpenseFragment) activity.getSupportFragmentManager().findFragmentByTag("vaquita");
    }

    static void idle() {
        // Runs every task queued on the main looper so far, which is where the clicks' follow-up
        // work lands.
        shadowOf(getMainLooper()).idle();
    }

    /** Types an entry into the add card and taps add, as a user does. */
    static void enter(ExpenseFragment fragment, String name, String amount, String note) {
        fragment.nameInput.setText(name);
        fragment.amountInput.setText(amount);
        fragment.descriptionInput.setText(note);
        fragment.rootView.findViewById(R.id.btnAgregar).performClick();
        idle();
    }

    void add(String name, String amount, String note) {
        enter(fragment, name, amount, note);
    }

    List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Formats each adapter item as name and amount; float amounts print with at least one
        // decimal, as in 30.0.
        for (int i = 0; i < fragment.itemsAdapter.getCount(); i++) {
            ExpenseEntry entry = fragment.itemsAdapter.getItem(i);
            rows.add(entry.name + " " + entry.amount);
        }
        return rows;
    }

    View row(int position) {
        ListView list = fragment.rootView.findViewById(R.id.lstOpciones);
        // With no view to reuse, the adapter inflates a fresh row, so its text can be read without
        // laying out the list.
        return fragment.itemsAdapter.getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void addEntriesFromTheCard() {
        View card = fragment.rootView.findViewById(R.id.card_3);
        // The add card stays hidden until the add title is tapped.
        assertEquals(View.GONE, card.getVisibility());
        fragment.addTitle.performClick();
        assertEquals(View.VISIBLE, card.getVisibility());

        // Names are trimmed and upper-cased, and the later Ann entry is listed together with the
        // first ANN, ahead of BOB.
        add("  ann ", "30", "dinner");
        add("bob", "0", "");
        add("Ann", "12.5", "");

        assertEquals(List.of("ANN 30.0", "ANN 12.5", "BOB 0.0"), rows());
        View first = row(0);
        assertEquals("ANN", text(first, R.id.lblNombre));
        // The first row of a name shows that name's subtotal: 30 + 12.5 = 42.50.
        assertEquals("$42.50", text(first, R.id.lblSubTot));
        assertEquals("dinner", text(first, R.id.lblDesc));
        assertNotNull(((ImageView) first.findViewById(R.id.imvImagen)).getDrawable());
        // Further rows of the same name hide the name.
        assertEquals(View.GONE, row(1).findViewById(R.id.lblNombre).getVisibility());
        // BOB counts as a person even though his only amount is zero.
        assertEquals("2 people", text(fragment.rootView, R.id.txtTotComensales));
        assertEquals("Total: $42.50", text(fragment.rootView, R.id.txtTotPesos));
        assertEquals(View.VISIBLE, fragment.calcButton.getVisibility());
        assertEquals(View.VISIBLE, fragment.resetButton.getVisibility());
        // The name field is cleared after a successful add.
        assertEquals("", fragment.nameInput.getText().toString());

        // a zero entry of a name that has other amounts goes away
        add("bob", "8", "");
        assertEquals(List.of("ANN 30.0", "ANN 12.5", "BOB 8.0"), rows());

        // The minus button collapses the card and brings the add title back.
        fragment.rootView.findViewById(R.id.btnMenos).performClick();
        assertEquals(View.VISIBLE, fragment.addTitle.getVisibility());
    }

    @Test
    public void blankNameShowsErrorAndAddsNothing() {
        // A name of only spaces trims to empty, so the add is refused.
        add("   ", "5", "");
        assertEquals(activity.getString(R.string.frgm_dialog_nbre_error), fragment.nameInput.getError().toString());
        assertEquals(0, fragment.itemsAdapter.getCount());
    }

    AlertDialog openRow(int position) {
        // Clicking a row opens that entry's edit dialog, which then is the latest dialog shown.
        shadowOf((ListView) fragment.rootView.findViewById(R.id.lstOpciones)).performItemClick(position);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void editDialogSavesDeletesAndCancels() {
        add("ann", "30", "dinner");
        add("bob", "10", "");

        AlertDialog dialog = openRow(0);
        AutoCompleteTextView name = dialog.findViewById(R.id.nvo_nbre);
        EditText amount = dialog.findViewById(R.id.nvo_gasto);
        assertEquals("ANN", name.getText().toString());
        // The amount is prefilled without a trailing .0, unlike the text rows() builds.
        assertEquals("30", amount.getText().toString());
        assertEquals("dinner", ((EditText) dialog.findViewById(R.id.nvo_descr)).getText().toString());

        name.setText(" ");
        // Saving with a blank name keeps the dialog open and flags the name field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.frgm_dialog_nbre_error), name.getError().toString());

        name.setText("carl");
        amount.setText("25");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The edited entry replaces ANN and is now listed after BOB.
        assertEquals(List.of("BOB 10.0", "CARL 25.0"), rows());

        dialog = openRow(0);
        // The neutral button leaves the list unchanged.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(List.of("BOB 10.0", "CARL 25.0"), rows());

        dialog = openRow(0);
        // The negative button deletes the opened entry, BOB here.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("CARL 25.0"), rows());
    }

    AlertDialog reset() {
        fragment.resetButton.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.confirmResetYES), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return dialog;
    }

    @Test
    public void resetKeepsEachNameOnceAtZeroAfterConfirming() {
        add("ann", "30", "");
        add("ann", "5", "");
        add("bob", "10", "");

        // Declining the reset leaves every entry as it was.
        reset().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("ANN 30.0", "ANN 5.0", "BOB 10.0"), rows());

        reset().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After confirming, ANN's two entries collapse into one row at zero and BOB stays at zero.
        assertEquals(List.of("ANN 0.0", "BOB 0.0"), rows());
        assertEquals("Total: $0.00", text(fragment.rootView, R.id.txtTotPesos));
    }

    static List<String> suggestionsFor(AutoCompleteTextView field, String typed) {
        field.requestFocus();
        field.setText(typed);
        // Suggestions are filtered off the main thread and delivered through the main looper, so
        // this sleeps 20 ms and idles, up to 100 times, until exactly one suggestion shows; after
        // that it returns whatever the adapter holds and leaves it to the caller's assert to
        // report a mismatch.
        for (int tries = 0; tries < 100 && field.getAdapter().getCount() != 1; tries++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        ListAdapter adapter = field.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add((String) adapter.getItem(i));
        return names;
    }

    @Test
    public void nameFieldsSuggestNamesOfTheList() {
        add("ann", "30", "");
        add("bob", "10", "");
        // A threshold of 2 means two typed letters are enough to start filtering.
        assertEquals(2, fragment.nameInput.getThreshold());
        assertEquals(List.of("ANN"), suggestionsFor(fragment.nameInput, "an"));

        // Row 1 is BOB, so his dialog's name field suggests from the same list of names.
        AlertDialog dialog = openRow(1);
        AutoCompleteTextView name = dialog.findViewById(R.id.nvo_nbre);
        assertEquals(2, name.getThreshold());
        assertEquals(List.of("BOB"), suggestionsFor(name, "bo"));
    }

    @Test
    public void amountKeepsDigitsAndOneSeparator() {
        EditText amount = fragment.amountInput;
        amount.setText("12");
        amount.append(",");
        // A comma is turned into a dot.
        assertEquals("12.", amount.getText().toString());
        amount.append("5");
        amount.append(".");
        // A second separator is refused, so only one stays.
        assertEquals("12.5", amount.getText().toString());
    }
}

/*
 * Robolectric tests of saving, opening, renaming, deleting and picking expense groups, which live
 * in the "grp" preferences as one string set per group name, and of turning groups into launcher
 * shortcuts. Helpers store sample groups, launch the main activity with an optional intent and
 * take the fragment tagged "vaquita", click views and press dialog buttons. Each helper calls
 * MainScreenTest.idle afterwards so the dialogs and toasts a click produces can be read back.
 */
package com.bratafen.shareexpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    ExpenseFragment fragment;

    static SharedPreferences groups() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("grp", Context.MODE_PRIVATE);
    }

    /**
     * Saves each name as a group with one row, the upper-cased name and 10.0 joined by "|||"; for
     * example "Trip" is stored as {"TRIP|||10.0"}.
     */
    static void store(String... names) {
        for (String name : names) {
            groups().edit().putStringSet(name, Set.of(name.toUpperCase() + "|||10.0")).commit();
        }
    }

    void launch(Intent intent) {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        fragment = (ExpenseFragment) activity.getSupportFragmentManager().findFragmentByTag("vaquita");
        MainScreenTest.idle();
    }

    /**
     * Returns the latest dialog, which is the one this click opened only when the click opened
     * one.
     */
    AlertDialog click(View view) {
        view.performClick();
        MainScreenTest.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Static so DialogFlowsTest can press buttons of its dialogs too.
     */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        MainScreenTest.idle();
    }

    static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    /**
     * With one row, the group name opens "New group"; an empty name keeps the dialog open with an
     * error, and " Trip " is saved trimmed with the row "ANN|||30.0", a toast, the name shown and
     * the button tag true.
     */
    @Test
    public void saveTheListAsAGroup() {
        launch(null);
        fragment.itemsAdapter.add(new app.expenses.ExpenseEntry("ANN", "", 30f));
        AlertDialog dialog = click(fragment.groupNameView);
        assertEquals("New group", title(dialog));
        EditText name = dialog.findViewById(R.id.nvo_nbre);

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialog.isShowing());
        assertEquals("Enter a name", name.getError().toString());

        name.setText(" Trip ");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertEquals(Set.of("ANN|||30.0"), groups().getStringSet("Trip", null));
        assertEquals("Saved as Trip", ShadowToast.getTextOfLatestToast());
        assertEquals("Trip", fragment.groupNameView.getText().toString());
        assertEquals(Boolean.TRUE, fragment.addGroupButton.getTag());

        // Confirming the edit dialog without changing the name is refused with an error, and the
        // dialog stays open.
        dialog = click(fragment.groupNameView);
        assertEquals("Edit group", title(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialog.isShowing());
        assertEquals("That group exists already", ((EditText) dialog.findViewById(R.id.nvo_nbre)).getError().toString());
    }

    @Test
    public void renameDeleteAndCloseTheOpenGroup() {
        // The "ifsc" extra names a stored group to open at launch; its single row fills the
        // adapter.
        store("Trip");
        launch(new Intent().putExtra("ifsc", "Trip"));
        assertEquals("Trip", fragment.groupNameView.getText().toString());
        assertEquals(1, fragment.itemsAdapter.getCount());

        AlertDialog dialog = click(fragment.groupNameView);
        ((EditText) dialog.findViewById(R.id.nvo_nbre)).setText("Ski");
        // Renaming replaces the stored key, so "Ski" is the only group left.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Set.of("Ski"), groups().getAll().keySet());
        assertEquals("Ski", fragment.groupNameView.getText().toString());

        // With the tag true, the group button clears the name and rows but leaves the stored
        // group, which loadGroup then reopens.
        fragment.addGroupButton.performClick();
        assertEquals("", fragment.groupNameView.getText().toString());
        assertEquals(0, fragment.itemsAdapter.getCount());
        fragment.loadGroup("Ski");

        // The negative button carries the group name; its confirmation removes the stored group
        // and empties the name and the rows.
        dialog = click(fragment.groupNameView);
        assertEquals("Delete Ski", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(groups().getAll().isEmpty());
        assertEquals("", fragment.groupNameView.getText().toString());
        assertEquals(0, fragment.itemsAdapter.getCount());

        // without a group, the button collapses the group card
        fragment.addGroupButton.performClick();
        assertEquals(View.VISIBLE, fragment.groupTitle.getVisibility());
    }

    /**
     * With two stored groups the picker opens at launch; OK with nothing checked only shows a
     * toast, and a checked row loads that group.
     */
    @Test
    public void pickerAtStartChoosesAndDeletesGroups() {
        store("Trip", "Ski");
        launch(null);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose a group", title(picker));
        assertEquals(2, picker.getListView().getCount());

        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Choose one group", ShadowToast.getTextOfLatestToast());
        assertEquals("", fragment.groupNameView.getText().toString());

        picker = click(fragment.searchButton);
        String first = (String) picker.getListView().getItemAtPosition(0);
        picker.getListView().setItemChecked(0, true);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals(first, fragment.groupNameView.getText().toString());

        // Each pass deletes the first row after confirming, so the stored count goes 1 then 0;
        // with none left the search button turns invisible.
        for (int left = 1; left >= 0; left--) {
            picker = click(fragment.searchButton);
            picker.getListView().setItemChecked(0, true);
            press(picker, DialogInterface.BUTTON_NEGATIVE);
            press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
            assertEquals(left, groups().getAll().size());
            assertEquals("", fragment.groupNameView.getText().toString());
        }
        assertEquals(View.INVISIBLE, fragment.searchButton.getVisibility());
    }

    /**
     * With the show-groups setting off, no picker opens at launch even though a group is stored.
     */
    @Test
    public void pickerStaysClosedWhenTheSettingIsOff() {
        store("Trip");
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_mostrar_grupos), false).commit();
        launch(null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void groupsBecomeLauncherShortcuts() throws InterruptedException {
        store("A", "B", "C", "D", "E", "F");
        launch(null);
        ShortcutManager manager = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        List<ShortcutInfo> shortcuts = manager.getDynamicShortcuts();
        // Shortcuts are polled up to 400 times, 25 ms apart (10 seconds), until five appear, as
        // they need not exist when launch returns.
        for (int tries = 0; tries < 400 && shortcuts.size() < 5; tries++) {
            Thread.sleep(25);
            shortcuts = manager.getDynamicShortcuts();
        }
        Set<String> ids = new TreeSet<>();
        for (ShortcutInfo shortcut : shortcuts) {
            ids.add(shortcut.getId());
            // Each shortcut's id, short label and "ifsc" extra are the group name, and its intent
            // opens ActivityMain.
            assertEquals(shortcut.getId(), shortcut.getShortLabel().toString());
            assertEquals(shortcut.getId(), shortcut.getIntent().getStringExtra("ifsc"));
            assertEquals(ActivityMain.class.getName(), shortcut.getIntent().getComponent().getClassName());
        }
        // Six groups give exactly five distinct shortcuts; which five is not fixed, so only
        // membership among the six is checked.
        assertEquals(5, ids.size());
        assertTrue(Set.of("A", "B", "C", "D", "E", "F").containsAll(ids));
    }
}

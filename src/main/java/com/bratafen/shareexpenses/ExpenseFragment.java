/*
 * Keeps a list of expense entries for one optional named group and recalculates the total and the
 * per-name counts. Groups are persisted in the "grp" SharedPreferences file: each group is stored
 * under its tag as a string set of entry.toString() values and rebuilt with the ExpenseEntry
 * String constructor. The list changes shown here (edit, delete, reset, group load) end in
 * refreshTotals. refreshTotals sorts the adapter, prunes redundant zero-amount rows, refreshes the
 * name suggestions and totals, and can save the group first. Deleting a group first goes through
 * ConfirmDialogFragment with request code 1, and onConfirmResult acts on the answer.
 */
package com.bratafen.shareexpenses;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import app.expenses.ActionClickListener;
import app.expenses.AppScope;
import app.expenses.ButtonClickListener;
import app.expenses.ComensalAdapter;
import app.expenses.ExpenseEntry;
import app.expenses.ItemDetailClickListener;
import app.expenses.OptionClickListener;
import app.expenses.ShareFragment;
import app.expenses.ShortcutUpdateContinuation;
import app.expenses.SuggestionAdapter;
import app.sorting.EntryComparator;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public class ExpenseFragment extends Fragment
        implements ConfirmDialogFragment.ConfirmListener, GroupEditDialog.GroupEditListener,
        ExpenseEditDialog.ExpenseEditListener, GroupPickerDialog.GroupPickerListener {

    public static final int DEFAULT_VALUE = 0;

    public EditText amountInput;
    public AutoCompleteTextView nameInput;
    public EditText descriptionInput;
    public ComensalAdapter itemsAdapter;
    public SuggestionAdapter suggestionAdapter;
    public TextView groupNameView;
    public ImageView addGroupButton;
    public ImageView resetButton;
    public ImageView searchButton;
    public ImageView calcButton;
    public TextView groupTitle;
    public TextView addTitle;
    public ImageView addIcon;
    public ImageView addGroupIcon;
    public ExpenseCallback listener;
    public View rootView;
    /**
     * Sum of all entry amounts, recomputed from zero on each refreshTotals.
     */
    public float total = 0;
    /**
     * Distinct names in sorted list order, fed to the autocomplete adapter.
     */
    public final ArrayList<String> names = new ArrayList<>();
    /**
     * Maps each name to (number of entries, summed amount). It is rebuilt by refreshTotals and
     * handed to ComensalAdapter at construction as this same map instance.
     */
    public final Map<String, Pair<Integer, Float>> counts = new HashMap<>();

    /**
     * Runs only on API level 25 (N_MR1) and up. The group names are read from preferences on the
     * calling thread and passed to ShortcutUpdateContinuation, launched in the AppScope scope. It
     * is called after a stored group is added, renamed or deleted.
     */
    public static void backupGroups() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            final ArrayList<String> groupNames = loadGroupNames();
            final AppScope scoper = new AppScope();
            BuildersKt.launch(scoper.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShortcutUpdateContinuation(scoper, groupNames, null));
        }
    }

    public interface ExpenseCallback {
        void onExpenseSaved(ArrayList<ExpenseEntry> comensales, float total, String tag);
    }

    /**
     * Limits the amount field to digits plus at most one non-digit, and rewrites the first
     * non-digit typed into the locale's decimal separator. The editing flag marks changes the
     * watcher makes itself, so the nested callbacks they fire are ignored. The EditText is held
     * weakly, so the watcher does not keep the view alive.
     */
    public static class AmountTextWatcher implements TextWatcher {

        public final WeakReference<EditText> textRef;
        public int selectionEnd;
        public boolean editing;
        public String previousText;

        public AmountTextWatcher(EditText editText) {
            editing = false;
            textRef = new WeakReference<>(editText);
        }

        @Override
        public void beforeTextChanged(CharSequence chars, int start, int count, int after) {
            // Snapshot used to roll back an edit that introduces a second non-digit.
            previousText = chars.toString();
        }

        @Override
        public void onTextChanged(CharSequence chars, int start, int before, int count) {
            // Cursor position just after the inserted text. It is restored after setText, which
            // leaves the length unchanged; the nested change from setText does not overwrite it.
            if (!editing) selectionEnd = start + count;
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Set while this watcher rewrites the text; the nested afterTextChanged fired by that
            // rewrite stops here.
            if (editing) return;

            final EditText editText = textRef.get();

            if (editText == null) return;

            // Any processed edit clears an error shown on the field.
            editText.setError(null);

            String textoNuevo = editable.toString();
            // Example: typing "." into "1.5" gives "1.5.", which has two non-digits, so the whole
            // text is replaced by the previous "1.5".
            if (textoNuevo.replaceAll("[0-9]", "").length() > 1) {
                editing = true;
                editable.replace(0, editable.length(), previousText);
            } else {
                // Only a first non-digit is converted, i.e. when the previous text had none. With
                // ',' as the decimal separator, "12" becoming "12." is rewritten to "12,". Text
                // that already had its single non-digit is left as is.
                if (textoNuevo.replaceAll("[0-9]", "").length() == 1 &&
                        previousText.replaceAll("[0-9]", "").equals("")) {

                    editing = true;

                    final DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance();
                    final char sep = decimalFormatSymbols.getDecimalSeparator();
                    final String txt = textoNuevo.replace(textoNuevo.replaceAll("[0-9]", "").charAt(0), sep);

                    // The nested callbacks from setText are skipped because editing is set above.
                    editText.setText(txt);
                    editText.setSelection(selectionEnd);
                }
            }

            // Reset on both paths so the next user edit is processed again.
            editing = false;
        }
    }

    /**
     * Acts only on a positive answer. Request code 1 deletes the stored group named by the
     * payload; request code 2 resets the current list.
     */
    @Override
    public void onConfirmResult(int reqCode, boolean ok, Serializable payload) {
        if (!ok) return;

        if (reqCode == 1) {
            final String groupTag = (String) payload;
            final SharedPreferences prefs = getActivity().getSharedPreferences("grp", Context.MODE_PRIVATE);

            // Removes the group's stored set, then passes the remaining names to backupGroups.
            prefs.edit().remove(groupTag).apply();
            backupGroups();

            // If the deleted group is the one on screen, its name is cleared before refreshTotals.
            // refreshTotals then finds no group, restores the expand icon and updates the search
            // button. Otherwise only the search button needs updating, and it is hidden once no
            // groups remain.
            if (groupTag.equals(groupNameView.getText().toString())) {
                groupNameView.setText("");
                itemsAdapter.clear();
                refreshTotals(false);
            } else {
                final int qtyPrefGroups = prefs.getAll().size();
                searchButton.setVisibility((qtyPrefGroups == 0) ? View.INVISIBLE : View.VISIBLE);
            }

        } else if (reqCode == 2) {
            // keep a single zero-amount entry per name
            final int size = itemsAdapter.getCount();
            // Example: A 10, A 5, B 3 become A 0 and B 0. Names keep their first-seen order and
            // descriptions become empty, and refreshTotals(true) saves the result to the current
            // group, if there is one.
            final ArrayList<String> noDups = new ArrayList<>();
            final ArrayList<ExpenseEntry> entries = new ArrayList<>();

            for (int index=0; index<size; index++) {
                final ExpenseEntry entry = itemsAdapter.getItem(index);
                final String name = entry.name;

                if (!noDups.contains(name)) {
                    entries.add(new ExpenseEntry(name, "", 0f));
                    noDups.add(name);
                }
            }

            itemsAdapter.clear();
            itemsAdapter.addAll(entries);
            refreshTotals(true);
        }

    }


    /**
     * Order matters. The group is saved first, the add-group icon is synced with whether a group
     * name is set, and then the adapter is sorted while the totals, counts, names and views are
     * rebuilt. Search button visibility is updated on every call, even when the list is empty.
     */
    public final void refreshTotals(final boolean save) {
        final boolean grpAdd;

        if (save) saveGroup();
        final String grpTag = groupNameView.getText().toString();

        // The button tag records which icon is showing: true means the clear icon (group set), a
        // missing tag or false means the expand icon. The image is swapped only when the tag
        // disagrees with the group name.
        grpAdd = addGroupButton.getTag() != null && (Boolean) addGroupButton.getTag();

        if (TextUtils.isEmpty(grpTag)) {
            if (grpAdd) {
                addGroupButton.setImageResource(R.drawable.ic_expand_less);
                addGroupButton.setTag(false);
            }
        } else {
            if (!grpAdd) {
                addGroupButton.setImageResource(R.drawable.ic_clear);
                addGroupButton.setTag(true);
            }
        }


        itemsAdapter.sort(EntryComparator.INSTANCE);

        total = 0;
        counts.clear();

        final int size = itemsAdapter.getCount();
        final View listLayout = rootView.findViewById(R.id.card_2);

        // With no entries the list card is collapsed; the totals text is not touched.
        if (size == 0) {
            if (listLayout.getVisibility() == View.VISIBLE) {
                hideWithAnimation(listLayout);
            }
        } else {
            // Drop zero-amount entries of names whose total is not zero
            final ArrayList<ExpenseEntry> eliminar = new ArrayList<>();

            // The first pass sums amounts into total and into counts per name. Example: A 0, A 10,
            // B 0 gives total 10, A=(2, 10) and B=(1, 0).
            for (int n=0; n<size; n++) {
                final ExpenseEntry entry = itemsAdapter.getItem(n);
                total += entry.amount;

                final Pair<Integer, Float> current = counts.get(entry.name);
                Pair<Integer, Float> value = null;

                if (current == null) {
                   value = new Pair<>(1, entry.amount);
                } else {
                    value = new Pair<>(current.first + 1,current.second + entry.amount);
                }

                counts.put(entry.name, value);
            }
            // The second pass uses the finished per-name sums. In the example above, the A 0 row
            // is dropped because A sums to 10, while B 0 stays as B's only row. Rows are removed
            // after the loop so indexes stay valid while iterating.
            for (int n=0; n<size; n++) {
                final ExpenseEntry entry = itemsAdapter.getItem(n);
                final Pair<Integer, Float> value = counts.get(entry.name);

                if (entry.amount == 0 && value.second != 0) {
                    eliminar.add(entry);
                }
            }
            for (final ExpenseEntry entry : eliminar) itemsAdapter.remove(entry);


            // Notifies once for all the changes above, then keeps automatic notification off,
            // matching the setting made in onCreateView.
            itemsAdapter.notifyDataSetChanged();
            itemsAdapter.setNotifyOnChange(false);

            if (listLayout.getVisibility() != View.VISIBLE) {
                showWithAnimation(listLayout);
            }

            // Built from the pruned, sorted list so each name appears once.
            names.clear();
            for (int i=0, len=itemsAdapter.getCount(); i<len; i++) {
                final ExpenseEntry entry = itemsAdapter.getItem(i);
                if (!names.contains(entry.name))
                    names.add(entry.name);
            }
            suggestionAdapter.setNames(names);

            final TextView textViewTC = rootView.findViewById(R.id.txtTotComensales);
            final TextView textViewTP = rootView.findViewById(R.id.txtTotPesos);

            final NumberFormat formatter = NumberFormat.getCurrencyInstance();

            // The count shown is counts.size(), the number of distinct names rather than entries.
            // The total is formatted as currency for the default locale.
            textViewTC.setText(getString(R.string.txtTotComensales, counts.size()));
            textViewTC.setVisibility(View.VISIBLE);
            textViewTP.setText(getString(R.string.txtTituloTotal, formatter.format(total)));
            textViewTP.setVisibility(View.VISIBLE);
            calcButton.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);

        }

        // The search button is visible only when at least one group is stored.
        final int size2 = getActivity().getSharedPreferences("grp", Context.MODE_PRIVATE).getAll().size();
        searchButton.setVisibility((size2 == 0) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Immediate toggle without animation, used while building the view. An open card hides its
     * collapsed title and icon, and a closed card shows them.
     */
    public final void setCardsVisible(boolean visible, View card, View labelTit, View labelIcon) {
        if (visible) {
            card.setVisibility(View.VISIBLE);
            labelTit.setVisibility(View.GONE);
            labelIcon.setVisibility(View.GONE);
        } else {
            card.setVisibility(View.GONE);
            labelTit.setVisibility(View.VISIBLE);
            labelIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animated counterpart for the entry card card_3, swapped with addTitle and addIcon.
     */
    public final void setAddCardVisible(boolean visible) {
        final View layoutSum = rootView.findViewById(R.id.card_3);
        final View labelTit = addTitle;
        final View labelIcon = addIcon;

        if (visible) {
            showWithAnimation(layoutSum);
            hideWithAnimation(labelTit);
            hideWithAnimation(labelIcon);
        } else {
            hideWithAnimation(layoutSum);
            showWithAnimation(labelTit);
            showWithAnimation(labelIcon);
        }
    }

    /**
     * Same as setAddCardVisible, for the group card card_1 with groupTitle and addGroupIcon.
     */
    public final void setGroupCardVisible(boolean visible) {
        final View layoutGroup = rootView.findViewById(R.id.card_1);
        final View labelGroupTit = groupTitle;
        final View labelIcon = addGroupIcon;

        if (visible) {
            showWithAnimation(layoutGroup);
            hideWithAnimation(labelGroupTit);
            hideWithAnimation(labelIcon);
        } else {
            hideWithAnimation(layoutGroup);
            showWithAnimation(labelGroupTit);
            showWithAnimation(labelIcon);
        }
    }

    /**
     * Collapses the view from its current measured height to zero over 200 ms; a 300 px view is
     * 150 px halfway. On the final frame it is set GONE.
     */
    public static void hideWithAnimation(final View view) {
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height is not set to zero; GONE takes the view out of
                // layout instead, and showWithAnimation overwrites the leftover height later.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(200);
        view.startAnimation(a);
    }

    /**
     * Measures the view at its parent's exact width with unbounded height to learn its natural
     * height. The view must therefore have a View parent that has already been laid out.
     */
    public static void showWithAnimation(final View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View)view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        final int initialHeight = view.getMeasuredHeight();

        // Starts at 1 px and visible, so the growth is drawn from almost nothing.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Grows linearly, so a 300 px target is 150 px halfway. It ends at WRAP_CONTENT so
                // the card can still resize when its content changes later.
                view.getLayoutParams().height = (interpolatedTime == 1) ?
                        ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(initialHeight * interpolatedTime);

                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(200);
        view.startAnimation(a);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);

        // The host activity must implement ExpenseCallback, otherwise this cast throws
        // ClassCastException.
        listener = (ExpenseCallback) context;

        final OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // The share dialog appears only when the list has entries, no group name is set
                // and the "pnp" preference is false (its default). In every other case back closes
                // the activity.
                boolean showDialog = !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pnp", false);

                if (groupNameView.getText().toString().isEmpty() && !itemsAdapter.isEmpty() && showDialog) {
                    ShareFragment dlg = new ShareFragment();
                    dlg.show(getParentFragmentManager(), "dialog");
                } else {
                    getActivity().finish();
                }
            }
        };

        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes totals and views each time the fragment resumes, without saving.
        refreshTotals(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is written only when it has entries; onCreateView treats a missing list as
        // empty.
        if (!itemsAdapter.isEmpty()) {
            final ArrayList<ExpenseEntry> items = new ArrayList<>();
            for (int i = 0; i < itemsAdapter.getCount(); i++) {
                items.add((ExpenseEntry) itemsAdapter.getItem(i));
            }
            outState.putParcelableArrayList("comen", items);
        }

        // These keys are read back in onCreateView. grAdd restores the add-group icon state, and
        // bvc/bvg are true when the entry or group card is open, since that card's collapsed icon
        // is then hidden.
        final boolean isVisibleGroup = (addGroupButton.getTag() != null) && ((Boolean)addGroupButton.getTag()).booleanValue();

        outState.putBoolean("grAdd", isVisibleGroup);
        outState.putBoolean("bvc", addIcon.getVisibility() != View.VISIBLE);
        outState.putBoolean("bvg", addGroupIcon.getVisibility() != View.VISIBLE );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        groupNameView = rootView.findViewById(R.id.txtGrupo);
        // Each listener class receives this fragment and an integer code; the same class serves
        // several views with different codes.
        groupNameView.setOnClickListener(new ButtonClickListener(this, 0));

        addGroupButton = rootView.findViewById(R.id.btnAgrGrp);
        addGroupButton.setOnClickListener(new ButtonClickListener(this, 1));

        amountInput = rootView.findViewById(R.id.edtPesos);
        nameInput = rootView.findViewById(R.id.edtNombre);
        descriptionInput = rootView.findViewById(R.id.edtDescr);
        final ImageView addButton = rootView.findViewById(R.id.btnAgregar);

        amountInput.addTextChangedListener(new AmountTextWatcher(amountInput));

        addButton.setOnClickListener(new OptionClickListener(this, 1));

        calcButton = rootView.findViewById(R.id.btnCalcular);
        calcButton.setOnClickListener(new ActionClickListener(this, 0));

        resetButton = rootView.findViewById(R.id.btnReset);
        resetButton.setOnClickListener(new ButtonClickListener(this, 2));

        searchButton = rootView.findViewById(R.id.btnBuscar);
        searchButton.setOnClickListener(new OptionClickListener(this, 2));

        addTitle = rootView.findViewById(R.id.titulo_add);
        addTitle.setOnClickListener(new ActionClickListener(this, 1));

        addIcon = rootView.findViewById(R.id.imgSumar);
        addIcon.setOnClickListener(new ButtonClickListener(this, 3));

        groupTitle = rootView.findViewById(R.id.titulo_group);
        groupTitle.setOnClickListener(new OptionClickListener(this, 3));

        addGroupIcon = rootView.findViewById(R.id.imgSumarGroup);
        addGroupIcon.setOnClickListener(new ActionClickListener(this, 2));

        final ImageView removeButton = rootView.findViewById(R.id.btnMenos);
        removeButton.setOnClickListener(new OptionClickListener(this, 0));

        suggestionAdapter = new SuggestionAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line);
        nameInput.setAdapter(suggestionAdapter);
        // Suggestions start after two typed characters.
        nameInput.setThreshold(2);

        final ArrayList<ExpenseEntry> items = new ArrayList<>();
        // The adapter gets the items list, which the restore branch below fills before the adapter
        // is attached to the ListView, and the shared counts map.
        itemsAdapter = new ComensalAdapter(getActivity(), items, counts);
        // Notifications are batched, because refreshTotals calls notifyDataSetChanged itself.
        itemsAdapter.setNotifyOnChange(false);

        if (savedInstanceState != null) {

            // See also onSaveInstanceState

            boolean entryVisible = savedInstanceState.getBoolean("bvc", false);
            boolean groupVisible = savedInstanceState.getBoolean("bvg", false);
            // Restored card state is applied instantly, without animation.
            setCardsVisible(entryVisible, rootView.findViewById(R.id.card_3), addTitle, addIcon);
            setCardsVisible(groupVisible, rootView.findViewById(R.id.card_1), groupTitle, addGroupIcon);

            final ArrayList<ExpenseEntry> comensales = savedInstanceState.getParcelableArrayList("comen");
            if (comensales != null) items.addAll(comensales);

            final boolean isVisibleGroup = savedInstanceState.getBoolean("grAdd", false);

            addGroupButton.setImageResource(isVisibleGroup ? R.drawable.ic_clear : R.drawable.ic_expand_less);
            addGroupButton.setTag(isVisibleGroup);
        } else {
            // On a fresh start both cards begin collapsed. If groups are stored, the group named
            // by the "ifsc" intent extra is opened directly. Without that extra the picker is
            // shown, unless its preference is turned off (default on).
            setCardsVisible(false, rootView.findViewById(R.id.card_3), addTitle, addIcon);
            setCardsVisible(false, rootView.findViewById(R.id.card_1), groupTitle, addGroupIcon);
            if (loadGroupNames().size() > 0) {

                final String groupTag = getActivity().getIntent().getStringExtra("ifsc");

                if (groupTag != null) {
                    loadGroup(groupTag);
                } else {
                    // show groups picker
                    final String prefKey = getString(R.string.pref_key_mostrar_grupos);
                    final boolean shouldShow = PreferenceManager.getDefaultSharedPreferences(getContext())
                            .getBoolean(prefKey, true);

                    if (shouldShow) {
                        showGroupPicker();
                    }
                }
            }
        }

        final ListView itemsView = rootView.findViewById(R.id.lstOpciones);
        itemsView.setAdapter(itemsAdapter);
        itemsView.setOnItemClickListener(new ItemDetailClickListener(this));

        return rootView;
    }

    /**
     * The picker receives the stored group names under the "rc" argument and has this fragment set
     * as its target.
     */
    public final void showGroupPicker() {
        final ArrayList<String> groupNames = loadGroupNames();
        final GroupPickerDialog dialog = new GroupPickerDialog();
        final Bundle args = new Bundle();

        args.putStringArrayList("rc", groupNames);
        dialog.setArguments(args);
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), "dialog");
    }

    /**
     * Empty text counts as 0, so "" returns 0.0. The default locale's NumberFormat is tried first;
     * on ParseException, commas become dots and Float.parseFloat is used. If that also fails, a
     * NumberFormatException reaches the caller.
     */
    public static float parseAmount(final CharSequence amount) {
        CharSequence actualAmount = amount;
        if (amount.length() == 0) actualAmount = "0";

        final NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        try {
            return nf.parse(actualAmount.toString().trim()).floatValue();
        } catch (ParseException e) {
            e.printStackTrace();
            return Float.parseFloat(actualAmount.toString().trim().replace(',', '.'));
        }
    }

    /**
     * Trims and upper-cases in the default locale, so " ana " becomes "ANA".
     */
    public static String normalizeName(String name) {
        return name.trim().toUpperCase();
    }



    /**
     * Uses the application context, so it works from static callers without an attached fragment.
     * Names come in the iteration order of the map from getAll, unsorted.
     */
    public static ArrayList<String> loadGroupNames() {
        final SharedPreferences prefs = MyApp.appContext.getSharedPreferences("grp", Context.MODE_PRIVATE);
        return new ArrayList<String>(prefs.getAll().keySet());
    }

    @Override
    public void onGroupDeleted(String groupTag) {
        // Same confirmation as confirmDeleteGroup: request code 1 with the tag as payload.
        // onConfirmResult deletes the group only if the user agrees.
        final ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                1,
                getString(R.string.edit_grp_elim, groupTag),
                getString(R.string.confirmEliminarMsj),
                getString(R.string.confirmEliminarYES),
                getString(R.string.confirmEliminarCANCEL),
                groupTag);
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), "dialog");
    }

    @Override
    public void onGroupRenamed(String oldTag, String newTag) {
        final SharedPreferences prefs = getActivity().getSharedPreferences("grp", Context.MODE_PRIVATE);
        // A missing old tag yields null, and putStringSet with null removes the new key instead of
        // writing it.
        final Set<String> entries = prefs.getStringSet(oldTag, null);

        final SharedPreferences.Editor editor = prefs.edit();
        // apply updates the in-memory preferences at once, so loadGroup below already reads the
        // set under the new tag.
        editor.remove(oldTag).apply();
        editor.putStringSet(newTag, entries).apply();

        loadGroup(newTag);

        backupGroups();
        String mensaje = getString(R.string.guardar_toast, newTag);
        Toast.makeText(getContext(), mensaje, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGroupDeleteClicked(String groupTag) {
        // show confirmation dialog before deleting group
        confirmDeleteGroup(groupTag);
    }

    @Override
    public void onGroupCreated(String groupTag) {
        // The name is set first so saveGroup stores the current list under the new tag. loadGroup
        // then reloads it from preferences and opens the group card.
        groupNameView.setText(groupTag);

        saveGroup();
        loadGroup(groupTag);

        backupGroups();
        String mensaje = getString(R.string.guardar_toast, groupTag);
        Toast.makeText(getContext(), mensaje, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing without a group name. Entries are stored as a set of their toString values, so
     * entries with identical text are saved once and their order is not kept.
     */
    public final void saveGroup() {
        final String groupTag = groupNameView.getText().toString();
        final int size;

        if (!TextUtils.isEmpty(groupTag)) {
            final Set<String> entries = new HashSet<>();

            size = itemsAdapter.getCount();
            for (int i=0; i<size; i++) {
                final ExpenseEntry entry = itemsAdapter.getItem(i);
                entries.add(entry.toString());
            }

            SharedPreferences prefs = getActivity().getSharedPreferences("grp", Context.MODE_PRIVATE);
            prefs.edit().putStringSet(groupTag, entries).apply();
        }
    }

    public final void loadGroup(final String groupTag) {
        final SharedPreferences prefs = getActivity().getSharedPreferences("grp", Context.MODE_PRIVATE);
        // An unknown tag gives an empty set, leaving the list empty. The set has no order, so the
        // sort in refreshTotals supplies one.
        final Set<String> entries = prefs.getStringSet(groupTag, new HashSet<String>());

        itemsAdapter.clear();
        for (String entry : entries) {
            itemsAdapter.add(new ExpenseEntry(entry));
        }

        groupNameView.setText(groupTag);

        refreshTotals(false);

        setGroupCardVisible(true);
    }


    /**
     * Request code 1 routes the user's answer to the group-deletion branch of onConfirmResult,
     * with the tag as payload.
     */
    public final void confirmDeleteGroup(String groupTag) {
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                1,
                getString(R.string.edit_grp_elim, groupTag),
                getString(R.string.confirmEliminarMsj),
                getString(R.string.confirmEliminarYES),
                getString(R.string.confirmEliminarCANCEL),
                groupTag);
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), "dialog");
    }


    @Override
    public void onExpenseEdited(ExpenseEntry updatedEntry, ExpenseEntry oldEntry) {
        // The edited entry is swapped in by removal and append; refreshTotals re-sorts the list
        // and saves it to the current group.
        itemsAdapter.remove(oldEntry);
        itemsAdapter.add(updatedEntry);
        refreshTotals(true);
    }

    @Override
    public void onExpenseDeleted(ExpenseEntry deletedEntry) {
        // refreshTotals(true) writes the shortened list to the current group, if one is set.
        itemsAdapter.remove(deletedEntry);
        refreshTotals(true);
    }

    /**
     * A chosen group replaces the current list and opens the group card.
     */
    @Override
    public void onGroupChosen(String groupTag) {
        loadGroup(groupTag);
    }
}

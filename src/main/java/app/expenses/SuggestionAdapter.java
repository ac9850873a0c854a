package app.expenses;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Name suggestions for the AutoCompleteTextViews of the entry card and the edit dialog.
 */
public class SuggestionAdapter extends ArrayAdapter<String> {

    public SuggestionAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Replaces the suggested names.
     */
    public void setNames(List<String> names) {
        clear();
        addAll(names);
    }
}

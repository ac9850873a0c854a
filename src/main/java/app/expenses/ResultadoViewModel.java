package app.expenses;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * View model holding the data shown by the ResultadoFragment
 */
public final class ResultadoViewModel extends AndroidViewModel {
    public static final Companion companion = new Companion();
    /**
     * Each posted state replaces what the fragment shows.
     */
    public final MutableLiveData<UiState> state = new MutableLiveData<>();

    public ResultadoViewModel(@NonNull Application application) {
        super(application);
    }

    // Companion object
    public static final class Companion {
        // Constructor
        public Companion() {
        }
    }

    /**
     * Represents the state in the UI.
     */
    public static final class UiState {
        /**
         * lines, count, average and selected are not set by the constructor. lines must be
         * assigned before posting, because the fragment adds all of them.
         */
        public List<String> lines;
        public int count;
        public float average;
        public final float total;
        public final String title;
        public final ArrayList<ExpenseEntry> items;
        public ArrayList<ExpenseEntry> selected;

        // Constructor
        public UiState(float total, ArrayList<ExpenseEntry> items, String title) {
            this.total = total;
            this.items = items;
            this.title = title;
        }
    }
}

/*
 * Expense record with name, note, tag and amount. It moves between components as a Parcelable and
 * is stored as one pipe-separated string. toString writes the fields in the order name, note, tag,
 * amount, writing a null as empty. The String constructor splits that back in the same order, and
 * the Parcel constructor reads fields in the order writeToParcel writes them.
 */
package app.expenses;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpenseEntry implements Parcelable {
    public static final Creator<ExpenseEntry> CREATOR = new Creator<ExpenseEntry>() {
        @Override
        public ExpenseEntry createFromParcel(Parcel parcel) {
            return new ExpenseEntry(parcel);
        }

        @Override
        public ExpenseEntry[] newArray(int size) {
            return new ExpenseEntry[size];
        }
    };

    public String name;
    public String note;
    public float amount;
    public String tag;

    public ExpenseEntry(String name, String note, float amount) {
        this.name = name;
        this.note = note;
        this.amount = amount;
    }

    /**
     * Reads the toString format. Example: "Ana|taxi||12.5" gives name "Ana", note "taxi", an empty
     * (not null) tag and amount 12.5. Fields must not contain "|", or the parts shift.
     */
    public ExpenseEntry(String serialized) {
        String[] parts = serialized.split("\\|");
        this.name = parts[0];
        this.note = parts[1];
        this.tag = parts[2];
        this.amount = Float.parseFloat(parts[3]);
    }

    /**
     * Must read in exactly the order writeToParcel writes.
     */
    public ExpenseEntry(Parcel parcel) {
        this.name = parcel.readString();
        this.note = parcel.readString();
        this.tag = parcel.readString();
        this.amount = parcel.readFloat();
    }

    /**
     * Never returns null, so callers can use the note directly.
     */
    public String getNote() {
        return this.note == null ? "" : this.note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        String value = this.name;
        if (value == null) {
            value = "";
        }

        StringBuilder result = builder.append(value).append("|");
        value = this.note;
        if (value == null) {
            value = "";
        }

        result = result.append(value).append("|");
        value = this.tag;
        if (value == null) {
            value = "";
        }

        // The amount is always last and never empty, so split keeps all four parts even when the
        // tag is empty.
        return result.append(value).append("|").append(this.amount).toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.note);
        parcel.writeString(this.tag);
        parcel.writeFloat(this.amount);
    }
}

package app.expenses;

import android.os.Bundle;
import android.view.View;

import com.bratafen.shareexpenses.ConfirmDialogFragment;
import com.bratafen.shareexpenses.ExpenseFragment;
import com.bratafen.shareexpenses.GroupEditDialog;
import com.bratafen.shareexpenses.R;

/**
 * Clicks of the main screen: 0 the group name, 1 the group button, 2 reset, 3 the "+" icon of the
 * add card.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ExpenseFragment fragment;
    public final int button;

    public ButtonClickListener(ExpenseFragment fragment, int button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.button) {
            case 0:
                // An empty name opens the dialog for a new group.
                GroupEditDialog dialog = new GroupEditDialog();
                Bundle args = new Bundle();
                args.putString("rc", fragment.groupNameView.getText().toString());
                dialog.setArguments(args);
                dialog.setTargetFragment(fragment, 0);
                dialog.show(fragment.getParentFragmentManager(), "dialog");
                break;
            case 1:
                // The tag is true while the button shows the clear icon of an open group.
                if (fragment.addGroupButton.getTag() != null && (Boolean) fragment.addGroupButton.getTag()) {
                    fragment.groupNameView.setText("");
                    fragment.itemsAdapter.clear();
                    fragment.refreshTotals(false);
                } else {
                    fragment.setGroupCardVisible(false);
                }
                break;
            case 2:
                // onConfirmResult resets the amounts under reqCode 2.
                ConfirmDialogFragment confirm = ConfirmDialogFragment.newInstance(
                        2,
                        null,
                        fragment.getString(R.string.confirmResetMsj),
                        fragment.getString(R.string.confirmResetYES),
                        fragment.getString(R.string.confirmEliminarCANCEL),
                        null);
                confirm.setTargetFragment(fragment, 0);
                confirm.show(fragment.getParentFragmentManager(), "dialog");
                break;
            case 3:
                fragment.setAddCardVisible(true);
                break;
        }
    }
}

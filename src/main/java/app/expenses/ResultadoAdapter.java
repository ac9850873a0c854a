package app.expenses;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratafen.shareexpenses.R;

import java.util.List;

/**
 * Adapter that displays a list of lines describing the results
 */
public class ResultadoAdapter extends ArrayAdapter<String> {
    public final Activity activity;
    /**
     * DEFAULT is the same palette ComensalAdapter uses, so identical text gets the same color in
     * both lists.
     */
    public final IconStyle palette = IconStyle.DEFAULT;

    public ResultadoAdapter(Activity activityVar, List<String> array) {
        super(activityVar, R.layout.listitem_resultado, array);
        activity = activityVar;
    }

    /*
     * View Holder pattern
     */
    public static class ViewHolder {
        public ImageView imageView;
        public TextView labelView;
    }

    /**
     * Get a View that displays the data at the specified position in the dataset.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView View we can re-use, or null
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position
     */
    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows store their child views in the tag, and reused rows read them back.
        if (convertView == null) {
            final LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.listitem_resultado, parent, false);
            holder = new ViewHolder();
            holder.labelView = convertView.findViewById(R.id.lblResult);
            holder.imageView = convertView.findViewById(R.id.imvImagen);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar is drawn from the whole line, so its color follows the full text. An empty
        // line makes createAvatar throw.
        final String name = getItem(position);
        holder.imageView.setImageDrawable(ComensalAdapter.createAvatar(name, getContext(), palette));
        holder.labelView.setText(name);
        return convertView;
    }
}

package app.expenses;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratafen.shareexpenses.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Adapter that displays a list of <code>ExpenseEntry</code> objects
 */
public class ComensalAdapter extends ArrayAdapter<ExpenseEntry> {
    public final Activity activity;
    public final IconStyle palette = IconStyle.DEFAULT;
    /**
     * Every name shown must have an entry, or requireNonNull throws in getView. second is shown as the
     * name's subtotal, and a first of 1 hides the per-line amount.
     */
    public final Map<String, androidx.core.util.Pair<Integer, Float>> totalsByName;

    public ComensalAdapter(Activity activityVar,
                           List<ExpenseEntry> array,
                           Map<String, androidx.core.util.Pair<Integer, Float>> map) {
        super(activityVar, R.layout.listitem_comensal, array);
        activity = activityVar;
        totalsByName = map;
    }

    /**
     * Create an Avatar bitmap.
     *
     * @param src     text whose first letter is drawn and whose hash picks the color
     * @param ctx     context passed to BitmapDrawable
     * @param palette palette to pick the color from
     * @return a new image for the avatar
     */
    @NonNull
    public static BitmapDrawable createAvatar(
            @NonNull String src,
            @NonNull Context ctx,
            @NonNull IconStyle palette
    ) {
        // Pick the background color by the hash of the source text
        int color = palette.colors.get(Math.abs(src.hashCode()) % palette.colors.size());

        // Bitmap size
        int size = 100;

        // Compute text size
        double d = size;
        // Example: 100 / 3.8 is about 26.3. At a scaledDensity of 2 the text is about 52.6 px tall
        // inside a fixed 100 px bitmap.
        double showTextSize = d / 3.8d;

        // Upper-cased first letter of the source text
        if (src.length() == 0) {
            // An empty source throws here. The same text always hashes to the same palette color
            // above.
            throw new NoSuchElementException("Char sequence is empty.");
        }
        // Locale.ROOT keeps the upper-casing independent of the device language.
        String initial = String.valueOf(src.charAt(0)).toUpperCase(Locale.ROOT);

        // The paint used to draw the text onto the canvas
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize((float) showTextSize * ctx.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.WHITE);

        // The paint used to draw the background onto the canvas
        Paint avatarPaint = new Paint();
        avatarPaint.setAntiAlias(true);

        // Set size of the bitmap
        Rect rect = new Rect(0, 0, size, size);

        // Clear (reset) canvas
        avatarPaint.setColor(Color.TRANSPARENT);

        // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(rect, avatarPaint);

        // Draw background
        avatarPaint.setColor(color);

        // Draw text on canvas
        RectF bounds = new RectF(rect);

        // Measure the width of text to display
        bounds.right = textPaint.measureText(initial, 0, 1);
        // Measure the height of text to display
        bounds.bottom = textPaint.descent() - textPaint.ascent();

        // Adjust text positions
        bounds.left += (rect.width() - bounds.right) / 2.0f;
        // Example: text 30 wide and 40 tall in the 100 px square gives a left of 35 and a top of
        // 30.
        bounds.top += (rect.height() - bounds.bottom) / 2.0f;

        // A radius of 50 centered at (50, 50) fills the bitmap. The paint already holds the
        // palette color.
        canvas.drawCircle((float) size / 2, (float) size / 2, (float) size / 2, avatarPaint);
        // drawText takes a baseline. Ascent is negative, so subtracting it moves the baseline down
        // from the box top.
        canvas.drawText(initial, bounds.left, bounds.top - textPaint.ascent(), textPaint);

        // Create bitmap drawable
        BitmapDrawable bitmapDrawable = new BitmapDrawable(ctx.getResources(), bitmap);
        return bitmapDrawable;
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
            convertView = inflater.inflate(R.layout.listitem_comensal, parent, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.lblNombre);
            holder.descView = convertView.findViewById(R.id.lblDesc);
            holder.pesosView = convertView.findViewById(R.id.lblPesos);
            holder.subTotalView = convertView.findViewById(R.id.lblSubTot);
            holder.imageView = convertView.findViewById(R.id.imvImagen);
            holder.divider = convertView.findViewById(R.id.division);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Entries with the same name must be next to each other. The first row of each run shows
        // the avatar, name and subtotal, and later rows show only the amount.
        final ExpenseEntry item = getItem(position);
        final String name = item.name;
        final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();

        // Modify dynamic state of the view
        if ((position == 0) || !Objects.requireNonNull(getItem(position - 1)).name.equals(name)) {
            // New item
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageDrawable(createAvatar(name, getContext(), palette));
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(name);
            holder.subTotalView.setVisibility(View.VISIBLE);
            // Throws when the name has no entry in totalsByName.
            holder.subTotalView.setText(currencyFormatter.format(Objects.requireNonNull(totalsByName.get(name)).second));
            if (Objects.requireNonNull(totalsByName.get(name)).first == 1)
                holder.pesosView.setVisibility(View.GONE);
            else {
                holder.pesosView.setText(currencyFormatter.format(item.amount));
                holder.pesosView.setVisibility(View.VISIBLE);
            }
        } else {
            // Item split to multiple lines
            holder.imageView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            holder.subTotalView.setVisibility(View.GONE);
            holder.pesosView.setText(currencyFormatter.format(item.amount));
            holder.pesosView.setVisibility(View.VISIBLE);
        }
        // The divider shows only where the next row has another name. INVISIBLE keeps its space,
        // including on the last row.
        if ((position != this.getCount() - 1) && !getItem(position + 1).name.equals(name))
            holder.divider.setVisibility(View.VISIBLE);
        else
            holder.divider.setVisibility(View.INVISIBLE);
        // An empty or null note hides the description line.
        if (TextUtils.isEmpty(item.getNote()))
            holder.descView.setVisibility(View.GONE);
        else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(item.getNote());
        }
        return convertView;
    }

    /*
     * View Holder pattern
     */
    public static class ViewHolder {
        public View divider;
        public ImageView imageView;
        public TextView descView;
        public TextView nameView;
        public TextView pesosView;
        public TextView subTotalView;
    }
}

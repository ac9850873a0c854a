package app.expenses;

import java.util.Arrays;
import java.util.List;

/**
 * Background colors of the avatars; a text's hash picks one of them.
 */
public final class IconStyle {
    public static final IconStyle DEFAULT = new IconStyle(Arrays.asList(
            0xFFE53935, 0xFF8E24AA, 0xFF3949AB, 0xFF039BE5,
            0xFF00897B, 0xFF43A047, 0xFFF4511E, 0xFF6D4C41));

    public final List<Integer> colors;

    public IconStyle(List<Integer> colors) {
        this.colors = colors;
    }
}

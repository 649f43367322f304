/*
 * Resolves a colour resource id to its ARGB value through ContextCompat; both methods give the
 * same result.
 */
package obvazo.translator.language;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * The value of a colour resource.
 */
public class ColorHelper {

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static int resolveColor(Context context, int colorId) {
        return getColor(context, colorId);
    }
}

/*
 * Holds one integer resource identifier as a constant, assigned in the static initializer.
 */
package android.support.v7.e;

public final class b
{
    public static final int item_touch_helper_max_drag_scroll_per_frame;
    
    static {
        item_touch_helper_max_drag_scroll_per_frame = 2131296368;
    }
}

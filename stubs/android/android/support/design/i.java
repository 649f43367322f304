package android.support.design;

/**
 * Stand-in for the design library's attribute arrays under their shrunk name: the
 * FloatingActionButton array that CustomFloatingActionButton reads, with fabSize at index 2. The
 * ids stand in ascending order, as obtainStyledAttributes needs them.
 */
public final class i {
    public static final int[] FloatingActionButton = {R.attr.hideMotionSpec, R.attr.rippleColor, R.attr.fabSize};
}

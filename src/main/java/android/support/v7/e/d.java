/*
 * Pairs an attribute identifier array with index constants, so each named constant gives the
 * position of its attribute within RecyclerView.
 */
package android.support.v7.e;

public final class d
{
    public static final int RecyclerView_android_orientation;
    public static final int RecyclerView_layoutManager;
    public static final int RecyclerView_reverseLayout;
    public static final int RecyclerView_spanCount;
    public static final int RecyclerView_stackFromEnd;
    /**
     * The index constants follow array position, not declaration order: spanCount is index 2 and
     * reverseLayout is index 3.
     */
    public static final int[] RecyclerView = { 16842948, 2130772072, 2130772073, 2130772074, 2130772075 };
    
    static {
        RecyclerView_android_orientation = 0;
        RecyclerView_layoutManager = 1;
        RecyclerView_reverseLayout = 3;
        RecyclerView_spanCount = 2;
        RecyclerView_stackFromEnd = 4;
    }
}

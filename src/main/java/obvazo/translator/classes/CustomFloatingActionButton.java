/*
 * Reads the design library's fabSize attribute when the button is built and, below API 21, pulls
 * its margins inward each time the view is sized. Each side loses half the gap between the
 * measured view size and the mini or normal button dimension. The margins are changed through the
 * layout params, so the parent must supply MarginLayoutParams.
 */
package obvazo.translator.classes;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.ViewGroup;

import obvazo.all.R;

public class CustomFloatingActionButton extends FloatingActionButton {

    private int size;

    public CustomFloatingActionButton(Context context) {
        this(context, null);
    }

    public CustomFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, android.support.design.R.styleable.FloatingActionButton, defStyle,
                R.style.Widget_Design_FloatingActionButton);
        // A size of 1 selects the mini dimension and any other value the normal one.
        this.size = a.getInt(android.support.design.R.styleable.FloatingActionButton_fabSize, 0);
        // The TypedArray is released only after fabSize has been read from it, because it cannot
        // be used once recycled.
        a.recycle();
    }

    /**
     * Looks the dimension up in resources on every call, so onSizeChanged fetches it once per
     * axis.
     */
    private int getSizeDimension() {
        switch (this.size) {
            case 1:
                return getResources().getDimensionPixelSize(R.dimen.design_fab_size_mini);
            default:
                return getResources().getDimensionPixelSize(R.dimen.design_fab_size_normal);
        }
    }

    // Below API 21, shrink the margins by the gap between the view size and the button size.
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Integer halving: a 100 px tall view holding a 56 px button gives (100 - 56) / 2 =
            // 22, so the top and bottom margins each lose 22 px; an odd gap such as 45 truncates
            // to 22.
            int vOffset = (h - getSizeDimension()) / 2;
            int hOffset = (w - getSizeDimension()) / 2;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            params.leftMargin -= hOffset;
            params.rightMargin -= hOffset;
            params.topMargin -= vOffset;
            params.bottomMargin -= vOffset;
            setLayoutParams(params);
        }
    }
}

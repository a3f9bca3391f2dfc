// Stand-in for the B4A runtime's BALayout (a ViewGroup placing children at left/top with a fixed size); written from its callers here.
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places each visible child at its LayoutParams left/top, measured exactly for a fixed size or
 * against this layout's size for MATCH_PARENT and WRAP_CONTENT; its own size comes from the spec
 * if EXACTLY, else from its own params, else from the AT_MOST bound or the children's furthest
 * right and bottom edges.
 */
public class BALayout extends ViewGroup {
    public BALayout(Context context) { super(context); }
    public BALayout(Context context, AttributeSet attrs) { super(context, attrs); }

    // The generated activities call this; nothing here reads the scale (BA sets Common.Density itself).
    public static void setDeviceScale(float scale) { }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int left, top;
        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            left = leftMargin;
            top = topMargin;
        }
    }

    @Override public LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }
    @Override protected LayoutParams generateDefaultLayoutParams() { return new LayoutParams(0, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); }
    @Override protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }
    @Override protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams m ? new LayoutParams(m.leftMargin, m.topMargin, p.width, p.height) : new LayoutParams(0, 0, p.width, p.height);
    }

    private static int size(int spec, int own, int children) {
        int mode = MeasureSpec.getMode(spec);
        if (mode == MeasureSpec.EXACTLY) return MeasureSpec.getSize(spec);
        if (own >= 0) return own;
        return mode == MeasureSpec.AT_MOST ? MeasureSpec.getSize(spec) : children;
    }

    private static int childSpec(int want, int parent) {
        if (want >= 0) return MeasureSpec.makeMeasureSpec(want, MeasureSpec.EXACTLY);
        if (want == ViewGroup.LayoutParams.MATCH_PARENT) return MeasureSpec.makeMeasureSpec(parent, MeasureSpec.EXACTLY);
        return MeasureSpec.makeMeasureSpec(parent, parent > 0 ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ViewGroup.LayoutParams own = getLayoutParams();
        int w = size(widthSpec, own == null ? -1 : own.width, 0), h = size(heightSpec, own == null ? -1 : own.height, 0);
        int maxR = 0, maxB = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            c.measure(childSpec(lp.width, w), childSpec(lp.height, h));
            maxR = Math.max(maxR, lp.left + c.getMeasuredWidth());
            maxB = Math.max(maxB, lp.top + c.getMeasuredHeight());
        }
        setMeasuredDimension(size(widthSpec, own == null ? -1 : own.width, maxR), size(heightSpec, own == null ? -1 : own.height, maxB));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            c.layout(lp.left, lp.top, lp.left + c.getMeasuredWidth(), lp.top + c.getMeasuredHeight());
        }
    }
}

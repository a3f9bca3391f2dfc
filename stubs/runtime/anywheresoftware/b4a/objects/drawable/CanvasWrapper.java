// Stand-in for the B4A runtime's CanvasWrapper (here: measuring text for a view); written from its callers here.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper extends AbsObjectWrapper<Canvas> {
    private float density = 1f;

    public void Initialize(View target) {
        density = target.getResources().getDisplayMetrics().density;
        // Unlike B4A, whose Canvas draws on the target view's background, this Canvas is tied to
        // no view or bitmap.
        setObject(new Canvas());
    }

    private Paint paint(Typeface typeface, float textSize) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(typeface);
        p.setTextSize(textSize * density);
        return p;
    }

    /** Width of the widest line, in pixels. */
    public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
        Paint p = paint(typeface, textSize);
        float w = 0;
        for (String line : text.split("\n", -1)) w = Math.max(w, p.measureText(line));
        return w;
    }

    /** Height of all the lines, in pixels (one line spacing per line). */
    public float MeasureStringHeight(String text, Typeface typeface, float textSize) {
        Paint.FontMetrics m = paint(typeface, textSize).getFontMetrics();
        return text.split("\n", -1).length * (m.descent - m.ascent);
    }
}

/*
 * Checks the Login screen's custom toast on a simulated device: its text, its size and horizontal
 * centring, the fade in and fade out over the given duration, how long text wraps into a height
 * that doubles, and that a tap hides it early.
 */
package www.restoran.ir_Customer;

import static org.junit.Assert.*;

import android.widget.TextView;
import anywheresoftware.b4a.BALayout;
import device.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomToastTest {
    @Test public void showsTheTextCentredSizedToItFadesInStaysFadesOutAndATapEndsIt() throws Exception {
        Phone p = Phone.boot();
        customtoast t = ((main) p.front())._toast;
        TextView l = t._toast.getObject();
        BALayout.LayoutParams s = (BALayout.LayoutParams) l.getLayoutParams();
        int w = p.front().getResources().getDisplayMetrics().widthPixels;
        // The third argument becomes the label's top offset, and the fourth is the visible time in
        // milliseconds, as the waits below show.
        t._show("Hi", 0, 120, 5000);
        int sw = s.width, sh = s.height;
        assertEquals("Hi", l.getText().toString());
        assertTrue(l.isShown() && l.getAlpha() < 1 && sw > 0 && sh > 0);
        assertEquals(120, s.top);
        assertEquals((w - sw) / 2, s.left);
        p.waitSeconds(1);
        assertEquals(1f, l.getAlpha(), 0);
        p.waitSeconds(3);
        assertTrue(l.isShown());
        p.waitSeconds(2);
        assertFalse(l.isShown());

        t._show("Hello there", 0, 50, 5000);
        assertTrue(l.isShown() && s.width > sw && s.height == sh && s.top == 50 && s.left == (w - s.width) / 2);
        t._show("word ".repeat(60), 0, 50, 10000);
        int k = s.height / sh;
        // For long text, the label is narrower than the screen but at least about half its width,
        // and its height is a power-of-two multiple of one line's height; (k & (k - 1)) == 0 is
        // the power-of-two test.
        assertTrue(s.width < w && 2 * s.width + 1 >= w && k >= 2 && (k & (k - 1)) == 0 && s.height == k * sh);
        assertEquals((w - s.width) / 2, s.left);
        p.waitSeconds(1);
        assertTrue(l.isShown());
        l.performClick();
        p.waitSeconds(1);
        assertFalse(l.isShown());
    }
}

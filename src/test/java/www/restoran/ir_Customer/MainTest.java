package www.restoran.ir_Customer;

import static org.junit.Assert.*;

import android.view.View;
import anywheresoftware.b4a.BALayout;
import device.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test public void firstStartShowsLoginLaidOutWithTheRegistrationPanel() {
        Phone p = Phone.boot();
        assertTrue(p.front() instanceof main);
        int width = p.view("imageview1").getWidth();
        BALayout.LayoutParams lp = (BALayout.LayoutParams) p.view("panelvorod").getLayoutParams();
        assertEquals((int) (0.8 * width), lp.width);
        assertEquals((width - lp.width) / 2, lp.left);
        assertEquals(View.VISIBLE, p.view("panelsabtename").getVisibility());
        assertNotEquals(View.VISIBLE, p.view("panelvorod").getVisibility());
    }
}

// Stand-in for B4A's modal dialog support (Msgbox): shows a dialog and runs a nested message loop until it closes; written from its callers in this app.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Each showModal pushes a Modal and pumps the main queue by reflection until a button press or
 * dismissal posts an Exit, which the loop catches. Nested dialogs stack, and dismiss closes them
 * newest first. While isDismissing is set, showModal returns BUTTON_NEUTRAL without showing
 * anything.
 */
public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Modal> open = new ArrayList<>();
    private static Method next, recycle;

    private static final class Exit extends RuntimeException {
        final Modal modal;

        Exit(Modal m) {
            super("modal dialog closed", null, false, false);
            modal = m;
        }
    }

    private static final class Modal {
        AlertDialog dialog;
        int result = DialogInterface.BUTTON_NEUTRAL;
        boolean done, exited;
        final Runnable exit = () -> { throw new Exit(this); };

        void finish(int r) {
            if (done) return;
            done = true;
            result = r;
            BA.handler.post(exit);
        }
    }

    /** Shows a dialog (an empty button text means no such button) and returns the button pressed:
     *  DialogInterface.BUTTON_POSITIVE, BUTTON_NEUTRAL (cancel, also when dismissed) or BUTTON_NEGATIVE. */
    public static int showModal(Activity activity, CharSequence title, CharSequence message, String positive,
                                String cancel, String negative, Drawable icon) {
        if (isDismissing) return DialogInterface.BUTTON_NEUTRAL;
        Modal m = new Modal();
        DialogInterface.OnClickListener l = (d, which) -> m.finish(which);
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        if (positive != null && positive.length() > 0) b.setPositiveButton(positive, l);
        if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, l);
        if (negative != null && negative.length() > 0) b.setNegativeButton(negative, l);
        if (icon != null) b.setIcon(icon);
        m.dialog = b.create();
        m.dialog.setOnDismissListener(d -> m.finish(DialogInterface.BUTTON_NEUTRAL));
        open.add(m);
        try {
            m.dialog.show();
            loop(m);
        } catch (RuntimeException e) {
            m.done = m.exited = true;
            BA.handler.removeCallbacks(m.exit);
            try { m.dialog.dismiss(); } catch (RuntimeException ignored) { }
            throw e;
        } finally {
            open.remove(m);
        }
        return m.result;
    }

    private static void loop(Modal m) {
        try {
            if (next == null) {
                next = MessageQueue.class.getDeclaredMethod("next");
                next.setAccessible(true);
                recycle = Message.class.getDeclaredMethod("recycleUnchecked");
                recycle.setAccessible(true);
            }
            MessageQueue q = BA.handler.getLooper().getQueue();
            while (!m.exited) {
                Message msg = (Message) next.invoke(q);
                if (msg == null) return;
                try {
                    msg.getTarget().dispatchMessage(msg);
                } catch (Exit e) {
                    e.modal.exited = true;
                } finally {
                    recycle.invoke(msg);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Closes the open modal dialogs (all of them, or only the newest); they answer CANCEL. */
    public static void dismiss(boolean all) {
        isDismissing = true;
        for (int i = open.size() - 1; i >= 0; i--) {
            Modal m = open.get(i);
            m.finish(DialogInterface.BUTTON_NEUTRAL);
            try { m.dialog.dismiss(); } catch (RuntimeException ignored) { }
            if (!all) break;
        }
    }
}

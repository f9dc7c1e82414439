// Stand-in for Toasty (es.dmoral.toasty), written from the app's callers; not the published library.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts made with android.widget.Toast.
 */
public class Toasty {

    /**
     * A plain short toast, not shown yet.
     */
    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}

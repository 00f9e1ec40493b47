/*
 * Stand-in for the print service client library's toast helper (printer.client.core.util.ToastHelper).
 */
package printer.client.core.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

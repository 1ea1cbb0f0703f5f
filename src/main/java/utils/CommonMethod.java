package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.UnsupportedEncodingException;

/**
 * Shared by the seller and buyer screens: the charset repair of server replies and a plain alert.
 */
public class CommonMethod {

    /**
     * Volley decodes a reply without a charset as ISO-8859-1; taking those bytes back and reading
     * them as UTF-8 restores the Hindi text. Returns null if a charset is not supported.
     */
    public static String fixEncoding(String response) {
        try {
            byte[] bytes = response.getBytes("ISO-8859-1");
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Alert with the message and an "OK" button, which is the only way to close it.
     */
    public static void showAlert(String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}

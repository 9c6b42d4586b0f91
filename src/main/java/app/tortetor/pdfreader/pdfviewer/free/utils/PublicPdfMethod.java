package app.tortetor.pdfreader.pdfviewer.free.utils;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers shared by the screens: size and date text, saved settings and the soft keyboard.
 */
public class PublicPdfMethod {

    /**
     * Gives the size as text with one decimal, e.g. 1572864 bytes gives "1.5 MB".
     */
    public static String getFileLength(double bytes) {
        String[] units = new String[]{"B", "KB", "MB", "GB"};
        int unit = 0;
        while (bytes >= 1024 && unit < units.length - 1) {
            bytes /= 1024;
            unit++;
        }
        return new DecimalFormat("#.#").format(bytes) + " " + units[unit];
    }

    /**
     * Returns null when nothing is saved under key.
     */
    public static String getSetting(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void saveSettings(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getTimeFromMiliSeconds(long time) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(time));
    }
}

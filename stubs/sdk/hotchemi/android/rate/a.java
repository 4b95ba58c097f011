/* Stand-in for the rate-dialog library, which cannot be had here: a small working replacement. */
package hotchemi.android.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Counts launches and keeps the install and remind dates in private preferences, and shows a
 * rate dialog once enough days and launches have passed, until the user rates or declines.
 */
public class a {
    static final String PREFERENCES = "rate";
    static final String INSTALL_DATE = "install_date";
    static final String LAUNCH_TIMES = "launch_times";
    static final String REMIND_DATE = "remind_date";
    static final String OPT_OUT = "opt_out";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static a instance;

    private final Context context;
    private final SharedPreferences preferences;
    private int installDays = 10;
    private int launchTimes = 10;
    private int remindInterval = 1;
    private boolean showNeutralButton = true;
    private boolean debug;
    private e listener;

    private a(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The one instance for this application. */
    public static a a(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new a(context.getApplicationContext());
        }
        return instance;
    }

    /** Days after install before the dialog may show. */
    public a b(int days) {
        installDays = days;
        return this;
    }

    /** Launches before the dialog may show. */
    public a a(int times) {
        launchTimes = times;
        return this;
    }

    /** Days after "later" before the dialog shows again. */
    public a c(int days) {
        remindInterval = days;
        return this;
    }

    /** Whether the dialog offers "later". */
    public a a(boolean show) {
        showNeutralButton = show;
        return this;
    }

    /** Whether the dialog shows whatever the counts. */
    public a b(boolean isDebug) {
        debug = isDebug;
        return this;
    }

    public a a(e clickListener) {
        listener = clickListener;
        return this;
    }

    /** Counts a launch, and keeps the first one's date as the install date. */
    public void a() {
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = preferences.edit();
        if (!preferences.contains(INSTALL_DATE)) {
            editor.putLong(INSTALL_DATE, now);
        }
        editor.putInt(LAUNCH_TIMES, preferences.getInt(LAUNCH_TIMES, 0) + 1).apply();
    }

    /** Shows the rate dialog when its conditions are met; returns whether it showed. */
    public static boolean a(Activity activity) {
        a rate = a((Context) activity);
        if (!rate.debug && !rate.meetsConditions()) {
            return false;
        }
        rate.show(activity);
        return true;
    }

    private boolean meetsConditions() {
        long now = System.currentTimeMillis();
        return !preferences.getBoolean(OPT_OUT, false)
                && preferences.getInt(LAUNCH_TIMES, 0) >= launchTimes
                && now >= preferences.getLong(INSTALL_DATE, now) + installDays * DAY
                && now >= preferences.getLong(REMIND_DATE, 0) + remindInterval * DAY;
    }

    private void show(Activity activity) {
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    preferences.edit().putLong(REMIND_DATE, System.currentTimeMillis()).apply();
                } else {
                    preferences.edit().putBoolean(OPT_OUT, true).apply();
                }
                if (listener != null) {
                    listener.a(which);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy playing, please take a moment to rate it.")
                .setPositiveButton("Rate it now", onClick)
                .setNegativeButton("No, thanks", onClick);
        if (showNeutralButton) {
            builder.setNeutralButton("Remind me later", onClick);
        }
        builder.show();
    }
}

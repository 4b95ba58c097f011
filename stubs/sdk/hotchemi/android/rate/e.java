/* Stand-in for the rate-dialog library, which cannot be had here: a small working replacement. */
package hotchemi.android.rate;

/** Told which button of the rate dialog was pressed (DialogInterface.BUTTON_*). */
public interface e {
    void a(int which);
}

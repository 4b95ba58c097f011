/* Stand-in for the AbroadImageView hooks, whose work cannot be had here: both do nothing. */
package com.internal.support.google.view;

import android.app.Activity;

public class AbroadImageView {
    public static void beforeCreate(Activity activity) {
    }

    public static void afterCreate(Activity activity) {
    }
}

/*
 * Stand-in for the store's update check (com.rampo.updatechecker), which is not served here. No
 * store is reachable, so it never offers an update.
 */
package com.rampo.updatechecker;

import android.app.Activity;

public class UpdateChecker {

    /**
     * The activity is ignored.
     */
    public UpdateChecker(Activity activity) {
    }

    public static void start() {
    }
}

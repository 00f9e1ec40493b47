/*
 * Passes a back press to BackPressHelper and returns its boolean result unchanged.
 */
package app.parking.pos.core.base;

import androidx.fragment.app.FragmentActivity;

import app.base.BackPressHelper;

/**
 * Same job as BackPressHelper.
 */
public class BackHandler {

    public static boolean handleBack(FragmentActivity activity) {
        return BackPressHelper.handleBackPress(activity);
    }
}

package app.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Gives the shown fragments of a home screen the first chance at Back: an open side drawer is
 * closed, then a fragment's own back stack is popped. Returns true when the press was used.
 */
public class BackPressHelper {

    public static boolean handleBackPress(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isVisible()) {
                continue;
            }
            DrawerLayout drawer = findDrawer(fragment.getView());
            if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                return true;
            }
            if (fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                fragment.getChildFragmentManager().popBackStack();
                return true;
            }
        }
        return false;
    }

    public static DrawerLayout findDrawer(View view) {
        if (view instanceof DrawerLayout) {
            return (DrawerLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DrawerLayout drawer = findDrawer(group.getChildAt(i));
                if (drawer != null) {
                    return drawer;
                }
            }
        }
        return null;
    }
}

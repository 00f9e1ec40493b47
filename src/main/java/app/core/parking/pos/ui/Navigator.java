package app.core.parking.pos.ui;

import app.launch.ActivityLauncher;

/**
 * The screens' launcher under another name: every open* method is ActivityLauncher's.
 */
public class Navigator extends ActivityLauncher {
}

/*
 * Stand-in for the kernal plate recognition engine's camera settings (com.kernal.plateid, not
 * served by any registry): only the setting the app sets.
 */
package com.kernal.plateid;

import java.io.Serializable;

public class CoreSetup implements Serializable {
    /**
     * true: recognise a photo taken on a button press; false: recognise the live camera view.
     */
    public boolean takePicMode;
}

package app.core.parking.pos.util.display;

import app.parking.util.DensityUtil;

/**
 * dpToPx is DensityUtil's.
 */
public class DisplayUtil extends DensityUtil {
}

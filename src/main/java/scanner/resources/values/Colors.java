package scanner.resources.values;

import net.valvoro.parking.pos.chancheng.R;

/**
 * Default colours of the QR scanner's viewfinder.
 */
public class Colors {

    public static final int zxing_viewfinder_mask = R.color.zxing_viewfinder_mask;
    public static final int zxing_result_view = R.color.zxing_result_view;
    public static final int zxing_viewfinder_laser = R.color.zxing_viewfinder_laser;
    public static final int zxing_possible_result_points = R.color.zxing_possible_result_points;
}

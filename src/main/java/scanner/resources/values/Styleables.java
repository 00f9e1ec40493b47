package scanner.resources.values;

import net.valvoro.parking.pos.chancheng.R;

/**
 * Attributes of the QR scanner's viewfinder: the array and the index of each attribute in it. The
 * scanner library declares the colour attributes too, so the indexes are taken from R as aapt
 * orders them.
 */
public class Styleables {

    public static final int[] zxing_view_finder = R.styleable.zxing_view_finder;

    public static final int zxing_view_finder_zxing_viewfinder_mask = R.styleable.zxing_view_finder_zxing_viewfinder_mask;
    public static final int zxing_view_finder_zxing_result_view = R.styleable.zxing_view_finder_zxing_result_view;
    public static final int zxing_view_finder_zxing_viewfinder_laser = R.styleable.zxing_view_finder_zxing_viewfinder_laser;
    public static final int zxing_view_finder_zxing_possible_result_points = R.styleable.zxing_view_finder_zxing_possible_result_points;
    public static final int zxing_view_finder_zxing_show_possible_result_points = R.styleable.zxing_view_finder_zxing_show_possible_result_points;
}

package scanner.resources.values;

import net.valvoro.parking.pos.chancheng.R;

/**
 * Images of the QR scanner's viewfinder.
 */
public class Drawables {

    public static final int qrcode_scanning_line = R.drawable.qrcode_scanning_line;
}

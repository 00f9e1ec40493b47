package app.parking.pos.core;

import net.valvoro.parking.pos.chancheng.R;

/**
 * Attribute arrays of UploadImageBlock and WorkBlock, in the order of the indexes that they read
 * (see Coupon).
 */
public class Styleable {

    public static final int[] upload_image_block = Coupon.upload_image_block;

    public static final int[] work_block = {R.attr.work_count, R.attr.work_icon, R.attr.work_title};
}

package app.parking.pos.core;

import net.valvoro.parking.pos.chancheng.R;

/**
 * Attribute arrays of the info, top bar, count-down, function, sign-in and upload widgets. Each
 * array lists its attributes in the order of the indexes that the widgets read; aapt numbers the
 * attributes of res/values/attrs.xml in that same order, so each array stays sorted as
 * obtainStyledAttributes needs.
 */
public class Coupon {

    public static final int[] info_block = {R.attr.info_dialog_title, R.attr.info_desc, R.attr.info_title,
            R.attr.info_separator_visible, R.attr.info_target_visible, R.attr.info_state};

    public static final int[] common_topbar = {R.attr.topbar_left_text, R.attr.topbar_right_text,
            R.attr.topbar_left_icon_visible, R.attr.topbar_left_text_visible, R.attr.topbar_right_icon_visible,
            R.attr.topbar_right_text_visible, R.attr.topbar_left_icon, R.attr.topbar_right_icon,
            R.attr.topbar_title};

    public static final int[] count_down_textview = {R.attr.count_down_text_color, R.attr.count_down_text_format,
            R.attr.count_down_time, R.attr.count_down_default_text};

    public static final int[] function_block = {R.attr.function_bg, R.attr.function_icon, R.attr.function_title};

    public static final int[] sign_in_info_block = {R.attr.sign_state, R.attr.sign_location_desc, R.attr.sign_in_tag,
            R.attr.sign_in_time, R.attr.sign_title_time};

    public static final int[] upload_image_block = {R.attr.upload_visible, R.attr.upload_title};
}

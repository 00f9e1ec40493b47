package app.parking.pos.common;

import net.valvoro.parking.pos.chancheng.R;

/**
 * Attribute arrays of the attendance, motor plate input, phone, picture and promotion widgets, in
 * the order of the indexes that they read; aapt numbers the attributes of res/values/attrs.xml in
 * that same order, so each array stays sorted as obtainStyledAttributes needs.
 */
public class Styleable {

    public static final int[] attendance_textview = {R.attr.attendance_text, R.attr.attendance_state};

    public static final int[] motor_card_number_input_block = {R.attr.motor_auto_show};

    public static final int[] phone_eye_block = {R.attr.phone_number, R.attr.phone_show};

    public static final int[] pic_switch_block = {R.attr.pic_empty_text};

    public static final int[] promotion_block = {R.attr.promotion_all_count, R.attr.promotion_balance_count,
            R.attr.promotion_index, R.attr.promotion_title};
}

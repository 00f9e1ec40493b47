/*
 * A frame that wraps one TextView showing a day's attendance mark, styled by a numeric state. XML
 * attributes can set the text and the state. The state picks the text colour and background and,
 * for some states, a one-character default label that is applied only while the text is still
 * empty. A year, month and day can be stored separately and read back as a hyphen-joined string;
 * they do not affect the display.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import net.valvoro.parking.pos.chancheng.R;

/**
 * @description 考勤状态显示的TextView
 */
public class AttendanceTextView extends FrameLayout {
    /** 显示文本的TextView */
    public TextView showTextView;
    /** 时间 */
    public String year;
    public String month;
    public String day;

    /**
     * This constructor skips parseAttributes, so the view keeps its layout defaults until
     * setShowText or setShowTextState is called.
     */
    public AttendanceTextView(Context context) {
        super(context);
        initLayout(context);
    }

    public AttendanceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
        // Views are bound before attributes are parsed, because the setters called from
        // parseAttributes write to showTextView.
        parseAttributes(context, attrs, 0);
    }

    public AttendanceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
        parseAttributes(context, attrs, defStyleAttr);
    }

    /**
     * 初始化布局
     *
     * @param context 上下文
     */
    public final void initLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_attendance_textview, this, false);
        bindViews(view);
        addView(view);
    }

    /**
     * 绑定视图
     *
     * @param view 视图
     */
    public final void bindViews(View view) {
        showTextView = view.findViewById(R.id.tv_show_text);
    }

    /**
     * 读取自定义属性
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr 样式属性
     */
    public final void parseAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.attendance_textview, defStyleAttr, 0);
        final int count = typedArray.getIndexCount();
        // Only attributes present in XML are visited, in the order getIndex returns them; index 0
        // is the text and index 1 the state, which falls back to 6 when it has no value. If the
        // state comes first and sets a default label, a later text attribute replaces it.
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    setShowText(typedArray.getString(attr));
                    break;
                case 1:
                    setShowTextState(typedArray.getInt(attr, 6));
                    break;
                default:
                    break;
            }
        }
        // The TypedArray is recycled once every attribute is read and is not touched afterwards.
        typedArray.recycle();
    }

    /**
     * 设置日期
     */
    public void setDate(String year, String month, String day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * 获取考勤时间
     */
    public String getLogTime() {
        // Joins the three stored strings with hyphens and no padding, so a month of "3" stays "3";
        // fields never set print as "null".
        return String.format("%s-%s-%s", this.year, this.month, this.day);
    }

    /**
     * 设置显示的文本
     *
     * @param text 显示的文本
     */
    public void setShowText(String text) {
        showTextView.setText(text);
    }

    /**
     * 根据状态显示 TextView
     *
     * @param typeIndex 状态下标
     */
    public void setShowTextState(int typeIndex) {
        // States 1 to 5 and 7 set a one-character label only when the text is empty; states 6 and
        // 8 change only colour and background, and state 7 uses the same styling as state 6.
        // Unknown values leave the view unchanged.
        switch (typeIndex) {
            case 8:
                // State 8 uses a colour state list, so its text colour can follow the view's
                // state, unlike the fixed colours of the other states.
                showTextView.setTextColor(getResources().getColorStateList(R.color.attendance_text_color));
                showTextView.setBackgroundResource(R.drawable.attendance_textview_normal_bg);
                break;
            case 1:
                setDefaultText("今");
                showTextView.setTextColor(getResources().getColor(R.color.white));
                showTextView.setBackgroundResource(R.drawable.attendance_textview_today_bg);
                break;
            case 3:
                setDefaultText("迟");
                showTextView.setTextColor(getResources().getColor(R.color.color_e29d51));
                showTextView.setBackgroundResource(R.drawable.attendance_textview_late_bg);
                break;
            case 4:
                setDefaultText("缺");
                showTextView.setTextColor(getResources().getColor(R.color.color_d55043));
                showTextView.setBackgroundResource(R.drawable.attendance_textview_absenteeism_bg);
                break;
            case 5:
                setDefaultText("休");
                showTextView.setTextColor(getResources().getColor(R.color.color_cccccc));
                showTextView.setBackgroundResource(R.drawable.attendance_textview_holiday_bg);
                break;
            case 2:
                setDefaultText("请");
                showTextView.setTextColor(getResources().getColor(R.color.color_75c297));
                showTextView.setBackgroundResource(R.drawable.attendance_textview_off_bg);
                break;
            case 6:
                showTextView.setTextColor(getResources().getColor(R.color.color_dddddd));
                showTextView.setBackgroundResource(R.drawable.attendance_textview_no_bg);
                break;

            case 7:
                setDefaultText("休");
                showTextView.setTextColor(getResources().getColor(R.color.color_dddddd));
                showTextView.setBackgroundResource(R.drawable.attendance_textview_no_bg);
                break;
            default:
                break;
        }
    }

    /**
     * 通过判断是否为空来设置默认值
     *
     * @param text 默认值
     */
    private void setDefaultText(String text) {
        // The current text is checked first, so a label set through setShowText before the state
        // call is kept.
        String origin = showTextView.getText().toString();
        if (TextUtils.isEmpty(origin)) {
            setShowText(text);
        }
    }
}

/*
 * Counter tile showing a title, an index, a remaining count and a total. Each value can come from
 * layout attributes or setters, and the counts are capped to short text so the display stays a
 * fixed size.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;

public class PromotionBlock extends FrameLayout {
    public TextView indexView;
    public TextView balanceView;
    public TextView allCountView;
    public TextView titleView;

    public PromotionBlock(Context context) {
        super(context);
        init(context);
    }

    public PromotionBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readStyledAttributes(context, attrs, 0);
    }

    public PromotionBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        readStyledAttributes(context, attrs, defStyleAttr);
    }

    public final void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_promotion_block, this, false);
        bindViews(view);
        addView(view);
    }

    public final void bindViews(View view) {
        indexView = view.findViewById(R.id.tv_index);
        balanceView = view.findViewById(R.id.tv_balance_count);
        allCountView = view.findViewById(R.id.tv_all_count);
        titleView = view.findViewById(R.id.tv_title);
    }

    public TextView getTvTitle() {
        return titleView;
    }

    public final void readStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.promotion_block, defStyleAttr, 0);
        final int indexCount = typedArray.getIndexCount();

        for (int i = 0;i < indexCount;i++){
            int attr = typedArray.getIndex(i);

            // Styleable indexes: 0 is the total, 1 the remaining count, 2 the index and 3 the
            // title; integers default to 0.
            switch (attr){
                case 2:
                    setIndex(typedArray.getInteger(attr, 0));
                    break;
                case 1:
                    setBalanceCount(typedArray.getInteger(attr, 0));
                    break;
                case 0:
                    setAllCount(typedArray.getInteger(attr, 0));
                    break;
                case 3:
                    setTitle(typedArray.getString(attr));
                    break;
            }
        }
        typedArray.recycle();
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setIndex(int index){
        indexView.setText(String.valueOf(index));
    }

    public void setBalanceCount(int count){
        // Values up to 10 are shown as they are, and 11 or more become "10+": 10 shows "10", 11
        // shows "10+".
        if (count < 11){
            balanceView.setText(String.valueOf(count));
        } else {
            balanceView.setText("10+");
        }
    }

    public void setAllCount(int allCount){
        // Below 100 the total is written with a leading slash, for example 42 gives "/42"; from
        // 100 on it is "/99+". The fixed locale keeps the digit format steady.
        if (allCount < 100){
            allCountView.setText(String.format(Locale.CHINA, "/%d", allCount));
        } else {
            allCountView.setText("/99+");
        }
    }
}

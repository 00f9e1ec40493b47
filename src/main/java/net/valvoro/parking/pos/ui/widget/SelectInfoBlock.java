/*
 * Shows a title above a spinner whose choices come from a comma-separated string, and remembers
 * which choice the user picked. Both constructors inflate the layout and bind its two views first,
 * then read the title and choice string from XML attributes, so the setters called during
 * attribute parsing find bound views. The spinner's selection listener writes selectedPosition,
 * and getType reads the chosen text back from descs at that index.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;


import net.valvoro.parking.pos.chancheng.R;

public class SelectInfoBlock extends FrameLayout {
    public TextView tvInfoTitle;
    public Spinner spSelectType;
    /**
     * Holds the choices last handed to the spinner adapter; stays null until setDesc runs with at
     * least one token.
     */
    public String[] descs;
    /**
     * Updated only by itemSelectedListener, so it starts at 0 and then follows the spinner.
     */
    public int selectedPosition = 0;

    public Spinner getSpSelectType() {
        return spSelectType;
    }
    public TextView getTvInfoTitle() {
        return tvInfoTitle;
    }

    public SelectInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);

        init(context, attrs, 0);
    }

    public SelectInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
        init(context, attrs, defStyleAttr);
    }

    public final void initContext(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_select_info_block, this, false);
        bindViews(view);
        addView(view);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.info_block, defStyleAttr, 0);

        // getIndexCount covers only attributes set in XML, so an absent attribute leaves the title
        // or choices as inflated.
        int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int index = a.getIndex(i);
            // attribute indexes within the info_block styleable
            switch (index) {
                case 2:
                    setTitle(a.getString(index));
                    break;
                case 1:
                    setDesc(a.getString(index));
                    break;

            }
        }
        a.recycle();
    }

    public void setDesc(String desc) {
        // desc must be non-null. "A,B" gives two choices; a string made only of commas gives zero
        // tokens and returns early, keeping any earlier adapter and descs.
        String[] typeDescs = desc.split(",");
        if (typeDescs.length == 0) {
            return;
        }
        this.descs = typeDescs;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_select_type_spinner_drop, typeDescs);
        spSelectType.setAdapter(adapter);
        spSelectType.setOnItemSelectedListener(itemSelectedListener);
    }

    public String getType() {
        // The bound check covers a position left over from a longer earlier list; with no choices
        // the result is an empty string.
        if (descs != null && selectedPosition < descs.length) {
            return descs[selectedPosition];
        } else {
            return "";
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // selectedPosition changes only once the spinner reports this selection to
        // itemSelectedListener.
        spSelectType.setSelection(selectedPosition);
    }

    public void setTitle(String title) {
        tvInfoTitle.setText(title);
    }

    public final void bindViews(View view) {
        tvInfoTitle = view.findViewById(R.id.tv_info_title);
        spSelectType = view.findViewById(R.id.sp_select_type);
    }

    public AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedPosition = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
}

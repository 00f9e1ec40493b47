/*
 * Plate search box made of one EditText with the system keyboard disabled, drawn over a row of
 * boxes. The box count and the text's letter spacing follow the selected plate type tab. Selecting
 * a tab sets the length limit, reloads AppFlags.lastPlateNumber into the field and rebuilds the
 * boxes. The text watcher enables the search button only at full length, and pressing the button
 * passes the text to SearchListener.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.parking.pos.common.ui.input.keyboard.KeyboardHelper;
import app.util2.AppFlags;
import app.parking.util.DensityUtil;

import net.valvoro.parking.pos.chancheng.R;

public class CardNumberSearchBlock extends FrameLayout {
    public TextView blueTab;
    public TextView greenTab;
    public TextView yellowTab;
    public TextView otherTab;
    public EditText numberEdit;
    public LinearLayout inputLayout;
    public Button searchButton;
    public SearchListener listener;
    /**
     * Box count for the current type; the text watcher compares the text length with it.
     */
    public int maxLength;

    public CardNumberSearchBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public final void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_card_number_search, this, false);
        bindViews(root);
        selectPlateType(0);
        addView(root);
    }

    public CardNumberSearchBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void bindViews(View root) {
        blueTab = root.findViewById(R.id.tv_car_select_blue);
        greenTab = root.findViewById(R.id.tv_car_select_green);
        yellowTab = root.findViewById(R.id.tv_car_select_yellow);
        otherTab = root.findViewById(R.id.tv_car_select_other);
        numberEdit = root.findViewById(R.id.et_car_number);
        inputLayout = root.findViewById(R.id.ll_car_input);
        searchButton = root.findViewById(R.id.btn_search);

        KeyboardHelper.disableSystemKeyboard(numberEdit);
        numberEdit.addTextChangedListener(textWatcher);

        blueTab.setOnClickListener(tabClickListener);
        greenTab.setOnClickListener(tabClickListener);
        yellowTab.setOnClickListener(tabClickListener);
        otherTab.setOnClickListener(tabClickListener);
        searchButton.setOnClickListener(tabClickListener);
    }

    /**
     * Type 1 uses 8 boxes with 2 dp margins; every other value uses 7 boxes with 5 dp margins, and
     * any value other than 0, 1 or 2 highlights the other tab.
     */
    public final void selectPlateType(int type) {
        if (type == 0) {
            blueTab.setSelected(true);
            greenTab.setSelected(false);
            yellowTab.setSelected(false);
            otherTab.setSelected(false);
            buildInputCells(7, 5);
        } else if (type == 1) {
            blueTab.setSelected(false);
            greenTab.setSelected(true);
            yellowTab.setSelected(false);
            otherTab.setSelected(false);
            buildInputCells(8, 2);
        } else if (type == 2) {
            blueTab.setSelected(false);
            greenTab.setSelected(false);
            yellowTab.setSelected(true);
            otherTab.setSelected(false);
            buildInputCells(7, 5);
        } else {
            blueTab.setSelected(false);
            greenTab.setSelected(false);
            yellowTab.setSelected(false);
            otherTab.setSelected(true);
            buildInputCells(7, 5);
        }
    }

    // Draws one box per character behind the edit field and limits its length
    public final void buildInputCells(int count, int padding) {
        // Set first, because the setText below fires the text watcher, which must compare against
        // the new length.
        maxLength = count;

        if (count == 7) {
            numberEdit.setLetterSpacing(1.63f);
            numberEdit.setPadding((int) DensityUtil.dpToPx(7), 0, 0, 0);
        } else {
            numberEdit.setLetterSpacing(1.33f);
            numberEdit.setPadding((int) DensityUtil.dpToPx(10), 0, 0, 0);
        }

        // The length filter also applies to setText, so a stored 8-character plate loaded under a
        // 7-box type is cut to 7 characters.
        numberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count) {
        }});
        numberEdit.setText(AppFlags.lastPlateNumber);
        // Cursor is placed at the end so typing continues after the loaded plate.
        numberEdit.setSelection(numberEdit.getText().toString().length());
        inputLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            inputLayout.addView(createInputCell(padding));
        }
    }

    public final View createInputCell(int horizontalMargin) {
        View view = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) DensityUtil.dpToPx(35),
                (int) DensityUtil.dpToPx(35));
        params.setMargins((int) DensityUtil.dpToPx(horizontalMargin), 0, (int) DensityUtil.dpToPx(horizontalMargin), 0);
        view.setLayoutParams(params);
        view.setBackgroundResource(R.drawable.card_number_input_bg);
        return view;
    }

    /**
     * Sends the text as it is; only the button's enabled state, set by textWatcher, limits
     * searches to full-length plates.
     */
    public final void onSearch() {
        if (listener == null) return;
        listener.onSearchRequested(numberEdit.getText().toString());
    }

    /**
     * Handles both the tab clicks and the search button; the button leaves tab at -1, so no type
     * change follows a search.
     */
    public OnClickListener tabClickListener = view -> {
        int tab = -1;
        switch (view.getId()) {
            case R.id.tv_car_select_blue:
                tab = 0;
                break;
            case R.id.tv_car_select_green:
                tab = 1;
                break;
            case R.id.tv_car_select_other:
                tab = 3;
                break;
            case R.id.tv_car_select_yellow:
                tab = 2;
                break;
            case R.id.btn_search:
                onSearch();
                break;

        }
        if (tab != -1) {
            selectPlateType(tab);
        }
    };

    // Search is only enabled once the full plate length is entered
    public TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            if (editable.length() == maxLength) {
                searchButton.setEnabled(true);
            } else {
                searchButton.setEnabled(false);
            }
        }
    };

    /**
     * Called with the field's text when the search button is pressed.
     */
    public interface SearchListener {
        void onSearchRequested(String plate);
    }
}

/*
 * Lets the operator enter a plate number one character per cell. A radio group picks between a
 * mainland plate and a Hong Kong plate. A mainland plate uses tabs or a spinner to choose the
 * plate type and a row of 7 or 8 cells, while a Hong Kong plate uses its own tab row and 6 cells.
 * Focusing a cell decides which on-screen keyboard is added to the WindowManager as a bottom
 * overlay, and key clicks write into the focused cell and move focus forward or back. getCurTvArr,
 * getCurFocus and getAllInput always read the row chosen by the radio group. Callers preset a
 * plate with setOriNumber and setPlateFromColor and read it back with getCarNumber and
 * getPlateColor.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import app.util2.AppFlags;
import app.util2.DeviceUtils;
import app.util2.StringUtils;
import app.parking.util.DensityUtil;

import net.valvoro.parking.pos.chancheng.R;

public class CardNumberInputBlock extends FrameLayout {
    /**
     * Spinner labels; spinner position p selects plate type p + 4, so these entries cover types 4
     * to 6.
     */
    public static final String[] PLATE_TYPE_NAMES = {"临牌", "白牌", "黄绿"};

    public Context context;
    public WindowManager windowManager;
    /**
     * Receives isInputValid after every key entry or delete.
     */
    public ValidityListener listener;

    /**
     * Each keyboard is inflated once in bindViews and reused; showKeyboardFor attaches one of them
     * and detaches the rest.
     */
    public View provinceKeyboard;
    public View letterKeyboard;
    public View letterNumberKeyboard;
    public View hongkongKeyboard;

    public RadioGroup typeGroup;

    public TextView blueTab;
    public TextView greenTab;
    public TextView yellowTab;
    public TextView otherTab;

    public ReSpinner numberTypeSpinner;

    public TextView whiteHkTab;
    public TextView blackHkTab;
    public TextView yellowHkTab;
    public TextView otherHkTab;

    public LinearLayout mainInputLayout;
    public LinearLayout hkInputLayout;

    /**
     * Rebuilt on each plate type change, so references to old cells go stale after
     * selectPlateType.
     */
    public TextView[] mainInputViews;
    public TextView[] hkInputViews;

    /**
     * Number preset through setOriNumber for mainland plates; null in Hong Kong mode, which makes
     * switchPlateMode fall back to AppFlags.lastPlateNumber.
     */
    public String originalNumber;
    /**
     * Both selections start at -1 so that the first selectPlateType(0) or selectHkTab(0) is not
     * skipped by the same-value guard; types 0 to 3 are the tabs and 4 to 6 the spinner entries.
     */
    public int plateType = -1;
    public int hkSelection = -1;
    /**
     * Hong Kong tab stored by setPlateFromColor and applied only when applyOriginalNumber switches
     * to Hong Kong mode.
     */
    public int savedHkType = 0;

    public CardNumberInputBlock(Context context) {
        super(context);
        init(context);
    }

    public CardNumberInputBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardNumberInputBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void hideKeyboards() {
        hideKeyboardView(provinceKeyboard);
        hideKeyboardView(letterKeyboard);
        hideKeyboardView(letterNumberKeyboard);
        hideKeyboardView(hongkongKeyboard);
    }

    /**
     * Forces the blue type, then copies originalNumber one character per cell and blanks the rest;
     * originalNumber must be non-null here, since its length is read.
     */
    public void fillOriginal() {
        selectPlateType(0);
        TextView[] active = getCurTvArr();
        for (int i = 0; i < active.length; i++) {
            if (i < originalNumber.length()) {
                active[i].setText(originalNumber.substring(i, i + 1));
            } else {
                active[i].setText("");
            }
        }
    }

    /**
     * getCurFocus returns 0 when no cell is focused, so in that case this clears focus on the
     * first cell.
     */
    public void dropFocus() {
        TextView[] active = getCurTvArr();
        active[getCurFocus()].clearFocus();
    }

    public void setListener(ValidityListener listener) {
        this.listener = listener;
    }

    /**
     * Empty text keeps mainland mode; otherwise StringUtils.startsWithProvince decides between
     * mainland and Hong Kong mode.
     */
    public void setOriNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            applyOriginalNumber(text, true);
        } else {
            applyOriginalNumber(text, StringUtils.startsWithProvince(text));
        }
    }

    /**
     * Writes one character per cell from the left until either the cells or the text run out, then
     * blanks the remaining cells; characters past the last cell are dropped. For example, "AB1" in
     * 7 cells puts A, B and 1 in cells 0 to 2 and clears cells 3 to 6.
     */
    public void setText(String number) {
        TextView[] active = getCurTvArr();
        int index = 0;
        while (index < active.length && index < number.length()) {
            // index is already advanced past the cell being filled, hence the index - 1 when
            // writing.
            int next = ++index;
            active[index - 1].setText(number.substring(index - 1, next));
            index = next;
        }
        if (index < active.length) {
            while (index < active.length) {
                active[index].setText("");
                index++;
            }
        }
    }

    /**
     * Returns the joined cells only when isInputValid passes, else an empty string: every cell
     * must be filled for a mainland plate, but any one cell is enough for a Hong Kong plate.
     */
    public String getCarNumber() {
        String input = getAllInput();
        return isInputValid() ? input : "";
    }

    // Maps the selected tab to the plate colour code
    public int getPlateColor() {
        // Mainland types go through the switch and Hong Kong tabs through the checks below; the
        // green tab (type 1) gives 3 and Hong Kong tab 1 gives 20, and unlisted values give 0.
        if (isNormalPlate()) {
            switch (plateType) {
                case 0:
                    return 1;
                case 1:
                    return 3;
                case 2:
                    return 2;
                case 3:
                    return 20;
                case 4:
                    return 6;
                case 5:
                    return 4;
                case 6:
                    return 5;
                default:
                    return 0;
            }
        }
        int hk = this.hkSelection;
        if (hk == 0) {
            return 4;
        }
        if (hk == 1) {
            return 20;
        }
        if (hk == 2) {
            return 2;
        }
        return hk == 3 ? 21 : 0;
    }

    // Selects the tab matching a plate colour code; for Hong Kong plates the tab is only remembered
    public void setPlateFromColor(int plateColor, boolean isNormal) {
        // Codes 4, 6 and 5 are spinner types, so the cells are rebuilt and the spinner position
        // set, and the spinner listener then turns position p into type p + 4. Code 4 sets
        // position 1, which becomes type 5, and getPlateColor maps type 5 back to 4. Unlisted
        // codes leave the type as it is.
        if (isNormal) {
            if (plateColor == 1) selectPlateType(0);
            else if (plateColor == 3) selectPlateType(1);
            else if (plateColor == 2) selectPlateType(2);
            else if (plateColor == 20) selectPlateType(3);
            else if (plateColor == 4) {
                buildMainInputs(7, 5);
                numberTypeSpinner.setSelection(1);
            } else if (plateColor == 6) {
                buildMainInputs(7, 5);
                numberTypeSpinner.setSelection(0);
            } else if (plateColor == 5) {
                buildMainInputs(8, 2);
                numberTypeSpinner.setSelection(2);
            }
        } else {
            // Codes outside the listed four fall back to tab 0.
            int hk = 0;
            if (plateColor == 21) hk = 3;
            else if (plateColor == 20) hk = 1;
            else if (plateColor == 2) hk = 2;
            else if (plateColor == 4) hk = 0;
            savedHkType = hk;
        }
    }

    /**
     * Shows the tab row and cell row of one mode and hides the other's; typeCheckListener also
     * runs this each time the radio group changes.
     */
    public void switchPlateMode(boolean normal) {
        ((ViewGroup) blueTab.getParent()).setVisibility(normal ? View.VISIBLE : View.GONE);
        mainInputLayout.setVisibility(normal ? View.VISIBLE : View.GONE);
        ((ViewGroup) whiteHkTab.getParent()).setVisibility(normal ? View.GONE : View.VISIBLE);
        hkInputLayout.setVisibility(normal ? View.GONE : View.VISIBLE);

        if (normal) {
            // With no preset number, the last plate from AppFlags is shown and focus goes to the
            // cell after it; when that index equals the cell count, setFocusIndex ignores it, so a
            // full plate leaves focus unchanged.
            if (originalNumber == null) {
                setText(AppFlags.lastPlateNumber);
                setFocusIndex(AppFlags.lastPlateNumber.length());
            } else {
                setFocusIndex(originalNumber.length());
            }
        } else {
            setFocusIndex(0);
        }
    }

    /**
     * An index at or past the cell count is ignored.
     */
    public void setFocusIndex(int index) {
        TextView[] active = getCurTvArr();
        if (active != null && index < active.length) {
            active[index].requestFocus();
        }
    }

    /**
     * Shared click handler for plate tabs, keyboard keys and input cells; all three checks run on
     * every click, and each one acts only on its own kind of view.
     */
    public View.OnClickListener keyClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_car_select_green:
                selectPlateType(1);
                break;
            case R.id.tv_car_select_yellow:
                selectPlateType(2);
                break;
            case R.id.tv_car_select_other:
                selectPlateType(3);
                break;
            case R.id.tv_car_select_blue:
                selectPlateType(0);
                break;
            case R.id.tv_car_select_black_hongkong:
                selectHkTab(1);
                break;
            case R.id.tv_car_select_white_hongkong:
                selectHkTab(0);
                break;
            case R.id.tv_car_select_yellow_hongkong:
                selectHkTab(2);
                break;
            case R.id.tv_car_select_other_hongkong:
                selectHkTab(3);
                break;
            default:
                break;
        }

        // Keys of the on-screen keyboards
        if (view.getParent() instanceof FlexboxLayout && view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            // A label containing 删 clears the focused cell and onDelete steps focus back; a label
            // containing 收 detaches all keyboards; any other label is written into the focused
            // cell and focus advances.
            if (text.contains("删")) {
                getCurTvArr()[getCurFocus()].setText("");
                onDelete();
            } else if (text.contains("收")) {
                hideKeyboards();
            } else {
                getCurTvArr()[getCurFocus()].setText(text);
                onInputAdded();
            }
        }

        // Tapping an already focused cell causes no focus change, so this re-shows that cell's
        // keyboard, for instance after the keyboards were closed.
        if (view instanceof TextView) {
            if ((view.getParent().equals(mainInputLayout) || view.getParent().equals(hkInputLayout)) && view.hasFocus()) {
                showKeyboardFor(view);
            }
        }
    };

    /**
     * Only gaining focus matters: the keyboard shown depends on the cell's position in the row.
     */
    public View.OnFocusChangeListener focusListener = (view, focused) -> {
        if (getCurTvArr() != null && getCurTvArr().length != 0 && focused) {
            showKeyboardFor(view);
        }
    };

    public RadioGroup.OnCheckedChangeListener typeCheckListener = (radioGroup, checkedId) -> {
        boolean isNormal = checkedId == R.id.rb_normal;
        switchPlateMode(isNormal);
    };

    /**
     * Positions 0, 1 and 2 select types 4, 5 and 6.
     */
    public AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            CardNumberInputBlock.this.selectPlateType(position + 4);
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * Views are bound before selectPlateType(0) builds the mainland cells, and the keyboard for
     * the focused cell (the first one when none is focused) is shown only after the root has been
     * added. "window" is the standard window service name.
     */
    public final void init(Context context) {
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService("window");

        View root = LayoutInflater.from(context).inflate(R.layout.layout_card_number_input, this, false);
        bindViews(root);
        selectPlateType(0);
        addView(root);

        showKeyboardFor(getCurTvArr()[getCurFocus()]);
    }

    /**
     * Hooks the radio group, every tab and every keyboard key to the shared listeners, then sets
     * up the spinner and the fixed 6-cell Hong Kong row; the cell arrays may still be null here,
     * which getAllInput tolerates.
     */
    public final void bindViews(View root) {
        typeGroup = root.findViewById(R.id.rg_type);
        blueTab = root.findViewById(R.id.tv_car_select_blue);
        greenTab = root.findViewById(R.id.tv_car_select_green);
        yellowTab = root.findViewById(R.id.tv_car_select_yellow);
        otherTab = root.findViewById(R.id.tv_car_select_other);
        numberTypeSpinner = root.findViewById(R.id.sp_car_number_type);
        whiteHkTab = root.findViewById(R.id.tv_car_select_white_hongkong);
        blackHkTab = root.findViewById(R.id.tv_car_select_black_hongkong);
        yellowHkTab = root.findViewById(R.id.tv_car_select_yellow_hongkong);
        otherHkTab = root.findViewById(R.id.tv_car_select_other_hongkong);
        mainInputLayout = root.findViewById(R.id.ll_car_input);
        hkInputLayout = root.findViewById(R.id.ll_car_input_hongkong);

        typeGroup.setOnCheckedChangeListener(typeCheckListener);
        blueTab.setOnClickListener(keyClickListener);
        greenTab.setOnClickListener(keyClickListener);
        yellowTab.setOnClickListener(keyClickListener);
        otherTab.setOnClickListener(keyClickListener);
        whiteHkTab.setOnClickListener(keyClickListener);
        blackHkTab.setOnClickListener(keyClickListener);
        yellowHkTab.setOnClickListener(keyClickListener);
        otherHkTab.setOnClickListener(keyClickListener);

        // Keyboards are inflated without a parent because they are later attached directly to the
        // WindowManager.
        provinceKeyboard = LayoutInflater.from(context).inflate(R.layout.layout_province_keyboard, null);
        FlexboxLayout provLayout = provinceKeyboard.findViewById(R.id.fbl_province_keyboard);
        for (int i = 0; i < provLayout.getChildCount(); i++) {
            provLayout.getChildAt(i).setOnClickListener(keyClickListener);
        }

        letterKeyboard = LayoutInflater.from(context).inflate(R.layout.layout_letter_keyboard, null);
        FlexboxLayout letterLayout = letterKeyboard.findViewById(R.id.fbl_letter_keyboard);
        for (int i = 0; i < letterLayout.getChildCount(); i++) {
            letterLayout.getChildAt(i).setOnClickListener(keyClickListener);
        }

        letterNumberKeyboard = LayoutInflater.from(context).inflate(R.layout.layout_letter_number_keyboard, null);
        FlexboxLayout letterNumberLayout = letterNumberKeyboard.findViewById(R.id.fbl_letter_number_keyboard);
        for (int i = 0; i < letterNumberLayout.getChildCount(); i++) {
            letterNumberLayout.getChildAt(i).setOnClickListener(keyClickListener);
        }

        hongkongKeyboard = LayoutInflater.from(context).inflate(R.layout.layout_hongkong_keyboard, null);
        FlexboxLayout hkLayout = hongkongKeyboard.findViewById(R.id.fbl_hongkong_keyboard);
        for (int i = 0; i < hkLayout.getChildCount(); i++) {
            hkLayout.getChildAt(i).setOnClickListener(keyClickListener);
        }

        setupSpinner();
        selectHkTab(0);
        buildHongkongInputs(6, 10);
    }

    /**
     * The item listener is attached only after the initial selection has been set.
     */
    public final void setupSpinner() {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, R.layout.item_other_number_spinner, PLATE_TYPE_NAMES);

        numberTypeSpinner.setAdapter(spinnerAdapter);
        numberTypeSpinner.setSelection(0, true);
        numberTypeSpinner.setOnItemSelectedListener(spinnerListener);
    }

    /**
     * Choosing the same type again returns without rebuilding. Tab types 0, 2 and 3 and spinner
     * types 4 and 5 use 7 cells with 5 dp margins, while type 1 and spinner type 6 use 8 cells
     * with 2 dp margins. Spinner types clear every tab highlight and highlight the spinner
     * instead.
     */
    public final void selectPlateType(int type) {
        if (plateType == type) return;
        hideKeyboards();
        plateType = type;
        if (type == 0) {
            blueTab.setSelected(true);
            greenTab.setSelected(false);
            yellowTab.setSelected(false);
            otherTab.setSelected(false);
            buildMainInputs(7, 5);
            setSpText(false);
        } else if (type == 1) {
            blueTab.setSelected(false);
            greenTab.setSelected(true);
            yellowTab.setSelected(false);
            otherTab.setSelected(false);
            buildMainInputs(8, 2);
            setSpText(false);
        } else if (type == 2) {
            blueTab.setSelected(false);
            greenTab.setSelected(false);
            yellowTab.setSelected(true);
            otherTab.setSelected(false);
            buildMainInputs(7, 5);
            setSpText(false);
        } else if (type == 3) {
            blueTab.setSelected(false);
            greenTab.setSelected(false);
            yellowTab.setSelected(false);
            otherTab.setSelected(true);
            buildMainInputs(7, 5);
            setSpText(false);
        } else if (type != 6) {
            blueTab.setSelected(false);
            greenTab.setSelected(false);
            yellowTab.setSelected(false);
            otherTab.setSelected(false);
            buildMainInputs(7, 5);
            setSpText(true);
        } else {
            blueTab.setSelected(false);
            greenTab.setSelected(false);
            yellowTab.setSelected(false);
            otherTab.setSelected(false);
            buildMainInputs(8, 2);
            setSpText(true);
        }
    }

    /**
     * Captures what the active cells hold before replacing them and writes it back, falling back
     * to originalNumber when the cells were empty. Going from 7 cells to 8 keeps all 7 characters
     * and leaves the last cell blank, while going from 8 to 7 drops the eighth character.
     */
    public final void buildMainInputs(int count, int padding) {
        String current = getAllInput();
        mainInputLayout.removeAllViews();
        mainInputViews = new TextView[count];
        for (int i = 0; i < count; i++) {
            TextView cell = createInputCell(padding);
            mainInputViews[i] = cell;
            mainInputLayout.addView(cell);
        }
        if (!TextUtils.isEmpty(current)) {
            setText(current);
        } else if (!TextUtils.isEmpty(originalNumber)) {
            setText(originalNumber);
        }
    }

    /**
     * Same rebuild for the Hong Kong row, but without the originalNumber fallback.
     */
    public final void buildHongkongInputs(int count, int padding) {
        String current = getAllInput();
        hkInputLayout.removeAllViews();
        hkInputViews = new TextView[count];
        for (int i = 0; i < count; i++) {
            TextView cell = createInputCell(padding);
            hkInputViews[i] = cell;
            hkInputLayout.addView(cell);
        }
        if (!TextUtils.isEmpty(current)) {
            setText(current);
        }
    }

    /**
     * Each cell is a one-character TextView of 35 by 40 dp, focusable in touch mode so that a tap
     * moves focus, and focusListener then picks the keyboard.
     */
    public final TextView createInputCell(int horizontalMargin) {
        TextView view = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) DensityUtil.dpToPx(35),
                (int) DensityUtil.dpToPx(40));
        params.setMargins((int) DensityUtil.dpToPx(horizontalMargin), 0, (int) DensityUtil.dpToPx(horizontalMargin), 0);
        view.setLayoutParams(params);
        view.setTextSize(16.0f);
        view.setTextColor(getResources().getColor(R.color.color_555555));
        view.setClickable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        view.setGravity(Gravity.CENTER);
        view.setBackground(getResources().getDrawable(R.drawable.card_number_input_bg));
        view.setOnFocusChangeListener(focusListener);
        view.setOnClickListener(keyClickListener);
        return view;
    }

    /**
     * Only changes the tab highlight; the Hong Kong cells keep their content. Values outside 0 to
     * 3 clear every highlight.
     */
    public final void selectHkTab(int tab) {
        if (hkSelection == tab) return;
        hideKeyboards();
        hkSelection = tab;
        if (tab == 0) {
            whiteHkTab.setSelected(true);
            blackHkTab.setSelected(false);
            yellowHkTab.setSelected(false);
            otherHkTab.setSelected(false);
        } else if (tab == 1) {
            whiteHkTab.setSelected(false);
            blackHkTab.setSelected(true);
            yellowHkTab.setSelected(false);
            otherHkTab.setSelected(false);
        } else if (tab == 2) {
            whiteHkTab.setSelected(false);
            blackHkTab.setSelected(false);
            yellowHkTab.setSelected(true);
            otherHkTab.setSelected(false);
        } else if (tab == 3) {
            whiteHkTab.setSelected(false);
            blackHkTab.setSelected(false);
            yellowHkTab.setSelected(false);
            otherHkTab.setSelected(true);
        } else {
            whiteHkTab.setSelected(false);
            blackHkTab.setSelected(false);
            yellowHkTab.setSelected(false);
            otherHkTab.setSelected(false);
        }
    }

    // First cell takes a province, second a letter, the rest letters or digits
    public final void showKeyboardFor(View view) {
        if (isNormalPlate()) {
            if (mainInputViews[0] != null && mainInputViews[0].equals(view)) {
                showKeyboardWindow(provinceKeyboard);
                hideKeyboardView(letterKeyboard);
                hideKeyboardView(letterNumberKeyboard);
                hideKeyboardView(hongkongKeyboard);
            } else if (mainInputViews[1] != null && mainInputViews[1].equals(view)) {
                hideKeyboardView(provinceKeyboard);
                showKeyboardWindow(letterKeyboard);
                hideKeyboardView(letterNumberKeyboard);
                hideKeyboardView(hongkongKeyboard);
            } else {
                hideKeyboardView(provinceKeyboard);
                hideKeyboardView(letterKeyboard);
                showKeyboardWindow(letterNumberKeyboard);
                hideKeyboardView(hongkongKeyboard);
            }
        } else {
            hideKeyboardView(provinceKeyboard);
            hideKeyboardView(letterKeyboard);
            hideKeyboardView(letterNumberKeyboard);
            showKeyboardWindow(hongkongKeyboard);
        }
    }

    /**
     * Validity is reported first, then focus moves to the next cell; at the last cell focus stays,
     * so further keys overwrite that cell.
     */
    public final void onInputAdded() {
        if (listener != null) {
            listener.onValidityChanged(isInputValid());
        }
        TextView[] active = getCurTvArr();
        int next = getCurFocus() + 1;
        if (next < active.length) {
            active[next].requestFocus();
        }
    }

    /**
     * The key handler has already cleared the focused cell, and stepping back means the next
     * delete clears the previous cell; at the first cell focus stays.
     */
    public final void onDelete() {
        if (listener != null) {
            listener.onValidityChanged(isInputValid());
        }
        TextView[] active = getCurTvArr();
        int current = getCurFocus();
        if (current < 1) return;
        active[current - 1].requestFocus();
    }

    /**
     * Colours the spinner's displayed item, filled when a spinner type is active and plain for tab
     * types; the selected view is cast to TextView.
     */
    private void setSpText(boolean enabled) {
        if (enabled) {
            ((TextView) numberTypeSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.white));
            ((TextView) numberTypeSpinner.getSelectedView()).setBackgroundColor(getResources().getColor(R.color.color_0d91ef));
        } else {
            ((TextView) numberTypeSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.color_0d91ef));
            ((TextView) numberTypeSpinner.getSelectedView()).setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * The radio group is checked before writing, so that typeCheckListener switches the rows and
     * getCurTvArr points at the right one. In Hong Kong mode originalNumber is cleared and number
     * must be non-null, since setText reads its length.
     */
    public final void applyOriginalNumber(String number, boolean isNormal) {
        if (isNormal) {
            originalNumber = number;
            typeGroup.check(R.id.rb_normal);
            if (number != null) {
                setText(number);
            }
        } else {
            originalNumber = null;
            typeGroup.check(R.id.rb_hongkong);
            selectHkTab(savedHkType);
            setText(number);
        }
    }

    public final boolean isNormalPlate() {
        return typeGroup.getCheckedRadioButtonId() == R.id.rb_normal;
    }

    /**
     * Trims each cell and joins them, so cells A, blank and 1 give "A1"; a null row gives an empty
     * string.
     */
    private String getAllInput() {
        TextView[] active = getCurTvArr();
        if (active == null) return "";
        StringBuffer sb = new StringBuffer();
        for (TextView view : active) {
            sb.append(view.getText().toString().trim());
        }
        return sb.toString();
    }

    /**
     * A mainland plate needs every cell non-blank; a Hong Kong plate needs only one non-blank
     * cell.
     */
    public final boolean isInputValid() {
        boolean isNormal = isNormalPlate();
        if (!isNormal) {
            if (hkInputViews == null) {
                return false;
            }
            for (TextView view : hkInputViews) {
                if (view != null && view.getText().toString().trim().length() > 0) {
                    return true;
                }
            }
            return false;
        }
        if (mainInputViews == null) {
            return false;
        }
        for (TextView view : mainInputViews) {
            if (view == null || view.getText().toString().trim().length() == 0) {
                return false;
            }
        }
        return true;
    }

    private TextView[] getCurTvArr() {
        return isNormalPlate() ? mainInputViews : hkInputViews;
    }

    /**
     * Index of the first focused cell, or 0 when none is focused or the row is null, so key input
     * then goes to the first cell.
     */
    private int getCurFocus() {
        TextView[] active = getCurTvArr();
        if (active == null) return 0;
        int i = 0;
        while (i < active.length && !active[i].isFocused()) {
            i++;
        }
        return i == active.length ? 0 : i;
    }

    /**
     * Adds the keyboard only when it is not attached yet, because adding a view the WindowManager
     * already holds throws.
     */
    public final void showKeyboardWindow(View keyboard) {
        if (!keyboard.isAttachedToWindow() && !keyboard.isShown()) {
            WindowManager.LayoutParams params = DeviceUtils.createOverlayParams(-1, -2);
            params.gravity = Gravity.BOTTOM;
            windowManager.addView(keyboard, params);
        }
    }

    /**
     * Removes only a keyboard that is attached and shown, so hiding one that is not attached does
     * nothing.
     */
    public final void hideKeyboardView(View keyboard) {
        if (keyboard.isAttachedToWindow() && keyboard.isShown()) {
            windowManager.removeView(keyboard);
        }
    }

    /**
     * Called with isInputValid after each typed or deleted character.
     */
    public interface ValidityListener {
        void onValidityChanged(boolean valid);
    }
}

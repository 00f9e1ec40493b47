/*
 * Plate number entry widget: a row of single-character cells, three plate-colour tabs and three
 * tap keyboards shown as bottom overlay windows through WindowManager. Tapping a tab calls
 * applyPlateColor, which rebuilds the cells through createInputViews. Focusing a cell opens the
 * keyboard for its position through showKeyboardFor. A key tap writes into the focused cell and
 * moves focus with moveFocusNext or moveFocusPrevious, and each move reports completeness to
 * OnValidChangeListener. getCurFocus derives the current cell from view focus, so focus is the
 * only cursor state.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import app.util2.DeviceUtils;
import app.parking.util.DensityUtil;

import net.valvoro.parking.pos.chancheng.R;

public class MotorCardNumberInputBlock extends FrameLayout {
    /**
     * Plate text kept so that when the cells are rebuilt and nothing has been typed yet,
     * createInputViews can refill them from it.
     */
    public String oriNumber;
    /**
     * The three keyboards are inflated once in bindViews and live in their own windows added to
     * windowManager, never as children of this layout.
     */
    public View provinceKeyboard;
    public View letterKeyboard;
    public View letterNumberKeyboard;
    public LinearLayout inputLayout;
    /**
     * One single-character cell per plate character; createInputViews replaces the whole array, so
     * references to old cells go stale after a colour change.
     */
    public TextView[] inputViews;
    public TextView yellowTab, blueTab, whiteTab;
    public Context context;
    public OnValidChangeListener listener;
    public WindowManager windowManager;

    /**
     * Starts at -1 so the applyPlateColor(0) call in init is not skipped as a repeat; 0, 1 and 2
     * match the yellow, blue and white tabs.
     */
    public int plateType = -1;
    public boolean autoShow = false;

    public interface OnValidChangeListener {
        void onValidChanged(boolean isValid);
    }

    public MotorCardNumberInputBlock(Context context) {
        super(context);
        init(context);
    }

    public MotorCardNumberInputBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readStyledAttributes(context, attrs, 0);
    }

    public MotorCardNumberInputBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        readStyledAttributes(context, attrs, defStyleAttr);
    }

    /**
     * bindViews must run first because applyPlateColor selects tabs and builds the cells, and
     * showKeyboardFor needs those cells. The widget is not attached yet and autoShow is still
     * false here, since attributes are read after init, so the showKeyboardFor call opens nothing.
     */
    public final void init(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_motor_card_number_input, this, false);
        bindViews(view);
        applyPlateColor(0);
        addView(view);
        showKeyboardFor(inputViews[getCurFocus()]);
    }

    public final void readStyledAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Runs after init, so an autoShow value read here only affects later showKeyboardFor
        // calls; when present, that attribute defaults to true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.motor_card_number_input_block, defStyle, 0);
        final int attrIndexCount = typedArray.getIndexCount();
        for (int i = 0; i < attrIndexCount; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    setAutoShow(typedArray.getBoolean(attr, true));
                    break;
            }
        }
        typedArray.recycle();
    }

    public final void bindViews(View view) {
        yellowTab = view.findViewById(R.id.tv_car_select_yellow);
        blueTab = view.findViewById(R.id.tv_car_select_blue);
        whiteTab = view.findViewById(R.id.tv_car_select_white);
        inputLayout = view.findViewById(R.id.ll_car_input);

        yellowTab.setOnClickListener(keyClickListener);
        blueTab.setOnClickListener(keyClickListener);
        whiteTab.setOnClickListener(keyClickListener);

        // The keyboards are inflated with no parent because each is added to the window manager as
        // a window of its own. Every flexbox child gets the shared key listener, which reads the
        // key text, so the text on a key is what gets typed.
        provinceKeyboard = LayoutInflater.from(context).inflate(R.layout.layout_province_keyboard, null);
        FlexboxLayout provinceKeyLayout = provinceKeyboard.findViewById(R.id.fbl_province_keyboard);

        for (int index = 0;index < provinceKeyLayout.getChildCount();index++){
            View child = provinceKeyLayout.getChildAt(index);
            child.setOnClickListener(keyClickListener);
        }

        letterKeyboard = LayoutInflater.from(context).inflate(R.layout.layout_letter_keyboard, null);
        FlexboxLayout letterKeyLayout = letterKeyboard.findViewById(R.id.fbl_letter_keyboard);

        for (int index = 0;index < letterKeyLayout.getChildCount();index++){
            View child = letterKeyLayout.getChildAt(index);
            child.setOnClickListener(keyClickListener);
        }

        letterNumberKeyboard = LayoutInflater.from(context).inflate(R.layout.layout_letter_number_keyboard, null);
        FlexboxLayout letterNumberKeyLayout = letterNumberKeyboard.findViewById(R.id.fbl_letter_number_keyboard);

        for (int index = 0;index < letterNumberKeyLayout.getChildCount();index++){
            View child = letterNumberKeyLayout.getChildAt(index);
            child.setOnClickListener(keyClickListener);
        }
    }

    /**
     * A single listener serves tabs, keyboard keys and input cells; the three checks below select
     * by view id, by parent type and by parent identity.
     */
    public View.OnClickListener keyClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_car_select_yellow:
                applyPlateColor(0);
                break;
            case R.id.tv_car_select_blue:
                applyPlateColor(1);
                break;
            case R.id.tv_car_select_white:
                applyPlateColor(2);
                break;
        }

        if (view.getParent() instanceof FlexboxLayout && view instanceof TextView){
            String key = ((TextView)view).getText().toString();

            // A key containing 删 clears the focused cell and steps back. A key containing 收 only
            // hides the keyboards. Any other key writes its text, for example "A", into the
            // focused cell and advances.
            if (key.contains("删")){
                inputViews[getCurFocus()].setText("");
                moveFocusPrevious();
            } else if (key.contains("收")){
                hideKeyboards();
            } else {
                inputViews[getCurFocus()].setText(key);
                moveFocusNext();
            }
        }

        // Only a focused cell inside inputLayout passes, so clicking the current cell reopens its
        // keyboard, for example after 收 hid it.
        if (!(view instanceof TextView) || !view.getParent().equals(inputLayout) || !view.hasFocus()){
            return;
        }

        showKeyboardFor(view);
    };

    // The first cell gets the province keyboard, the second the letter keyboard, the rest letters and digits
    public final void showKeyboardFor(View view) {
        // A keyboard is shown only when the cell is on screen or autoShow is set.
        if (view.isAttachedToWindow() == false && autoShow == false){
            return;
        }

        if (inputViews[0] != null && inputViews[0].equals(view)){
            showKeyboardWindow(provinceKeyboard);
            dismissKeyboard(letterKeyboard);
            dismissKeyboard(letterNumberKeyboard);
        } else if (inputViews[1] != null && inputViews[1].equals(view)){
            dismissKeyboard(provinceKeyboard);
            showKeyboardWindow(letterKeyboard);
            dismissKeyboard(letterNumberKeyboard);
        } else {
            dismissKeyboard(provinceKeyboard);
            dismissKeyboard(letterKeyboard);
            showKeyboardWindow(letterNumberKeyboard);
        }
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /**
     * Returns early when the keyboard is already attached, so the same view is never added to the
     * window manager twice. Otherwise it is placed full width and content height at the bottom,
     * using overlay parameters from DeviceUtils.
     */
    public final void showKeyboardWindow(View keyboard) {
        if (keyboard.isAttachedToWindow()){
            return;
        }

        WindowManager.LayoutParams layoutParams = DeviceUtils.createOverlayParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        windowManager.addView(keyboard, layoutParams);
    }

    public final void dismissKeyboard(View keyboard) {
        if (keyboard.isAttachedToWindow()) {
            windowManager.removeView(keyboard);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The keyboard windows are not part of this view tree, so they must be removed here or
        // they stay on screen after the widget is gone.
        hideKeyboards();
        super.onDetachedFromWindow();
    }

    public void hideKeyboards() {
        dismissKeyboard(provinceKeyboard);
        dismissKeyboard(letterKeyboard);
        dismissKeyboard(letterNumberKeyboard);
    }

    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Guards against focus events arriving before any cells exist; only gaining focus
            // opens a keyboard, and losing it closes nothing.
            if (inputViews == null || inputViews.length == 0){
                return;
            }

            if (hasFocus){
                showKeyboardFor(v);
            }
        }
    };

    public void clearInputFocus(){
        inputViews[getCurFocus()].clearFocus();
    }

    /**
     * The listener hears completeness after the cell text changes but before focus moves. On the
     * last cell focus stays put, so further keys overwrite that cell.
     */
    public final void moveFocusNext() {
        if (listener != null) {
            listener.onValidChanged(isInputComplete());
        }

        int curFocus = getCurFocus();
        curFocus++;

        if (curFocus >= inputViews.length) {
            return;
        }

        inputViews[curFocus].requestFocus();
    }

    /**
     * Called after the focused cell is cleared; on cell 0 focus stays, so repeated deletes keep
     * clearing the first cell.
     */
    public final void moveFocusPrevious() {
        if (listener != null) {
            listener.onValidChanged(isInputComplete());
        }

        int curFocus = getCurFocus();

        if (curFocus < 1) {
            return;
        }

        curFocus--;

        inputViews[curFocus].requestFocus();
    }

    /**
     * The old text is captured before the cells are removed, then copied index by index and
     * trimmed; extra new cells start empty and surplus old ones are dropped. On the first call
     * inputViews is null, getAllInput returns "", and oldViews is never read. If the old cells
     * were all empty, oriNumber is spread over the new cells instead.
     */
    public final void createInputViews(int inputViewsCount, int spaceDpVal) {
        String oriInput = getAllInput();
        TextView[] oldViews = inputViews;
        inputLayout.removeAllViews();

        inputViews = new TextView[inputViewsCount];

        for (int i = 0; i < inputViewsCount; i++) {
            TextView childView = createInputView(spaceDpVal);
            inputViews[i] = childView;
            inputLayout.addView(childView);
        }

        if (!TextUtils.isEmpty(oriInput)) {
            for (int i = 0; i < inputViewsCount; i++) {
                inputViews[i].setText(i < oldViews.length ? oldViews[i].getText().toString().trim() : "");
            }
        } else if (!TextUtils.isEmpty(oriNumber)) {
            setText(oriNumber);
        }
    }

    public final TextView createInputView(int spaceDpValue) {
        TextView childView = new TextView(getContext());
        // Each cell is 35×40 dp with spaceDpValue on both sides, so adjacent cells sit
        // 2×spaceDpValue apart: 10 dp for the 5 passed by applyPlateColor.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) DensityUtil.dpToPx(35), (int) DensityUtil.dpToPx(40));
        params.setMargins((int) DensityUtil.dpToPx(spaceDpValue), 0, (int) DensityUtil.dpToPx(spaceDpValue), 0);
        childView.setLayoutParams(params);
        childView.setTextSize(16);
        childView.setTextColor(getResources().getColor(R.color.color_555555));
        childView.setClickable(true);
        childView.setFocusable(true);
        childView.setFocusableInTouchMode(true);
        // Limits each cell to one character, matching the one-character-per-cell model used by
        // setText and getAllInput.
        childView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        childView.setGravity(Gravity.CENTER);
        childView.setBackground(getResources().getDrawable(R.drawable.card_number_input_bg));
        // Gaining focus opens the keyboard for this position, and clicks go through
        // keyClickListener's cell branch.
        childView.setOnFocusChangeListener(focusListener);
        childView.setOnClickListener(keyClickListener);

        return childView;
    }

    public void setListener(OnValidChangeListener l) {
        listener = l;
    }

    /**
     * Complete only when the array exists and every cell holds non-blank text after trimming.
     */
    public final boolean isInputComplete() {
        if (inputViews == null) {
            return false;
        }

        for (int i = 0; i < inputViews.length; i++) {
            TextView child = inputViews[i];

            if (child == null || child.getText().toString().trim().length() == 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns "" until all cells are filled; then it returns the cells joined in order, for
     * example 7 filled cells give a 7-character plate.
     */
    public String getCarNumber() {
        if (!isInputComplete()) {
            return "";
        }

        return getAllInput();
    }

    private String getAllInput() {
        if (inputViews == null) {
            return "";
        }

        StringBuffer formatCarNumberBuffer = new StringBuffer();

        for (int i = 0; i < inputViews.length; i++) {
            TextView v = inputViews[i];
            String content = v.getText().toString().trim();
            formatCarNumberBuffer.append(content);
        }

        return formatCarNumberBuffer.toString();
    }

    /**
     * Picking the current colour again returns without rebuilding, so typed text stays. A change
     * hides the keyboards, because the focused cell is about to be replaced, then rebuilds 7 cells
     * and keeps typed characters. Any value other than 0, 1 or 2 is stored but leaves the tabs and
     * cells unchanged.
     */
    public final void applyPlateColor(int plateType) {
        if (this.plateType == plateType){
            return;
        }

        hideKeyboards();
        this.plateType = plateType;

        switch (plateType) {
            case 0:
                yellowTab.setSelected(true);
                blueTab.setSelected(false);
                whiteTab.setSelected(false);
                createInputViews(7, 5);
                break;
            case 1:
                yellowTab.setSelected(false);
                blueTab.setSelected(true);
                whiteTab.setSelected(false);
                createInputViews(7, 5);
                break;
            case 2:
                yellowTab.setSelected(false);
                blueTab.setSelected(false);
                whiteTab.setSelected(true);
                createInputViews(7, 5);
                break;
        }
    }

    /**
     * Maps the tab index to an external colour code: yellow 0→2, blue 1→1, white 2→4, and anything
     * else, including the initial -1, →0.
     */
    public int getPlateColor(){
        switch (plateType){
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Inverse of getPlateColor: 1→blue, 2→yellow, 4→white; other codes are ignored, so the current
     * colour and cells stay.
     */
    public void setPlateColor(int plateColor){
        switch (plateColor){
            case 1:
                applyPlateColor(1);
                break;
            case 2:
                applyPlateColor(0);
                break;
            case 4:
                applyPlateColor(2);
                break;
        }
    }

    /**
     * Returns the first focused cell's index, or 0 when no cell has focus, so keys typed without
     * focus go into cell 0.
     */
    private int getCurFocus() {
        int curIndex = 0;

        for (int i = 0; i < inputViews.length; i++) {
            if (inputViews[i].isFocused()) {
                curIndex = i;
                break;
            }
        }

        if (curIndex == inputViews.length) {
            return 0;
        } else {
            return curIndex;
        }
    }

    /**
     * Stored as well as shown, so a later rebuild of empty cells can restore it.
     */
    public void setOriNumber(String oriNumber) {
        this.oriNumber = oriNumber;
        setText(oriNumber);
    }

    public void setFocusIndex(int index) {
        if (inputViews != null && index < inputViews.length) {
            inputViews[index].requestFocus();
        }
    }

    /**
     * Writes one character per cell and blanks the rest. For example "AB1" on 7 cells fills cells
     * 0–2 and clears 3–6, and a 9-character text drops its last 2 characters.
     */
    public void setText(String text) {
        int i = 0;

        while (i < inputViews.length && i < text.length()) {
            inputViews[i].setText(text.substring(i, (i + 1)));
            i++;
        }

        if (i < inputViews.length) {
            while (i < inputViews.length) {
                inputViews[i].setText("");
                i++;
            }
        }
    }
}

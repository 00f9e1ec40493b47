/*
 * Offers four vehicle-model choices as selectable text views that exclude each other, and reports
 * the chosen one as a number when the right-hand button is pressed. The constructor inflates the
 * body, binds the four views and installs the button callback. Taps on a choice only move the
 * selected state, and onRightClick reads that state back to derive an id from 1 to 4. A
 * ModelListener must be set first, since without one both the choice taps and the confirm do
 * nothing.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 修改车型弹框
 * */

public class CarModelDialog extends BaseDialog {

    /**
     * The four choice views: at most one is selected at a time, and the small one starts selected.
     */
    public TextView smallButton;
    public TextView middleButton;
    public TextView bigButton;
    public TextView motorButton;
    public ModelListener listener;

    public static CarModelDialog newInstance(Context context) {
        return new CarModelDialog(context);
    }

    public void setListener(ModelListener l) {
        this.listener = l;
    }

    public CarModelDialog(Context context) {
        super(context, R.style.LoadingDialog);
        init(context);
    }

    public interface ModelListener {
        void onModelSelected(int modelId);
    }

    public final void init(Context c) {
        BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
        builder.setTitle("修改车型");
        builder.setLeftText("取消");
        builder.setRightText("确定");
        applyBuilder(builder);
        View body = LayoutInflater.from(c).inflate(R.layout.dialog_modify_car_model, null);
        setBodyView(body);
        setButtonsVisible(false);
        setSize(300, 210);
        setCallback(actionListener, false);
        bindViews(body);
    }

    private void bindViews(View body) {
        smallButton = body.findViewById(R.id.tv_small_model);
        middleButton = body.findViewById(R.id.tv_middle_model);
        bigButton = body.findViewById(R.id.tv_big_model);
        motorButton = body.findViewById(R.id.tv_motor_model);
        // Small is the default, so confirming without any tap yields model id 1.
        smallButton.setSelected(true);
        smallButton.setOnClickListener(modelClickListener);
        middleButton.setOnClickListener(modelClickListener);
        bigButton.setOnClickListener(modelClickListener);
        motorButton.setOnClickListener(modelClickListener);
    }

    public View.OnClickListener modelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored and the highlighted choice stays as it was.
            if (null == listener) return ;
            switch (v.getId()) {
                case R.id.tv_small_model:
                    smallButton.setSelected(true);
                    middleButton.setSelected(false);
                    bigButton.setSelected(false);
                    motorButton.setSelected(false);
                    break;

                case R.id.tv_middle_model:
                    smallButton.setSelected(false);
                    middleButton.setSelected(true);
                    bigButton.setSelected(false);
                    motorButton.setSelected(false);
                    break;

                case R.id.tv_big_model:
                    smallButton.setSelected(false);
                    middleButton.setSelected(false);
                    bigButton.setSelected(true);
                    motorButton.setSelected(false);
                    break;

                case R.id.tv_motor_model:
                    smallButton.setSelected(false);
                    middleButton.setSelected(false);
                    bigButton.setSelected(false);
                    motorButton.setSelected(true);
                    break;

                default:
                    break;
            }
        }
    };

    public BaseDialog.ButtonCallback actionListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
            dismiss();
        }

        @Override
        public void onRightClick(String s) {
            // Without a listener the dialog stays open and nothing is reported.
            if (null == listener) return ;

            dismiss();
            // Starts at 1 and is replaced by testing the other views in order. For example, with
            // the big view selected the middle test fails, the big test passes and 3 is reported.
            // The dismiss above runs before the listener is called.
            int modelId = 1;
            if (middleButton.isSelected()) {
                modelId = 2;
            } else if (bigButton.isSelected()) {
                modelId = 3;
            } else if (motorButton.isSelected()) {
                modelId = 4;
            }
            listener.onModelSelected(modelId);
        }
    };
}

/*
 * Records a berth that is in the wrong position, either as one berth number or as a start–end
 * range, and reports success to the caller. A radio group switches between a single input and a
 * pair of range inputs. submit reads whichever inputs are visible, checks them, and sends one
 * string to PaymentActionViewModel. The saveResult observer registered in onCreate then closes the
 * screen with RESULT_OK on success, or keeps it open after a failure so the user can try again.
 */
package net.valvoro.parking.pos.ui.adderrorberth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.ui.payment.PaymentActionViewModel;
import app.ui.payment.PaymentActionViewModelFactory;
import app.util2.StringUtils;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 添加错位登记
 */

public class AddErrorBerthActivity extends BaseActivity {

    private CommonTopbar topbar;
    private RadioGroup typeGroup;
    private EditText singleCarportInput;
    private EditText startCarportInput;
    private TextView toLabel;
    private EditText endCarportInput;
    private Button submitButton;

    private PaymentActionViewModel viewModel;

    /**
     * Every choice other than the single-berth button shows the range inputs, so any extra button
     * added to the group behaves like the range option.
     */
    private RadioGroup.OnCheckedChangeListener typeChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (group.equals(typeGroup)) {
                if (checkedId == R.id.rb_single_carport) {
                    showSingleInput();
                } else {
                    showRangeInputs();
                }
            }
        }
    };

    private CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onLeftTextClick() {

        }
    };

    private View.OnClickListener submitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_submit) {
                submit();
            }
        }
    };

    private void submit() {

        // A single berth number, or "start,end" for a range
        StringBuffer carports = new StringBuffer();

        // The mode is read from the input's visibility rather than from the radio group, so
        // showSingleInput and showRangeInputs must keep visibility and selection in step.
        if (singleCarportInput.getVisibility() == View.VISIBLE) {
            String carport = singleCarportInput.getText().toString().trim();
            if (TextUtils.isEmpty(carport)) {
                showToast("请输入泊位号");
                return;
            }
            carports.append(carport);
        } else {
            String start = startCarportInput.getText().toString().trim();
            String end = endCarportInput.getText().toString().trim();
            if (TextUtils.isEmpty(start)) {
                showToast("请输入开始泊位号");
                return;
            }
            if (TextUtils.isEmpty(end)) {
                showToast("请输入结束泊位号");
                return;
            }
            // Both ends must also pass StringUtils.isSequentialPlate before anything is sent;
            // otherwise the request is never made.
            if (!StringUtils.isSequentialPlate(start, end)) {
                showToast("请输入正确的泊位段");
                return;
            }
            // For a range the two ends are joined with a comma, so input 12 to 18 is sent as
            // "12,18", while a single berth 12 is sent as "12".
            carports.append(start);
            carports.append(",");
            carports.append(end);
        }

        // The dialog stays up until the saveResult observer dismisses it, whether the save
        // succeeds or fails.
        showProgressDialog();

        viewModel.submit(carports.toString());
    }

    private void showSingleInput() {
        singleCarportInput.setVisibility(View.VISIBLE);
        startCarportInput.setVisibility(View.GONE);
        toLabel.setVisibility(View.GONE);
        endCarportInput.setVisibility(View.GONE);
    }

    private void showRangeInputs() {
        singleCarportInput.setVisibility(View.GONE);
        startCarportInput.setVisibility(View.VISIBLE);
        toLabel.setVisibility(View.VISIBLE);
        endCarportInput.setVisibility(View.VISIBLE);
    }

    private void initView() {
        topbar = findViewById(R.id.topbar);

        typeGroup = findViewById(R.id.rg_type);


        singleCarportInput = findViewById(R.id.et_carport_number);
        startCarportInput = findViewById(R.id.et_carport_number_start);
        toLabel = findViewById(R.id.tv_to);
        endCarportInput = findViewById(R.id.et_carport_number_end);

        submitButton = findViewById(R.id.btn_submit);


        topbar.setListener(topbarListener);

        typeGroup.setOnCheckedChangeListener(typeChangeListener);

        // Called after the listener is attached, so a change of selection here goes through
        // typeChangeListener and starts the screen in single-berth mode.
        typeGroup.check(R.id.rb_single_carport);

        submitButton.setOnClickListener(submitClickListener);
    }

    private void saveBerth() {
        // Registered once in onCreate; each submit result reaches this observer.
        viewModel.saveResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("保存成功");
                // Lets the activity that started this screen with startForResult know that a berth
                // was saved.
                setResult(RESULT_OK);
                finish();
            } else {
                // The screen stays open with the inputs intact so the user can correct them and
                // submit again.
                showToast("保存失败:" + result.message);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_error_berth);

        viewModel = new ViewModelProvider(this, new PaymentActionViewModelFactory()).get(PaymentActionViewModel.class);

        initView();

        saveBerth();
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddErrorBerthActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}

/*
 * Shows one help request in detail and lets the user open its location on a map or dial its phone
 * number. onCreate inflates the layout, binds views, registers the LiveData observer, reads the
 * "id" extra into helpId and then starts loadVehicle with a progress dialog. The observer closes
 * the dialog and, on success, passes the HelpDetail to showDetail, which fills the views and
 * stores it in the detail field. The two icon handlers read that stored field, so until a load
 * succeeds they only show a toast.
 */
package net.valvoro.parking.pos.ui.peoplehelpdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.ViewModelProvider;

import app.ui.vehicle.VehicleViewModel;
import app.ui.vehicle.VehicleViewModelFactory;
import app.util2.DeviceUtils;
import app.parking.data.HelpDetail;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class PeopleHelpDetailActivity extends BaseActivity {

    /**
     * Obtained in onCreate through VehicleViewModelFactory; its detailLiveData carries the load
     * result, with code 0 meaning success.
     */
    public VehicleViewModel viewModel;

    public CommonTopbar topbar;
    public TextView createTimeView;
    public TextView statusView;
    public TextView phoneDescView;
    public ImageView phoneIcon;
    public TextView carNumberDescView;
    public TextView locationDescView;
    public ImageView locationIcon;
    public TextView contentView;
    public ConstraintLayout solveLayout;
    public TextView solveTimeDescView;
    public TextView solvePersonDescView;
    public TextView questionTypeDescView;
    public TextView solveRemarkDescView;
    public ConstraintLayout assessmentLayout;
    public TextView assessmentTimeDescView;
    public TextView assessmentStarDescView;
    public TextView assessmentRemarkDescView;
    /**
     * Read from the "id" extra; getStringExtra yields null when the activity was started without
     * that extra.
     */
    public String helpId;
    /**
     * Stays null until the first successful result, which is why both click branches test it
     * before use.
     */
    public HelpDetail detail;


    /**
     * Only the left icon acts, closing the screen; the other callbacks are left empty.
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onLeftTextClick() {

        }
    };

    /**
     * Shared by the phone and location icons and dispatched on the view id.
     */
    public View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.iv_location:
                if (this.detail == null || TextUtils.isEmpty(this.detail.getLocation())) {
                    showToast("位置为空");
                    return;
                }
                // Coordinates are formatted to six decimals, e.g. 23.0123456 becomes "23.012346";
                // the marker title adds a suffix to the car number and the body puts location and
                // phone on two lines.
                openBaiduMap(String.format("%.6f", this.detail.getLatitude()), String.format("%.6f", this.detail.getLongitude()), String.format("%s求助", this.detail.getCarNumber()), String.format("位置：%s\n电话：%s", this.detail.getLocation(), this.detail.getPhone()));
                break;
            case R.id.iv_phone:
                if (this.detail == null || TextUtils.isEmpty(this.detail.getPhone())) {
                    showToast("电话为空");
                    return;
                }
                // dial reports failure by returning false, which is surfaced as a toast rather
                // than an exception.
                if (!DeviceUtils.dial(this, this.detail.getPhone())) {
                    showToast("无法拨打电话");
                }
                break;
        }
    };

    /**
     * The "id" key here must match the key read in readIntentId.
     */
    public static void start(Context context, String helpId) {
        Intent intent = new Intent(context, PeopleHelpDetailActivity.class);
        intent.putExtra("id", helpId);
        context.startActivity(intent);
    }

    /**
     * Must run after setContentView, otherwise findViewById returns null and the listener calls
     * fail.
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        createTimeView = findViewById(R.id.tv_create_time);
        statusView = findViewById(R.id.tv_status);
        phoneDescView = findViewById(R.id.tv_phone_desc);
        phoneIcon = findViewById(R.id.iv_phone);
        carNumberDescView = findViewById(R.id.tv_car_number_desc);
        locationDescView = findViewById(R.id.tv_location_desc);
        locationIcon = findViewById(R.id.iv_location);
        contentView = findViewById(R.id.tv_content);
        solveLayout = findViewById(R.id.cl_solve);
        solveTimeDescView = findViewById(R.id.tv_solve_time_desc);
        solvePersonDescView = findViewById(R.id.tv_solve_person_desc);
        questionTypeDescView = findViewById(R.id.tv_question_type_desc);
        solveRemarkDescView = findViewById(R.id.tv_solve_remark_desc);
        assessmentLayout = findViewById(R.id.cl_assessment);
        assessmentTimeDescView = findViewById(R.id.tv_assessment_time_desc);
        assessmentStarDescView = findViewById(R.id.tv_assessment_star_desc);
        assessmentRemarkDescView = findViewById(R.id.tv_assessment_remark_desc);

        topbar.setListener(topbarListener);
        phoneIcon.setOnClickListener(clickListener);
        locationIcon.setOnClickListener(clickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_help_detail);

        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        viewModel = new ViewModelProvider(this, new VehicleViewModelFactory()).get(VehicleViewModel.class);

        initView();
        observeDetail();

        // Must precede loadVehicle, since helpId is null until this runs.
        readIntentId();

        // Dismissed by the observer on both success and failure.
        showProgressDialog();
        viewModel.loadVehicle(helpId);
    }

    public final void observeDetail() {
        viewModel.detailLiveData.observe(this, result -> {
            dismissProgressDialog();
            // Any non-zero code is treated as a failure and its message is appended to the toast.
            if (result.code == 0) {
                showDetail((HelpDetail) result.data);
            } else {
                showToast("获取求助详情失败:" + result.message);
            }
        });
    }

    /**
     * Each section is set explicitly to VISIBLE or GONE, so a later result never keeps the
     * visibility of an earlier one.
     */
    public final void showDetail(HelpDetail detail) {
        this.detail = detail;
        createTimeView.setText(detail.getCreateTime());
        statusView.setText(detail.getStatus());
        phoneDescView.setText(detail.getPhone());
        carNumberDescView.setText(detail.getCarNumber());
        locationDescView.setText(detail.getLocation());
        contentView.setText(detail.getContent());

        // The solve section needs a non-empty solve time and a status code other than 2; for
        // example, a solve time with status code 2 still hides it.
        if (!TextUtils.isEmpty(detail.getSolveTime()) && this.detail.getStatusCode() != 2) {
            solveLayout.setVisibility(View.VISIBLE);
            solveTimeDescView.setText(detail.getSolveTime());
            solvePersonDescView.setText(detail.getSolvePerson());
            questionTypeDescView.setText(detail.getQuestionType());
            solveRemarkDescView.setText(detail.getSolveRemark());
        } else {
            solveLayout.setVisibility(View.GONE);
        }

        // The assessment section depends only on the assessment time being non-empty.
        if (TextUtils.isEmpty(detail.getAssessmentTime())) {
            assessmentLayout.setVisibility(View.GONE);
        } else {
            assessmentLayout.setVisibility(View.VISIBLE);
            assessmentTimeDescView.setText(detail.getAssessmentTime());
            assessmentStarDescView.setText(detail.getAssessmentStar());
            assessmentRemarkDescView.setText(detail.getAssessmentRemark());
        }
    }

    public final void readIntentId() {
        helpId = getIntent().getStringExtra("id");
    }
}

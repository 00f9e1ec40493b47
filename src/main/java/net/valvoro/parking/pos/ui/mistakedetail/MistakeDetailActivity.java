/*
 * Shows the details of one abnormal parking order, identified by an id passed in the launching
 * Intent. onCreate inflates the layout, gets a RecordViewModel, wires the buttons and registers an
 * observer on the view model's record LiveData. Each onResume shows a progress dialog and asks the
 * view model to load the record. The observer then dismisses the dialog and either reports an
 * error or hands the record to bindDetail. bindDetail caches the record in detailInfo, which the
 * button handlers read to open follow-up screens, and decides which action buttons are visible.
 */
package net.valvoro.parking.pos.ui.mistakedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.parking.data.CarRecord;
import app.launch.ActivityLauncher;
import app.ui.adapter.PictureSlideAdapter;
import app.dialog.CloseOrderDialog;
import app.ui.record3.RecordViewModel;
import app.ui.record3.RecordViewModelFactory;
import app.util2.StringUtils;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

/**
 * 异常订单详情
 */
public class MistakeDetailActivity extends BaseActivity {
    /**
     * Set from the "id" extra in onCreate, before the first onResume uses it to load the record;
     * it is also forwarded to the exception-handling screen.
     */
    public String orderId;
    /**
     * Null until a successful load reaches bindDetail; while it is unset, the action handlers do
     * nothing or pass a null plate.
     */
    public CarRecord detailInfo;
    public CommonTopbar topbar;
    public ViewPager picturePager;
    public View carNumberColor;
    public TextView carNumberInfoDesc, carportNumber;
    public InfoBlock orderIdBlock, carInTimeBlock, carStatusBlock;
    public Button modifyCarNumberButton, endOrderButton, closeOrderButton, handleQuestionButton;
    public RecordViewModel mistakeViewModel;

    /**
     * The extra key "id" must match the one read in readOrderId, otherwise orderId stays null.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, MistakeDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public CloseOrderDialog closeOrderDialog;
    public CloseOrderDialog.CloseOrderListener closeDialogListener = (type, remark) -> {
    };


    public final void readOrderId() {
        orderId = getIntent().getStringExtra("id");
    }

    /**
     * The dialog is created lazily once and reused on later clicks, and the listener is set again
     * before each show.
     */
    public final void showCloseOrderDialog() {
        if (closeOrderDialog == null) {
            closeOrderDialog = CloseOrderDialog.newInstance(this);
        }
        closeOrderDialog.setCallback(closeDialogListener);
        closeOrderDialog.show();
    }


    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightTextClick() {

        }
    };

    /**
     * Only registers the observer; the request itself is issued from onResume. The observer is
     * tied to this activity's lifecycle, so it runs for results delivered while the activity is
     * active, and each run dismisses the progress dialog shown in onResume. A non-zero code shows
     * the returned message, and code 0 with no data is treated as an error instead of binding an
     * empty record.
     */
    public final void fetchDetail() {
        mistakeViewModel.recordLiveData.observe(this, rr -> {
            dismissProgressDialog();
            if (rr.code == 0) {
                CarRecord item = rr.data;
                if (item == null) {
                    showToast("数据错误");
                    return;
                }
                bindDetail(item);
            } else {
                showToast("获取出错详情失败:" + rr.message);
            }
        });
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        picturePager = findViewById(R.id.vp_pictures);
        carNumberColor = findViewById(R.id.v_car_number_color);
        carNumberInfoDesc = findViewById(R.id.tv_car_number_info_desc);
        carportNumber = findViewById(R.id.tv_carport_number);
        orderIdBlock = findViewById(R.id.ib_order_id);
        carInTimeBlock = findViewById(R.id.ib_car_in_time);
        carStatusBlock = findViewById(R.id.ib_car_status);
        modifyCarNumberButton = findViewById(R.id.btn_modify_car_number);
        endOrderButton = findViewById(R.id.btn_end_order);
        closeOrderButton = findViewById(R.id.btn_close_order);
        handleQuestionButton = findViewById(R.id.btn_handle_question);
        topbar.setListener(topbarListener);
        modifyCarNumberButton.setOnClickListener(clickListener);
        endOrderButton.setOnClickListener(clickListener);
        closeOrderButton.setOnClickListener(clickListener);
        handleQuestionButton.setOnClickListener(clickListener);
    }

    /**
     * Dispatches by view id, so one listener serves all four action buttons registered in
     * initView.
     */
    public View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.btn_end_order:
                endOrder();
                break;
            case R.id.btn_modify_car_number:
                modifyCarNumber();
                break;
            case R.id.btn_close_order:
                showCloseOrderDialog();
                break;
            case R.id.btn_handle_question: {
                // The button can be pressed before the detail has loaded; then the plate number
                // passed on is null, while the order id still comes from the intent.
                String carNumber = detailInfo == null ? null : detailInfo.getPlateNo();
                ActivityLauncher.openDisposeException(this, orderId, carNumber);
            }
            break;
        }

    };

    /**
     * Does nothing until a record is bound. The trailing null and 2 are passed to
     * ActivityLauncher.openFeedback as they stand.
     */
    public final void endOrder() {
        if (detailInfo == null) {
            return;
        }
        ActivityLauncher.openFeedback(
                this,
                detailInfo.getId(),
                detailInfo.getRemark(),
                detailInfo.getParkingLot(),
                detailInfo.getPlateNo(),
                detailInfo.getCarName(),
                detailInfo.getCarType(),
                detailInfo.getFreeMinutes(),
                null,
                2
        );
    }

    public final void modifyCarNumber() {
        if (detailInfo == null) {
            return;
        }
        ActivityLauncher.openModifyCard(
                this,
                detailInfo.getId(),
                detailInfo.getPlateNo(),
                detailInfo.getCarType(),
                detailInfo.getRemark(),
                detailInfo.getCarName(),
                detailInfo.getFreeMinutes(),
                true,
                false
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mistake_detail);
        // The view model must exist before initView and fetchDetail run, since fetchDetail
        // observes its LiveData.
        mistakeViewModel = new ViewModelProvider(this, new RecordViewModelFactory()).get(RecordViewModel.class);
        initView();
        fetchDetail();
        // Reading the id after registering the observer works because nothing is loaded until
        // onResume, which runs after onCreate.
        readOrderId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the record each time the user returns
        // from a screen opened by one of the buttons.
        showProgressDialog();
        mistakeViewModel.loadRecord(orderId);
    }

    public final void bindDetail(CarRecord detailInfo) {
        this.detailInfo = detailInfo;
        carNumberColor.setBackgroundResource(StringUtils.plateColorDrawable(detailInfo.getFreeMinutes()));
        carNumberInfoDesc.setText(detailInfo.getCarType());
        carportNumber.setText(StringUtils.joinWithBar(detailInfo.getCarName(), detailInfo.getPlateNo()));

        // This local shadows the field, so the displayed id comes from the record while the field
        // keeps the intent value.
        String orderId = detailInfo.getId();
        orderIdBlock.setDesc(StringUtils.truncate(orderId));
        carInTimeBlock.setDesc(detailInfo.getParkingLot());
        carStatusBlock.setDesc(detailInfo.getStatusText());
        // A reviewed record hides the modify, close and handle actions. The end-order button is
        // decided separately below by status alone, so it can still show on a reviewed record.
        if (detailInfo.isReviewed()) {
            modifyCarNumberButton.setVisibility(View.GONE);
            closeOrderButton.setVisibility(View.GONE);
            handleQuestionButton.setVisibility(View.GONE);
        } else {
            modifyCarNumberButton.setVisibility(View.VISIBLE);
            closeOrderButton.setVisibility(View.VISIBLE);
            handleQuestionButton.setVisibility(View.VISIBLE);
        }

        // Exact string comparison on the status text; any other text, including null, hides the
        // end-order button.
        if ("停车中".equals(detailInfo.getStatusText())) {
            endOrderButton.setVisibility(View.VISIBLE);
        } else {
            endOrderButton.setVisibility(View.GONE);
        }

        // With no photos the pager is hidden; otherwise a fresh adapter replaces any from an
        // earlier bind, so a reload shows the current photo list.
        if (detailInfo.getPhotos().size() == 0) {
            picturePager.setVisibility(View.GONE);
        } else {
            picturePager.setVisibility(View.VISIBLE);
            PictureSlideAdapter adapter = new PictureSlideAdapter(detailInfo.getPhotos(), true);
            picturePager.setAdapter(adapter);
        }

    }
}

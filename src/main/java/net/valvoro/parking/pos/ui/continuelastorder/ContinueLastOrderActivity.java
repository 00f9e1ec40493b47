/*
 * Shows a parking space's previous entry record, the middle orders recorded since, and the current
 * exit record, and lets the operator merge them into one continued order. onCreate binds the
 * views, observes the AccountViewModel and calls loadDetail with the intent's carportNumber. The
 * detail result fills the three sections in a fixed order, and each section appends its ids to the
 * shared orderIdBuffer. The continue button runs canContinue, then a confirm dialog sends
 * submitRecord with that buffer. A successful reply switches the page to its success layout
 * through setPageState(1).
 */
package net.valvoro.parking.pos.ui.continuelastorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseDialog;
import app.dialog.PictureDialog;
import app.parking.data.CategoryGroup;
import app.parking.data.EntryExitRecord;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;
import app.launch.ActivityLauncher;
import app.ui.account.AccountViewModel;
import app.ui.account.AccountViewModelFactory;
import app.ui.adapter.MiddleOrderAdapter;
import app.util2.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;
import net.valvoro.parking.pos.ui.widget.PicSwitchBlock;

public class ContinueLastOrderActivity extends BaseActivity {
    /**
     * Created in onCreate through AccountViewModelFactory; both result streams observed in
     * observeViewModel come from it.
     */
    public AccountViewModel viewModel;

    public CommonTopbar topbar;
    public View colorView;
    public TextView carNumberText;
    public PicSwitchBlock lastPicBlock;
    public InfoBlock carOutTimeBlock;
    public TextView middleOrderText;
    public CheckBox showDetailsCheck;
    public TextView showDetailsText;
    public RecyclerView orderList;
    public TextView carInTimeText;
    public PicSwitchBlock curPicBlock;
    public View curColorView;
    public TextView curCarNumberText;
    public Button continueOrderBtn;
    public Group infoGroup, curGroup, groupSuccess;
    public Button btnBack;

    public MiddleOrderAdapter adapter;

    /**
     * Plate text and color code of the entry record. These, with noPlate, are what submitRecord
     * sends and what canContinue compares the exit record against.
     */
    public String currentCarNumber;
    public int carColor;
    /**
     * Values taken from the exit record. curOrderNo stays null when the exit record has no id, and
     * that switches canContinue to its middle-order rule.
     */
    public String curCarNumber;
    public String curOrderNo;
    public int curCarColor;
    public boolean curNoPlate;
    public boolean noPlate;
    /**
     * Comma-joined order ids sent to submitRecord: the entry id first, then each middle id, then
     * the exit id, e.g. "E1,M1,M2,X1". The order comes from the order in which the result observer
     * calls the show methods, and nothing here clears the buffer.
     */
    public StringBuffer orderIdBuffer = new StringBuffer();

    /**
     * Built on first use and reused afterwards.
     */
    public BaseDialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_last_order);

        viewModel = new ViewModelProvider(this, new AccountViewModelFactory())
                .get(AccountViewModel.class);

        // initView must run before the observers are registered, because the observers write into
        // the views it binds.
        initView();
        observeViewModel();
        loadCarport();
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        colorView = findViewById(R.id.v_color);
        carNumberText = findViewById(R.id.tv_car_number);
        lastPicBlock = findViewById(R.id.psb_last);
        carOutTimeBlock = findViewById(R.id.ib_car_out_time);
        middleOrderText = findViewById(R.id.tv_middle_order);
        showDetailsCheck = findViewById(R.id.cb_show_details);
        showDetailsText = findViewById(R.id.tv_show_details);
        orderList = findViewById(R.id.rv_list);
        carInTimeText = findViewById(R.id.tv_car_in_time);
        curPicBlock = findViewById(R.id.psb_cur);
        curColorView = findViewById(R.id.v_cur_color);
        curCarNumberText = findViewById(R.id.tv_cur_number);
        continueOrderBtn = findViewById(R.id.btn_continue_order);
        infoGroup = findViewById(R.id.group_info);
        curGroup = findViewById(R.id.group_cur);
        btnBack = findViewById(R.id.btn_back);
        groupSuccess = findViewById(R.id.group_success);

        topbar.setListener(topbarListener);
        showDetailsCheck.setOnCheckedChangeListener(checkedListener);
        showDetailsText.setOnClickListener(clickListener);
        continueOrderBtn.setOnClickListener(clickListener);

        btnBack.setOnClickListener(clickListener);

        orderList.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new MiddleOrderAdapter();
        adapter.setListener(adapterListener);
        orderList.setAdapter(adapter);
        orderList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(5),
                0f));

        lastPicBlock.setListener(blockListener);
        curPicBlock.setListener(blockListener);
    }

    public final void observeViewModel() {
        // On success the entry, middle and exit parts are shown in that order, which fixes the id
        // order in orderIdBuffer. On failure both cars are hidden and continuing is disabled.
        viewModel.resultLiveData.observe(this, result -> {
            dismissProgressDialog();

            if (result.code == 0) {
                showLastOrder(result.data.getEntry());
                showMiddleOrders(result.data.getSections());
                showCurrentOrder(result.data.getExit());
            } else {
                showNoLastOrder();
                hideCurrentCar();
                continueOrderBtn.setEnabled(false);
                showToast("获取订单信息失败:" + result.message);
            }
        });

        // Carries the reply to the merge sent from dialogListener. Code 0 switches to the success
        // layout; any other code only shows a toast, so the operator can confirm again.
        viewModel.errorLiveData.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                setPageState(1);
            } else {
                showToast("合并订单失败:" + result.message);
            }
        });
    }

    public final void loadCarport() {
        // This extra is written by start; when it is absent, null is passed to loadDetail.
        String carportNumber = getIntent().getStringExtra("carportNumber");
        viewModel.loadDetail(carportNumber);
    }

    /**
     * Entry point for other screens; the carport number travels as the "carportNumber" extra that
     * loadCarport reads.
     */
    public static void start(Context context, String carportNumber) {
        Intent intent = new Intent(context, ContinueLastOrderActivity.class);
        intent.putExtra("carportNumber", carportNumber);
        context.startActivity(intent);
    }

    public final void showNoLastOrder() {
        carNumberText.setText("无上一单");
        colorView.setVisibility(View.GONE);
        carOutTimeBlock.setVisibility(View.GONE);
        lastPicBlock.setVisibility(View.GONE);
    }

    public final void hideCurrentCar() {
        curColorView.setVisibility(View.GONE);
        curPicBlock.setVisibility(View.GONE);
        curGroup.setVisibility(View.GONE);
    }

    public final void showCurrentOrder(EntryExitRecord.ExitInfo exit) {
        if (exit == null) {
            hideCurrentCar();
            return;
        }
        // A non-empty exit id becomes curOrderNo and is appended after a comma, so it always
        // follows the entry and middle ids.
        if (!TextUtils.isEmpty(exit.getExitId())) {
            curOrderNo = exit.getExitId();
            orderIdBuffer.append(",").append(exit.getExitId());
        }
        curCarNumber = exit.getExitGate();
        // The getParkedMinutes value is used as the color code handed to plateColorDrawable below.
        curCarColor = exit.getParkedMinutes();
        curNoPlate = exit.isVip();
        if (curNoPlate) {
            curColorView.setVisibility(View.GONE);
            curCarNumberText.setText("无牌车");
        } else {
            curColorView.setBackgroundResource(StringUtils.plateColorDrawable(curCarColor));
            curCarNumberText.setText(curCarNumber);
        }

        String exitPlate = exit.getPlateNo();
        // Text longer than 16 characters shows only indexes 5 through 15, so 20 characters yield
        // 11. Shorter text is shown whole.
        carInTimeText.setText(String.format(Locale.CHINA, "入：%s",
                exitPlate.length() > 16 ? exitPlate.substring(5, 16) : exitPlate));
        // Without images the picture block is hidden rather than left empty.
        if (exit.getImages() != null && exit.getImages().size() != 0) {
            curPicBlock.setImgFileList(exit.getImages());
        } else {
            curPicBlock.setVisibility(View.GONE);
        }
    }

    /**
     * An empty entry id ends early with the no-last-order view. Nothing is added to orderIdBuffer
     * and the plate fields stay unset, so middle ids appended later start the buffer with a comma.
     */
    public final void showLastOrder(EntryExitRecord.EntryInfo entry) {
        if (TextUtils.isEmpty(entry.getEntryId())) {
            showToast("无上一单");
            showNoLastOrder();
            return;
        }
        currentCarNumber = entry.getEntryGate();
        // The getVehicleCount value serves as the color code for plateColorDrawable and is later
        // sent by submitRecord.
        carColor = entry.getVehicleCount();

        noPlate = entry.isVip();
        if (noPlate) {
            colorView.setVisibility(View.GONE);
            carNumberText.setText("无牌车");
        } else {
            colorView.setBackgroundResource(StringUtils.plateColorDrawable(carColor));
            carNumberText.setText(currentCarNumber);
        }
        // The entry id is added without a separator because showLastOrder runs before the other
        // two show methods.
        orderIdBuffer.append(entry.getEntryId());
        String entryPlate = entry.getPlateNo();
        carOutTimeBlock.setDesc(entryPlate);
        if (entry.getImages() != null && entry.getImages().size() != 0) {
            lastPicBlock.setImgFileList(entry.getImages());
        } else {
            lastPicBlock.setVisibility(View.GONE);
        }

    }

    /**
     * Each middle id is appended after a comma, and the label shows the list size, e.g. 3 sections
     * give "中间订单：3单". A null or empty list hides the list and adds no ids.
     */
    public final void showMiddleOrders(List<CategoryGroup> sections) {
        if (sections == null || sections.size() == 0) {
            showToast("无中间订单");
            middleOrderText.setText("中间订单：0单");
            orderList.setVisibility(View.GONE);
            return;
        }
        for (CategoryGroup item : sections) {
            orderIdBuffer.append(",").append(item.getId());
        }
        middleOrderText.setText(String.format(Locale.CHINA, "中间订单：%d单",
                sections.size()));
        // The list's visibility is then left to the details checkbox through checkedListener.
        adapter.setItems(sections);
    }

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onRightIconClick() {
        }

        @Override
        public void onRightTextClick() {
        }

        @Override
        public void onLeftIconClick() {
            goBack();
        }

        @Override
        public void onLeftTextClick() {
        }
    };

    /**
     * Shared by the details text, the continue button and the back button. Tapping the details
     * text flips the checkbox, which in turn shows or hides the middle-order list.
     */
    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_show_details:
                showDetailsCheck.setChecked(!showDetailsCheck.isChecked());
                break;
            case R.id.btn_continue_order:
                onContinueClicked();
                break;
            case R.id.btn_back:
                goBack();
                break;
        }
    };
    public CompoundButton.OnCheckedChangeListener
            checkedListener = (buttonView, isChecked) -> orderList.setVisibility(isChecked ?
            View.VISIBLE : View.GONE);

    /**
     * A failed check only shows an information dialog. A passed check still asks for confirmation
     * before anything is submitted.
     */
    public final void onContinueClicked() {
        boolean canContinue = canContinue();
        if (!canContinue) {
            showCannotMergeDialog();
            return;
        }

        showConfirmDialog();
    }

    /**
     * With no exit order, only a middle id can have put a comma into the buffer, so "E1,M1" passes
     * and "E1" fails. With an exit order, a no-plate exit matches only a no-plate entry. A plated
     * exit passes when its plate is empty or equals the entry plate.
     */
    public final boolean canContinue() {
        if (TextUtils.isEmpty(curOrderNo)) {
            // 只能当有中间单存在时才可以续上单
            return orderIdBuffer.toString().contains(",");
        }
        if (curNoPlate) {
            return noPlate;
        } else {
            if (TextUtils.isEmpty(curCarNumber)) {
                return true;
            }
            return curCarNumber.equals(currentCarNumber);
        }
    }

    public final void showCannotMergeDialog() {
        BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
        builder.setTitle("提醒");
        builder.setContent("不符合合并条件，无法合并。");
        builder.setRightText("知道了");
        BaseDialog dialog = builder.create(this, -1);
        dialog.show();
    }

    /**
     * The dialog and its callback are set up once; later taps show the same instance.
     */
    public final void showConfirmDialog() {
        if (confirmDialog == null) {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle("提醒");
            builder.setContent("续单将自动合并中间订单，是否确定续单？");
            builder.setLeftText("取消");
            builder.setRightText("确定");
            confirmDialog = builder.create(this, -1);
            confirmDialog.setCallback(dialogListener);
            confirmDialog.setSize(300, 180);
        }
        confirmDialog.show();
    }

    public BaseDialog.ButtonCallback dialogListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
        }

        // Sends the entry plate, color code and no-plate flag with the full id buffer; the reply
        // arrives on errorLiveData.
        @Override
        public void onRightClick(String checkboxText) {
            showProgressDialog();
            viewModel.submitRecord(currentCarNumber, carColor, orderIdBuffer.toString(), noPlate);
        }
    };

    /**
     * The picture blocks and the middle-order rows all open the same viewer through showImages.
     */
    public PicSwitchBlock.OnImageClickListener blockListener = (block, position, images) -> showImages(position, images);

    public MiddleOrderAdapter.PicSwitchListener adapterListener = (block, position, images) -> showImages(position, images);

    /**
     * State 0 shows the order details and hides the success group. State 1 hides the details,
     * every picture and color mark, and shows the success group. Other values change nothing.
     */
    public final void setPageState(int state) {
        switch (state) {
            case 0:
                topbar.setTitle("续接上单");
                infoGroup.setVisibility(View.VISIBLE);
                curGroup.setVisibility(View.VISIBLE);

                groupSuccess.setVisibility(View.GONE);
                orderList.setVisibility(View.GONE);
                break;
            case 1:
                topbar.setTitle("续接上单");
                infoGroup.setVisibility(View.GONE);
                curGroup.setVisibility(View.GONE);
                groupSuccess.setVisibility(View.VISIBLE);

                orderList.setVisibility(View.GONE);

                colorView.setVisibility(View.GONE);
                curColorView.setVisibility(View.GONE);
                carOutTimeBlock.setVisibility(View.GONE);
                lastPicBlock.setVisibility(View.GONE);
                curPicBlock.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * From the details layout back closes the screen, and from the success layout it opens the
     * home screen. With neither group visible it does nothing.
     */
    public final void goBack() {
        if (infoGroup.getVisibility() == View.VISIBLE) {
            finish();
        } else if (groupSuccess.getVisibility() == View.VISIBLE) {
            ActivityLauncher.openHome(this);
        }
    }

    /**
     * A null list opens nothing. The start index is set only when there is at least one image.
     */
    public final void showImages(int position, ArrayList<String> images) {
        if (images == null) {
            return;
        }
        PictureDialog dialog = PictureDialog.create(this, images, true);
        if (images.size() > 0) {
            dialog.setCurrentIndex(position);
        }
        dialog.show();
    }

}

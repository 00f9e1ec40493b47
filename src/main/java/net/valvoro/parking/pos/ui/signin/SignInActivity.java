/*
 * Shows today's duty or shift punch list for a parking attendant and submits clock-in and
 * clock-out punches, with an optional watermarked photo and the device location. onCreate starts
 * five view-model requests, and the LiveData observers in bindObservers chain further loads. The
 * shift-mode flag picks between building rows from duty areas or from shift details, and the shift
 * list, duty entries and punch records all have to be cached before the row list can be built. A
 * tap stores the chosen row in selectedItem and selectedIndex. That row then goes through an
 * optional unfinished-work check and a posMode-dependent photo step before submitSign, and the
 * result observer marks that same row as signed.
 */
package net.valvoro.parking.pos.ui.signin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayout;

import app.parking.data.PageInfo;
import app.parking.data.ParkOrder;
import app.parking.data.ParkingArea;
import app.parking.data.ParkingRecord2;
import app.parking.data.Picture;
import app.parking.data.SignInResult;
import app.launch.ActivityLauncher;
import app.ui.adapter.SignInInfoAdapter;
import app.dialog.BaseDialog;
import app.dialog.PictureDialog;
import app.popup.SignPopup;
import app.ui.shift.ShiftViewModel;
import app.ui.shift.ShiftViewModelFactory;
import app.util2.AppStorage;
import app.util2.DeviceUtils;
import app.util2.FileUtils;
import app.util2.TimeUtil;
import app.util2.WatermarkImage;
import app.parking.util.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.valvoro.parking.pos.LocationService;
import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.ShiftDetailResponse;
import net.valvoro.parking.pos.network.model.responses.UntreatedWorkResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 上下班签到
 */
public class SignInActivity extends BaseActivity {
    public CommonTopbar topbar;
    public TextView wifiButton;
    public TextView dateText;
    public TextView weekText;
    public TextView shiftTitle;
    public FlexboxLayout dutyInfoLayout;
    public LinearLayout signInLayout;
    public RecyclerView recyclerView;

    public PopupWindow popupWindow;
    public SignInInfoAdapter adapter;
    /**
     * Captured once when the activity is created; it feeds the header date and weekday, and
     * through getDateText it scopes every date-based request.
     */
    public Date date = new Date(TimeUtil.currentTimeMillis());
    /**
     * Punch-photo mode from configuration: "0" submits without a photo, "1" offers a
     * camera-or-skip popup and "2" always opens the camera; while it is null, handleSignIn does
     * nothing.
     */
    public String posMode;
    /**
     * Both flags default to true until the configuration observers overwrite them; when both are
     * false, a tap skips the unfinished-work check.
     */
    public boolean signEnabled = true;
    public boolean signOutEnabled = true;
    /**
     * Duty entries from the last successful schedule result; buildSignItems and
     * buildShiftSignItems read it, so it must be set before punch records arrive.
     */
    public List<PageInfo> signItems;

    public String photoPath;
    public String finishedPhotoPath;
    public ParkOrder selectedItem; // 当前选中的签到项
    /**
     * Adapter position of the last tapped row, used by the punch-result observer to mark that row
     * as signed.
     */
    public int selectedIndex;
    public boolean shiftMode = false; // 是否按班次签到
    /**
     * Stays empty until the parking-group observer finds at least one selected parking, and it is
     * sent with every punch.
     */
    public String selectedParkings = ""; // 我管理的泊位，逗号分隔

    public ShiftViewModel viewModel;
    public List<ShiftDetailResponse> shiftDetails; // 班次信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        // The view model is created before initView and bindObservers so the observers have
        // LiveData to attach to.
        viewModel = new ViewModelProvider(this, new ShiftViewModelFactory()).get(ShiftViewModel.class);

        initView();
        // Observers are attached before the requests below are issued, so the first results have a
        // listener waiting.
        bindObservers();

        // 网络请求
        viewModel.checkNotSettlement();
        viewModel.checkNotVerified();
        viewModel.checkCheckinWithoutShift();
        viewModel.loadPunchPhoto();
        viewModel.loadShiftHistory();
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        wifiButton = findViewById(R.id.tv_open_wifi);
        dateText = findViewById(R.id.tv_date);
        weekText = findViewById(R.id.tv_week);
        shiftTitle = findViewById(R.id.tv_shift_title);
        dutyInfoLayout = findViewById(R.id.fbl_duty_info);
        signInLayout = findViewById(R.id.ll_sign_in);
        recyclerView = findViewById(R.id.rv_list);

        topbar.setListener(topbarListener);
        wifiButton.setOnClickListener(viewClickListener);
        dateText.setText(TimeUtil.formatChineseDate(date));
        weekText.setText(getWeekdayName(date));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SignInInfoAdapter();
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the duty tags with a single red "无" and appends a centred prompt under the sign-in
     * area, hiding the list; this is used when the non-shift schedule result is null or empty.
     */
    public final void showNoShiftView() {
        dutyInfoLayout.removeAllViews();

        TextView noneText = new TextView(this);
        noneText.setText("无");
        noneText.setTextSize(16);
        noneText.setTextColor(getResources().getColor(R.color.color_dd3635));
        dutyInfoLayout.addView(noneText);

        TextView prompt = new TextView(this);
        prompt.setText("今天无轮值，无需打卡");
        prompt.setTextSize(20f);
        prompt.setTextColor(getResources().getColor(R.color.color_555555));
        prompt.setGravity(Gravity.CENTER);
        prompt.setPadding(0, (int) DensityUtil.dpToPx(30), 0, 0);
        signInLayout.addView(prompt);
        recyclerView.setVisibility(View.GONE);
    }

    public final void bindObservers() {
        // 签到结果
        viewModel.shiftResults.observe(this, result -> {
            // A progress dialog is shown by submitSign before the punch request, and it is closed
            // here whatever the outcome.
            dismissProgressDialog();
            if (result.code == 0) {
                SignInResult signRecord = (SignInResult) result.data;
                if (signRecord != null) {
                    // Relies on selectedIndex still pointing at the row that was tapped, because
                    // the result carries no position.
                    adapter.markSigned(selectedIndex, signRecord);
                    showToast("打卡成功");
                } else {
                    showToast("数据错误");
                }
            } else {
                showToast("打卡失败:" + result.message);
            }
        });
        // 排班信息
        viewModel.shiftListResults.observe(this, result -> {
            if (result.code == 0) {
                // In shift mode the tags come from the cached shiftDetails rather than from the
                // result, so the shift details must already be loaded when this result arrives.
                if (shiftMode) {
                    shiftTitle.setText("今日班次（包括无排班）:");
                    signItems = (List<PageInfo>) result.data;

                    dutyInfoLayout.removeAllViews();
                    for (ShiftDetailResponse shift : shiftDetails) {
                        addDutyTag(shift.getName());
                    }
                    loadDutyInfo();
                } else {
                    // A null or empty schedule counts as no duty today and shows the empty view
                    // instead of the tags.
                    if (result.data != null && ((List<?>) result.data).size() != 0) {
                        signItems = (List<PageInfo>) result.data;
                        dutyInfoLayout.removeAllViews();
                        for (PageInfo item : signItems) { // 排班信息
                            addDutyTag(item.getAreaName());
                        }
                        loadDutyInfo();
                    } else {
                        showToast("当前无排班…");
                        showNoShiftView();
                    }
                }
            } else {
                showToast("获取排班信息失败:" + result.message);
            }
        });
        // 签到信息
        viewModel.detailResults.observe(this, result -> {
            if (result.code == 0) {
                if (shiftMode) {
                    List<ParkingArea> response = (List<ParkingArea>) result.data;
                    // Both branches read the same list of records; only the row-building strategy
                    // differs with shiftMode.
                    buildShiftSignItems(response);
                } else {
                    List<ParkingArea> response = (List<ParkingArea>) result.data;
                    buildSignItems(response);
                }
            } else {
                showToast("获取签到信息失败:" + result.message);
            }
        });
        // 未处理工作
        viewModel.workResults.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                int unsettledCount = ((UntreatedWorkResponse) result.data).getNotSettlementOrderCount();
                int unverifiedCount = ((UntreatedWorkResponse) result.data).getNotVerifiedOrderCount();
                // Any unsettled or unverified order triggers a confirmation dialog; with both
                // counts zero the punch goes straight through, and those zeros are passed as payId
                // and recordId.
                if (unsettledCount > 0 || unverifiedCount > 0) {
                    showUntreatedDialog(unsettledCount, unverifiedCount);
                } else {
                    // Depends on selectedItem having been set by onSignIn, since this result only
                    // arrives after submitShiftCheck.
                    submitSignBasic(selectedItem.getOrderNo(), selectedItem.isNeedPay(), unsettledCount, unverifiedCount, selectedItem.getRemark());
                }
            } else {
                showToast("获取签到信息失败:" + result.message);
            }
        });
        // 是否结单
        viewModel.settlementResults.observe(this, result -> {
            if (result.code == 0) {
                signEnabled = (Boolean) result.data;
                adapter.setShowUnsettled(signEnabled);
            } else {
                showToast("配置获取失败:" + result.message);
            }
        });
        // 未核验
        viewModel.verifiedResults.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                signOutEnabled = (Boolean) result.data;
                adapter.setShowUnverified(signOutEnabled);
            } else {
                showToast("配置获取失败:" + result.message);
            }
        });
        // 班次模式配置
        viewModel.checkinResults.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                // Decides the whole loading path: shift mode first asks for untreated work for
                // today, while the other mode loads today's sign records at once.
                shiftMode = (Boolean) result.data;
                if (shiftMode) {
                    viewModel.loadUntreatedWork(getDateText());
                } else {
                    loadSignRecords();
                }
            } else {
                showToast("配置获取失败:" + result.message);
            }
        });
        // 图片上传
        viewModel.photoUploadResults.observe(this, result -> {
            if (result.code == 0) {
                Picture picture = (Picture) result.data;
                // Reached after a photo upload succeeds; the picture's URL, thumbnail URL and name
                // fill the three image arguments of submitSign for the selected row.
                submitSign(selectedItem.getOrderNo(), selectedItem.isNeedPay(), selectedItem.getPayId(),
                        selectedItem.getRecordId(), picture.getUrl(), picture.getThumbUrl(), picture.getName(), selectedItem.getRemark());
            } else {
                dismissProgressDialog();
                showToast("图片上传失败:" + result.message);
            }
        });
        // POS配置
        viewModel.punchPhotoResults.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                posMode = (String) result.data;
                // The adapter shows photo mode only for "2", where every punch requires the
                // camera.
                adapter.setPhotoMode("2".equals(posMode));
            } else {
                showToast("POS配置获取失败:" + result.message);
            }
        });
        // 班次信息
        viewModel.shiftDetailListResults.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                shiftDetails = (List<ShiftDetailResponse>) result.data;
                // Without shift details the chain stops here, and no sign records are requested.
                if (shiftDetails == null || shiftDetails.isEmpty()) {
                    showToast("班次信息为空");
                    return;
                }
                loadSignRecords();
            } else {
                showToast("获取班次信息失败:" + result.message);
            }
        });
        // 泊位分组
        viewModel.untreatedResults.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                List<ParkingRecord2> list = (List<ParkingRecord2>) result.data;
                updateSelectedParkings(list);
            } else {
                showToast("获取泊位分组失败:" + result.message);
            }
        });
    }

    public final void submitPhoto() {
        // Guards against submitting before a watermarked photo has been saved by onActivityResult.
        if (TextUtils.isEmpty(this.finishedPhotoPath)) {
            showToast("请拍摄图片");
        } else {
            showProgressDialog();
            viewModel.uploadPhoto(finishedPhotoPath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 100 is the one passed to the camera launcher and to the sign popup, so
            // both camera paths arrive here.
            if (requestCode == 100) {
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                // Builds the output name by cutting at the character before the first "jpg" and
                // appending "_finish.jpg", so a path ending in "/a.jpg" becomes "/a_finish.jpg";
                // this assumes the path contains "jpg".
                String fpath = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.jpg";
                if (!WatermarkImage.saveJpeg(bitmap, fpath)) {
                    showToast("图片文件保存失败");
                    return;
                }
                // The raw capture is deleted only after the watermarked copy has been saved, and
                // that copy is then uploaded.
                WatermarkImage.deleteFile(photoPath);
                this.finishedPhotoPath = fpath;
                submitPhoto();
            }
        }
    }

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightIconClick() {
        }

        @Override
        public void onRightTextClick() {
            // Opens the sign-in calendar and passes the current mode so it can show the matching
            // history.
            ActivityLauncher.openSignInCalendar(SignInActivity.this, shiftMode);
        }
    };

    public SignInInfoAdapter.SignInListener adapterListener = new SignInInfoAdapter.SignInListener() {
        @Override
        public void onResign(int position) {
            // Tapping an already signed row opens the image viewer at that row's photo.
            showImages(position);
        }

        @Override
        public void onSignIn(int position) {
            ParkOrder item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            selectedIndex = position;
            selectedItem = item;
            // Rows that need payment, or sessions where both check flags are off, go directly to
            // the photo or submit step; in shift mode the unfinished-work check is also skipped.
            if (item.isNeedPay() || (!signEnabled && !signOutEnabled)) {
                handleSignIn(item);
            } else if (shiftMode) {
                handleSignIn(item);
            } else {
                // Only non-shift rows go through the unfinished-work query, whose result is
                // handled by the workResults observer.
                submitShiftCheck(item);
            }
        }
    };

    /**
     * Serves both the activity's Wi-Fi button and the views inside the sign popup, so the popup
     * ids close the popup before acting.
     */
    public View.OnClickListener viewClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_open_wifi:
                DeviceUtils.openWifiSettings(SignInActivity.this);
                break;
            case R.id.iv_close:
            case R.id.v_bg:
                popupWindow.dismiss();
                break;
            case R.id.iv_camera:
                popupWindow.dismiss();
                openCamera();
                break;
            case R.id.tv_nocamera:
                popupWindow.dismiss();
                // Skipping the camera submits with empty image strings, unlike submitSignBasic,
                // which passes nulls.
                submitSign(selectedItem.getOrderNo(), selectedItem.isNeedPay(), selectedItem.getPayId(),
                        selectedItem.getRecordId(), "", "", "", selectedItem.getRemark());
                break;
        }
    };

    @Override
    public void onDestroy() {
        // The adapter is detached and its refresh stopped before super.onDestroy, balancing the
        // startRefresh calls made when the rows are built.
        recyclerView.setAdapter(null);
        adapter.stopRefresh();
        super.onDestroy();
    }

    /**
     * 加载班次值班信息
     */
    public final void loadDutyInfo() {
        viewModel.loadShiftDetails(getDateText());
    }

    /**
     * Produces up to two rows per duty entry, a clock-in and a clock-out. Each row is matched to
     * the first record with the same area id and code "I" or "O", and gets a null record when
     * nothing matches.
     */
    public final void buildSignItems(List<ParkingArea> nowResponses) {
        List<ParkOrder> orders = new ArrayList<>();
        for (PageInfo item : signItems) {
            if (isInSignWindow(item.getStartTime())) { // 打卡   上班
                ParkingArea now = null;
                for (ParkingArea nowResponse : nowResponses) {
                    if (item.getAreaId().equals(nowResponse.getId())
                            && "I".equals(nowResponse.getCode())) {
                        now = nowResponse;
                        break;
                    }
                }
                orders.add(buildDutyItem(item, now, true));
            }
            if (isInSignWindow(item.getEndTime())) { // 签退   下班
                ParkingArea now = null;
                for (ParkingArea nowResponse : nowResponses) {
                    if (item.getAreaId().equals(nowResponse.getId())
                            && "O".equals(nowResponse.getCode())) {
                        now = nowResponse;
                        break;
                    }
                }
                orders.add(buildDutyItem(item, now, false));
            }
        }
        adapter.setItems(orders);
        adapter.startRefresh();
    }

    // 目前不限制打卡时间窗口
    public final boolean isInSignWindow(String s) {
        // Always returns true, so the window checks in both builders currently let every row
        // through.
        return true;
    }

    public final ParkOrder buildDutyItem(PageInfo dutyInfo, ParkingArea nowResponse, boolean isIn) {
        // Cuts characters 10 to 15 from each timestamp for the displayed span, and characters 11
        // to 15 for the overdue check. For a date, a space, then HH:mm:ss, the first cut keeps the
        // space plus HH:mm and the second keeps just HH:mm.
        String timeSpan = String.format("%s-%s", dutyInfo.getStartTime().substring(10, 16),
                dutyInfo.getEndTime().substring(10, 16));
        boolean isOverTime = isOverdue((isIn ? dutyInfo.getStartTime() : dutyInfo.getEndTime()).substring(11, 16));
        if (nowResponse != null) { // 查询到该停车点
            String address = nowResponse.getAddress();
            String addrName = nowResponse.getName();
            // Counts are passed through when either of them is present and non-negative; otherwise
            // both are sent as -1, and a missing record uses the shorter constructor with the
            // found flag false.
            if ((nowResponse.getCapacity() != null && nowResponse.getCapacity() >= 0)
                    || (nowResponse.getFreeSpaces() != null && nowResponse.getFreeSpaces() >= 0)) {
                return new ParkOrder(dutyInfo.getAreaId(), timeSpan, isOverTime, true, addrName, address, true, isIn,
                        nowResponse.getCapacity(), nowResponse.getFreeSpaces(), nowResponse.getState(),
                        nowResponse.getImage(), dutyInfo.getShiftId());
            }
            return new ParkOrder(dutyInfo.getAreaId(), timeSpan, isOverTime, true, addrName, address, true, isIn,
                    -1, -1, nowResponse.getState(), nowResponse.getImage(), dutyInfo.getShiftId());
        }
        return new ParkOrder(dutyInfo.getAreaId(), timeSpan, isOverTime, false, null, null, true, isIn,
                dutyInfo.getShiftId());
    }

    /**
     * Adds one blue pill-shaped tag with dp-based margins and padding to the flex layout, holding
     * either a shift name or an area name.
     */
    public final void addDutyTag(String content) {
        TextView textView = new TextView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) DensityUtil.dpToPx(2), (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(2));
        textView.setLayoutParams(params);

        textView.setText(content);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(14);
        textView.setPadding((int) DensityUtil.dpToPx(20), (int) DensityUtil.dpToPx(5),
                (int) DensityUtil.dpToPx(20), (int) DensityUtil.dpToPx(5));
        textView.setBackgroundResource(R.drawable.blue_block_bg);

        dutyInfoLayout.addView(textView);
    }

    /**
     * Treats a clock time as overdue once now is more than one hour (3600000 ms) past it today:
     * for "08:00", 09:30 gives 5400000 ms, which is overdue, while 08:59 is not. A parse failure
     * also counts as overdue.
     */
    public final boolean isOverdue(String time) {
        try {
            long timeMillis = TimeUtil.parseDateTime(TimeUtil.getToday() + " " + time + ":00").getTime();
            return TimeUtil.currentTimeMillis() - timeMillis > 3600000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public final void showImages(int index) {
        if (adapter.getItems().isEmpty()) {
            showToast("无图片可显示");
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        // Maps the tapped adapter position to its index among the rows that have a photo. For rows
        // a (photo), b (none) and c (photo), tapping c gives index 1; a tapped row without a photo
        // leaves the viewer at index 0.
        int current = 0;
        int i = 0;
        for (ParkOrder item : adapter.getItems()) {
            if (!TextUtils.isEmpty(item.getParkingLot())) {
                if (i == index) {
                    current = images.size();
                }
                images.add(item.getParkingLot());
            }
            i++;
        }
        PictureDialog dialog = PictureDialog.create(this, images, true);
        // When no row has a photo the dialog is still shown with an empty list, and no start index
        // is set.
        if (images.size() > 0) {
            dialog.setCurrentIndex(current);
        }
        dialog.show();
    }

    /**
     * 加载今日签到签退数据
     */
    public final void loadSignRecords() {
        viewModel.loadShiftRecords(getDateText());
    }

    /**
     * 加载班次值班签到数据
     */
    public final void buildShiftSignItems(List<ParkingArea> nowResponses) {
        List<ParkOrder> orders = new ArrayList<>();
        // Produces exactly two rows per shift, clock-in then clock-out. Each row gets the area of
        // the first duty entry with that shift id, or null when there is none.
        for (ShiftDetailResponse shift : shiftDetails) {
            String areaId = null;
            for (PageInfo item : signItems) {
                if (shift.getId().equals(item.getShiftId())) {
                    areaId = item.getAreaId();
                    break;
                }
            }
            ParkingArea now = null;
            if (isInSignWindow(shift.getStartTime())) { // 打卡   上班
                for (ParkingArea nowResponse : nowResponses) {
                    // Punch records are tied to a shift by comparing the shift id with the
                    // record's update-time field, plus the "I" or "O" code.
                    if (shift.getId().equals(nowResponse.getUpdateTime())
                            && "I".equals(nowResponse.getCode())) {
                        now = nowResponse;
                        break;
                    }
                }
            }
            ParkingArea signOutRecord = null;
            if (isInSignWindow(shift.getEndTime())) { // 签退   下班
                for (ParkingArea nowResponse : nowResponses) {
                    if (shift.getId().equals(nowResponse.getUpdateTime())
                            && "O".equals(nowResponse.getCode())) {
                        signOutRecord = nowResponse;
                        break;
                    }
                }
            }
            orders.add(buildShiftItem(areaId, shift, now, true));
            orders.add(buildShiftItem(areaId, shift, signOutRecord, false));
        }
        adapter.setItems(orders);
        adapter.startRefresh();
    }

    public final ParkOrder buildShiftItem(String areaId, ShiftDetailResponse shift, ParkingArea nowResponse,
                                          boolean isIn) {
        // Shift times go into the span and the overdue check unchanged, so isOverdue needs them
        // already in HH:mm form.
        String timeSpan = String.format("%s-%s", shift.getStartTime(), shift.getEndTime());
        boolean isOverTime = isOverdue(isIn ? shift.getStartTime() : shift.getEndTime());
        if (nowResponse != null) { // 查询到该停车点
            String address = nowResponse.getAddress();
            String addrName = nowResponse.getName();
            if ((nowResponse.getCapacity() != null && nowResponse.getCapacity() >= 0)
                    || (nowResponse.getFreeSpaces() != null && nowResponse.getFreeSpaces() >= 0)) {
                return new ParkOrder(areaId, timeSpan, isOverTime, true, addrName, address, true, isIn,
                        nowResponse.getCapacity(), nowResponse.getFreeSpaces(), nowResponse.getState(),
                        nowResponse.getImage(), shift.getId());
            }
            return new ParkOrder(areaId, timeSpan, isOverTime, true, addrName, address, true, isIn,
                    -1, -1, nowResponse.getState(), nowResponse.getImage(), shift.getId());
        }
        return new ParkOrder(areaId, timeSpan, isOverTime, false, null, null, true, isIn,
                shift.getId());
    }

    /**
     * 提交打卡数据
     */
    public final void submitSign(String articleCode, boolean isNeedPay, int payId, int recordId,
                                 String imgId, String imgUrl, String imgName, String remark) {
        // A longitude or latitude of exactly zero is treated as no fix: the punch is dropped and
        // any progress dialog from the upload step is closed.
        if (LocationService.longitude == 0 || LocationService.latitude == 0) {
            showToast("定位获取失败");
            dismissProgressDialog();
        } else {
            showProgressDialog();
            // The progress dialog opened here is closed by the punch-result observer; the
            // comma-separated managed parkings are sent along with the punch.
            viewModel.submitShift(articleCode, isNeedPay, LocationService.longitude, LocationService.latitude,
                    LocationService.placeName, payId, recordId, imgId, imgUrl, imgName, remark, selectedParkings);
        }
    }

    public final String createPhotoPath() {
        // Stores the new path in photoPath so onActivityResult can find the captured file after
        // the camera returns.
        photoPath = FileUtils.createFilePath(AppStorage.getCarDir());
        return photoPath;
    }

    public final String getDateText() {
        return TimeUtil.formatDate(date);
    }

    /**
     * 打开摄像头
     */
    public final void openCamera() {
        showToast("打开摄像头...");
        ActivityLauncher.openSignCamera(this, 100, createPhotoPath());
    }

    /**
     * 不带图片提交打卡
     */
    public final void submitSignBasic(String articleCode, boolean isNeedPay, int payId, int recordId, String remark) {
        submitSign(articleCode, isNeedPay, payId, recordId, null, null, null, remark);
    }

    public String getWeekdayName(Date date) {
        String[] weekdays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // array; Monday (2) gives 1, which is 星期一.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        // 处理索引越界问题
        if (index < 0) {
            index = 0;
        }

        return weekdays[index];
    }

    public final void handleSignIn(ParkOrder item) {
        if ("0".equals(posMode)) {
            submitSignBasic(item.getOrderNo(), item.isNeedPay(), item.getPayId(), item.getRecordId(), item.getRemark());
        } else if ("1".equals(posMode)) {
            // The popup is built once with request code 100 and a fresh photo path, and is only
            // shown again on later taps, so its photo path stays the one created first.
            if (popupWindow == null) {
                popupWindow = SignPopup.showSignPopup(this, 100,
                        createPhotoPath(), viewClickListener);
            } else {
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        } else if ("2".equals(posMode)) {
            openCamera();
        }
    }

    /**
     * 更新选中的停车点（泊位分组）
     */
    public final void updateSelectedParkings(List<ParkingRecord2> list) {
        // Joins the ids of the selected entries with commas and drops the trailing comma, so
        // selected ids 3 and 7 give "3,7"; with none selected the earlier value is kept.
        StringBuffer buffer = new StringBuffer();
        for (ParkingRecord2 item : list) {
            if (item.isSelected()) {
                buffer.append(item.getId());
                buffer.append(",");
            }
        }
        if (buffer.length() == 0) {
            showToast("我管理的泊位为空");
            return;
        }
        buffer.deleteCharAt(buffer.length() - 1);
        selectedParkings = buffer.toString();
    }

    public final void showUntreatedDialog(int unsettledCount, int unverifiedCount) {
        if (selectedItem == null) {
            return;
        }
        // The counts are stored in the row's payId and recordId, which handleSignIn later passes
        // on with the punch after confirmation.
        selectedItem.setPayId(unsettledCount);
        selectedItem.setRecordId(unverifiedCount);
        StringBuffer buffer = new StringBuffer();
        // Lists only the counts that are above zero under the question, each indented with tab
        // characters.
        buffer.append("您还有工作未处理，是否确定签离？\n");
        if (unsettledCount > 0) {
            buffer.append("\t\t\t\t未结单：");
            buffer.append(unsettledCount);
            buffer.append("单\n");
        }
        if (unverifiedCount > 0) {
            buffer.append("\t\t\t\t未核验：");
            buffer.append(unverifiedCount);
            buffer.append("单");
        }

        BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
        builder.setTitle("签离");
        builder.setContent(buffer.toString());
        builder.setLeftText("取消");
        builder.setRightText("确定");

        BaseDialog dialog = builder.create(this, -1);
        dialog.setSize(300, 180);
        dialog.setCallback(dialogListener);
        dialog.show();
    }

    public BaseDialog.ButtonCallback dialogListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
        }

        @Override
        public void onRightClick(String text) {
            // Confirming continues with the same row through the posMode-dependent submit path;
            // cancelling does nothing.
            handleSignIn(selectedItem);
        }
    };

    // 先查询未处理工作
    public final void submitShiftCheck(ParkOrder item) {
        showProgressDialog();
        // Shows progress until workResults arrives, which either asks for confirmation or submits
        // straight away.
        viewModel.loadUntreatedWorkDetail(item.getOrderNo());
    }

    /**
     * Starts this screen from any context without extras; all its data is loaded in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SignInActivity.class);
        context.startActivity(intent);
    }
}

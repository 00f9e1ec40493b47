/*
 * Shows a single parking order and runs the operator's actions on it. The order number comes from
 * the launch intent; `clearOrderState` asks the view model for the order, and each result arrives
 * on a LiveData observer registered in `observeViewModel`. A loaded order goes to `bindOrder`,
 * which picks the status layout through `applyStatusByCode`, fills the info blocks, fires
 * follow-up queries and rearranges the visible action buttons into a coloured grid. Button clicks
 * open dialogs or other screens, or start card, scan and code payments. Results come back through
 * `onActivityResult` or further observers, and `needRefresh` reloads the order in `onResume` after
 * screens that may change it.
 */
package net.valvoro.parking.pos.ui.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayout;

import io.reactivex.Observable;

import app.parking.data.CarportInfo;
import app.parking.data.ExemptItem;
import app.parking.data.OpResult;
import app.parking.data.OrderImage;
import app.parking.data.ParkingRecord;
import app.parking.data.PayItem;
import app.parking.data.PayOutcome;
import app.parking.data.PayRecord;
import app.parking.data.PriceResult;
import app.parking.data.ReasonItem;
import app.launch.ActivityLauncher;
import app.dialog.AddPicDialog;
import app.dialog.BaseDialog;
import app.dialog.BreakOrderDialog;
import app.dialog.CarModelDialog;
import app.dialog.CarNoticeDialog;
import app.dialog.CrossCarportDialog;
import app.dialog.ImageLoadingDialog;
import app.dialog.PictureDialog;
import app.dialog.PictureVerifyDialog;
import app.dialog.PlateNumberDialog;
import app.dialog.UnfixReasonDialog;
import app.ui.orderdetail.OrderDetailViewModel;
import app.ui.orderdetail.OrderDetailViewModelFactory;
import app.util2.AppFlags;
import app.util2.AppStorage;
import app.util2.FileUtils;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.util2.TimeUtil;
import app.util2.WatermarkImage;
import app.parking.util.DensityUtil;
import g.a.a.a.g0.pos.PosTransactions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.valvoro.parking.pos.BasePrintActivity;
import net.valvoro.parking.pos.LocationService;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

/**
 * Calls printing, progress and toast helpers that are not declared here, such as `printText`,
 * `printInvoices`, `isPrinterReady`, `setTicketListener` and `showProgressDialog`, and reads
 * `orderNo`, which is also not declared in this class.
 */
public class OrderDetailActivity extends BasePrintActivity {


    /**
     * Made visible by the `irregularState` observer when the order is reported as irregular; the
     * same result disables `parkingIrregularButton`.
     */
    public ImageView parkingIrregularImage;

    /**
     * Filled by the `carportList` observer, which `bindOrder` only queries for statuses 0, 3 and
     * 9. It is handed to `CrossCarportDialog` only when that dialog is first created.
     */
    public List<String> carportOptions;

    public InfoBlock carOutTimeBlock;

    /**
     * Items matched by device id in `applyDeviceIcon`. It may arrive before or after the order, so
     * both the `deviceTypes` observer and `bindOrder` apply the icon.
     */
    public List<ReasonItem> deviceTypeList;


    /**
     * Decides what happens when plate images arrive. `verifyPlate` sets it to true so the
     * verification dialog opens; the topbar's right text sets it to false so the plain image list
     * opens.
     */
    public boolean plateListPending;

    /**
     * Taken from the `type` intent extra and passed unchanged to `printOrderData`.
     */
    public int orderType;

    public TextView carportNumberText;



    public RelativeLayout arrearLayout;

    public TextView allReplyText;

    public View footerView;

    /**
     * Loaded once in `onCreate`; `openBreakReasonDialog` refuses to open while this list is null
     * or empty.
     */
    public List<ReasonItem> breakReasons;

    public InfoBlock lastPayTimeBlock;

    public Button modifyCarNumberButton;

    public TextView combineCalcuText;

    public FrameLayout wechatScanLayout;

    public ImageView deviceTypeImage;

    public InfoBlock refundBlock;

    public ImageView orderStatusImage;

    public TextView bindPlateText;

    public ConstraintLayout carNumberLayout;

    public InfoBlock parkingLotBlock;

    public InfoBlock durationBlock;

    /**
     * Path set by `createPhotoPath` just before the camera starts. The request-104 branch of
     * `onActivityResult` decodes it, writes a watermarked copy and deletes this file.
     */
    public String photoPath;

    public ImageView forbidTimeImage;

    public Button qrcodeButton;

    public InfoBlock carInTimeBlock;

    public TextView orderSubtitleText;


    public TextView orderTitleText;

    public InfoBlock discountBlock;

    public TextView modifyCarportText;

    public InfoBlock couponBlock;

    public InfoBlock freeReasonBlock;

    public Button endOrderButton;

    public Button leavePayButton;

    public Button printOrderButton;

    public Button carNoticeButton;

    public Button breakOrderButton;

    public Button crossCarportButton;

    public Button parkingIrregularButton;

    public Button verifyNumberButton;

    public Button posPayButton;

    public Button addPicButton;

    public Button modifyCarModelButton;

    public Button uploadNoticeButton;

    public Button inputPhoneButton;

    public LinearLayout remindsLayout;

    public TextView remindUnbindText;

    public TextView remindFirstTimeText;

    public TextView remindVipText;

    public TextView remindUnpayText;

    /**
     * Cleared and refilled in place rather than replaced, so the list object handed to
     * `PlateNumberDialog.newInstance` is the one that gets updated.
     */
    public List<String> errorReasons = new ArrayList<>();

    public InfoBlock historyMoneyBlock;

    public TextView checkCalculateText;

    public ConstraintLayout cardPayLayout;

    public ConstraintLayout scanPayLayout;


    /**
     * The last POS payment record passed to `submitPayRecord`. On an upload failure its bill id
     * cancels the POS transaction, a failed refund reads its fields, and a successful upload
     * clears it to null.
     */
    public PayRecord refundInfo;


    public View dividerLine;

    /**
     * Order number returned by a scan payment that is still processing; `startPollingPayment`
     * keeps querying it.
     */
    public String pendingOrderNo;

    /**
     * The pending ten-second poll timer. It is replaced on each `startPollingPayment` call and
     * disposed in `onDestroy`.
     */
    public io.reactivex.disposables.Disposable disposable;

    /**
     * Current user info from the view model. The photo watermark uses its name and id number, or
     * placeholder text while it is null.
     */
    public CarportInfo signInfo;

    public OrderDetailViewModel orderViewModel;

    /**
     * Fifteen fixed slots whose order, set in `initActionButtons`, is the grid order and colour
     * order in `layoutActionButtons`. Every slot must be filled before that method runs, because
     * it reads the visibility of each entry.
     */
    public Button[] actionButtons = new Button[15];

    /**
     * Image paths cached from the last plate image query; `clearOrderState` empties it so the next
     * request fetches again.
     */
    public ArrayList<String> plateList = new ArrayList<>();

    /**
     * Starts as true so the first `onResume` loads the order. Actions that open screens able to
     * change the order set it again, so returning to this screen reloads.
     */
    public boolean needRefresh = true;

    /**
     * Plate colour of the order when the verification dialog opened; set by `showPlateDialog` and
     * sent to the server as the original colour.
     */
    public int originalPlateColor = 0;

    /**
     * Plate colour chosen in the correction dialog, starting equal to `originalPlateColor`;
     * `reasonListener` overwrites it with the selected position.
     */
    public int selectedPlateColor = 0;

    /**
     * The left icon closes the screen and the right icon reloads the order. The right text shows
     * the plate image list, fetching it first with `plateListPending` set to false when nothing is
     * cached.
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightIconClick() {
            clearOrderState();
        }

        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightTextClick() {
            if (plateList.size() == 0) {
                showProgressDialog();
                plateListPending = false;
                orderViewModel.queryPlateImages(orderNo);
            } else {
                showPlateListDialog();
            }
        }
    };

    /**
     * Reasons shown in `UnfixReasonDialog`, refilled in place by the `unfixReasons` observer.
     */
    public List<String> cancelReasons = new ArrayList<>();

    /**
     * Set only by `applyDeviceIcon`: true for the device codes lyj, dwspz and gwspz, false for dc
     * and parkinglock. Other codes leave it unchanged. It decides whether `verifyNumberButton` is
     * shown.
     */
    public boolean hasCamera = false;


    /**
     * Layout for status 2, which shows the order fee. `bindOrder` runs afterwards and can override
     * `refundBlock`, `endOrderButton` and `verifyNumberButton`, and the `posPayConfig` observer
     * later decides `posPayButton`.
     */
    public final void applyStatusInProgress() {
        orderTitleText.setText(StringUtils.formatMoneyWithSymbol(orderInfo.getFee()));
        orderSubtitleText.setText("-停车费用-");
        orderStatusImage.setVisibility(View.GONE);
        bindPlateText.setVisibility(View.GONE);
        refundBlock.setVisibility(View.VISIBLE);
        scanPayLayout.setVisibility(View.GONE);
        cardPayLayout.setVisibility(View.GONE);
        wechatScanLayout.setVisibility(View.GONE);
        modifyCarNumberButton.setVisibility(View.VISIBLE);
        endOrderButton.setVisibility(View.GONE);
        leavePayButton.setVisibility(View.GONE);
        printOrderButton.setVisibility(View.VISIBLE);
        carNoticeButton.setVisibility(View.GONE);
        breakOrderButton.setVisibility(View.GONE);
        crossCarportButton.setVisibility(View.GONE);
        posPayButton.setVisibility(View.GONE);
    }

    /**
     * Layout for status 1. It differs from status 2 only in hiding `refundBlock`, which
     * `bindOrder` then shows again whenever the refund amount is positive.
     */
    public final void applyStatusFinished() {
        orderTitleText.setText(StringUtils.formatMoneyWithSymbol(orderInfo.getFee()));
        orderSubtitleText.setText("-停车费用-");
        orderStatusImage.setVisibility(View.GONE);
        bindPlateText.setVisibility(View.GONE);
        refundBlock.setVisibility(View.GONE);
        scanPayLayout.setVisibility(View.GONE);
        cardPayLayout.setVisibility(View.GONE);
        wechatScanLayout.setVisibility(View.GONE);
        modifyCarNumberButton.setVisibility(View.VISIBLE);
        endOrderButton.setVisibility(View.GONE);
        leavePayButton.setVisibility(View.GONE);
        printOrderButton.setVisibility(View.VISIBLE);
        carNoticeButton.setVisibility(View.GONE);
        breakOrderButton.setVisibility(View.GONE);
        crossCarportButton.setVisibility(View.GONE);
        posPayButton.setVisibility(View.GONE);
    }

    /**
     * Layout for status 6. Only this status shows `dividerLine` and `freeReasonBlock` and hides
     * `footerView`, and none of the other status methods restore them, so the order's free reason
     * text appears only here.
     */
    public final void applyStatusFree() {
        orderTitleText.setText(StringUtils.formatMoneyWithSymbol(orderInfo.getFee()));
        orderSubtitleText.setText("-停车费用-");
        orderStatusImage.setVisibility(View.VISIBLE);
        orderStatusImage.setImageResource(R.drawable.order_status_free);
        bindPlateText.setVisibility(View.VISIBLE);
        refundBlock.setVisibility(View.GONE);
        dividerLine.setVisibility(View.VISIBLE);
        freeReasonBlock.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.GONE);
        scanPayLayout.setVisibility(View.GONE);
        cardPayLayout.setVisibility(View.GONE);
        wechatScanLayout.setVisibility(View.GONE);
        modifyCarNumberButton.setVisibility(View.VISIBLE);
        endOrderButton.setVisibility(View.VISIBLE);
        leavePayButton.setVisibility(View.GONE);
        printOrderButton.setVisibility(View.VISIBLE);
        carNoticeButton.setVisibility(View.GONE);
        breakOrderButton.setVisibility(View.VISIBLE);
        crossCarportButton.setVisibility(View.GONE);
        posPayButton.setVisibility(View.GONE);
    }

    /**
     * Layout for status 9, which uses a text title instead of a fee. `bindOrder` also hides the
     * plate row, the reminders and the arrears section for this status, and `modifyCarNumber`
     * passes a flag for it.
     */
    public final void applyStatusNoPlate() {
        orderTitleText.setText("无牌车");
        orderSubtitleText.setText("-车辆状态-");
        orderStatusImage.setVisibility(View.VISIBLE);
        orderStatusImage.setImageResource(R.drawable.order_status_parking);
        bindPlateText.setVisibility(View.VISIBLE);
        refundBlock.setVisibility(View.GONE);
        scanPayLayout.setVisibility(View.GONE);
        cardPayLayout.setVisibility(View.GONE);
        wechatScanLayout.setVisibility(View.GONE);
        modifyCarNumberButton.setVisibility(View.VISIBLE);
        endOrderButton.setVisibility(View.VISIBLE);
        leavePayButton.setVisibility(View.GONE);
        printOrderButton.setVisibility(View.VISIBLE);
        carNoticeButton.setVisibility(View.GONE);
        breakOrderButton.setVisibility(View.VISIBLE);
        crossCarportButton.setVisibility(View.VISIBLE);
        posPayButton.setVisibility(View.GONE);
    }

    /**
     * Layout for status 0. Its title is text only, and `crossCarportButton` stays available, which
     * is why `bindOrder` loads the carport list for this status.
     */
    public final void applyStatusUnbound() {
        orderTitleText.setText("未绑定");
        orderSubtitleText.setText("-车辆状态-");
        orderStatusImage.setVisibility(View.GONE);
        bindPlateText.setVisibility(View.GONE);
        refundBlock.setVisibility(View.GONE);
        scanPayLayout.setVisibility(View.GONE);
        cardPayLayout.setVisibility(View.GONE);
        wechatScanLayout.setVisibility(View.GONE);
        modifyCarNumberButton.setVisibility(View.VISIBLE);
        endOrderButton.setVisibility(View.VISIBLE);
        leavePayButton.setVisibility(View.GONE);
        printOrderButton.setVisibility(View.VISIBLE);
        carNoticeButton.setVisibility(View.GONE);
        breakOrderButton.setVisibility(View.GONE);
        crossCarportButton.setVisibility(View.VISIBLE);
        posPayButton.setVisibility(View.GONE);
    }

    /**
     * Layout for status 4. The title uses the unpaid fee rather than the full fee, and plate
     * editing is offered only when the screen was opened with `from` equal to 0.
     */
    public final void applyStatusUnpaid() {
        orderTitleText.setText(StringUtils.formatMoneyWithSymbol(orderInfo.getUnpaidFee()));
        orderSubtitleText.setText("-待收费用-");
        orderStatusImage.setVisibility(View.VISIBLE);
        orderStatusImage.setImageResource(R.drawable.order_status_unpaid);
        bindPlateText.setVisibility(View.VISIBLE);
        refundBlock.setVisibility(View.VISIBLE);
        scanPayLayout.setVisibility(View.GONE);
        cardPayLayout.setVisibility(View.GONE);
        wechatScanLayout.setVisibility(View.GONE);
        modifyCarNumberButton.setVisibility(fromType == 0 ? View.VISIBLE : View.GONE);
        endOrderButton.setVisibility(View.GONE);
        leavePayButton.setVisibility(View.GONE);
        printOrderButton.setVisibility(View.VISIBLE);
        carNoticeButton.setVisibility(View.GONE);
        breakOrderButton.setVisibility(View.GONE);
        crossCarportButton.setVisibility(View.GONE);
        posPayButton.setVisibility(View.VISIBLE);
    }


    /**
     * Registers every result handler with this activity as lifecycle owner. Each result carries
     * `code`, `data` and `message`, and a code of 0 means success. Most handlers close the
     * progress dialog first because the matching request opened it.
     */
    public final void observeViewModel() {
        orderViewModel.getUserInfo().observe(this, user -> signInfo = user);
        // A successful order load binds the order and then requests ticket info. A failure with
        // the closed-order message also closes the screen.
        orderViewModel.parkingOrder.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                Object data = result.data;
                if (data == null) {
                    showToast("数据错误");
                    return;
                }
                bindOrder((ParkingRecord) data);
                orderViewModel.queryTicketInfo(orderNo);
            } else {
                showToast("获取订单详情失败:" + result.message);
                if ("订单已关闭".equals(result.message)) {
                    finish();
                }
            }
        });
        // A successful free-order request reloads the order so the new status is shown.
        orderViewModel.freeOrderResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("免单成功");
                clearOrderState();
            } else {
                showToast("免单失败:" + result.message);
            }
        });
        // On success the returned text goes straight to `printText`; the progress dialog is closed
        // here only on failure.
        orderViewModel.ticketPrint.observe(this, result -> {
            if (result.code == 0) {
                showToast("开始打印...");
                printText((String) result.data);
            } else {
                dismissProgressDialog();
                showToast("获取订单小票失败:" + result.message);
            }
        });
        orderViewModel.invoicePrint.observe(this, result -> {
            if (result.code == 0) {
                showToast("开始打印...");
                printInvoices((List) result.data);
            } else {
                dismissProgressDialog();
                showToast("获取订单小票失败:" + result.message);
            }
        });
        // After a POS payment is uploaded, both card and scan pay layouts are disabled and the pay
        // detail screen opens with the returned id. `needRefresh` makes the order reload on
        // return. A failure cancels the POS transaction using the bill id of the stored
        // `refundInfo`.
        orderViewModel.payUploadResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("支付成功");
                refundInfo = null;
                scanPayLayout.setEnabled(false);
                cardPayLayout.setEnabled(false);
                needRefresh = true;
                ActivityLauncher.openPayDetail(this, (String) result.data, -1);
            } else {
                showToast("支付失败:" + result.message);
                PosTransactions.cancelTrans(this, refundInfo.getBillId());
            }
        });
        // The cache is rebuilt from the returned images, and `plateListPending` decides between
        // the verification dialog and the plain list. An empty or null list leaves the cache
        // untouched.
        orderViewModel.plateImages.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                Object data = result.data;
                if (data == null || ((List) data).size() == 0) {
                    showToast("车牌图片无法获取");
                    return;
                }
                plateList.clear();
                for (OrderImage image : (List<OrderImage>) (List) result.data) {
                    plateList.add(image.getImagePath());
                }
                if (plateListPending) {
                    showPlateDialog(plateList);
                } else {
                    showPlateListDialog();
                }
            } else {
                showToast(result.message);
            }
        });
        // Only status 3 takes its title from this fee result, because `applyStatusParking` leaves
        // the title empty. Other statuses keep the fee stored on the order.
        orderViewModel.parkingFee.observe(this, result -> {
            if (result.code == 0) {
                ParkingRecord order = orderInfo;
                if (order != null && order.getStatus() == 3) {
                    orderTitleText.setText(StringUtils.formatMoneyWithSymbol(((PriceResult) result.data).getTotalFee()));
                }
            } else {
                showToast("获取停车费用失败:" + result.message);
            }
        });
        orderViewModel.noticeResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("发送提醒成功");
            } else {
                showToast("发送提醒失败:" + result.message);
            }
        });
        // A successful print status update reloads the order so the changed state appears.
        orderViewModel.printStatusResult.observe(this, result -> {
            if (result.code == 0) {
                clearOrderState();
            } else {
                showToast("更新打印状态失败:" + result.message);
            }
        });
        // A successful carport change reloads the order.
        orderViewModel.modifyCarportResult.observe(this, result -> {
            if (result.code == 0) {
                showToast("修改泊位成功");
                clearOrderState();
            } else {
                showToast("修改泊位失败:" + result.message);
            }
        });
        orderViewModel.remarkTypes.observe(this, result -> {
            if (result.code == 0) {
                List<ReasonItem> reasons = (List) result.data;
            } else {
                showToast("获取备注类型失败:" + result.message);
            }
        });
        // When device types arrive after the order is already bound, the icon, the verify button
        // and the grid are redone here. If they arrive first, `bindOrder` handles them on its own.
        orderViewModel.deviceTypes.observe(this, result -> {
            if (result.code == 0) {
                deviceTypeList = (List) result.data;
                ParkingRecord order = orderInfo;
                if (order != null) {
                    applyDeviceIcon(order.getDeviceId());
                    if (hasCamera) {
                        verifyNumberButton.setVisibility(View.VISIBLE);
                        verifyNumberButton.setEnabled(!orderInfo.isVerified());
                    } else {
                        verifyNumberButton.setVisibility(View.GONE);
                    }
                    layoutActionButtons();
                }
            } else {
                showToast("获取设备类型失败:" + result.message);
            }
        });
        // A failed result with a non-empty order number in `data` means the payment is still
        // processing. The number is stored and checked again after ten seconds; only an empty
        // `data` counts as a real failure.
        orderViewModel.scanPayResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("支付成功");
                clearOrderState();
            } else if (!TextUtils.isEmpty((CharSequence) result.data)) {
                pendingOrderNo = (String) result.data;
                startPollingPayment();
                showToast("支付处理中请勿离开...");
            } else {
                showToast("扫码支付失败:" + result.message);
            }
        });
        // Uses the same rule as the scan result but keeps `pendingOrderNo`. Each pending reply
        // arms one more ten-second timer for the same order, so polling goes on until success or
        // an empty `data`.
        orderViewModel.payStatusResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("支付成功");
                clearOrderState();
            } else if (!TextUtils.isEmpty((CharSequence) result.data)) {
                startPollingPayment();
                showToast("支付处理中请勿离开...");
            } else {
                showToast("检查订单状态失败:" + result.message);
            }
        });
        // Once a break is registered, the button is disabled so it cannot be registered twice.
        orderViewModel.breakOrderResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("登记经常断单成功");
                breakOrderButton.setEnabled(false);
            } else {
                showToast("登记经常断单失败:" + result.message);
            }
        });
        // The server's boolean directly enables or disables the break button.
        orderViewModel.breakOrderState.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                breakOrderButton.setEnabled((Boolean) result.data);
            } else {
                showToast("获取断单状态失败:" + result.message);
            }
        });
        orderViewModel.carportList.observe(this, result -> {
            if (result.code == 0) {
                carportOptions = (List) result.data;
            } else {
                showToast("获取泊位列表失败:" + result.message);
            }
        });
        // The returned carport label is shown on the disabled button after a successful
        // registration.
        orderViewModel.crossCarportResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("登记跨位停车成功");
                crossCarportButton.setEnabled(false);
                crossCarportButton.setText(String.format(Locale.CHINA, "跨位停车(%s)", result.data));
            } else {
                showToast("登记跨位停车失败:" + result.message);
            }
        });
        // A success message lists carport numbers separated by commas. Each entry that differs
        // from the order's own carport overwrites the button text, so the last differing entry
        // wins; for example, "A1,A2" with order carport A1 shows A2. The button stays enabled only
        // when the state is not a success.
        orderViewModel.crossCarportState.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                OpResult opResult = (OpResult) result.data;
                if (opResult.isSuccess()) {
                    if (TextUtils.isEmpty(opResult.getMessage())) {
                        return;
                    }
                    String[] carportNumbers = opResult.getMessage().split(",");
                    for (int i = 0; i < carportNumbers.length; i++) {
                        if (!orderInfo.getCarportNo().equals(carportNumbers[i])) {
                            crossCarportButton.setText(String.format(Locale.CHINA,"跨位停车(%s)",carportNumbers[i]));
                        }
                    }
                }
                crossCarportButton.setEnabled(!opResult.isSuccess());
            } else {
                showToast("获取跨位停车状态失败:" + result.message);
            }
        });
        orderViewModel.irregularState.observe(this, result -> {
            if (result.code == 0) {
                parkingIrregularImage.setVisibility(((Boolean) result.data).booleanValue() ? View.VISIBLE : View.GONE);
                parkingIrregularButton.setEnabled(!(Boolean) result.data);
            } else {
                showToast("获取泊位列表失败:" + result.message);
            }
        });
        // The returned path is shown in the image loading dialog; `showNotice` ignores it while
        // that dialog is already showing.
        orderViewModel.qrCode.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showNotice((String) result.data);
            } else {
                showToast("获取泊位列表失败:" + result.message);
            }
        });
        // After a successful plate check the verify button is disabled, the same outcome as a
        // request-110 result.
        orderViewModel.verifyResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("校验成功");
                verifyNumberButton.setEnabled(false);
            } else {
                showToast("校验失败:" + result.message);
            }
        });
        orderViewModel.errorReasons.observe(this, result -> {
            if (result.code == 0) {
                errorReasons.clear();
                errorReasons.addAll((Collection) result.data);
            } else {
                showToast("获取错误原因失败:" + result.message);
            }
        });
        orderViewModel.unfixReasons.observe(this, result -> {
            if (result.code == 0) {
                cancelReasons.clear();
                cancelReasons.addAll((Collection) result.data);
            } else {
                showToast("获取无法修正原因失败:" + result.message);
            }
        });
        orderViewModel.breakReasons.observe(this, result -> {
            if (result.code == 0) {
                breakReasons = (List) result.data;
            } else {
                showToast("获取断单原因失败:" + result.message);
            }
        });
        // This result is requested at the end of `bindOrder`, so it overrides the pay button
        // visibility set by the status methods. The grid is laid out again because the set of
        // visible buttons may have changed.
        orderViewModel.posPayConfig.observe(this, result -> {
            if (result.code == 0) {
                // Orders of pay type "P" never offer POS payment
                if ("P".equals(orderInfo.getPayType())) {
                    posPayButton.setVisibility(View.GONE);
                    layoutActionButtons();
                    return;
                }
                posPayButton.setVisibility(((Boolean) result.data).booleanValue() ? View.VISIBLE : View.GONE);
                layoutActionButtons();
            } else {
                showToast("配置获取失败:" + result.message);
            }
        });
        // The dialog's image path is cleared before dismissing, so the next time it opens it does
        // not show the photo that was just uploaded.
        orderViewModel.addPictureResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                if (result.data == null) {
                    showToast("数据错误");
                    return;
                }
                showToast("增加图片成功");
                photoDialog.setImagePath(null);
                photoDialog.dismiss();
            } else {
                showToast("增加图片失败:" + result.message);
            }
        });
        orderViewModel.carModelResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("修改车型成功");
            } else {
                showToast("修改车型失败:" + result.message);
            }
        });
        // The button label carries the state. Code 0 or the listed "please print first", "only
        // managed" and "current location" prefixes give the upload label, and the "only upload"
        // and "per person per day" prefixes give the view label. The click handler checks whether
        // the label starts with the upload text to choose between upload and view. Any other
        // message only shows a toast and leaves the label as it was.
        orderViewModel.noticeConfig.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                uploadNoticeButton.setText("上传通知单");
            } else if (result.message.startsWith("仅限上传") || result.message.startsWith("每人每天")) {
                uploadNoticeButton.setText("查看通知单");
            } else if (result.message.startsWith("请先打印") || result.message.startsWith("仅管理泊位") || result.message.startsWith("当前位置")) {
                uploadNoticeButton.setText("上传通知单");
            } else {
                showToast("获取通知单配置失败:" + result.message);
            }
        });
    }

    /**
     * Cycles four backgrounds by grid index: 0 blue, 1 yellow, 2 green, 3 pink. For example, index
     * 5 gives 5 % 4 = 1, which is yellow.
     */
    public final int pickBlockColor(int position) {
        switch (position % 4) {
            case 1:
                return R.drawable.yellow_block_bg;
            case 2:
                return R.drawable.green_block_bg;
            case 3:
                return R.drawable.pink_block_bg;
            default:
                return R.drawable.blue_block_bg;
        }
    }

    /**
     * Uses the cached image paths when there are any; otherwise it fetches them with
     * `plateListPending` set so the verification dialog opens when they arrive.
     */
    public final void verifyPlate() {
        if (plateList.size() == 0) {
            showProgressDialog();
            plateListPending = true;
            orderViewModel.queryPlateImages(orderNo);
        } else {
            showPlateDialog(plateList);
        }
    }

    /**
     * The options and the order's carport are passed only when the dialog is first built; later
     * opens reuse that instance.
     */
    public final void showCrossCarportDialog() {
        if (crossCarportDialog == null) {
            crossCarportDialog = CrossCarportDialog.create(this, carportOptions, orderInfo.getCarportNo());
            crossCarportDialog.setListener(crossCarportListener);
        }
        crossCarportDialog.show();
    }

    /**
     * Slot order here sets the reading order and the colour sequence of the button grid.
     */
    public final void initActionButtons() {
        actionButtons[0] = addPicButton;
        actionButtons[1] = modifyCarNumberButton;
        actionButtons[2] = endOrderButton;
        actionButtons[3] = leavePayButton;
        actionButtons[4] = printOrderButton;
        actionButtons[5] = verifyNumberButton;
        actionButtons[6] = breakOrderButton;
        actionButtons[7] = crossCarportButton;
        actionButtons[8] = parkingIrregularButton;
        actionButtons[9] = carNoticeButton;
        actionButtons[10] = posPayButton;
        actionButtons[11] = qrcodeButton;
        actionButtons[12] = modifyCarModelButton;
        actionButtons[13] = uploadNoticeButton;
        actionButtons[14] = inputPhoneButton;
    }

    /**
     * Looks up every view and attaches the shared listeners. The upload notice button is shown or
     * hidden once here from `AppFlags.isConnected`, and `bindOrder` only queries the notice config
     * while the button is visible.
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);

        orderTitleText = findViewById(R.id.tv_order_title);
        orderSubtitleText = findViewById(R.id.tv_order_subtitle);
        combineCalcuText=findViewById(R.id.tv_combine_calcu);
        checkCalculateText=findViewById(R.id.tv_check_calculate_detail);
        combineBillingText=findViewById(R.id.tv_combine_billing);
        orderStatusImage = findViewById(R.id.iv_order_status);
        parkingLotBlock = findViewById(R.id.ib_parking_lot);
        forbidTimeImage = findViewById(R.id.iv_forbid_time);
        parkingIrregularImage = findViewById(R.id.iv_parking_irregular);
        deviceTypeImage=findViewById(R.id.iv_device_type);
        carportNumberText = findViewById(R.id.tv_carport_number);
        modifyCarportText = findViewById(R.id.tv_modify_carport_number);
        carNumberLayout = findViewById(R.id.rl_car_number);
        bindPlateText = findViewById(R.id.tv_bind_plate);
        carInTimeBlock = findViewById(R.id.ib_car_in_time);
        carOutTimeBlock = findViewById(R.id.ib_car_out_time);
        durationBlock = findViewById(R.id.ib_car_in_duration);
        discountBlock = findViewById(R.id.ib_discount);
        couponBlock = findViewById(R.id.ib_coupon);
        refundBlock = findViewById(R.id.ib_refund);
        lastPayTimeBlock = findViewById(R.id.ib_last_pay_time);
        arrearLayout = findViewById(R.id.rl_arrear);
        allReplyText = findViewById(R.id.tv_all_reply);
        dividerLine = findViewById(R.id.v_line);
        freeReasonBlock = findViewById(R.id.ib_free_reason);
        historyMoneyBlock = findViewById(R.id.ib_history_money);
        footerView = findViewById(R.id.v_footer);
        scanPayLayout = findViewById(R.id.cl_scan_pay);
        cardPayLayout = findViewById(R.id.cl_card_pay);
        wechatScanLayout = findViewById(R.id.fl_scan_wechat);
        qrcodeButton = findViewById(R.id.btn_qrcode);
        modifyCarNumberButton = findViewById(R.id.btn_modify_car_number);
        endOrderButton = findViewById(R.id.btn_end_order);
        leavePayButton = findViewById(R.id.btn_leave_pay);
        printOrderButton = findViewById(R.id.btn_print_order);
        carNoticeButton = findViewById(R.id.btn_car_notice);
        breakOrderButton = findViewById(R.id.btn_break_order);
        crossCarportButton = findViewById(R.id.btn_cross_carport);
        parkingIrregularButton = findViewById(R.id.btn_parking_irregular);
        verifyNumberButton = findViewById(R.id.btn_verify_number);
        posPayButton = findViewById(R.id.btn_pos_pay);
        addPicButton = findViewById(R.id.btn_add_pic);
        modifyCarModelButton = findViewById(R.id.btn_modify_car_model);
        uploadNoticeButton = findViewById(R.id.btn_upload_notice);
        inputPhoneButton = findViewById(R.id.btn_input_phone);
        remindsLayout = findViewById(R.id.ll_order_reminds);
        remindUnbindText = findViewById(R.id.tv_remind_unbind);
        remindFirstTimeText = findViewById(R.id.tv_remind_firsttime);
        remindVipText = findViewById(R.id.tv_remind_vip);
        remindUnpayText = findViewById(R.id.tv_remind_unpay);


        uploadNoticeButton.setVisibility(AppFlags.isConnected ? View.VISIBLE : View.GONE);
        topbar.setListener(topbarListener);
        combineCalcuText.setOnClickListener(clickListener);
        checkCalculateText.setOnClickListener(clickListener);
        forbidTimeImage.setOnClickListener(clickListener);
        modifyCarportText.setOnClickListener(clickListener);
        bindPlateText.setOnClickListener(clickListener);
        allReplyText.setOnClickListener(clickListener);

        scanPayLayout.setOnClickListener(clickListener);
        cardPayLayout.setOnClickListener(clickListener);
        wechatScanLayout.setOnClickListener(clickListener);
        qrcodeButton.setOnClickListener(clickListener);
        modifyCarNumberButton.setOnClickListener(clickListener);
        endOrderButton.setOnClickListener(clickListener);
        leavePayButton.setOnClickListener(clickListener);
        printOrderButton.setOnClickListener(clickListener);
        carNoticeButton.setOnClickListener(clickListener);
        breakOrderButton.setOnClickListener(clickListener);
        crossCarportButton.setOnClickListener(clickListener);
        parkingIrregularButton.setOnClickListener(clickListener);
        verifyNumberButton.setOnClickListener(clickListener);
        posPayButton.setOnClickListener(clickListener);
        addPicButton.setOnClickListener(clickListener);
        modifyCarModelButton.setOnClickListener(clickListener);
        uploadNoticeButton.setOnClickListener(clickListener);
        inputPhoneButton.setOnClickListener(clickListener);
    }

    public int fromType;

    public ParkingRecord orderInfo;

    /**
     * Dispatches by view id. Several branches read `orderInfo` without first checking the local
     * `order` copy, so they expect the order to be loaded.
     */
    public View.OnClickListener clickListener = view -> {
        ParkingRecord order = orderInfo;
        switch (view.getId()) {
            case R.id.btn_add_pic:
                openPhotoPicker();
                break;
            case R.id.btn_break_order:
                openBreakReasonDialog();
                break;
            case R.id.btn_car_notice:
                showCarNoticeDialog();
                break;
            case R.id.btn_cross_carport:
                showCrossCarportDialog();
                break;
            case R.id.btn_end_order:
                // Set before leaving so that returning from the feedback screen reloads the order.
                needRefresh = true;
                // The in time is read back from the displayed block. The last argument is 3 when
                // `fromType` is 2 and 1 otherwise.
                ActivityLauncher.openFeedback(this, orderNo, orderInfo.getParkingLotId(), carInTimeBlock.getTvInfoDesc().getText().toString().trim(), orderInfo.getCarportNo(), orderInfo.getParkingLotName(), orderInfo.getPlateNumber(),
                        orderInfo.getPlateColor(), orderInfo.getLastPayTime(), fromType == 2 ? 3 : 1);
                break;
            case R.id.btn_input_phone:
                ActivityLauncher.openInputPhone(this, orderInfo.getParkingLotId(), orderInfo.getCarportNo(), orderInfo.getPlateNumber(), orderInfo.getPlateColor());
                break;
            case R.id.btn_leave_pay:
                needRefresh = true;
                ActivityLauncher.openLeavePay(this, orderNo);
                break;
            case R.id.btn_modify_car_model:
                showModifyCarModelDialog();
                break;
            case R.id.btn_modify_car_number:
                if (order != null) {
                    modifyCarNumber();
                }
                break;
            case R.id.btn_parking_irregular:
                needRefresh = true;
                ActivityLauncher.openParkingIrregular(this, orderNo, orderInfo.getParkingLotId(), orderInfo.getCarportNo());
                break;
            case R.id.btn_pos_pay:
                {
                    // Without an out time, the exit time is now; otherwise ":00" is appended to
                    // the stored out time, the same exit time `bindOrder` uses for its fee query.
                    String exitTime = TextUtils.isEmpty(orderInfo.getOutTime()) ? TimeUtil.formatDateTime(new Date(TimeUtil.currentTimeMillis())) : orderInfo.getOutTime() + ":00";
                    ActivityLauncher.openPosPay(this, orderInfo.getParkingLotId(), orderNo, carInTimeBlock.getTvInfoDesc().getText().toString().trim(), exitTime, orderInfo.getPlateNumber(), orderInfo.isLocked(),
                            orderInfo.getStatus() == 3, durationBlock.getTvInfoDesc().getText().toString().trim(), orderInfo.getPlateColor(), StringUtils.joinWithBar(orderInfo.getParkingLotName(), orderInfo.getCarportNo()));
                    break;
                }
            case R.id.btn_print_order:
                printOrder();
                break;
            case R.id.btn_qrcode:
                showProgressDialog();
                orderViewModel.queryQrCode(orderNo);
                break;
            // Returns rather than breaks, so nothing follows in this listener when no order is
            // loaded.
            case R.id.btn_upload_notice:
                if (orderInfo == null) {
                    return;
                }
                // Relies on the label set by the `noticeConfig` observer: an upload label opens
                // the upload screen and marks a refresh, and any other label opens the view
                // screen.
                if (uploadNoticeButton.getText().toString().startsWith("上传")) {
                    needRefresh = true;
                    ActivityLauncher.openUploadNotice(this, orderNo, orderInfo.getParkingLotId(), orderInfo.getInTime(), orderInfo.getOutTime(), orderInfo.getCarportNo(), orderInfo.getParkingLotName(), orderInfo.getPlateNumber(), orderInfo.getPlateColor());
                    break;
                }
                ActivityLauncher.openCheckNotice(this, orderNo);
                break;
            case R.id.btn_verify_number:
                verifyPlate();
                break;
            case R.id.cl_card_pay:
                if (order != null) {
                    PosTransactions.startBankCardPayment(this, order.getFee());
                }
                break;
            case R.id.cl_scan_pay:
                if (order != null) {
                    PosTransactions.startScanPay(this, order.getFee());
                }
                break;
            case R.id.fl_scan_wechat:
                if (order != null) {
                    openWechatScan();
                }
                break;
            case R.id.iv_forbid_time:
                showForbidTimeDialog();
                break;
            case R.id.tv_all_reply:
                if (order != null) {
                    // Arrears ids are stored as one comma-separated string; for example, "7,9"
                    // becomes the list [7, 9] for the reply detail screen.
                    if (TextUtils.isEmpty(orderInfo.getArrearsIds())) {
                        showToast("欠费id为空");
                        return;
                    }
                    ActivityLauncher.openAllReplyDetail(this, new ArrayList<String>(Arrays.asList(orderInfo.getArrearsIds().split(","))), orderInfo.getPlateNumber(), orderInfo.getCarportNo(),
                            orderInfo.getParkingLotId());
                }
                break;
            case R.id.tv_bind_plate:
                if (order != null) {
                    ActivityLauncher.openBindPlate(this, orderInfo.getPlateNumber(), orderInfo.getPlateColor());
                }
                break;
            case R.id.tv_check_calculate_detail:
                ActivityLauncher.openCalculateDetail(this, orderInfo.getParkingLotId(), orderNo, orderInfo.getInTime(), orderInfo.getOutTime(), orderInfo.getPlateNumber(), orderInfo.getStatus(),
                        durationBlock.getTvInfoDesc().getText().toString(), orderInfo.getFee(), orderInfo.isLocked(), orderInfo.getPlateColor(), orderInfo.getCarportNo());
                break;
            case R.id.tv_combine_calcu:
                if (order != null) {
                    ActivityLauncher.openCombineCalcuDetail(this, order.getCombineInfo());
                }
                break;
            case R.id.tv_modify_carport_number:
                // Opens the carport change screen only when the order lists alternative carports;
                // otherwise it shows a toast and changes nothing.
                if (orderInfo.getCarportOptions() != null && orderInfo.getCarportOptions().size() != 0) {
                    needRefresh = true;
                    ActivityLauncher.openChangeCarport(this, orderNo, orderInfo.getParkingLotId(), orderInfo.getCarportNo(), (ArrayList) orderInfo.getCarportOptions());
                    break;
                }
                showToast("可修改泊位列表为空");
                return;
            default:
                break;
        }
    };

    /**
     * Also passes whether the status counts as custom (see `isCustomDeviceType`) and whether the
     * status is 9.
     */
    public final void modifyCarNumber() {
        needRefresh = true;
        ActivityLauncher.openModifyCard(this, orderNo, orderInfo.getCarportNo(), orderInfo.getPlateNumber(), orderInfo.getParkingLotId(), orderInfo.getParkingLotName(), orderInfo.getPlateColor(), isCustomDeviceType(orderInfo.getStatus()), orderInfo.getStatus() == 9);
    }

    /**
     * Sends the notice picked in the dialog with the order's plate, plate colour and parking lot
     * name.
     */
    public CarNoticeDialog.NoticeSelectListener carNoticeListener = s -> {
        showProgressDialog();
        orderViewModel.sendNotice(orderNo, orderInfo.getPlateNumber(), orderInfo.getPlateColor(), orderInfo.getParkingLotName(), s);
    };

    /**
     * Registers the break for this order's parking lot using the code of the chosen reason.
     */
    public BreakOrderDialog.BreakCallback breakReasonListener = new BreakOrderDialog.BreakCallback() {
        @Override
        public void onSubmit(String reason, String code) {
            showProgressDialog();
            orderViewModel.registerBreakOrder(orderInfo.getParkingLotId(), orderNo, code);
        }
    };
    /**
     * Sends the carport picked in the cross carport dialog as a cross parking registration.
     */
    public CrossCarportDialog.CarportListener crossCarportListener = s -> {
        showProgressDialog();
        orderViewModel.registerCrossCarport(orderNo, orderInfo.getParkingLotId(), s);
    };

    /**
     * Handles the four outcomes of plate verification. Confirm submits the plate as correct with
     * an empty description. Unfix opens the cancel reason dialog, fix opens the correction dialog,
     * and no-number opens a separate screen whose result arrives under request code 110.
     */
    public PictureVerifyDialog.VerifyListener plateListener = new PictureVerifyDialog.VerifyListener() {
        @Override
        public void onVerifySure() {
            submitOrderChange("", true, null);
        }

        @Override
        public void onVerifyUnfix() {
            showCancelReasonDialog();
        }

        @Override
        public void onVerifyFix() {
            showReasonDialog();
        }

        @Override
        public void onNoNumberCar() {
            if (orderInfo == null) {
                return;
            }
            plateDialog.dismiss();

            ActivityLauncher.openSetNoNumberCar(OrderDetailActivity.this, orderNo, orderInfo.getCarportNo(), orderInfo.getParkingLotId(), 110);
        }
    };

    /**
     * The dialog is created once and reused, so the plate and selection are reset on every open.
     * It falls back to `AppFlags.lastPlateNumber` when the order has no plate, and its colour is
     * the one saved by `showPlateDialog`.
     */
    public final void showReasonDialog() {
        if (orderInfo == null) {
            return;
        }
        if (reasonDialog == null) {
            reasonDialog = PlateNumberDialog.newInstance(this, errorReasons);
            reasonDialog.setCallback(reasonListener);
        }
        if (TextUtils.isEmpty(orderInfo.getPlateNumber())) {
            reasonDialog.setPlate(AppFlags.lastPlateNumber, originalPlateColor);
        } else {
            reasonDialog.setPlate(orderInfo.getPlateNumber(), originalPlateColor);
        }
        reasonDialog.clearSelection();
        reasonDialog.show();
    }

    public PlateNumberDialog reasonDialog;

    /**
     * The dialog reports the chosen colour as a position, which becomes `selectedPlateColor`
     * before the corrected plate and chosen reason are submitted.
     */
    public PlateNumberDialog.PlateNumberListener reasonListener = (plate, position) -> {
        selectedPlateColor = position;
        submitOrderChange(plate, false, reasonDialog.getSelectedReason());
    };

    /**
     * Submits only when the dialog has a selected reason, sending it as a not-fixed result with an
     * empty plate, then closes the dialog.
     */
    public BaseDialog.ButtonCallback cancelReasonListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
            cancelReasonDialog.dismiss();
        }

        @Override
        public void onRightClick(String selectedReason) {
            if (TextUtils.isEmpty(cancelReasonDialog.getSelectedReason())) {
                showToast("请选择原因");
                return;
            }
            submitOrderChange("", false, cancelReasonDialog.getSelectedReason());
            cancelReasonDialog.dismiss();
        }
    };

    /**
     * The camera uses request code 104, which `onActivityResult` turns into a watermarked photo.
     * Confirming uploads that photo only when a path exists and the order number and order are
     * both loaded.
     */
    public AddPicDialog.AddPicCallback photoListener = new AddPicDialog.AddPicCallback() {
        @Override
        public void onPicClick() {
            openCamera(104);
        }

        @Override
        public void onPicConfirm(String imagePath) {
            if (TextUtils.isEmpty(imagePath)) {
                showToast("请先拍照");
                return;
            }

            if (!TextUtils.isEmpty(orderNo) && orderInfo != null) {
                showProgressDialog();
                orderViewModel.addPicture(orderNo, orderInfo.getParkingLotId(), imagePath);
                return;
            }
            showToast("订单信息为空");
        }
    };

    /**
     * Sends the car model chosen in the dialog for this order.
     */
    public CarModelDialog.ModelListener carModelListener = carModel -> {
        showProgressDialog();
        orderViewModel.updateCarModel(orderNo, carModel);
    };

    public CommonTopbar topbar;
    public TextView combineBillingText;


    /**
     * Order matters: `initView` runs before any handler touches views, `readIntentExtras` runs
     * before the queries that need `orderNo`, and `initActionButtons` runs before any result can
     * call `layoutActionButtons`. The order itself is not requested here but in `onResume`,
     * through `needRefresh`.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        orderViewModel = new ViewModelProvider(this, new OrderDetailViewModelFactory()).get(OrderDetailViewModel.class);

        setTicketListener(orderViewModel);

        initView();
        observeViewModel();

        readIntentExtras();

        initActionButtons();
        orderViewModel.queryRemarkTypes();
        orderViewModel.queryDeviceTypes();
        orderViewModel.queryBreakOrderState(orderNo);
        orderViewModel.queryErrorReasons();
        orderViewModel.queryUnfixReasons();
        orderViewModel.queryBreakReasons();
    }

    /**
     * Stops a pending poll timer so `queryPayStatus` is not called after the screen is gone.
     */
    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Clearing the flag before reloading means a single return triggers only one reload, until an
     * action sets it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            clearOrderState();
        }
    }

    /**
     * The extra keys match those written by `startOrderDetail`; missing numbers default to 0.
     */
    public final void readIntentExtras() {
        orderNo = getIntent().getStringExtra("orderId");
        fromType = getIntent().getIntExtra("from", 0);
        orderType = getIntent().getIntExtra("type", 0);
    }

    public AddPicDialog photoDialog;

    public final void openPhotoPicker() {
        if (photoDialog == null) {
            photoDialog = AddPicDialog.create(this);
            photoDialog.setCallback(photoListener);
        }
        photoDialog.show();
    }

    /**
     * Printing needs both a ready printer and a loaded order; while the order is still loading,
     * only a toast is shown.
     */
    public final void printOrder() {
        if (!isPrinterReady()) {
            showToast("当前设备无法打印");
            return;
        }
        if (orderInfo != null) {
            showProgressDialog();
            orderViewModel.printOrderData(orderNo, orderInfo.getPlateNumber(), orderType, Integer.valueOf(orderInfo.getPlateColor()), orderInfo.getCarportNo(), orderInfo.getParkingLotId());
        } else {
            showToast("订单详情获取中...");
        }
    }

    public final void updateArrearLayout() {
        // The whole parent of `arrearLayout` is shown or hidden. Child 1 gets the count and
        // amount, so a count of 2 shows "2单 | " followed by the formatted amount. Status 9 hides
        // it even when there are arrears.
        if (orderInfo.getArrearsCount() > 0 && orderInfo.getStatus() != 9) {
            ((ViewGroup) arrearLayout.getParent()).setVisibility(View.VISIBLE);
            ((TextView) arrearLayout.getChildAt(1)).setText(String.format(Locale.CHINA, "%d单 | %s", Integer.valueOf(orderInfo.getArrearsCount()), StringUtils.formatMoneyWithSymbol(orderInfo.getArrearsAmount())));
        } else {
            ((ViewGroup) arrearLayout.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Builds a two-column grid from the visible buttons only. Each is 165 dp wide, and even
     * positions get a 10 dp right margin to separate the columns. Hidden buttons are skipped, so
     * positions and colours close up; for example, if only slots 1, 4 and 5 are visible they get
     * positions 0, 1 and 2, coloured blue, yellow and green.
     */
    public final void layoutActionButtons() {
        int index = 0;
        for (Button button : actionButtons) {
            if (button.getVisibility() == View.VISIBLE) {
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams((int) DensityUtil.dpToPx(165), FlexboxLayout.LayoutParams.WRAP_CONTENT);
                if (index % 2 == 0) {
                    params.setMargins(0, (int) DensityUtil.dpToPx(10), (int) DensityUtil.dpToPx(10), 0);
                } else {
                    params.setMargins(0, (int) DensityUtil.dpToPx(10), 0, 0);
                }
                button.setLayoutParams(params);
                button.setBackgroundResource(pickBlockColor(index));
                index++;
            }
        }
    }

    /**
     * Layout for status 3. The title is left empty until the `parkingFee` observer writes the
     * computed total fee.
     */
    public final void applyStatusParking() {
        orderTitleText.setText("");
        orderSubtitleText.setText("-停车费用-");
        orderStatusImage.setVisibility(View.VISIBLE);
        orderStatusImage.setImageResource(R.drawable.order_status_parking);
        bindPlateText.setVisibility(View.VISIBLE);
        refundBlock.setVisibility(View.GONE);
        scanPayLayout.setVisibility(View.GONE);
        cardPayLayout.setVisibility(View.GONE);
        wechatScanLayout.setVisibility(View.GONE);
        modifyCarNumberButton.setVisibility(View.VISIBLE);
        endOrderButton.setVisibility(View.VISIBLE);
        leavePayButton.setVisibility(View.GONE);
        printOrderButton.setVisibility(View.VISIBLE);
        carNoticeButton.setVisibility(View.VISIBLE);
        breakOrderButton.setVisibility(View.VISIBLE);
        crossCarportButton.setVisibility(View.VISIBLE);
        posPayButton.setVisibility(View.GONE);
    }

    /**
     * Layout for status 5. The badge shows the paid image when the fee is above 0 and the
     * free-paid image otherwise. Plate editing and every order-changing button are hidden.
     */
    public final void applyStatusPaid() {
        orderTitleText.setText(StringUtils.formatMoneyWithSymbol(orderInfo.getFee()));
        orderSubtitleText.setText("-停车费用-");
        orderStatusImage.setVisibility(View.VISIBLE);
        if (orderInfo.getFee() > 0) {
            orderStatusImage.setImageResource(R.drawable.order_status_have_paid);
        } else {
            orderStatusImage.setImageResource(R.drawable.order_status_free_paid);
        }
        bindPlateText.setVisibility(View.VISIBLE);
        refundBlock.setVisibility(View.VISIBLE);
        scanPayLayout.setVisibility(View.GONE);
        cardPayLayout.setVisibility(View.GONE);
        wechatScanLayout.setVisibility(View.GONE);
        modifyCarNumberButton.setVisibility(View.GONE);
        endOrderButton.setVisibility(View.GONE);
        leavePayButton.setVisibility(View.GONE);
        printOrderButton.setVisibility(View.VISIBLE);
        carNoticeButton.setVisibility(View.GONE);
        breakOrderButton.setVisibility(View.GONE);
        crossCarportButton.setVisibility(View.GONE);
        posPayButton.setVisibility(View.GONE);
    }

    public final void openCamera(int requestCode) {
        ActivityLauncher.openCamera(this, requestCode, createPhotoPath());
    }

    /**
     * Stores the new path in `photoPath` so the camera result handler can find the file.
     */
    public final String createPhotoPath() {
        photoPath = FileUtils.createFilePath(AppStorage.getCarDir());
        return photoPath;
    }

    /**
     * Hides the icon when there is no device id or no type list. Otherwise each item whose device
     * id matches sets the icon and `hasCamera` for its code. When nothing matches, or the code is
     * unknown, the icon and `hasCamera` keep their previous values.
     */
    public final void applyDeviceIcon(String type) {
        if (TextUtils.isEmpty(type) || deviceTypeList == null || deviceTypeList.size() == 0) {
            deviceTypeImage.setVisibility(View.GONE);
            return;
        }
        for (ReasonItem item : deviceTypeList) {
            if (type.equals(item.getDeviceId())) {
                switch (item.getDeviceCode()) {
                    case "dc":
                        deviceTypeImage.setVisibility(View.VISIBLE);
                        deviceTypeImage.setImageResource(R.drawable.device_geomagnetic_icon);
                        hasCamera = false;
                        break;
                    case "lyj":
                        deviceTypeImage.setVisibility(View.VISIBLE);
                        deviceTypeImage.setImageResource(R.drawable.device_curbstone_icon);
                        hasCamera = true;
                        break;
                    case "dwspz":
                        deviceTypeImage.setVisibility(View.VISIBLE);
                        deviceTypeImage.setImageResource(R.drawable.device_video_low_icon);
                        hasCamera = true;
                        break;
                    case "gwspz":
                        deviceTypeImage.setVisibility(View.VISIBLE);
                        deviceTypeImage.setImageResource(R.drawable.device_video_high_icon);
                        hasCamera = true;
                        break;
                    case "parkinglock":
                        deviceTypeImage.setVisibility(View.VISIBLE);
                        deviceTypeImage.setImageResource(R.drawable.device_parking_lock_icon);
                        hasCamera = false;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Does nothing unless the order has forbidden times. The dialog is built once, so its content
     * stays the text of the order loaded at that moment.
     */
    public final void showForbidTimeDialog() {
        if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getForbidTime())) {
            if (forbidTimeDialog == null) {
                BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
                builder.setTitle("禁停时间");
                builder.setContent(orderInfo.getForbidTime());
                builder.setRightText("确定");
                forbidTimeDialog = builder.create(this, -1);
                forbidTimeDialog.getContentView().setMaxHeight((int) DensityUtil.dpToPx(80));
                forbidTimeDialog.setSize(300, 180);
            }
            forbidTimeDialog.show();
        }
    }

    public BaseDialog forbidTimeDialog;

    /**
     * The dialog is created once and left alone while showing, so a second result does not reload
     * it mid-display.
     */
    public final void showNotice(String imagePath) {
        if (imageLoadingDialog == null) {
            imageLoadingDialog = ImageLoadingDialog.create(this);
        }
        if (imageLoadingDialog.isShowing()) {
            return;
        }
        imageLoadingDialog.loadImage(imagePath);
        imageLoadingDialog.show();
    }

    /**
     * Unknown status codes change no views. The topbar's right text, which opens the plate image
     * list, follows `isCustomDeviceType` for every status.
     */
    public final void applyStatusByCode(int status) {
        switch (status) {
            case 0:
                applyStatusUnbound();
                break;
            case 1:
                applyStatusFinished();
                break;
            case 2:
                applyStatusInProgress();
                break;
            case 3:
                applyStatusParking();
                break;
            case 4:
                applyStatusUnpaid();
                break;
            case 5:
                applyStatusPaid();
                break;
            case 6:
                applyStatusFree();
                break;
            case 9:
                applyStatusNoPlate();
                break;
            default:
                break;
        }
        topbar.setRightTextVisible(isCustomDeviceType(status));
    }

    /**
     * Runs the status layout first and then applies order-specific overrides on top of it, so the
     * steps after `applyStatusByCode` must stay after it. Ends by relaying the grid and asking for
     * the POS pay config.
     */
    public final void bindOrder(ParkingRecord order) {
        orderInfo = order;
        applyStatusByCode(order.getStatus());
        applyDeviceIcon(order.getDeviceId());
        combineBillingText.setVisibility(order.isCombineBilling()?View.VISIBLE:View.GONE);
        // The combine label appears only when the order has combine info, the same data the click
        // handler sends to the combine detail screen. The carport section, two parents above
        // `carportNumberText`, is shown again, undoing the hide from `clearOrderState`.
        combineCalcuText.setVisibility(!TextUtils.isEmpty(order.getCombineInfo())?View.VISIBLE:View.GONE);
        ((ViewGroup) carportNumberText.getParent().getParent()).setVisibility(View.VISIBLE);
        parkingLotBlock.setDesc(order.getParkingLotName());
        carportNumberText.setText(order.getCarportNo());
        modifyCarportText.setVisibility(order.canModifyCarport() ? View.VISIBLE : View.GONE);
        if (order.getStatus() == 9) {
            carNumberLayout.setVisibility(View.GONE);
        } else {
            // Children of the plate row by index: 1 holds the plate label, 2 the plate colour
            // background, 3 the marked badge and 4 the first-time badge.
            carNumberLayout.setVisibility(View.VISIBLE);
            ((TextView) carNumberLayout.getChildAt(1)).setText(StringUtils.formatPlateLabel(order.getPlateColor(), order.getPlateNumber()));
            carNumberLayout.getChildAt(2).setBackgroundResource(StringUtils.plateColorDrawable(order.getPlateColor()));
        }
        if (order.isMarked()) {
            carNumberLayout.getChildAt(3).setVisibility(View.VISIBLE);
        } else {
            carNumberLayout.getChildAt(3).setVisibility(View.GONE);
        }
        boolean firstTime = order.isFirstTime();
        if (firstTime) {
            carNumberLayout.getChildAt(4).setVisibility(View.VISIBLE);
        } else {
            carNumberLayout.getChildAt(4).setVisibility(View.GONE);
        }
        carInTimeBlock.setDesc(order.getInTime());
        if (TextUtils.isEmpty(order.getOutTime())) {
            // An order with an out time never shows `endOrderButton`, whatever the status layout
            // chose.
            carOutTimeBlock.setVisibility(View.GONE);
        } else {
            carOutTimeBlock.setVisibility(View.VISIBLE);
            carOutTimeBlock.setDesc(StringUtils.orDash(order.getOutTime()));
            endOrderButton.setVisibility(View.GONE);
        }
        // Without a stored duration, the time since the in time is shown instead.
        String duration = order.getDuration() == null ? StringUtils.formatTimeFromNow(order.getInTime()) : StringUtils.formatTimeSpan(order.getDuration());
        durationBlock.setDesc(duration);
        discountBlock.setDesc(StringUtils.formatMoneyWithSymbol(order.getDiscountAmount()));
        if (order.getRefundAmount() > 0) {
            refundBlock.setVisibility(View.VISIBLE);
            refundBlock.setDesc(StringUtils.formatMoneyWithSymbol(order.getRefundAmount()));
        } else {
            refundBlock.setVisibility(View.GONE);
        }
        freeReasonBlock.setDesc(order.getFreeReason());
        lastPayTimeBlock.setDesc(TextUtils.isEmpty(order.getLastPayTime()) ? "未支付" : order.getLastPayTime());
        // The fee is calculated up to now for an open order, or up to the stored out time with
        // ":00" appended.
        String exitTime = TextUtils.isEmpty(order.getOutTime()) ? TimeUtil.formatDateTime(new Date(TimeUtil.currentTimeMillis())) : (order.getOutTime() + ":00");
        orderViewModel.queryParkingFee(order.getParkingLotId(), orderNo, order.getInTime() + ":00", exitTime, order.getPlateNumber(), order.isLocked(), Integer.valueOf(order.getPlateColor()), order.getCarportNo());
        // These are the statuses whose layouts show `crossCarportButton`, so the carport choices
        // are only needed for them.
        if (order.getStatus() == 0 || order.getStatus() == 3 || order.getStatus() == 9) {
            orderViewModel.queryCarportList(order.getParkingLotId());
        }
        if (order.getCouponAmount() > 0) {
            couponBlock.setVisibility(View.VISIBLE);
            couponBlock.setDesc(StringUtils.formatMoneyWithSymbol(order.getCouponAmount()));
        } else {
            couponBlock.setVisibility(View.GONE);
        }
        updateArrearLayout();
        boolean vip = order.isVip();
        boolean allPaid = order.isAllPaid();
        boolean bound = order.isBound();
        // Reminders hide when the order is fully paid, not VIP, bound and not a first visit, or
        // when the status is 9. For example, paid, not VIP, unbound and not first time shows only
        // the unbind reminder.
        if ((allPaid && !vip && bound && !firstTime) || orderInfo.getStatus() == 9) {
            remindsLayout.setVisibility(View.GONE);
        } else {
            remindsLayout.setVisibility(View.VISIBLE);
            remindUnpayText.setVisibility(allPaid ? View.GONE : View.VISIBLE);
            remindVipText.setVisibility(vip ? View.VISIBLE : View.GONE);
            remindUnbindText.setVisibility(bound ? View.GONE : View.VISIBLE);
            remindFirstTimeText.setVisibility(firstTime ? View.VISIBLE : View.GONE);
        }
        if (StringUtils.isBlank(order.getHistoryMoney())) {
            historyMoneyBlock.setVisibility(View.GONE);
        } else {
            historyMoneyBlock.setVisibility(View.VISIBLE);
            historyMoneyBlock.setDesc(order.getHistoryMoney());
        }
        // `hasCamera` was just updated by `applyDeviceIcon` earlier in this method when the device
        // types were already loaded.
        if (hasCamera) {
            verifyNumberButton.setVisibility(View.VISIBLE);
            verifyNumberButton.setEnabled(!order.isVerified());
        } else {
            verifyNumberButton.setVisibility(View.GONE);
        }
        forbidTimeImage.setVisibility(TextUtils.isEmpty(order.getForbidTime())?View.GONE:View.VISIBLE);
        // An order without a carport cannot use the notice button. Otherwise the config is queried
        // with the current location only while the button is visible.
        if (TextUtils.isEmpty(order.getCarportNo())) {
            uploadNoticeButton.setVisibility(View.GONE);
        } else if (uploadNoticeButton.getVisibility() == View.VISIBLE) {
            orderViewModel.queryNoticeConfig(orderNo, order.getCarportNo(), LocationService.longitude, LocationService.latitude);
        }
        // The grid is laid out now, and again when the POS pay config result changes the pay
        // button.
        layoutActionButtons();
        orderViewModel.queryPosPayConfig();
    }

    /**
     * Returns true for any status other than 0, 1, 2, 3 and 9, for example 5. For those five
     * statuses it returns `AppFlags.isRecognizing`.
     */
    public final boolean isCustomDeviceType(int status) {
        if (status != 0 && status != 1 && status != 2 && status != 3 && status != 9) {
            return true;
        }
        return AppFlags.isRecognizing;
    }

    public final void showCarNoticeDialog() {
        if (carNoticeDialog == null) {
            carNoticeDialog = CarNoticeDialog.create(this);
            carNoticeDialog.setListener(carNoticeListener);
        }
        carNoticeDialog.show();
    }

    /**
     * The scan result comes back under request code 101.
     */
    public final void openWechatScan() {
        ActivityLauncher.openCapture(this, 101);
    }

    public final void showModifyCarModelDialog() {
        if (carModelDialog == null) {
            carModelDialog = CarModelDialog.newInstance(this);
            carModelDialog.setListener(carModelListener);
        }
        carModelDialog.show();
    }

    /**
     * Closes the verification dialog, so it must only be reached after `showPlateDialog` has
     * created it. The order's current plate, the description, the fix flag "Y" or "N", both
     * colours and the reason are sent together.
     */
    public final void submitOrderChange(String desc, boolean isFix, String causeDesc) {
        if (orderInfo == null) {
            return;
        }
        plateDialog.dismiss();
        showProgressDialog();
        orderViewModel.submitPlateVerify(orderNo, orderInfo.getPlateNumber(), desc, isFix ? "Y" : "N", originalPlateColor, selectedPlateColor, causeDesc);
    }

    public ImageLoadingDialog imageLoadingDialog;

    public CarModelDialog carModelDialog;
    public CarNoticeDialog carNoticeDialog;
    public BreakOrderDialog breakReasonDialog;
    public CrossCarportDialog crossCarportDialog;
    public PictureVerifyDialog plateDialog;
    public PictureDialog plateListDialog;
    public UnfixReasonDialog cancelReasonDialog;

    /**
     * `Observable.timer` fires once after ten seconds and delivers on the main thread. Repeated
     * polling comes from the `payStatusResult` observer calling this again while the payment is
     * pending.
     */
    public final void startPollingPayment() {
        if (TextUtils.isEmpty(pendingOrderNo)) {
            showToast("订单号为空");
            dismissProgressDialog();
            return;
        }

        disposable = Observable.timer(10L, TimeUnit.SECONDS).
                subscribeOn(io.reactivex.schedulers.Schedulers.computation()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(tick -> {
                    orderViewModel.queryPayStatus(pendingOrderNo);
                });
    }

    /**
     * The record is kept in `refundInfo` so a failed upload can cancel the POS transaction.
     */
    public final void submitPayRecord(PayRecord data) {
        refundInfo = data;
        showProgressDialog();
        orderViewModel.uploadPayRecord(Arrays.asList(orderNo), data.getPayType(), data.getPlateNo());

    }

    /**
     * Built once from `plateList` and kept until `clearOrderState` sets it to null, so a reloaded
     * order gets a new dialog.
     */
    public final void showPlateListDialog() {
        if (plateListDialog == null) {
            plateListDialog = PictureDialog.create(this, plateList, true);
        }
        plateListDialog.show();
    }

    /**
     * A new dialog is built on every call. Both colour fields are reset to the order's plate
     * colour, and confirm is allowed only when the order has a plate number.
     */
    public final void showPlateDialog(List<String> dataList) {
        if (orderInfo == null) {
            return;
        }

        originalPlateColor = orderInfo.getPlateColor();
        selectedPlateColor = orderInfo.getPlateColor();

        plateDialog = PictureVerifyDialog.newInstance(this, (ArrayList) dataList, orderInfo.getPlateNumber(), orderInfo.getPlateColor(), true);
        plateDialog.setListener(plateListener);
        plateDialog.setSureEnabled(!TextUtils.isEmpty(orderInfo.getPlateNumber()));
        plateDialog.setVerifyMode(true);
        plateDialog.show();

    }

    /**
     * Created once with `cancelReasons`, which the `unfixReasons` observer refills in place.
     */
    public final void showCancelReasonDialog() {
        if (cancelReasonDialog == null) {
            cancelReasonDialog = UnfixReasonDialog.newInstance(this, cancelReasons);
            cancelReasonDialog.setCallback(cancelReasonListener, false);
        }
        cancelReasonDialog.show();
    }

    /**
     * The dialog is built once from the first non-empty reason list and reused after that.
     */
    public final void openBreakReasonDialog() {
        if (breakReasons == null || breakReasons.size() == 0) {
            showToast("断单原因为空");
            return;
        }
        if (breakReasonDialog == null) {
            breakReasonDialog = BreakOrderDialog.create(this, breakReasons);
            breakReasonDialog.setCallback(breakReasonListener);
        }
        breakReasonDialog.show();
    }

    /**
     * POS request codes are checked first. Then 101 handles a code scan, 104 a camera photo, and
     * 110 the no-number screen, which counts as a completed check only with `RESULT_OK`.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PosTransactions.isKnownRequestCode(requestCode) && data != null) {
            PayItem result = PosTransactions.parseResult(requestCode, data);
            if (result instanceof PayOutcome) {
                PayRecord posPayResult = ((PayOutcome) result).getRecord();
                if(posPayResult ==null){
                    showToast("支付失败");
                }else {
                    submitPayRecord(posPayResult);
                }
            } else if (result instanceof ExemptItem && !((ExemptItem) result).isExempt()) {
                showToast("退款失败");
                // A failed refund is reported with the fields of the last stored `refundInfo` for
                // this order.
                orderViewModel.saveRefundFailure(Arrays.asList(orderNo), refundInfo.getPayTime(), refundInfo.getBillId(), refundInfo.getPlateNo(), refundInfo.getPayType(), refundInfo.getAmount());
            }
        } else if (requestCode == 101 && data != null) {
            String scanResult = data.getStringExtra("SCAN_RESULT");
            LogUtil.logParkingDebug("scanResult:" + scanResult);
            if (TextUtils.isEmpty(scanResult)) {
                showToast("扫码失败");
                return;
            }
            showProgressDialog();
            // A scanned code pays the order's unpaid fee, not the full fee.
            orderViewModel.scanPay(orderNo, scanResult, orderInfo.getUnpaidFee());
        } else if (requestCode == 104) {
            if (resultCode != RESULT_OK) {
                return;
            }
            Bitmap originalBitmap = BitmapFactory.decodeFile(photoPath);
            CarportInfo user = signInfo;
            String content;
            if (user == null) {
                content = String.format("%s##%s   未知（未知） 订单详情", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), orderInfo.getCarportNo());
            } else {
                String userName = user.getName();
                // For example, a three-character name becomes its first character followed by
                // "**". A one-character name is used as it is.
                if (userName.length() > 1) {
                    // Only the first character of the name is shown in the watermark
                    StringBuilder builder = new StringBuilder();
                    builder.append(userName.charAt(0));
                    for (int i = 1; i < userName.length(); i++) {
                        builder.append("*");
                    }
                    content = String.format("%s##%s   %s（%s） 订单详情", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), orderInfo.getCarportNo(), builder.toString(), user.getIdNumber());
                } else {
                    content = String.format("%s##%s   %s（%s） 订单详情", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), orderInfo.getCarportNo(), userName, user.getIdNumber());
                }
            }
            // Draws the watermark text onto the photo before it is saved as a separate file.
            originalBitmap = WatermarkImage.drawWatermark(originalBitmap, content, 45, -1, 50.0F, 50.0F, true, true);
            // Removes the character before the first "jpg" and everything after it, then adds
            // "_finish.jpg". For example, "/car/123.jpg" becomes "/car/123_finish.jpg".
            String finishedPhotoPath = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.jpg";
            boolean success = WatermarkImage.saveJpeg(originalBitmap, finishedPhotoPath);
            if (!success) {
                showToast("图片文件保存失败");
                return;
            }
            // The unmarked original is deleted only after the watermarked copy has been saved, and
            // the dialog then points at the copy.
            WatermarkImage.deleteFile(photoPath);
            photoDialog.setImagePath(finishedPhotoPath);
        } else if (requestCode == 110 && resultCode == RESULT_OK) {
            showToast("校验成功");
            verifyNumberButton.setEnabled(false);
        }
    }

    /**
     * Starts this screen with the order number and the two type values under the keys that
     * `readIntentExtras` reads.
     */
    public static void startOrderDetail(Context context, String orderNo, int fromType, int orderType) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderNo);
        intent.putExtra("from", fromType);
        intent.putExtra("type", orderType);
        context.startActivity(intent);
    }

    /**
     * Reloads the order rather than clearing fields. It hides the carport section until
     * `bindOrder` shows it again, opens a progress dialog, requests the order and its irregular
     * state, and drops the cached plate images and plate list dialog so they are fetched again.
     */
    public final void clearOrderState() {
        ((ViewGroup) carportNumberText.getParent().getParent()).setVisibility(View.GONE);
        showProgressDialog();
        orderViewModel.queryParkingOrder(orderNo);
        orderViewModel.queryIrregularState(orderNo);
        plateListDialog = null;
        plateList.clear();
    }
}

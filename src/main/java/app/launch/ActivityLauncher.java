/*
 * Gathers app navigation into static methods that open one screen each. Most methods pass their
 * arguments in order to a static start, launch or show helper on the target activity. A few build
 * the Intent themselves and call startActivityForResult: the scanner, the plate recognition camera
 * from an Activity or a Fragment, and the photo camera. The class has no fields, so calls share no
 * state and may come in any order. When a method takes a requestCode, the result arrives in
 * onActivityResult of the caller that launched it, under that code.
 */
package app.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.callanor.zxing.CaptureActivity;
import com.kernal.plateid.CoreSetup;
import com.kernal.plateid.activity.PlateidCameraActivity;

import app.parking.util.ToastUtil;

import java.util.ArrayList;

import net.valvoro.parking.pos.ui.abnormaldetail.AbnormalDetailActivity;
import net.valvoro.parking.pos.ui.abnormalparking.AbnormalParkingActivity;
import net.valvoro.parking.pos.ui.accountbalance.AccountBalanceActivity;
import net.valvoro.parking.pos.ui.accountcoupon.AccountCouponActivity;
import net.valvoro.parking.pos.ui.adderrorberth.AddErrorBerthActivity;
import net.valvoro.parking.pos.ui.arrearnotice.ArrearNoticeActivity;
import net.valvoro.parking.pos.ui.arrearnoticedetail.ArrearNoticeDetailActivity;
import net.valvoro.parking.pos.ui.assigntask.AssignTaskActivity;
import net.valvoro.parking.pos.ui.assistpos.AssistPosActivity;
import net.valvoro.parking.pos.ui.berthdata.BerthDataActivity;
import net.valvoro.parking.pos.ui.bindpeopleaccount.BindPeopleAccountActivity;
import net.valvoro.parking.pos.ui.bindplate.BindPlateActivity;
import net.valvoro.parking.pos.ui.blacklist.BlackListActivity;
import net.valvoro.parking.pos.ui.breakorder.BreakOrderActivity;
import net.valvoro.parking.pos.ui.calculatedetail.CalculateDetailActivity;
import net.valvoro.parking.pos.ui.camera.CameraActivity;
import net.valvoro.parking.pos.ui.camera.SignCameraActivity;
import net.valvoro.parking.pos.ui.changecarport.ChangeCarportActivity;
import net.valvoro.parking.pos.ui.checknotice.CheckNoticeActivity;
import net.valvoro.parking.pos.ui.cleanhome.CleanHomeActivity;
import net.valvoro.parking.pos.ui.cleantask.CleanTaskActivity;
import net.valvoro.parking.pos.ui.combinecalcudetail.CombineCalcuDetailActivity;
import net.valvoro.parking.pos.ui.continuelastorder.ContinueLastOrderActivity;
import net.valvoro.parking.pos.ui.createcleantask.CreateCleanTaskActivity;
import net.valvoro.parking.pos.ui.createmotorcharge.CreateMotorChargeActivity;
import net.valvoro.parking.pos.ui.deviceimageinconsistent.DeviceImageInconsistentActivity;
import net.valvoro.parking.pos.ui.feedback.FeedbackActivity;
import net.valvoro.parking.pos.ui.forensicsdetail.ForensicsDetailActivity;
import net.valvoro.parking.pos.ui.forensicsrecord.ForensicsRecordActivity;
import net.valvoro.parking.pos.ui.foulforensics.FoulForensicsActivity;
import net.valvoro.parking.pos.ui.foulforensicsverify.FoulForensicsVerifyActivity;
import net.valvoro.parking.pos.ui.handlecleantask.HandleCleanTaskActivity;
import net.valvoro.parking.pos.ui.home.HomeActivity;
import net.valvoro.parking.pos.ui.inputphone.InputPhoneActivity;
import net.valvoro.parking.pos.ui.inputphonelist.InputPhoneListActivity;
import net.valvoro.parking.pos.ui.inviteqrcode.InviteQrcodeActivity;
import net.valvoro.parking.pos.ui.inviteqrcodenew.InviteQrcodeNewActivity;
import net.valvoro.parking.pos.ui.issue.IssuesListActivity;
import net.valvoro.parking.pos.ui.issuecreate.CreateParkingIssueActivity;
import net.valvoro.parking.pos.ui.issuedetail.IssueDetailActivity;
import net.valvoro.parking.pos.ui.leavepay.LeavePayActivity;
import net.valvoro.parking.pos.ui.localpicparse.LocalPicParseActivity;
import net.valvoro.parking.pos.ui.locationselect.LocationSelectActivity;
import net.valvoro.parking.pos.ui.login.LoginActivity;
import net.valvoro.parking.pos.ui.longparking.LongParkingActivity;
import net.valvoro.parking.pos.ui.maybeerrorberth.MaybeErrorBerthActivity;
import net.valvoro.parking.pos.ui.mistakecarnumber.MistakeCarNumberActivity;
import net.valvoro.parking.pos.ui.mistakedetail.MistakeDetailActivity;
import net.valvoro.parking.pos.ui.modifycard.ModifyCardActivity;
import net.valvoro.parking.pos.ui.modifypassword.ModifyPasswordActivity;
import net.valvoro.parking.pos.ui.monthcard.MonthCardActivity;
import net.valvoro.parking.pos.ui.monthcardbuy.MonthCardBuyActivity;
import net.valvoro.parking.pos.ui.motorcharge.MotorChargeActivity;
import net.valvoro.parking.pos.ui.motorchargestats.MotorChargeStatsActivity;
import net.valvoro.parking.pos.ui.motororderdetail.MotorOrderDetailActivity;
import net.valvoro.parking.pos.ui.mymessage.MyMessageActivity;
import net.valvoro.parking.pos.ui.myperformance.MyPerformanceActivity;
import net.valvoro.parking.pos.ui.myperformanceV2.MyPerformanceV2Activity;
import net.valvoro.parking.pos.ui.myperformancelist.MyPerformanceListActivity;
import net.valvoro.parking.pos.ui.mypopularizestat.MyPopularizeStatActivity;
import net.valvoro.parking.pos.ui.orderdetail.OrderDetailActivity;
import net.valvoro.parking.pos.ui.orderverify.OrderVerifyActivity;
import net.valvoro.parking.pos.ui.parkingirregular.ParkingIrregularActivity;
import net.valvoro.parking.pos.ui.parkingirregulardetail.ParkingIrregularDetailActivity;
import net.valvoro.parking.pos.ui.parkingpay.ParkingPayActivity;
import net.valvoro.parking.pos.ui.payafter.allreply.AllReplyActivity;
import net.valvoro.parking.pos.ui.payafter.allreplydetail.AllReplyDetailActivity;
import net.valvoro.parking.pos.ui.payafter.mycharge.MyChargeActivity;
import net.valvoro.parking.pos.ui.paydetail.PayDetailActivity;
import net.valvoro.parking.pos.ui.peoplehelp.PeopleHelpActivity;
import net.valvoro.parking.pos.ui.peoplehelpdetail.PeopleHelpDetailActivity;
import net.valvoro.parking.pos.ui.picrecord.PicRecordActivity;
import net.valvoro.parking.pos.ui.pospay.PosPayActivity;
import net.valvoro.parking.pos.ui.pospaydetail.PosPayDetailActivity;
import net.valvoro.parking.pos.ui.pospayrecord.PosPayRecordActivity;
import net.valvoro.parking.pos.ui.promotionplatform.PromotionPlatformActivity;
import net.valvoro.parking.pos.ui.promotionsettings.PromotionSettingActivity;
import net.valvoro.parking.pos.ui.remindcarport.RemindCarportActivity;
import net.valvoro.parking.pos.ui.setnonumbercar.SetNoNumberCarActivity;
import net.valvoro.parking.pos.ui.shortabsense.ShortAbsenseActivity;
import net.valvoro.parking.pos.ui.signin.SignInActivity;
import net.valvoro.parking.pos.ui.signin.calendar.SignInCalendarActivity;
import net.valvoro.parking.pos.ui.uploadabnormal.UploadAbnormalActivity;
import net.valvoro.parking.pos.ui.uploadnotice.UploadNoticeActivity;
import net.valvoro.parking.pos.ui.verifycarnumber.VerifyCarNumberActivity;
import net.valvoro.parking.pos.ui.verifyimportantcarnumber.VerifyImportantCarNumberActivity;
import net.valvoro.parking.pos.ui.waithistory.WaitHistoryActivity;
import net.valvoro.parking.pos.ui.webview.WebViewActivity;
import net.valvoro.parking.pos.ui.workincentive.WorkIncentiveActivity;
import net.valvoro.parking.pos.ui.workorder.WorkOrderActivity;
import net.valvoro.parking.pos.ui.workorder.detail.WorkOrderDetailActivity;
import net.valvoro.parking.pos.ui.workorder.disposeexception.DisposeExceptionActivity;
import net.valvoro.parking.pos.ui.workorder.transfer.TransferToOtherActivity;

/**
 * Has only static methods, so callers need no instance and can use it anywhere they hold the
 * required Context, Activity or Fragment. Arguments are neither checked nor changed here. Any
 * null, empty or out-of-range value goes to the target screen as given.
 */
public class ActivityLauncher {

    /**
     * Passes title and url straight through. No null, empty or format check happens here, so a bad
     * url shows up only on the web screen.
     */
    public static void openWebView(Context context, String title, String url) {
        WebViewActivity.start(context, title, url);
    }

    public static void openBindPeopleAccount(Context context) {
        BindPeopleAccountActivity.start(context);
    }

    /**
     * Shortcut with no preset plate. It calls the three-argument overload below with null as
     * plateNumber and 20 as requestCode. Any result from this start is tied to code 20, so it must
     * not clash with other request codes the caller uses.
     */
    public static void openBindPlate(Context context) {
        openBindPlate(context, null, 20);
    }

    /**
     * Passes the id through as is. The same pattern holds for the other id-keyed detail wrappers
     * below, such as leave pay, motor order and issue detail.
     */
    public static void openForensicsDetail(Context context, String id) {
        ForensicsDetailActivity.start(context, id);
    }

    public static void openLeavePay(Context context, String orderId) {
        LeavePayActivity.start(context, orderId);
    }

    public static void openMotorOrderDetail(Context context, String id) {
        MotorOrderDetailActivity.start(context, id);
    }

    public static void openParkingIrregularDetail(Context context, String id) {
        ParkingIrregularDetailActivity.start(context, id);
    }

    public static void openIssueDetail(Context context, String id) {
        IssueDetailActivity.start(context, id);
    }

    public static void openCreateParkingIssue(Context context) {
        CreateParkingIssueActivity.start(context);
    }

    public static void openCreateMotorCharge(Context context) {
        CreateMotorChargeActivity.start(context);
    }

    public static void openDeviceImageInconsistent(Context context) {
        DeviceImageInconsistentActivity.start(context);
    }

    public static void openForensicsRecord(Context context) {
        ForensicsRecordActivity.start(context);
    }

    /**
     * Two-argument form that fixes isNoNeed to false. The three-argument overload further down
     * calls the same launchDetail with a flag the caller chooses, so both routes end in one
     * method.
     */
    public static void openWorkOrderDetail(Context context, String workOrderId) {
        WorkOrderDetailActivity.launchDetail(context, workOrderId, false);
    }

    public static void openFoulForensicsVerify(Context context) {
        FoulForensicsVerifyActivity.start(context);
    }

    public static void openHome(Context context) {
        HomeActivity.start(context);
    }

    public static void openInputPhoneList(Context context) {
        InputPhoneListActivity.start(context);
    }

    public static void openInviteQrcodeNew(Context context) {
        InviteQrcodeNewActivity.start(context);
    }

    public static void openLogin(Context context) {
        LoginActivity.start(context);
    }

    public static void openMaybeErrorBerth(Context context) {
        MaybeErrorBerthActivity.start(context);
    }

    public static void openModifyPassword(Context context) {
        ModifyPasswordActivity.start(context);
    }

    public static void openMonthCard(Context context) {
        MonthCardActivity.start(context);
    }

    public static void openMotorCharge(Context context) {
        MotorChargeActivity.start(context);
    }

    public static void openMotorChargeStats(Context context) {
        MotorChargeStatsActivity.start(context);
    }

    /**
     * The target exposes launch rather than start. The call still takes only the context.
     */
    public static void openMyCharge(Context context) {
        MyChargeActivity.launch(context);
    }

    public static void openMyMessage(Context context) {
        MyMessageActivity.start(context);
    }

    public static void openMyPerformance(Context context) {
        MyPerformanceActivity.start(context);
    }

    public static void openMyPerformanceV2(Context context) {
        MyPerformanceV2Activity.start(context);
    }

    public static void openMyPopularizeStat(Context context) {
        MyPopularizeStatActivity.start(context);
    }

    public static void openParkingPay(Context context) {
        ParkingPayActivity.start(context);
    }

    public static void openPeopleHelp(Context context) {
        PeopleHelpActivity.start(context);
    }

    /**
     * Convenience overload that sets ifTemp to 0 and delegates to the nine-argument version.
     * Values pass by position, not by name: id becomes orderId, parkingId becomes streetId,
     * parkNum becomes carportNumber, startTime becomes carInTime, endTime becomes carOutTime and
     * plate becomes carNumber.
     */
    public static void openPicRecord(Context context, String id, String parkingId, String parkNum,
                                     String startTime, String endTime, String plate, boolean isMonthCard) {
        openPicRecord(context, id, parkingId, parkNum, startTime, endTime, plate, isMonthCard, 0);
    }

    /**
     * Passes all nine values to PicRecordActivity.start in the declared order. The times are
     * Strings, so the caller sets their format.
     */
    public static void openPicRecord(Context context, String orderId, String streetId, String carportNumber,
                                     String carInTime, String carOutTime, String carNumber, boolean isMonthCard, int ifTemp) {
        PicRecordActivity.start(context, orderId, streetId, carportNumber, carInTime, carOutTime, carNumber, isMonthCard, ifTemp);
    }

    /**
     * Builds the scanner Intent directly instead of calling a helper on the scanner class. The
     * scan result comes back to this activity's onActivityResult under requestCode, so the code
     * must differ from the caller's other pending launches.
     */
    public static void openCapture(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), requestCode);
    }

    public static void openCombineCalcuDetail(Context context, String orderId) {
        CombineCalcuDetailActivity.start(context, orderId);
    }

    public static void openContinueLastOrder(Context context, String orderId) {
        ContinueLastOrderActivity.start(context, orderId);
    }

    public static void openBlackList(Context context) {
        BlackListActivity.start(context);
    }

    public static void openBreakOrder(Context context) {
        BreakOrderActivity.start(context);
    }

    public static void openCleanHome(Context context) {
        CleanHomeActivity.start(context);
    }

    public static void openCleanTask(Context context) {
        CleanTaskActivity.start(context);
    }

    public static void openCreateCleanTask(Context context) {
        CreateCleanTaskActivity.start(context);
    }

    public static void openPeopleHelpDetail(Context context, String id) {
        PeopleHelpDetailActivity.start(context, id);
    }

    public static void openPosPayDetail(Context context, String id) {
        PosPayDetailActivity.start(context, id);
    }

    /**
     * Forwards the code unchanged. openPromotionSetting below follows the same one-string pattern
     * for a different screen.
     */
    public static void openPromotionPlatform(Context context, String code) {
        PromotionPlatformActivity.start(context, code);
    }

    public static void openPromotionSetting(Context context, String code) {
        PromotionSettingActivity.start(context, code);
    }

    public static void openFoulForensics(Context context) {
        FoulForensicsActivity.start(context);
    }

    /**
     * Passes ten values to FeedbackActivity.show in order. plateColor and origin are plain ints
     * with no range check here, and six neighbouring Strings mean a swapped argument still
     * compiles.
     */
    public static void openFeedback(Context context, String orderId, String carNumber, String streetId, String carportNumber,
                                    String carInTime, String carOutTime, int plateColor, String remark, int origin) {
        FeedbackActivity.show(context, orderId, carNumber, streetId, carportNumber, carInTime, carOutTime, plateColor, remark, origin);
    }

    /**
     * Starts the plate recognition camera for a result sent to the given activity.
     * openPlateCameraFromFragment below repeats the same setup so that the result reaches a
     * fragment instead.
     */
    public static void openPlateCamera(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PlateidCameraActivity.class); // 跳转到识别页面
        //SDK配置代码
        CoreSetup coreSetup = new CoreSetup();// 相机配置项
        // The local false feeds takePicMode, so launches from this method always turn that mode
        // off. Changing it here affects only Activity launches, since the Fragment variant has its
        // own copy.
        boolean takePhoto = false;
        // 拍照模式
        coreSetup.takePicMode = takePhoto;
        // Intent extras are matched by exact key, so the receiver can read this configuration only
        // under the string coreSetup. putExtra accepts the object because CoreSetup is
        // Serializable or Parcelable.
        intent.putExtra("coreSetup", coreSetup);// 将配置数据传入Activity
        // The result goes to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openIssuesList(Context context) {
        IssuesListActivity.start(context);
    }

    public static void openRemindCarport(Context context) {
        RemindCarportActivity.start(context);
    }

    public static void openShortAbsense(Context context) {
        ShortAbsenseActivity.start(context);
    }

    public static void openSignIn(Context context) {
        SignInActivity.start(context);
    }

    public static void openVerifyCarNumber(Context context) {
        VerifyCarNumberActivity.launch(context);
    }

    public static void openVerifyImportantCarNumber(Context context) {
        VerifyImportantCarNumberActivity.start(context);
    }

    public static void openWaitHistory(Context context) {
        WaitHistoryActivity.start(context);
    }

    public static void openWorkIncentive(Context context) {
        WorkIncentiveActivity.start(context);
    }

    public static void openWorkOrder(Context context) {
        WorkOrderActivity.start(context);
    }

    public static void openPosPayRecord(Context context) {
        PosPayRecordActivity.start(context);
    }

    /**
     * Takes an Activity rather than a Context and passes it on unchanged. openMistakeCarNumber and
     * openAbnormalParking follow the same shape.
     */
    public static void openUploadAbnormal(Activity activity) {
        UploadAbnormalActivity.start(activity);
    }

    /**
     * Same configuration as openPlateCamera, but started through the fragment. The fragment must
     * be attached when this runs, because getActivity() supplies the Intent's context.
     */
    public static void openPlateCameraFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PlateidCameraActivity.class); // 跳转到识别页面
        //SDK配置代码
        CoreSetup coreSetup = new CoreSetup();// 相机配置项
        // Kept in step with openPlateCamera. The two entry points behave alike only while both set
        // takePicMode from the same value.
        boolean takePhoto = false;
        // 拍照模式
        coreSetup.takePicMode = takePhoto;
        intent.putExtra("coreSetup", coreSetup);// 将配置数据传入Activity
        // Calling startActivityForResult on the fragment, not on its host activity, is what sends
        // the result back to the fragment's own onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openAssistPos(Context context) {
        AssistPosActivity.start(context);
    }

    public static void openCheckNotice(Context context, String noticeNo) {
        CheckNoticeActivity.start(context, noticeNo);
    }

    /**
     * Lets the caller choose isNoNeed. The two-argument openWorkOrderDetail is this call with
     * false.
     */
    public static void openWorkOrderDetail(Context context, String id, boolean isNoNeed) {
        WorkOrderDetailActivity.launchDetail(context, id, isNoNeed);
    }

    public static void openDisposeException(Context context, String workOrderId, String orderId) {
        DisposeExceptionActivity.start(context, workOrderId, orderId);
    }

    /**
     * Forwards the activity together with requestCode. Any result from that start arrives in this
     * activity under that code.
     */
    public static void openTransferToOther(Activity activity, String orderId, int requestCode) {
        TransferToOtherActivity.start(activity, orderId, requestCode);
    }

    /**
     * Takes a Context yet also carries a requestCode. Both go on to AllReplyActivity.start
     * unchanged.
     */
    public static void openAllReply(Context context, String orderId, int requestCode) {
        AllReplyActivity.start(context, orderId, requestCode);
    }

    /**
     * The change flag goes through as is; no default is applied here.
     */
    public static void openSignInCalendar(Context context, boolean change) {
        SignInCalendarActivity.start(context, change);
    }

    /**
     * Takes an Activity so the pay detail start can be tied to requestCode for that activity.
     */
    public static void openPayDetail(Activity activity, String orderId, int requestCode) {
        PayDetailActivity.start(activity, orderId, requestCode);
    }

    /**
     * Passes oldImagePath on unchanged, including null. Compare openCamera, which puts its path
     * into an extra itself.
     */
    public static void openSignCamera(Activity activity, int requestCode, String oldImagePath) {
        SignCameraActivity.start(activity, requestCode, oldImagePath);
    }

    /**
     * Forwards fromType and state to startOrderDetail untouched. This wrapper gives them no range
     * or default.
     */
    public static void openOrderDetail(Context context, String orderId, int fromType, int state) {
        OrderDetailActivity.startOrderDetail(context, orderId, fromType, state);
    }

    public static void openSetNoNumberCar(Activity activity, String orderId, String parkNum, String area, int requestCode) {
        SetNoNumberCarActivity.start(activity, orderId, parkNum, area, requestCode);
    }

    /**
     * Takes an ArrayList, not a List, matching the parameter of AllReplyDetailActivity.launch. The
     * caller's list object is handed on directly.
     */
    public static void openAllReplyDetail(Context context, ArrayList<String> orderIdList, String streetName, String paiKuDay, String date) {
        AllReplyDetailActivity.launch(context, orderIdList, streetName, paiKuDay, date);
    }

    public static void openMistakeCarNumber(Activity activity) {
        MistakeCarNumberActivity.start(activity);
    }

    /**
     * isBigCard and isNoNeed are adjacent booleans, so swapping them at a call site compiles
     * without error. They reach launch in the order shown here.
     */
    public static void openModifyCard(Context context, String streetId, String paikuCode, String streetName, String stallNum, String carNum, int plateColor, boolean isBigCard, boolean isNoNeed) {
        ModifyCardActivity.launch(context, streetId, paikuCode, streetName, stallNum, carNum, plateColor, isBigCard, isNoNeed);
    }

    public static void openMistakeDetail(Activity activity, String orderId) {
        MistakeDetailActivity.start(activity, orderId);
    }


    /**
     * The three trailing ints fromTempPos, fromWhich and fromFoul follow six Strings and pass by
     * position. Mixing their order compiles, so callers must follow this signature.
     */
    public static void openLocalPicParse(Activity activity, String orderId, String carNumber, String area, String streetId,
                                         String startTime, String endTime,
                                         int fromTempPos, int fromWhich, int fromFoul) {
        LocalPicParseActivity.launch(activity, orderId, carNumber, area, streetId, startTime, endTime, fromTempPos, fromWhich, fromFoul);
    }

    public static void openAssignTask(Context context) {
        AssignTaskActivity.start(context);
    }

    public static void openLongParking(Context context, int type) {
        LongParkingActivity.start(context, type);
    }

    /**
     * Full form of openBindPlate. plateNumber may be null, as the one-argument shortcut shows, and
     * requestCode travels with a plain Context.
     */
    public static void openBindPlate(Context context, String plateNumber, int requestCode) {
        BindPlateActivity.start(context, plateNumber, requestCode);
    }

    /**
     * longitude comes before latitude both here and in the forwarded call. Passing them the other
     * way round compiles, since both are doubles.
     */
    public static void openLocationSelect(Activity activity, int requestCode, String parkingWaysName, String plate, double longitude, double latitude) {
        LocationSelectActivity.start(activity, requestCode, parkingWaysName, plate, longitude, latitude);
    }

    /**
     * pageType is forwarded without a check; which page values exist is up to the target screen.
     */
    public static void openMyPerformanceList(Context context, int pageType) {
        MyPerformanceListActivity.start(context, pageType);
    }

    /**
     * Passes twelve values to CalculateDetailActivity.launch in this exact order. The times,
     * carNumber and streetId are all Strings, and ifTemp, OrdType and freeTime are ints split by
     * other types, so order is the only guard against mix-ups.
     */
    public static void openCalculateDetail(Context context, String orderId, String carInTime, String carOutTime, String carNumber, String streetId, int ifTemp, String streetName, int OrdType, boolean isBigCard, int freeTime, String origin) {
        CalculateDetailActivity.launch(context, orderId, carInTime, carOutTime, carNumber, streetId, ifTemp, streetName, OrdType, isBigCard, freeTime, origin);
    }

    /**
     * One of three openAccountCoupon overloads, chosen by argument types. This one calls start
     * with only a pay code. The two Activity overloads below go to startForOrder or startForStreet
     * with a requestCode.
     */
    public static void openAccountCoupon(Context context, String paycode) {
        AccountCouponActivity.start(context, paycode);
    }

    /**
     * Accepts a FragmentActivity, so a plain Context or Activity cannot be passed here.
     */
    public static void openOrderVerify(FragmentActivity activity) {
        OrderVerifyActivity.start(activity);
    }

    /**
     * Shows a toast first so the user gets feedback before the camera screen appears. The toast
     * goes through ToastUtil, which takes no context in this call.
     */
    public static void openCamera(Activity activity, int requestCode, String oldImagePath) {
        ToastUtil.showToast("打开相机中...");
        Intent intent = new Intent(activity, CameraActivity.class);
        // oldImagePath is stored under KEY_DESIRED_PATH. Extras match by exact key, and a null
        // path is stored as a null extra rather than left out.
        intent.putExtra("KEY_DESIRED_PATH", oldImagePath);
        // The result returns to this activity under requestCode, the same way as the scanner and
        // plate camera launches.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openAbnormalParking(Activity activity) {
        AbnormalParkingActivity.start(activity);
    }

    public static void openAbnormalDetail(Activity activity, String specialParkingId) {
        AbnormalDetailActivity.start(activity, specialParkingId);
    }

    /**
     * The list of usable spaces is passed as the caller's ArrayList object, next to three Strings
     * in the shown order.
     */
    public static void openChangeCarport(Context context, String order_id, String paiku_code, String carport_number_select, ArrayList<String> canUseList) {
        ChangeCarportActivity.start(context, order_id, paiku_code, carport_number_select, canUseList);
    }

    /**
     * Three Strings go in the order paikuCode, paikuId, orderId. A swap compiles silently.
     */
    public static void openParkingIrregular(Context context, String paikuCode, String paikuId, String orderId) {
        ParkingIrregularActivity.start(context, paikuCode, paikuId, orderId);
    }

    /**
     * stallNum is an int in this wrapper and goes to start unchanged, together with the card name
     * and car number.
     */
    public static void openMonthCardBuy(Context context, String monthCardName, int stallNum, String carNum) {
        MonthCardBuyActivity.start(context, monthCardName, stallNum, carNum);
    }

    /**
     * The isMonthCard flag alone picks what start receives; no other input is given.
     */
    public static void openInviteQrcode(Context context, boolean isMonthCard) {
        InviteQrcodeActivity.start(context, isMonthCard);
    }

    /**
     * Calls startForResult rather than start, so this activity gets the outcome under requestCode.
     */
    public static void openAddErrorBerth(Activity activity, int requestCode) {
        AddErrorBerthActivity.startForResult(activity, requestCode);
    }

    /**
     * Both values are Strings, the second a single string for the space list rather than a
     * collection, unlike openChangeCarport.
     */
    public static void openBerthData(Context context, String carport_no, String carportlist) {
        BerthDataActivity.start(context, carport_no, carportlist);
    }

    /**
     * Single-order payment that sends eleven values to startPosPay. money is a String, so the
     * caller sets its format, and the adjacent booleans isTrue and isOneTime can be swapped
     * without a compile error.
     */
    public static void openPosPay(Context context, String orderid, String carnumber, String carport, String paicode,
                                  String stallname, boolean isTrue, boolean isOneTime, String money, int type, String origin) {
        PosPayActivity.startPosPay(context, orderid, carnumber, carport, paicode, stallname, isTrue, isOneTime, money, type, origin);
    }

    public static void openAccountBalance(Context context, String money) {
        AccountBalanceActivity.start(context, money);
    }

    /**
     * Order variant of openAccountCoupon. Three Strings and a requestCode go to startForOrder.
     */
    public static void openAccountCoupon(Activity activity, String orderid, String stallname, String paicode, int requestCode) {
        AccountCouponActivity.startForOrder(activity, orderid, stallname, paicode, requestCode);
    }

    /**
     * Street variant. Four Strings and a code go to startForStreet. It differs from the order
     * variant by one extra String, so a call with four Strings and an int selects this overload.
     */
    public static void openAccountCoupon(Activity activity, String stallname, String total, String paycode, String pk, int requestCode) {
        AccountCouponActivity.startForStreet(activity, stallname, total, paycode, pk, requestCode);
    }

    /**
     * Multi-order overload, chosen when a list of order ids and a poiid are given. It goes to
     * startMultiPay instead of startPosPay.
     */
    public static void openPosPay(Context context, ArrayList<String> orderList, String poiid) {
        PosPayActivity.startMultiPay(context, orderList, poiid);
    }

    /**
     * Five Strings and the isEdit flag pass in order. photo and date are Strings whose content the
     * caller sets.
     */
    public static void openHandleCleanTask(Activity activity, String taskCode, String area, String desc, String photo, String date, boolean isEdit) {
        HandleCleanTaskActivity.start(activity, taskCode, area, desc, photo, date, isEdit);
    }

    /**
     * officerSignCount is the only int among nine values and is forwarded without a range check.
     */
    public static void openUploadNotice(Context context, String orderNo, String plateType, String parkingBegin, String parkingEnd, String plateNumber, String remarkCpy, String attr, int officerSignCount) {
        UploadNoticeActivity.start(context, orderNo, plateType, parkingBegin, parkingEnd, plateNumber, remarkCpy, attr, officerSignCount);
    }

    /**
     * origin is an int forwarded last, after four Strings that can be swapped without a compile
     * error.
     */
    public static void openInputPhone(Context context, String parkingWaysName, String plate, String orderNo, int origin) {
        InputPhoneActivity.start(context, parkingWaysName, plate, orderNo, origin);
    }

    public static void openArrearNotice(Context context) {
        ArrearNoticeActivity.start(context);
    }

    /**
     * The isHack flag rides along with orderId to ArrearNoticeDetailActivity.start unchanged.
     */
    public static void openArrearNoticeDetail(Context context, String orderId, boolean isHack) {
        ArrearNoticeDetailActivity.start(context, orderId, isHack);
    }

}

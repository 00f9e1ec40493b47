/*
 * Fetches an order's stored plate images, downloads them one at a time, and lets the operator
 * recognise or type a plate. It then registers the plate, saves a changed plate, or ends the order
 * with an abnormal reason, depending on the type passed to launch. Click handlers start view-model
 * requests, and each reply arrives in an observer set up in observeViewModel, which updates the
 * views and starts the next step. The fields uploadedItems, cardImageFiles, uploadedCount and
 * imageIndex link the download, preview and submit steps. pendingRequests counts follow-up
 * registrations so the screen closes only after they have answered.
 */
package net.valvoro.parking.pos.ui.localpicparse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.parking.data.ApiResult;
import app.parking.data.ListResponse;
import app.parking.data.OrderImage;
import app.parking.data.ParkingOrder;
import app.parking.data.ParkingSection;
import app.parking.data.PlateResult;
import app.parking.data.ReasonItem;
import app.dialog.BaseDialog;
import app.dialog.BreakOrderDialog;
import app.dialog.CrossCarportDialog;
import app.dialog.EndTimeDialog;
import app.dialog.PictureDialog;
import app.parking.order.vm.OrderViewModel;
import app.parking.order.vm.OrderViewModelFactory;
import app.util2.AppFlags;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.parking.util.ClickThrottle;
import g.a.a.a.g0.imageload.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;
import net.valvoro.parking.pos.ui.widget.InputInfoBlock;

/**
 * 调取车牌图片解析界面
 */
public class LocalPicParseActivity extends BaseActivity {
    /**
     * Log tag, used by the spinner listener when an option is picked.
     */
    private static final String TAG = "LocalPicParseActivity";
    /**
     * Extra keys written by launch and read back in readIntentExtras; both sides must use these
     * same constants or the values arrive as null or defaults.
     */
    private static final String INTENT_ORDER_ID = "orderId";
    private static final String INTENT_CAR_IN_TIME = "carInTime";
    private static final String INTENT_CARPORT_NUMBER = "carportNumber";
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_STREET_ID = "streetId";
    private static final String INTENT_STREET_NAME = "streetName";
    private static final String INTENT_CAR_NUMBER = "carNumber";
    private static final String INTENT_PLATE_COLOR = "plateColor";

    public CommonTopbar topbar;
    public LinearLayout rootLayout;
    //停车中图片
    public TextView cardPicTitle;
    public CheckBox showLastBox;
    public TextView showLastView, parseCarView;
    public LinearLayout takePicLayout;
    public FrameLayout cardImageFrame;
    public ImageView cardPicView, cardPicCloseView,prevImageView, nextImageView;
    public TextView copyCardView;
    //上一单图片
    public ProgressBar lastProgress;
    public TextView lastEmptyView;
    public ImageView lastCardPicView, prevLastView, nextLastView;
    //停车信息
    public InfoBlock inTimeBlock, carportBlock;
    public InputInfoBlock plateInput;
    //识别原因
    public LinearLayout recognitionReasonLayout;
    public Spinner questionTypeSpinner;
    public CheckBox breakOrderBox;
    public TextView breakOrderView, breakOrderDescView;
    public CheckBox crossCarportBox;
    public TextView crossCarportView, crossCarportDescView;
    //异常反馈
    public LinearLayout endReasonLayout;
    public TextView endTypeOrderView, endTypeCarView, endTypeThingView;
    public TextView endTypeNoCarView, endTypeOthersView;
    public EditText feedbackContent;
    /**
     * Its label is set per type in readIntentExtras, and clickListener sends it to the end-order
     * dialog for type 3 or to startCharging otherwise.
     */
    public Button chargeButton;
    // 变量
    public String orderId;//订单id
    public String carportNumber;//车位编码
    public int type;//操作类型，1：调取图片登记车牌，2：调取图片修改车牌，3：调取图片结束订单
    public String streetId;//街道ID
    public String carNumber;//原车牌号码
    public int plateColor;//原车牌颜色
    /**
     * Also serves as the index of the next image to download; it equals uploadedItems.size() only
     * when every download in the chain succeeded, which both submit paths check.
     */
    public int uploadedCount;//已下载的图片数
    public List<String> plateOptions;//识别错误原因选项
    /**
     * Indexes uploadedItems and cardImageFiles together, so both lists must be changed in step.
     */
    public int imageIndex = 0;//当前选中的图片index
    /**
     * Entry i here and entry i in cardImageFiles describe the same image: metadata here,
     * downloaded file there.
     */
    public ArrayList<OrderImage> uploadedItems = new ArrayList<>();//订单图片数据
    public ArrayList<File> cardImageFiles = new ArrayList<>();//图片文件列表
    public OrderViewModel viewModel;
    //选中的选项
    public int selectedSpinner = 0;//选中的spinner
    /**
     * -1 means no end reason is chosen; selectEndType sets 0, 1, 2, 3 or 8, and showEndOrderDialog
     * refuses anything below 0.
     */
    public int endTypeCode = -1;//结束订单的类别
    /**
     * Stays null until a non-empty previous-order result arrives; loadLastOrder uses the null to
     * decide whether to fetch.
     */
    public ParkingSection lastOrderInfo;//上一个订单信息
    public int lastImageIndex = 0;//当前显示的上一个图片index
    /**
     * Null until the list response arrives; it is handed to CrossCarportDialog when that dialog is
     * first created.
     */
    public List<String> berthList;//泊位列表
    /**
     * Holds the reason code chosen in BreakOrderDialog, later passed to cancelOrder in
     * submitBreakOrder.
     */
    public String pendingPlate;//断单原因编码
    /**
     * Raised by submitCrossCarport and submitBreakOrder before each request and lowered in their
     * observers; finishIfIdle closes the screen only at zero or below.
     */
    public int pendingRequests = 0;//当前需要响应数

    /**
     * Starts this screen for a result; the caller receives RESULT_OK from finishIfIdle after a
     * successful submit. type picks the mode: 1 registers a plate, 2 changes it, 3 ends the order.
     */
    public static void launch(Activity activity, String orderId, String carInTime, String carportNumber,
                              String streetId, String streetName, String carNumber, int type, int plateColor, int requestCode) {
        Intent intent = new Intent(activity, LocalPicParseActivity.class);
        intent.putExtra(INTENT_ORDER_ID, orderId);
        intent.putExtra(INTENT_CAR_IN_TIME, carInTime);
        intent.putExtra(INTENT_CARPORT_NUMBER, carportNumber);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_STREET_ID, streetId);
        intent.putExtra(INTENT_STREET_NAME, streetName);
        intent.putExtra(INTENT_CAR_NUMBER, carNumber);
        intent.putExtra(INTENT_PLATE_COLOR, plateColor);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only the left icon acts, closing the screen without setting a result.
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightTextClick() {
        }

        @Override
        public void onRightIconClick() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_pic_parse);
        viewModel = new ViewModelProvider(this, new OrderViewModelFactory()).get(OrderViewModel.class);
        initView();
        observeViewModel();
        // Must run before the loads below, because takeCardPicture reads orderId and loadPlaceList
        // takes streetId, both set here.
        readIntentExtras();
        takeCardPicture();
        viewModel.loadOrders();
        viewModel.loadPlaceList(streetId);
        viewModel.loadOftenCutOrders();
    }

    /**
     * Each block below handles one view-model reply, hides the progress dialog where one was
     * shown, and either updates the screen or starts the next request in the chain.
     */
    public final void observeViewModel() {
        // 1. 提交登记
        viewModel.paymentResultData.observe(this, new Observer<ApiResult<String>>() {
            @Override
            public void onChanged(ApiResult<String> result) {
                dismissProgressDialog();
                // A successful submit returns the order id in data, and it replaces orderId so the
                // follow-up registrations below use that id.
                if (result.code == 0) {
                    showRegisterResult(true, "");//显示成功
                    orderId = result.data;
                    // Both follow-ups are sent before finishIfIdle, so any request they start has
                    // already raised pendingRequests; if neither is sent, finishIfIdle closes the
                    // screen at once.
                    submitCrossCarport();//登记跨位停车
                    submitBreakOrder(orderId);//登记断单
                    finishIfIdle();
                } else {
                    showRegisterResult(false, result.message);//显示失败信息
                }
            }
        });
        // 2. 车牌识别
        viewModel.orderDetailResultData.observe(this, new Observer<ApiResult<PlateResult>>() {
            @Override
            public void onChanged(ApiResult<PlateResult> result) {
                dismissProgressDialog();
                if (result.code == 0) {
                    String plate = result.data.getPlateNumber();
                    int colorCode = result.data.getPlateColor();
                    // A null plate, or a plate text containing the error-code marker, counts as
                    // not recognised; the field is cleared and the operator must type the plate.
                    if (plate != null && !plate.contains("错误码")) {
                        plateInput.setDesc(plate);//设置车牌号
                        plateInput.setPlateColor(colorCode);//设置车牌颜色
                    } else {
                        plateInput.setDesc("");
                        showToast("识别不到车牌号，请手动填写");
                    }
                } else {
                    plateInput.setDesc("");
                    showToast("识别失败：" + result.message);
                }
            }
        });
        // 3. 调取车牌图片
        viewModel.placeListResultData.observe(this, new Observer<ApiResult<List<OrderImage>>>() {
            @Override
            public void onChanged(ApiResult<List<OrderImage>> result) {
                dismissProgressDialog();
                if (result.code == 0) {
                    // An empty list shows the no-image state instead of starting downloads.
                    if (result.data == null || result.data.size() == 0) {
                        showNoPlateImage();//显示没有车牌图片
                    } else {
                        showDownloadingState();//显示下载中
                        // The lists and counter are reset before the chain starts, so
                        // uploadedCount 0 points at the first image to download.
                        uploadedItems.clear();
                        uploadedItems.addAll(result.data);
                        cardImageFiles.clear();
                        uploadedCount = 0;
                        downloadNextImage();//开始下载图片
                    }
                } else {
                    showToast(result.message);
                }
            }
        });
        // 4. 下载图片
        viewModel.fileResultData.observe(this, new Observer<ApiResult<File>>() {
            @Override
            public void onChanged(ApiResult<File> fileApiResult) {
                // Only a success with a file moves the chain on; any failure stops it, leaving
                // uploadedCount below uploadedItems.size(), which later blocks submission.
                if (fileApiResult.code == 0) {
                    if (fileApiResult.data != null) {
                        cardImageFiles.add(fileApiResult.data);
                        uploadedCount++;
                        downloadNextImage();//下载下一个图片
                    } else {
                        dismissProgressDialog();
                        showToast("图片下载失败，请重试:" + fileApiResult.message);
                    }
                } else {
                    dismissProgressDialog();
                    showToast("图片下载失败，请重试:" + fileApiResult.message);
                }
            }
        });
        // 5. 识别错误原因列表
        viewModel.oftenCutOrderResultData.observe(this, new Observer<ApiResult<List<String>>>() {
            @Override
            public void onChanged(ApiResult<List<String>> result) {
                if (result.code == 0) {
                    if (result.data == null || result.data.size() == 0) {
                        showToast("数据错误");
                    } else {
                        setPlateOptions(result.data);//设置选项列表
                    }
                } else {
                    showToast("获取错误原因失败:" + result.message);
                }
            }
        });
        // 6. 检查停车列表
        viewModel.orderPageResultData.observe(this, new Observer<ApiResult<ListResponse<ParkingOrder>>>() {
            @Override
            public void onChanged(ApiResult<ListResponse<ParkingOrder>> result) {
                dismissProgressDialog();
                if (result.code == 0) {
                    // No orders came back for this plate, so nothing can conflict and the result
                    // is submitted straight away.
                    if (result.data.items.size() == 0) {
                        //没有与之相同的，继续提交登记
                        submitParseResult();
                    } else {
                        ParkingOrder findOrder = null;
                        String plate = plateInput.getEtInfoDesc().getText().toString().trim();
                        int color = plateInput.getPlateColor();
                        Iterator<ParkingOrder> iterator = result.data.items.iterator();
                        while (iterator.hasNext()) {
                            ParkingOrder order = iterator.next();
                            // A conflict is the first order whose getCarType equals the typed
                            // plate, whose getFreeMinutes equals the chosen color, and whose
                            // getExitTime differs from this screen's carportNumber.
                            if (order.getCarType().equals(plate) && order.getFreeMinutes() == color
                                    && !order.getExitTime().equals(carportNumber)) {
                                findOrder = order;
                                break;
                            }
                        }
                        if (findOrder != null) {//相同车牌已在其他泊位停车中，需要确认是否继续登记
                            // The dialog's right button calls submitParseResult; its left button
                            // does nothing, so the submit is dropped.
                            showReRegisterDialog(findOrder.getExitTime());
                        } else {
                            submitParseResult();
                        }
                    }
                } else {
                    showToast("获取停车中列表失败:" + result.message);
                }
            }
        });
        // 7. 异常结束订单
        viewModel.payResultData.observe(this, new Observer<ApiResult<String>>() {
            @Override
            public void onChanged(ApiResult<String> result) {
                dismissProgressDialog();
                // Unlike the submit reply, this one keeps the orderId from launch, so the
                // follow-ups use that id.
                if (result.code == 0) {
                    showRegisterResult(true, "");//显示成功
                    submitCrossCarport();//登记跨位停车
                    submitBreakOrder(orderId);//登记断单
                    finishIfIdle();
                } else {
                    showToast("异常结束失败:" + result.message);
                }
            }
        });
        // 8. 获取上一单订单
        viewModel.changeResultData.observe(this, new Observer<ApiResult<ParkingSection>>() {
            @Override
            public void onChanged(ApiResult<ParkingSection> result) {
                dismissProgressDialog();
                if (result.code == 0) {
                    ParkingSection section = result.data;
                    // On an empty result lastOrderInfo stays null, so checking the box again sends
                    // a new request.
                    if (section.getItems() == null || section.getItems().size() == 0) {
                        dismissProgressDialog();
                        showNoLastPlateImage();
                    } else {
                        lastOrderInfo = section;//获取成功
                        hideLastLoading();//隐藏进度条
                        showToast("上一单图片调取成功");
                        lastCardPicView.setVisibility(View.VISIBLE);
                        // Shows the first preview; loadImage also sets the arrow views for the
                        // previous order's images.
                        loadImage(getImageUrl(0));
                    }
                } else {
                    showToast("获取上一订单失败:" + result.message);
                }
            }
        });
        // 9. 泊位列表
        viewModel.cutResultData.observe(this, new Observer<ApiResult<List<String>>>() {
            @Override
            public void onChanged(ApiResult<List<String>> result) {
                if (result.code == 0) {
                    // Stored for the cross-carport dialog; the dialog is created once, so it keeps
                    // whatever list was here when it was first opened.
                    berthList = result.data;//获取成功
                } else {
                    showToast("获取泊位列表失败:" + result.message);
                }
            }
        });
        // 10. 登记跨位停车
        viewModel.deleteResultData.observe(this, new Observer<ApiResult<String>>() {
            @Override
            public void onChanged(ApiResult<String> result) {
                dismissProgressDialog();
                // The count is lowered before the code is checked, so a failed reply still counts
                // as answered, but only a success calls finishIfIdle.
                pendingRequests--;
                if (result.code == 0) {
                    showToast("登记跨位停车成功");
                    finishIfIdle();
                } else {
                    showToast("登记跨位停车失败:" + result.message);
                }
            }
        });
        // 11. 登记断单
        viewModel.orderResultData.observe(this, new Observer<ApiResult<String>>() {
            @Override
            public void onChanged(ApiResult<String> result) {
                dismissProgressDialog();
                // Same counting as the cross-carport reply: lowered for any reply, and
                // finishIfIdle runs only on success.
                pendingRequests--;
                if (result.code == 0) {
                    showToast("登记经常断单成功");
                    finishIfIdle();
                } else {
                    showToast("登记经常断单失败:" + result.message);
                }
            }
        });
        // 12. 可供选择的断单原因
        viewModel.sortedResultData.observe(this, new Observer<ApiResult<List<ReasonItem>>>() {
            @Override
            public void onChanged(ApiResult<List<ReasonItem>> result) {
                if (result.code == 0) {
                    // Kept for showBreakReasonDialog, which refuses to open while this list is
                    // null or empty.
                    breakReasons = result.data;//获取成功
                } else {
                    showToast("获取断单原因失败:" + result.message);
                }
            }
        });
    }

    public BreakOrderDialog breakReasonDialog;
    public CrossCarportDialog crossCarportDialog;
    public List<ReasonItem> breakReasons;//可以选择的断单原因列表

    /**
     * Binds every view. All clickable views share clickListener, and the three checkboxes share
     * checkedListener, which tells them apart by reference.
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        rootLayout = findViewById(R.id.ll_bg);
        cardPicTitle = findViewById(R.id.tv_car_pic_title);
        showLastBox = findViewById(R.id.cb_show_last);
        showLastView = findViewById(R.id.tv_show_last);
        parseCarView = findViewById(R.id.tv_parse_car_number);
        takePicLayout = findViewById(R.id.ll_take_pic_card);
        cardImageFrame = findViewById(R.id.fl_card_image);
        cardPicView = findViewById(R.id.iv_card_pic);
        cardPicCloseView = findViewById(R.id.iv_card_pic_close);
        prevImageView = findViewById(R.id.iv_pre_img);
        nextImageView = findViewById(R.id.iv_next_img);
        copyCardView = findViewById(R.id.tv_copy_card);
        lastProgress = findViewById(R.id.pb_last);
        lastEmptyView = findViewById(R.id.tv_last_empty);
        lastCardPicView = findViewById(R.id.iv_last_card_pic);
        prevLastView = findViewById(R.id.iv_pre_last_img);
        nextLastView = findViewById(R.id.iv_next_last_img);
        inTimeBlock = findViewById(R.id.ib_car_in_time);
        carportBlock = findViewById(R.id.ib_carport_number);
        plateInput = findViewById(R.id.iib_car_number);
        recognitionReasonLayout = findViewById(R.id.ll_recognition_reason);
        questionTypeSpinner = findViewById(R.id.sp_question_type);
        breakOrderBox = findViewById(R.id.cb_break_order);
        breakOrderView = findViewById(R.id.tv_break_order);
        breakOrderDescView = findViewById(R.id.tv_break_order_desc);
        crossCarportBox = findViewById(R.id.cb_cross_carport);
        crossCarportView = findViewById(R.id.tv_cross_carport);
        crossCarportDescView = findViewById(R.id.tv_cross_carport_desc);
        endReasonLayout = findViewById(R.id.ll_end_reason);
        endTypeOrderView = findViewById(R.id.tv_end_type_order);
        endTypeCarView = findViewById(R.id.tv_end_type_car);
        endTypeThingView = findViewById(R.id.tv_end_type_thing);
        endTypeNoCarView = findViewById(R.id.tv_end_type_no_car);
        endTypeOthersView = findViewById(R.id.tv_end_type_others);
        feedbackContent = findViewById(R.id.et_feedback_content);
        chargeButton = findViewById(R.id.btn_start_charging);

        topbar.setListener(topbarListener);
        showLastBox.setOnCheckedChangeListener(checkedListener);
        showLastView.setOnClickListener(clickListener);
        parseCarView.setOnClickListener(clickListener);
        takePicLayout.setOnClickListener(clickListener);
        cardPicView.setOnClickListener(clickListener);
        cardPicCloseView.setOnClickListener(clickListener);
        prevImageView.setOnClickListener(clickListener);
        nextImageView.setOnClickListener(clickListener);
        copyCardView.setOnClickListener(clickListener);
        lastCardPicView.setOnClickListener(clickListener);
        prevLastView.setOnClickListener(clickListener);
        nextLastView.setOnClickListener(clickListener);
        breakOrderView.setOnClickListener(clickListener);
        crossCarportView.setOnClickListener(clickListener);
        endTypeOrderView.setOnClickListener(clickListener);
        endTypeCarView.setOnClickListener(clickListener);
        endTypeThingView.setOnClickListener(clickListener);
        endTypeNoCarView.setOnClickListener(clickListener);
        endTypeOthersView.setOnClickListener(clickListener);
        chargeButton.setOnClickListener(clickListener);
        breakOrderBox.setOnCheckedChangeListener(checkedListener);
        crossCarportBox.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Missing extras fall back to type 1 and plate color 20; string extras that are missing stay
     * null.
     */
    public final void readIntentExtras() {
        orderId = getIntent().getStringExtra(INTENT_ORDER_ID);
        String carInTime = getIntent().getStringExtra(INTENT_CAR_IN_TIME);
        carportNumber = getIntent().getStringExtra(INTENT_CARPORT_NUMBER);
        type = getIntent().getIntExtra(INTENT_TYPE, 1);//类型，1：调取图片登记车牌，2：调取图片修改车牌
        streetId = getIntent().getStringExtra(INTENT_STREET_ID);
        String streetName = getIntent().getStringExtra(INTENT_STREET_NAME);
        carNumber = getIntent().getStringExtra(INTENT_CAR_NUMBER);
        plateColor = getIntent().getIntExtra(INTENT_PLATE_COLOR, 20);
        // 设置信息
        if (TextUtils.isEmpty(carInTime)) {
            inTimeBlock.setVisibility(View.GONE);
        } else {
            inTimeBlock.setVisibility(View.VISIBLE);
            inTimeBlock.setDesc(carInTime);
        }
        carportBlock.setDesc(StringUtils.joinWithBar(streetName, carportNumber));
        if (type == 1) {
            topbar.setTitle("调取图片登记车牌");
            chargeButton.setText("开始计费");
        } else if (type == 2) {
            topbar.setTitle("调取图片修改车牌");
            chargeButton.setText("保存修改");
        } else if (type == 3) {
            topbar.setTitle("调取图片结束订单");
            chargeButton.setText("结束订单");
        }

        // With no existing plate, the field is prefilled from AppFlags.lastPlateNumber.
        if (TextUtils.isEmpty(carNumber)) {
            plateInput.setDesc(AppFlags.lastPlateNumber);
        } else {
            plateInput.setDesc(carNumber);
        }

        // Only a positive color replaces the widget's own default.
        if (plateColor > 0) {
            plateInput.setPlateColor(plateColor);
        }
        // Type 1 shows the break-order and cross-carport rows. Type 3 swaps the recognition-reason
        // section for the end-reason section, locks the plate field and hides the recognise
        // button. Type 2 keeps the layout as inflated.
        if (type == 1) {
            ((ViewGroup)breakOrderBox.getParent()).setVisibility(View.VISIBLE);
            ((ViewGroup)crossCarportBox.getParent()).setVisibility(View.VISIBLE);
        } else if (type == 3) {
            cardPicTitle.setText("车牌图片");
            recognitionReasonLayout.setVisibility(View.GONE);
            endReasonLayout.setVisibility(View.VISIBLE);
            plateInput.setClickable(false);
            parseCarView.setVisibility(View.GONE);
        }
    }

    /**
     * Child 1 of takePicLayout is visible only between showDownloadingState and showFetchingPlate
     * or showNoPlateImage, so it marks an unfinished download; this depends on the child order in
     * the layout.
     */
    public final boolean isImageLoading(){
        return takePicLayout.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that ClickThrottle marks as too rapid are dropped before any action.
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.tv_show_last:
                    showLastBox.setChecked(!showLastBox.isChecked());
                    break;
                case R.id.tv_parse_car_number:
                    // Recognition needs a downloaded file, so it is refused while images are still
                    // downloading.
                    if(isImageLoading()){
                        showToast("下载中...请稍后再试");
                        return;
                    }
                    parseCarNumber();//解析车牌号码
                    break;
                case R.id.ll_take_pic_card:
                    takeCardPicture();//调取车牌图片
                    break;
                case R.id.iv_card_pic:
                    // The image list is built from downloaded files, so it waits for the download
                    // to finish.
                    if(isImageLoading()){
                        showToast("下载中...请稍后再试");
                        return;
                    }
                    showCardImages();//显示图片列表：调取的
                    break;
                case R.id.iv_card_pic_close:
                    removeCurrentImage();//删除当前显示的一张：调取的
                    break;
                case R.id.iv_pre_img:
                    showPrevImage();//显示前一张：调取的
                    break;
                case R.id.iv_next_img:
                    showNextImage();//显示后一张：调取的
                    break;
                case R.id.tv_copy_card:
                    copyLastPlate();//复制上一单图片的车牌信息
                    break;
                case R.id.iv_last_card_pic:
                    showLastOrderImages();//显示图片列表
                    break;
                case R.id.iv_pre_last_img:
                    showPrevLastImage();//显示上一单前一张图片
                    break;
                case R.id.iv_next_last_img:
                    showNextLastImage();//显示上一单后一张图片
                    break;
                case R.id.tv_break_order:
                    showBreakReasonDialog();//设置断单原因
                    break;
                case R.id.tv_cross_carport:
                    showCrossCarportDialog();//设置跨位停车
                    break;
                case R.id.tv_end_type_order:
                    // Each end-reason view passes its own code: order 1, car 2, thing 3, no car 8,
                    // others 0; selectEndType toggles it.
                    selectEndType(1);
                    break;
                case R.id.tv_end_type_car:
                    selectEndType(2);
                    break;
                case R.id.tv_end_type_thing:
                    selectEndType(3);
                    break;
                case R.id.tv_end_type_no_car:
                    selectEndType(8);
                    break;
                case R.id.tv_end_type_others:
                    selectEndType(0);
                    break;
                case R.id.btn_start_charging:
                    // Submitting mid-download would fail the downloaded-count check, so it is
                    // stopped here with a clearer message.
                    if(isImageLoading()){
                        showToast("下载中...请稍后再试");
                        return;
                    }
                    if (type == 3) {
                        showEndOrderDialog();//显示结束订单
                    } else {
                        startCharging();//开始计费
                    }
                    break;
            }
        }
    };

    /**
     * Needs an end reason and an order id before the dialog opens. The dialog is created once and
     * reused, and its listener is set again on each show.
     */
    public final void showEndOrderDialog() {
        if (endTypeCode < 0) {
            showToast("请选择结束原因");
            dismissProgressDialog();
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            showToast("订单号为空");
            return;
        }
        if (endOrderDialog == null) {
            endOrderDialog = EndTimeDialog.create(this);
        }
        endOrderDialog.setListener(payListener);
        endOrderDialog.show();
    }

    public EndTimeDialog endOrderDialog;//结束订单支付弹出框
    /**
     * Stores the chosen payment value before submitFeedback, which reads payType when building the
     * end-order request.
     */
    public EndTimeDialog.EndTimeListener payListener = new EndTimeDialog.EndTimeListener() {
        @Override
        public void onEndTimeSelected(int payType) {
            LocalPicParseActivity.this.payType = payType;
            submitFeedback();//提交异常结单
        }
    };

    public int payType;//付款方式

    /**
     * Shows the previous order's remote image URLs in a viewer opened at lastImageIndex.
     */
    public final void showLastOrderImages() {
        if (lastOrderInfo.getItems().size() == 0) {
            showToast("无图片可显示");
        } else {
            ArrayList<String> images = new ArrayList<>();
            for (OrderImage item : lastOrderInfo.getItems()) {
                images.add(item.getUrl());
            }
            PictureDialog dialog = PictureDialog.create(this, images, true);
            if (lastOrderInfo.getItems().size() > 0) {
                dialog.setCurrentIndex(lastImageIndex);
            }
            dialog.show();
        }
    }

    /**
     * Example with 3 images: at index 0 only the next arrow shows, at index 1 both show, at index
     * 2 only the previous arrow shows; with one image neither shows.
     */
    public final void updateLastNavArrows() {
        List<OrderImage> images = lastOrderInfo.getItems();
        if (lastImageIndex > 0) {
            prevLastView.setVisibility(View.VISIBLE);
        } else {
            prevLastView.setVisibility(View.GONE);
        }

        if (images.size() > 0 && lastImageIndex < images.size() - 1) {
            nextLastView.setVisibility(View.VISIBLE);
        } else {
            nextLastView.setVisibility(View.GONE);
        }
    }

    /**
     * Moves back one image; loadImage then updates the arrows.
     */
    public final void showPrevLastImage() {
        if (lastImageIndex > 0) {
            lastImageIndex--;
            loadImage(getImageUrl(lastImageIndex));
        } else {
            showToast("没有前一张");
        }
    }

    /**
     * At the last downloaded image, next fetches the image list again instead of wrapping to the
     * first.
     */
    public final void showNextImage() {
        if (imageIndex < cardImageFiles.size() - 1) {
            imageIndex++;
            showCardImage(cardImageFiles.get(imageIndex));
        } else {
            takeCardPicture();
        }
    }

    public final void showNoLastPlateImage() {
        lastEmptyView.setVisibility(View.VISIBLE);
        lastEmptyView.setText("上一单无车牌图片");
        lastProgress.setVisibility(View.GONE);
        lastCardPicView.setVisibility(View.GONE);
    }

    /**
     * Shows the fetch button (child 0), hides the progress (child 1) and relabels child 2, which
     * must be a TextView.
     */
    public final void showNoPlateImage() {
        showToast("无车牌图片");
        takePicLayout.getChildAt(0).setVisibility(View.VISIBLE);
        takePicLayout.getChildAt(1).setVisibility(View.GONE);
        ((android.widget.TextView) takePicLayout.getChildAt(2)).setText("无车牌图片");
    }

    /**
     * Unlike the previous-order viewer, this one shows local file paths and opens at imageIndex.
     */
    public final void showCardImages() {
        if (cardImageFiles.size() == 0) {
            showToast("无图片可显示");
        } else {
            ArrayList<String> images = new ArrayList<>();
            for (File item : cardImageFiles) {
                images.add(item.getAbsolutePath());
            }
            PictureDialog dialog = PictureDialog.createDefault(this, images);
            if (cardImageFiles.size() > 0) {
                dialog.setCurrentIndex(imageIndex);
            }
            dialog.show();
        }
    }

    /**
     * Same arrow rule as updateLastNavArrows, but applied to the downloaded files.
     */
    public final void updateNavArrows() {
        if (imageIndex > 0) {
            prevImageView.setVisibility(View.VISIBLE);
        } else {
            prevImageView.setVisibility(View.GONE);
        }

        if (cardImageFiles.size() > 0 && imageIndex < cardImageFiles.size() - 1) {
            nextImageView.setVisibility(View.VISIBLE);
        } else {
            nextImageView.setVisibility(View.GONE);
        }
    }

    public final void showPrevImage() {
        if (imageIndex > 0) {
            imageIndex--;
            showCardImage(cardImageFiles.get(imageIndex));
        } else {
            showToast("没有前一张");
        }
    }

    /**
     * Remembers the picked position for submitParseResult; plateOptions is set before this
     * listener is attached, so the logged lookup has a list to read.
     */
    public AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.logTagged(TAG, "onItemSelected:" + plateOptions.get(position));
            selectedSpinner = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };


    /**
     * Runs its checks in order: reason options loaded, some image available, plate non-empty and
     * valid, plate or color changed, all downloads done. Each failure shows a toast and returns
     * before any request is sent.
     */
    public final void submitParseResult() {
        if (plateOptions == null || plateOptions.size() == 0) {
            showToast("识别错误原因为空");
            return;
        }
        // The camera images may be empty only when the previous-order image is in use.
        if (!showLastBox.isChecked() && uploadedItems.size() == 0) {
            showToast("车牌图片不得为空");
            return;
        }
        String plate = plateInput.getEtInfoDesc().getText().toString().trim();
        int color = plateInput.getPlateColor();
        if (TextUtils.isEmpty(plate)) {
            showToast("车牌号不得为空");
            return;
        }
        if(!StringUtils.isValidPlate(plate)){
            showToast("请输入完整车牌号");
            return;
        }
        // In change mode, an identical plate and color would be a no-op, so nothing is sent.
        if (plate.equals(carNumber) && color == plateColor) {
            showToast("车牌无任何修改");
            return;
        }
        if(uploadedCount < uploadedItems.size()){
            showToast("图片下载失败");
            return;
        }
        // Joins image ids with commas and then drops the trailing one; ids 11 and 12 give "11,12".
        StringBuffer sb = new StringBuffer();
        for (OrderImage item : uploadedItems) {
            sb.append(item.getId());
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        String cameraImageIds = sb.toString();
        String cutImageId = null;
        if (showLastBox.isChecked()) {
            if (lastOrderInfo == null) {
                showToast("上一单信息获取失败");
                return;
            }
            if (lastImageIndex >= lastOrderInfo.getItems().size()) {
                showToast("上一单图片下标错误");
                return;
            }
            // When camera ids exist, the chosen previous-order image goes in the separate
            // cutImageId argument; otherwise its id becomes the only camera id.
            if (!TextUtils.isEmpty(cameraImageIds)) {
                cutImageId = lastOrderInfo.getItems().get(lastImageIndex).getId();
            } else {
                cameraImageIds = lastOrderInfo.getItems().get(lastImageIndex).getId();
            }
        }
        showProgressDialog();
        // The last argument is the text of the selected option, not its index.
        viewModel.submitOrder(orderId, carportNumber, plate, cameraImageIds, cutImageId,
                color, plateOptions.get(selectedSpinner));
    }

    /**
     * Downloads one image per call, and the file observer calls it again. Example with 3 items:
     * ids at 0, 1 and 2 are requested, and after the third success uploadedCount is 3, so
     * onAllImagesLoaded runs.
     */
    public final void downloadNextImage(){
        if(uploadedCount >= uploadedItems.size()){
            dismissProgressDialog();
            onAllImagesLoaded();
            return;
        }
        viewModel.downloadFile(uploadedItems.get(uploadedCount).getUrl(), uploadedItems.get(uploadedCount).getId());
    }

    /**
     * Takes the plate from getName and the color from getCount of the previous order; it needs a
     * fetched order with a non-empty name.
     */
    public final void copyLastPlate() {
        if (lastOrderInfo == null || TextUtils.isEmpty(lastOrderInfo.getName())) {
            showToast("获取不到车牌");
            return;
        }
        showToast("复制成功");
        plateInput.setPlateColor(lastOrderInfo.getCount());
        plateInput.setDesc(lastOrderInfo.getName());
    }

    /**
     * 结束所有请求（不包括获取上一单图片）后自动结束窗口
     */
    public final void finishIfIdle(){
        // Follow-up registrations are still waiting; the last successful reply calls this again.
        if(pendingRequests > 0){
            return;//还有请求未回复，暂时不结束
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The dialog is created once with the reason list present at that time, and its callback fills
     * the break-order row.
     */
    public final void showBreakReasonDialog() {
        if (breakReasons == null || breakReasons.size() == 0) {
            showToast("断单原因为空");
        } else {
            if (breakReasonDialog == null) {
                breakReasonDialog = BreakOrderDialog.create(this, breakReasons);
                breakReasonDialog.setCallback(reasonListener);
            }
            breakReasonDialog.show();
        }
    }

    /**
     * Created once with berthList and this carportNumber; later changes to berthList do not reach
     * an existing dialog.
     */
    public final void showCrossCarportDialog() {
        if (crossCarportDialog == null) {
            crossCarportDialog = CrossCarportDialog.create(this, berthList, carportNumber);
            crossCarportDialog.setListener(berthListener);
        }
        crossCarportDialog.show();
    }

    /**
     * Opposite of showFetchingPlate: hides the button and shows the progress child, which
     * isImageLoading detects.
     */
    public final void showDownloadingState() {
        takePicLayout.getChildAt(0).setVisibility(View.GONE);
        takePicLayout.getChildAt(1).setVisibility(View.VISIBLE);
        ((android.widget.TextView) takePicLayout.getChildAt(2)).setText("车牌图片下载中...");
    }

    /**
     * Shows the progress and a loading label for the previous order's image.
     */
    public final void showLastLoading() {
        lastProgress.setVisibility(View.VISIBLE);
        lastEmptyView.setVisibility(View.VISIBLE);
        lastEmptyView.setText("上一单图片下载中...");
    }

    /**
     * Unlike showPrevLastImage, it stays silent at the last image.
     */
    public final void showNextLastImage() {
        if (lastImageIndex < lastOrderInfo.getItems().size() - 1) {
            lastImageIndex++;
            loadImage(getImageUrl(lastImageIndex));
        }
    }

    /**
     * Called only after a non-empty list has been fully downloaded, so file 0 exists; it restores
     * the fetch button state and previews the first image.
     */
    public final void onAllImagesLoaded() {
        showFetchingPlate();
        showToast("图片调取成功");
        showCardImage(cardImageFiles.get(0));
    }

    /**
     * Returns true when it moved focus away from the plate field, so the caller can treat the
     * event as handled.
     */
    public final boolean clearInputFocus() {
        if (plateInput.getEtInfoDesc().hasFocus()) {
            rootLayout.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The first back press only clears plate focus; a second press leaves the screen.
        if (!clearInputFocus()) {
            super.onBackPressed();
        }
    }

    /**
     * The parameter hides the field of the same name. It returns null for a missing list or an
     * index out of range, which loadImage then ignores.
     */
    public final String getImageUrl(int lastImageIndex) {
        List<OrderImage> images = lastOrderInfo.getItems();
        if (images == null || images.size() == 0 ||
                lastImageIndex < 0 || lastImageIndex >= images.size()) {
            return null;
        }
        return images.get(lastImageIndex).getPreviewUrl();
    }

    /**
     * A null or empty url leaves the current image and arrows unchanged.
     */
    public final void loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.loadImageWithPlaceholder(this, lastCardPicView, url, R.drawable.default_pic_icon);
        updateLastNavArrows();
    }

    /**
     * Shows the fetch button again, hides the progress child, and restores the prompt label.
     */
    public final void showFetchingPlate() {
        takePicLayout.getChildAt(0).setVisibility(View.VISIBLE);
        takePicLayout.getChildAt(1).setVisibility(View.GONE);
        ((android.widget.TextView) takePicLayout.getChildAt(2)).setText("获取车牌图片");
    }

    /**
     * The argument is inserted into the message as the berth where the same plate is already
     * parked; the right button continues the submit.
     */
    public final void showReRegisterDialog(String exitTime) {
        // 车牌已在其他泊位停车中，确认是否继续登记
        BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
        builder.setTitle("提醒");
        builder.setContent(String.format("注意你登记的车牌已经在泊位%s停车中，是否继续登记？", exitTime));
        builder.setLeftText("取消");
        builder.setRightText("继续");
        BaseDialog dialog = builder.create(this, -1);
        dialog.setCallback(breakDialogListener);
        dialog.setSize(300, 150);
        dialog.show();
    }

    /**
     * Sends a request only when the box is checked, orderId and streetId are set, and a carport
     * has been chosen; the counter is raised before the request so finishIfIdle waits for it.
     */
    public final void submitCrossCarport() {//登记跨位停车
        if (crossCarportBox.isChecked() && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(streetId)) {
            String carport = crossCarportDescView.getText().toString().trim();
            if (TextUtils.isEmpty(carport)) {
                showToast("跨位停车车位为空");
                return;
            }
            pendingRequests++;
            showProgressDialog();
            viewModel.registerCrossCarport(orderId, streetId, carport);
        }
    }

    /**
     * The parameter hides the orderId field so the caller can pass the id just returned;
     * pendingPlate supplies the reason code.
     */
    public final void submitBreakOrder(String orderId){//登记断单
        if (breakOrderBox.isChecked() && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(streetId)) {
            if (TextUtils.isEmpty(breakOrderView.getText().toString().trim())) {
                showToast("断单原因为空");
            } else {
                pendingRequests++;
                showProgressDialog();
                viewModel.cancelOrder(streetId, orderId, pendingPlate);
            }
        }
    }

    /**
     * Called once previous-order images exist, before the first one is loaded.
     */
    public final void hideLastLoading() {
        lastProgress.setVisibility(View.GONE);
        lastEmptyView.setVisibility(View.GONE);
    }

    /**
     * Only the right button continues; the left button leaves the screen open with nothing
     * submitted.
     */
    public BaseDialog.ButtonCallback breakDialogListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {

        }

        @Override
        public void onRightClick(String tag) {
            submitParseResult();//提交识别结果
        }
    };

    /**
     * The text is set before the box is checked, so checkedListener sees a non-empty description
     * and shows it instead of reopening the dialog.
     */
    public BreakOrderDialog.BreakCallback reasonListener = new BreakOrderDialog.BreakCallback() {
        @Override
        public void onSubmit(String reasonName, String reasonCode) {
            breakOrderDescView.setText(reasonName);
            breakOrderBox.setChecked(true);
            pendingPlate = reasonCode;//记录断单code
        }
    };

    /**
     * An unchecked box with no description yet is reset and the matching picker opens; once a
     * description exists, toggling only shows or hides it.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.equals(showLastBox)) {
                // Only the checked state of this box is handled here; it fetches the previous
                // order once and shows the copy row.
                if (isChecked) {
                    if (TextUtils.isEmpty(orderId)) {
                        showToast("订单Id为空，无法获取");
                        showLastBox.setChecked(false);
                        return;
                    } else {
                        ((ViewGroup) copyCardView.getParent()).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        loadLastOrder();//获取上一单图片
                    }
                }
            } else if (buttonView.equals(breakOrderBox)) {
                if (TextUtils.isEmpty(breakOrderDescView.getText().toString())) {
                    breakOrderBox.setChecked(false);
                    showBreakReasonDialog();
                } else {
                    breakOrderDescView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            } else if (buttonView.equals(crossCarportBox)) {
                if (TextUtils.isEmpty(crossCarportDescView.getText().toString())) {
                    crossCarportBox.setChecked(false);
                    showCrossCarportDialog();
                } else {
                    crossCarportDescView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            }
        }
    };

    /**
     * Fetches at most once per successful result; a null lastOrderInfo, including after an empty
     * reply, allows a new fetch.
     */
    public final void loadLastOrder() {
        if (lastOrderInfo != null) {
            return;//已经获取过了
        }
        showLastLoading();
        viewModel.loadOrderDetail(orderId, carportNumber);
    }

    /**
     * Without an order id there is nothing to fetch, so the no-image state is shown at once.
     */
    public final void takeCardPicture() {//调取
        if (TextUtils.isEmpty(orderId)) {
            showNoPlateImage();
            return;
        }
        showProgressDialog();
        viewModel.loadOrderList(orderId);
    }

    /**
     * End-order mode never recognises plates, and imageIndex must point at a downloaded file; the
     * file's path is passed to the view model.
     */
    public final void parseCarNumber() {
        if (type == 3) {
            return;//结束订单不识别车牌
        }
        if (imageIndex < 0 || imageIndex >= cardImageFiles.size()) {
            showToast("没有可识别的图片");
            return;
        }
        showProgressDialog();
        viewModel.pay(LocalPicParseActivity.this, cardImageFiles.get(imageIndex).getAbsolutePath());
    }

    /**
     * Checks the plate, then asks for orders that already use it. The orderPageResultData observer
     * then submits, or first asks for confirmation.
     */
    public final void startCharging() {
        String plate = plateInput.getEtInfoDesc().getText().toString().trim();
        int color = plateInput.getPlateColor();
        if (TextUtils.isEmpty(plate)) {
            showToast("车牌号不得为空");
            dismissProgressDialog();
            return;
        }
        if (!StringUtils.isValidPlate(plate)) {
            showToast("请输入完整车牌号");
            dismissProgressDialog();
            return;
        }
        if (plate.equals(carNumber) && color == plateColor) {
            showToast("车牌无任何修改");
            return;
        }
        showProgressDialog();
        viewModel.loadOrderPage(plate, plateInput.getPlateColor());
    }

    /**
     * Sends the end-order request with the chosen end reason, feedback text, payment value and
     * comma-joined image ids; blocked input and unfinished downloads stop it.
     */
    public final void submitFeedback() {//提交异常结单
        String feedback = feedbackContent.getText().toString().trim();
        if (StringUtils.isMaliciousInput(feedback)) {
            showToast(R.string.illegal_input);
            return;
        }
        // Same downloaded-count guard as submitParseResult, so every listed id has a downloaded
        // file.
        if (uploadedCount < uploadedItems.size()) {
            showToast("图片下载失败");
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (OrderImage item : uploadedItems) {
            sb.append(item.getId());
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        showProgressDialog();
        viewModel.endOrder(orderId, sb.toString(), Integer.valueOf(endTypeCode), feedback,
                Integer.valueOf(payType));
    }

    /**
     * The neighbour is shown before removal, so arrows are recomputed at the end once the lists
     * have shrunk.
     */
    public final void removeCurrentImage() {
        // 删除后显示下一张，如果没有下一张则显示上一张，如果都没有则清空
        if (uploadedItems.size() == 0 || imageIndex >= uploadedItems.size()) {
            showToast("数据错误");
            return;
        }

        // Example: 3 images at index 1. File 2 is shown, entry 1 is removed, and index 1 now
        // points at that same file. At index 2, file 1 is shown, entry 2 is removed, and the index
        // drops to 1.
        if (imageIndex + 1 < uploadedItems.size()) {
            showCardImage(cardImageFiles.get(imageIndex + 1));
            uploadedItems.remove(imageIndex);
            cardImageFiles.remove(imageIndex);
        } else {
            if (imageIndex > 0) {
                showCardImage(cardImageFiles.get(imageIndex - 1));
                uploadedItems.remove(imageIndex);
                cardImageFiles.remove(imageIndex);
                imageIndex--;
            } else {
                // A single remaining image at index 0 empties both lists and brings back the fetch
                // button.
                clearImages();
            }
        }

        updateNavArrows();
    }

    /**
     * Empties both lists and swaps the preview frame back to the fetch layout; imageIndex is left
     * at its current value, which is 0 when removeCurrentImage calls it.
     */
    public final void clearImages() {
        uploadedItems.clear();
        cardImageFiles.clear();
        takePicLayout.setVisibility(View.VISIBLE);
        cardImageFrame.setVisibility(View.GONE);
    }

    /**
     * Chooses the toast wording by type; the error text is added only on failure.
     */
    public final void showRegisterResult(boolean result, String error) {
        if (type == 1) {
            showToast(result ? "开始计费成功" : "开始计费失败:" + error);
        } else if (type == 2) {
            showToast(result ? "保存修改成功" : "保存修改失败:" + error);
        } else if (type == 3) {
            showToast(result ? "结束订单成功" : "结束订单失败:" + error);
        }
    }

    /**
     * Choosing the current code again clears it to -1. Example: tapping car twice sets 2 and then
     * -1 with nothing highlighted. Any other code highlights only its own view.
     */
    public final void selectEndType(int endType) {
        clearInputFocus();// 若车牌有输入焦点，则取消
        if (endTypeCode == endType) {
            endTypeCode = -1;
            endTypeOrderView.setSelected(false);
            endTypeCarView.setSelected(false);
            endTypeThingView.setSelected(false);
            endTypeNoCarView.setSelected(false);
            endTypeOthersView.setSelected(false);
            return;
        }
        endTypeCode = endType;
        switch (endTypeCode) {
            case 1: {
                endTypeOrderView.setSelected(true);
                endTypeCarView.setSelected(false);
                endTypeThingView.setSelected(false);
                endTypeNoCarView.setSelected(false);
                endTypeOthersView.setSelected(false);
            }
            break;
            case 2: {
                endTypeOrderView.setSelected(false);
                endTypeCarView.setSelected(true);
                endTypeThingView.setSelected(false);
                endTypeNoCarView.setSelected(false);
                endTypeOthersView.setSelected(false);
            }
            break;
            case 3: {
                endTypeOrderView.setSelected(false);
                endTypeCarView.setSelected(false);
                endTypeThingView.setSelected(true);
                endTypeNoCarView.setSelected(false);
                endTypeOthersView.setSelected(false);
            }
            break;
            case 8: {
                endTypeOrderView.setSelected(false);
                endTypeCarView.setSelected(false);
                endTypeThingView.setSelected(false);
                endTypeNoCarView.setSelected(true);
                endTypeOthersView.setSelected(false);
            }
            break;
            case 0: {
                endTypeOrderView.setSelected(false);
                endTypeCarView.setSelected(false);
                endTypeThingView.setSelected(false);
                endTypeNoCarView.setSelected(false);
                endTypeOthersView.setSelected(true);
            }
            break;
        }
    }

    /**
     * Keeps the list so selectedSpinner can index it; the listener is attached only after the
     * adapter is set.
     */
    public final void setPlateOptions(List<String> data) {
        plateOptions = data;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_free_spinner_drop, plateOptions);
        //将adapter 添加到spinner中
        questionTypeSpinner.setAdapter(adapter);
        //添加事件Spinner事件监听
        questionTypeSpinner.setOnItemSelectedListener(spinnerListener);
    }

    /**
     * The first shown file swaps the fetch layout for the preview frame; later calls only load the
     * file and refresh the arrows.
     */
    public final void showCardImage(File file) {
        if (file == null) {
            return;
        }
        if (takePicLayout.getVisibility() == View.VISIBLE) {
            takePicLayout.setVisibility(View.GONE);
        }
        if (cardImageFrame.getVisibility() == View.GONE) {
            cardImageFrame.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadFile(this, cardPicView, file);
        updateNavArrows();
    }

    /**
     * Fills the carport text before checking the box, so checkedListener sees a value and shows
     * it.
     */
    public CrossCarportDialog.CarportListener berthListener = new CrossCarportDialog.CarportListener() {
        @Override
        public void onCarportSelected(String carport) {
            crossCarportDescView.setText(carport);
            crossCarportBox.setChecked(true);
        }
    };
}

/*
 * Lets an operator buy a month card for a plate. The card id, price and deadline text arrive as
 * intent extras, and the plate comes from the input block. A PayViewModel request is sent when
 * search or print is pressed. Replies arrive through two LiveData observers registered in
 * onCreate: a payment reply swaps the input group for a QR code view, and a receipt reply is
 * printed. Back navigation first leaves the QR view before closing the screen.
 */
package net.valvoro.parking.pos.ui.monthcardbuy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import app.payment.PayViewModel;
import app.payment.PayViewModelFactory;
import g.a.a.a.g0.imageload.ImageLoader;
import app.util2.AppFlags;
import app.util2.StringUtils;

import net.valvoro.parking.pos.BasePrintActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CardNumberInputBlock;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class MonthCardBuyActivity extends BasePrintActivity {

  public CommonTopbar topbar;
  public CardNumberInputBlock carInputBlock;
  public Button searchButton;
  public Button printInvoiceButton;
  public Group inputGroup;
  public TextView carNumberView;
  public ImageView qrCodeImage;
  public Group qrCodeGroup;

  public PayViewModel viewModel;
  public String cardId;
  public int price;
  public String deadlineDesc;


  /**
   * Extras use the keys "id", "price" and "deadlineDesc". readIntentExtras reads the same keys, so
   * the two must change together.
   */
  public static void start(Context context, String cardId, int price, String deadlineDesc) {
    Intent intent = new Intent(context, MonthCardBuyActivity.class);
    intent.putExtra("id", cardId);
    intent.putExtra("price", price);
    intent.putExtra("deadlineDesc", deadlineDesc);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_month_card_buy);
    // The ViewModelProvider keeps the factory-built instance for this activity, so the observers
    // bound next attach to the same object the buttons later call.
    viewModel = new ViewModelProvider(this, new PayViewModelFactory())
        .get(PayViewModel.class);
    initView();
    bindViewModel();
    // Extras are read after the observers are bound. No request is sent until a button is pressed,
    // so cardId, price and deadlineDesc are set before they are used.
    readIntentExtras();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Hides the plate keyboards so they do not stay open while the screen is in the background.
    clearInput();
  }

  @Override
  public void onBackPressed() {
    handleBackPress();
  }

  public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
    @Override
    public void onLeftTextClick() {

    }

    @Override
    public void onLeftIconClick() {
      handleBackPress();
    }

    @Override
    public void onRightTextClick() {

    }

    @Override
    public void onRightIconClick() {

    }
  };

  /**
   * Both buttons share this listener and are told apart by view id; any other id does nothing.
   */
  public View.OnClickListener clickListener = view -> {
    switch (view.getId()) {
      case R.id.btn_search:
        search();
        break;
      case R.id.btn_print_invoice:
        printInvoice();
        break;
    }
  };

  public final void initView() {
    topbar = findViewById(R.id.topbar);
    carInputBlock = findViewById(R.id.car_input_block);
    searchButton = findViewById(R.id.btn_search);
    printInvoiceButton = findViewById(R.id.btn_print_invoice);
    inputGroup = findViewById(R.id.group_input);
    carNumberView = findViewById(R.id.tv_car_number);
    qrCodeImage = findViewById(R.id.iv_qrcode);
    qrCodeGroup = findViewById(R.id.group_qrcode);

    topbar.setListener(topbarListener);

    searchButton.setOnClickListener(clickListener);
    printInvoiceButton.setOnClickListener(clickListener);

    // Prefills the plate with the last number kept in AppFlags.
    carInputBlock.setText(AppFlags.lastPlateNumber);
  }

  public final void clearInput() {
    carInputBlock.hideKeyboards();
  }

  public final void readIntentExtras() {
    cardId = getIntent().getStringExtra("id");
    // A missing price extra reads as 0.
    price = getIntent().getIntExtra("price", 0);
    deadlineDesc = getIntent().getStringExtra("deadlineDesc");
  }

  public final void search() {
    String carNumber = carInputBlock.getCarNumber();
    // An empty plate stops here with a toast, so no request is sent and no progress dialog is
    // opened.
    if (TextUtils.isEmpty(carNumber)) {
      showToast("请输入正确的车牌号");
      return;
    }

    clearInput();

    // The payLiveData observer dismisses this dialog for both success and error codes.
    showProgressDialog();
    viewModel.submitPay(cardId, carNumber, carInputBlock.getPlateColor());
  }

  public final void printInvoice() {
    String carNumber = carInputBlock.getCarNumber();
    if (TextUtils.isEmpty(carNumber)) {
      showToast("请输入正确的车牌号");
      return;
    }

    clearInput();

    showProgressDialog();
    // Unlike search, this also sends the price formatted in yuan with its unit and the deadline
    // text. The reply comes back on codeLiveData rather than payLiveData.
    viewModel.submitPayExtended(carNumber, carInputBlock.getPlateColor(),
        cardId, StringUtils.formatYuanWithUnit(price), deadlineDesc);
  }

  public final void showQrCode(String content) {
    carNumberView.setText(carInputBlock.getCarNumber());
    // Plate colors 4 and 6 get dark text and every other color white text. Color 5 uses a
    // dedicated two-column background, and the rest come from StringUtils.plateColorDrawable.
    if (carInputBlock.getPlateColor() == 4 || carInputBlock.getPlateColor() == 6) {
      carNumberView.setTextColor(getResources().getColor(R.color.color_555555));
    } else {
      carNumberView.setTextColor(getResources().getColor(R.color.white));
    }
    if (carInputBlock.getPlateColor() == 5) {
      carNumberView.setBackgroundResource(R.drawable.yellow_green_block_bg_two_column);
    } else {
      carNumberView.setBackgroundResource(StringUtils.plateColorDrawable(carInputBlock.getPlateColor()));
    }

    // The payment reply string is passed to ImageLoader as the image source for the QR view.
    ImageLoader.loadImage(this, qrCodeImage, content);

    showQrGroup();
  }

  public final void showInputGroup() {
    inputGroup.setVisibility(View.VISIBLE);
    qrCodeGroup.setVisibility(View.GONE);
  }

  public final void showQrGroup() {
    inputGroup.setVisibility(View.GONE);
    qrCodeGroup.setVisibility(View.VISIBLE);
  }

  public final void handleBackPress() {
    // while the QR code is shown, back returns to the input view
    if (qrCodeGroup.getVisibility() == View.VISIBLE) {
      showInputGroup();
      return;
    }

    super.onBackPressed();
  }

  public final void bindViewModel() {
    // A non-zero code shows the server message and keeps the input view. Code 0 casts data to a
    // String and shows it as the QR code.
    viewModel.payLiveData.observe(this, result -> {
      dismissProgressDialog();
      if (result.code != 0) {
        showToast("获取邀请列表失败:" + result.message);
        return;
      }

      showQrCode((String) result.data);
    });
    viewModel.codeLiveData.observe(this, result -> {
      dismissProgressDialog();
      if (result.code != 0) {
        showToast("获取小票失败:" + result.message);
        return;
      }

      // The receipt text in data is passed to printText from BasePrintActivity.
      this.printText((String) result.data);
    });
  }
}

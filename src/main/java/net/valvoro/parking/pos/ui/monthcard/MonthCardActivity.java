/*
 * Screen that lists cards, filtered by a two-tab lot choice, lets the user pick one and passes it
 * on to a purchase flow. onCreate creates OrderListViewModel, binds the views and subscribes to
 * listLiveData, then selects tab 0, which triggers the first load. Every load goes through
 * loadCards, which records in refreshing whether it is a refresh or a load-more. The observer in
 * loadCardList later reads that flag to finish the matching SmartRefreshLayout state and to
 * replace or append adapter items. Picking an item stores it in selectedCard and shows a rules
 * popup, and the invite-buy button forwards that card to ActivityLauncher.openMonthCardBuy.
 */
package net.valvoro.parking.pos.ui.monthcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.launch.ActivityLauncher;
import app.order.list.OrderListViewModel;
import app.order.list.OrderListViewModelFactory;
import app.ui.adapter.MonthCardAdapter;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.util2.IntListener;
import app.parking.data.ListResponse;
import app.parking.data.OrderItem;

import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 月卡页面
 */
public class MonthCardActivity extends BaseActivity {
    /**
     * Starts at -1 so the first selectLot(0) in onCreate is not skipped by the same-index check in
     * selectLot.
     */
    public int selectedLot = -1;       //已选择的停车场，0：全部停车场，1:部分停车场
    public OrderListViewModel viewModel;   //月卡列表的viewModel
    public PopupWindow popupWindow;
    /**
     * Written by loadCards before each request, and read by the result observer and showCardList
     * to choose between refresh and load-more handling.
     */
    public boolean refreshing;         //true:正在刷新，false:正在加载更多
    /**
     * Cleared on every refresh; the buy button refuses to proceed while it is null.
     */
    public OrderItem selectedCard;    //已选的月卡信息

    public CommonTopbar topbar;
    public FrameLayout tabAllLot;      //全部停车场选项
    public FrameLayout tabSomeLot;     //部分停车场选项
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MonthCardAdapter adapter;
    public Button inviteBuyButton;

    /**
     * The left icon closes the screen and the right icon opens the invite QR code screen; the text
     * callbacks do nothing.
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightIconClick() {
            ActivityLauncher.openInviteQrcode(MonthCardActivity.this, true);
        }

        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightTextClick() {

        }
    };

    public View.OnClickListener clickListener = v -> {
        int id = v.getId();
        switch (id) {
            case R.id.fl_tab_all_lot:
                selectLot(0);
                break;
            case R.id.fl_tab_some_lot:
                selectLot(1);
                break;
            case R.id.btn_invite_buy:
                // Without a selected card only a toast is shown; otherwise the card's id, price
                // and formatted name are passed on.
                if (null == selectedCard) {
                    showToast("请选择月卡");
                    break;
                }
                ActivityLauncher.openMonthCardBuy(
                        this,
                        selectedCard.getId(),
                        selectedCard.getPrice(),
                        formatCardName(selectedCard));
                break;
        }
    };

    //下拉刷新回调
    public OnRefreshListener refreshListener = springView -> loadCards(true);

    //上拉加载更多回调
    public OnLoadMoreListener loadMoreListener = springView -> loadCards(false);

    //处理RecyclerView的Item选择事件
    public IntListener itemSelectListener = index -> {
        // The card is read back from the adapter after toggling. If the adapter reports no
        // selection, selectedCard becomes null and showRulesPopup returns without showing
        // anything.
        adapter.toggleSelection(index);
        selectedCard = adapter.getSelectedItem();
        showRulesPopup();
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, MonthCardActivity.class);
        context.startActivity(starter);
    }

    /**
     * 选择月卡适应的停车场
     *
     * @param index 停车场选项位置，0：全部停车场，1：部分停车场
     */
    public final void selectLot(int index) {
        // Clicking the tab that is already active does nothing, so it triggers no reload. An index
        // other than 0 or 1 changes no tab highlight, but it is still stored and reloads with a
        // null filter.
        if (selectedLot == index)
            return;

        selectedLot = index;
        switch (index) {
            case 0:
                tabAllLot.setSelected(true);
                tabSomeLot.setSelected(false);
                break;
            case 1:
                tabAllLot.setSelected(false);
                tabSomeLot.setSelected(true);
                break;
        }
        loadCards(true);
    }

    /**
     * 显示月卡购买规则小窗口
     */
    public final void showRulesPopup() {
        if (null == selectedCard)
            return;

        StringBuffer sb = new StringBuffer();
        // The second line depends on the current tab, not on the card.
        sb.append("1.购买后，").append(selectedCard.getDescription()).append("，生效后在有效期内指定停车场或路段停车免费").append("\n");
        sb.append("2.适用于").append(selectedLot == 0 ? "所有停车场" : "部分停车场").append("\n");
        int limit = selectedCard.getPurchaseLimit();
        // The third line appears only for a positive limit: a limit of 2 adds a line saying each
        // plate may buy 2 times, while 0 or a negative limit leaves it out.
        if (limit > 0) {
            sb.append("3.每个车牌限购").append(limit).append("次").append("\n");
        }

        View view = LayoutInflater.from(this)
                .inflate(R.layout.popup_month_card, null);
        TextView textView = view.findViewById(R.id.tv_popup_text);
        textView.setText(sb.toString());
        showPopup(view);
    }

    /**
     * 监听月卡列表的加载结果
     */
    public final void loadCardList() {
        // Registered once in onCreate. Each result first dismisses the dialog shown by loadCards,
        // whatever its outcome.
        viewModel.listLiveData.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showCardList((ListResponse) result.data);
            } else {
                // On failure only the spinner for the pending request is stopped, and the adapter
                // keeps what loadCards left in it, which is empty after a refresh.
                if (refreshing)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();

                showToast("获取月卡列表失败:" + result.message);
            }
        });

    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        tabAllLot = findViewById(R.id.fl_tab_all_lot);
        tabSomeLot = findViewById(R.id.fl_tab_some_lot);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        inviteBuyButton = findViewById(R.id.btn_invite_buy);

        topbar.setListener(topbarListener);
        tabAllLot.setOnClickListener(clickListener);
        tabSomeLot.setOnClickListener(clickListener);
        inviteBuyButton.setOnClickListener(clickListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        //构建月卡列表适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MonthCardAdapter();
        adapter.setOnItemClickListener(itemSelectListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_card);

        //构建月卡列表viewModel
        viewModel = new ViewModelProvider(this, new OrderListViewModelFactory()).get(OrderListViewModel.class);

        // initView must run before loadCardList and selectLot because both reach refreshLayout and
        // the adapter. Subscribing before selectLot(0) gives the first result an observer.
        initView();
        loadCardList();
        //初始预选全部停车场
        selectLot(0);
    }

    /**
     * 显示月卡列表
     *
     * @param listResponse 月卡实体列表
     */
    public final void showCardList(ListResponse<OrderItem> listResponse) {
        // A null response, null items and an empty list are handled alike: the adapter is left
        // unchanged and only the pending refresh or load-more is finished. A successful empty page
        // finishes with no-more-data, which keeps load-more off until the next refresh calls
        // resetNoMoreData.
        if (null == listResponse || null == listResponse.items || listResponse.items.size() == 0) {
            if (refreshing) {
                if (null != listResponse && listResponse.success)
                    refreshLayout.finishRefreshWithNoMoreData();
                else
                    refreshLayout.finishRefresh();
            } else {
                if (null != listResponse && listResponse.success)
                    refreshLayout.finishLoadMoreWithNoMoreData();
                else
                    refreshLayout.finishLoadMore();
            }
            return;
        }

        // With items present, a refresh replaces the list and a load-more appends to it. In both
        // cases a successful response also finishes with no-more-data, so each page stops further
        // loading until the next refresh.
        if (refreshing) {
            if (listResponse.success)
                refreshLayout.finishRefreshWithNoMoreData();
            else
                refreshLayout.finishRefresh();

            //有数据
            adapter.setItems(listResponse.items);
        } else {
            if (listResponse.success)
                refreshLayout.finishLoadMoreWithNoMoreData();
            else
                refreshLayout.finishLoadMore();
            adapter.appendItems(listResponse.items);
        }
    }

    /**
     * 加载月卡列表（显示加载等待框）
     *
     * @param refresh true:刷新列表，false:加载更多
     */
    public final void loadCards(boolean refresh) {
        // Stored before the request so the asynchronous result can tell which kind of load it
        // answers.
        refreshing = refresh;
        showProgressDialog();
        if (refresh) {
            // A refresh turns load-more back on, empties the list and drops the selection before
            // the request goes out, so an earlier selectedCard cannot reach the buy button.
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
            adapter.toggleSelection(-1);
            selectedCard = null;
        }
        // Tab 0 sends "A" as the second argument; every other tab value sends null.
        viewModel.load(refresh, selectedLot == 0 ? "A" : null);
    }

    /**
     * 格式化月卡名称：月卡名称（描述）
     *
     * @param cardInfo 月卡信息
     */
    public final String formatCardName(OrderItem cardInfo) {
        // Null gives an empty string. Otherwise the name and description are joined as
        // name（description）, so "Gold" and "30 days" give "Gold（30 days）".
        if (null == cardInfo)
            return "";

        return String.format(Locale.CHINA,
                "%s（%s）", cardInfo.getName(), cardInfo.getDescription());
    }

    /**
     * 在页面底部显示小窗口
     */
    public final void showPopup(View view) {
        // A single PopupWindow is created on first use and then reused; only its content view
        // changes between calls.
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
            // 设置宽高
            popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置背景色，如果没有设置，则无法做到点击屏幕其他地方分散弹出框
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
        }

        popupWindow.setContentView(view);
        // The popup is anchored to the decor view at the bottom edge with zero offsets, using the
        // full width set above.
        popupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed before the activity is destroyed so its window is not left
        // attached to a finished activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}

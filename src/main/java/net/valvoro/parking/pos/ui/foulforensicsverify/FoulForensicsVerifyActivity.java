/*
 * Shows illegal-parking records to verify in two tabs, pending and the user's own verifications,
 * and submits a verdict for a chosen record. onCreate builds the views, subscribes to the view
 * model's two live results and selects tab 0, which starts the first load. Every load goes through
 * refreshList, which stores in isLoadMore whether the list is being cleared, so the shared result
 * observer knows whether to replace or append items and which refresh animation to finish. Adapter
 * buttons store verifyId and verifyResult and open the reusable dialog, and the dialog's remark
 * callback sends both to saveStock; a successful save reloads the list from scratch.
 */
package net.valvoro.parking.pos.ui.foulforensicsverify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.dialog.FoulVerifyDialog;
import app.dialog.PictureDialog;
import app.ui.adapter.FoulVerifyAdapter;
import app.launch.stock.StockViewModel;
import app.launch.stock.StockViewModelFactory;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.parking.data.FoulVerifyRecord;
import app.parking.data.ListResponse;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 违停取证核验页面
 */
public class FoulForensicsVerifyActivity extends BaseActivity {

  public CommonTopbar topbar;

  public FrameLayout unverifyTab; // 待核验
  public FrameLayout myVerifyTab; // 我的核验

  public SmartRefreshLayout refreshLayout;
  public RecyclerView recyclerView;

  public FoulVerifyAdapter adapter;

  /**
   * Starts at -1 so the first selectTab(0) from onCreate passes the same-index check and loads
   * data.
   */
  public int tabIndex = -1;
  /**
   * Holds the clear flag of the latest refreshList call: true means a reload from the first page,
   * false a next-page load.
   */
  public boolean isLoadMore;

  // 进行中的任务的id和核验结果
  public String verifyId;
  /**
   * Set together with verifyId by the adapter callbacks before the dialog opens, and read again
   * when the remark is submitted.
   */
  public int verifyResult; // 0: 违停 1: 没有违停 2: 无法取证

  /**
   * Created on first use in showVerifyDialog and then reused, so its remark is cleared only after
   * a successful save.
   */
  public FoulVerifyDialog dialog;

  public StockViewModel viewModel;

  public static void start(Context context) {
    Intent intent = new Intent(context, FoulForensicsVerifyActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_foul_forensics_verify);

    viewModel = new ViewModelProvider(this, new StockViewModelFactory()).get(StockViewModel.class);

    initView();
    observeViewModel();

    selectTab(0);
  }

  public final void initView() {
    topbar = findViewById(R.id.topbar);
    unverifyTab = findViewById(R.id.fl_tab_unverify);
    myVerifyTab = findViewById(R.id.fl_tab_my_verify);

    refreshLayout = findViewById(R.id.srl_refresh);
    recyclerView = findViewById(R.id.rv_list);

    topbar.setListener(topbarListener);

    refreshLayout.setOnRefreshListener(refreshListener);
    refreshLayout.setOnLoadMoreListener(loadMoreListener);

    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    adapter = new FoulVerifyAdapter();
    adapter.setListener(adapterListener);
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));

    unverifyTab.setOnClickListener(tabClickListener);
    myVerifyTab.setOnClickListener(tabClickListener);
  }

  public final void observeViewModel() {
    // Shared by both tabs and both load kinds; on failure the refresh animation to finish follows
    // isLoadMore, and the tab index picks the message.
    viewModel.stockResultLive.observe(this, listApiResult -> {
      dismissProgressDialog();

      if (listApiResult.code == 0) {
        onListLoaded(listApiResult.data);
      } else {
        if (isLoadMore) {
          refreshLayout.finishRefresh();
        } else {
          refreshLayout.finishLoadMore();
        }

        if (tabIndex == 0) {
          showToast("获取待核验列表失败:" + listApiResult.message);
        } else {
          showToast("获取已核验列表失败:" + listApiResult.message);
        }
      }
    });

    // On success the current tab is reloaded from scratch so the verified record's new state
    // shows.
    viewModel.saveResultLive.observe(this, result -> {
      dismissProgressDialog();

      if (result.code == 0) {
        showToast("提交违停核验成功");
        refreshList(true);
        dialog.clearRemark();
      } else {
        showToast("提交违停核验失败:" + result.message);
      }
    });
  }

  public final void selectTab(int index) {
    // Tapping the tab that is already selected does nothing, so no duplicate request is sent.
    if (tabIndex == index) return;

    tabIndex = index;
    switch (index) {
      case 0:
        unverifyTab.setSelected(true);
        myVerifyTab.setSelected(false);
        break;

      case 1:
        unverifyTab.setSelected(false);
        myVerifyTab.setSelected(true);
        break;
    }
    refreshList(true);
  }

  /**
   * 刷新列表
   */
  public final void refreshList(boolean clear) {
    // Must be set before the request so the observer knows how to merge the reply.
    isLoadMore = clear;

    showProgressDialog();

    // A reload first clears the no-more-data state and the old items, so the end state of the
    // earlier list does not block load-more on the new one.
    if (clear) {
      refreshLayout.resetNoMoreData();
      adapter.setItems(null);
    }

    // The second argument is true only for the my-verify tab.
    viewModel.loadStock(clear, tabIndex == 1);
  }

  /**
   * 列表加载完成
   */
  public final void onListLoaded(ListResponse<FoulVerifyRecord> response) {
    // A reload replaces the items and a next-page load appends them; in both cases a true success
    // flag finishes the layout in the no-more-data state.
    if (isLoadMore) {
      if (response.success) {
        refreshLayout.finishRefreshWithNoMoreData();
      } else {
        refreshLayout.finishRefresh();
      }
      adapter.setItems(response.items);
    } else {
      if (response.success) {
        refreshLayout.finishLoadMoreWithNoMoreData();
      } else {
        refreshLayout.finishLoadMore();
      }
      adapter.appendItems(response.items);
    }
  }

  /**
   * 显示图片预览
   */
  public final void showImagePreview(ArrayList<String> urls) {
    // A null or empty list shows a toast instead of an empty dialog.
    if (urls == null || urls.size() == 0) {
      showToast("无图片可显示");
      return;
    }

    PictureDialog.create(this, urls, true).show();
  }

  /**
   * 显示核验弹窗
   */
  public final void showVerifyDialog() {
    // Maps verifyResult to the dialog's label; a value outside 0 to 2 leaves the label empty.
    String type = "";
    switch (verifyResult) {
      case 0:
        type = "违停";
        break;

      case 1:
        type = "没有违停";
        break;

      case 2:
        type = "无法取证";
        break;
    }

    if (dialog == null) {
      dialog = FoulVerifyDialog.create(this);
      dialog.setListener(dialogListener, false);
    }
    dialog.setType(type);
    dialog.show();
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


  public View.OnClickListener tabClickListener = view -> {
    switch (view.getId()) {
      case R.id.fl_tab_my_verify: // 我的核验
        selectTab(1);
        break;

      case R.id.fl_tab_unverify: // 待核验
        selectTab(0);
        break;
    }
  };

  /**
   * Pull-down reloads from the first page; pull-up asks for the next page with clear set to false.
   */
  public OnRefreshListener refreshListener = refreshLayout -> refreshList(true);

  public OnLoadMoreListener loadMoreListener = refreshLayout -> refreshList(false);

  public FoulVerifyAdapter.FoulVerifyListener adapterListener = new FoulVerifyAdapter.FoulVerifyListener() {
    @Override
    public void onImageClick(String tag, List<String> urls) {
      // The cast needs the adapter to pass an ArrayList; any other List type throws
      // ClassCastException.
      showImagePreview((ArrayList<String>) urls);
    }

    @Override
    public void onVerifyFoul(String id) {
      verifyId = id;
      verifyResult = 0;
      showVerifyDialog();
    }

    @Override
    public void onVerifyUnFoul(String id) {
      verifyId = id;
      verifyResult = 1;
      showVerifyDialog();
    }

    @Override
    public void onLocationClick(String tag, double longitude, double latitude) {
      // A negative longitude or latitude counts as no location; otherwise both are passed with six
      // decimals, latitude first, e.g. 23.0123456 becomes 23.012346.
      if (longitude < 0 || latitude < 0) {
        showToast("无定位数据");
        return;
      }

      openBaiduMap(String.format("%.6f", latitude), String.format("%.6f", longitude), "违停位置", tag);
    }

    @Override
    public void onVerifyNo(String id) {
      verifyId = id;
      verifyResult = 2;
      showVerifyDialog();
    }
  };

  /**
   * Sends the id and result stored by the last adapter callback, so those fields must be set
   * before the dialog is shown.
   */
  public FoulVerifyDialog.FoulListener dialogListener = remark -> {
    showProgressDialog();
    viewModel.saveStock(verifyId, verifyResult, remark);
  };

}

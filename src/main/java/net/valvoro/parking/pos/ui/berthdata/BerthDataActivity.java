/*
 * Shows berth data for the comma-separated berth ids passed to start, in two vertical lists that
 * share one scroll listener: one uses BerthTitleAdapter and the other BerthDataAdapter. onCreate
 * wires the views, subscribes to the view model's berths result and reads the id and name extras.
 * It then calls loadData, which clears both adapters and asks the view model for those ids. On
 * success, showBerths gives each item the name at the same position as its key in the id list, and
 * hands one list to both adapters. Sixteen arrows, an up and a down for each of eight columns, act
 * as one exclusive sort selector that re-sorts both adapters together.
 */
package net.valvoro.parking.pos.ui.berthdata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ui.adapter.BerthDataAdapter;
import app.ui.adapter.BerthTitleAdapter;
import app.viewmodel.berth.BerthListViewModel;
import app.viewmodel.berth.BerthListViewModelFactory;

import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.BerthDataResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 泊位数据
 */
public class BerthDataActivity extends BaseActivity {

    /**
     * Extra keys shared by start and readIntentExtras; both sides must use the same strings or the
     * ids and names arrive as null.
     */
    private static final String KEY_BERTH_IDS = "mBerthIds";
    private static final String KEY_BERTH_NAMES = "mBerthNames";

    // UI
    public CommonTopbar mTopbar;
    public RecyclerView mTitleList;
    /**
     * Eight up/down arrow pairs, one pair per sortable column numbered 1 to 8; after any arrow
     * click at most one of the sixteen is selected.
     */
    public ImageView mSortUp1, mSortDown1, mSortUp2, mSortDown2, mSortUp3, mSortDown3, mSortUp4, mSortDown4,
            mSortUp5, mSortDown5, mSortUp6, mSortDown6, mSortUp7, mSortDown7, mSortUp8, mSortDown8;
    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mBerthList;
    public LinearLayout mEmptyView;

    // Data
    public BerthListViewModel mBerthListViewModel;
    /**
     * Comma-separated ids and names from the launching intent; showBerths pairs them by position,
     * so the nth name belongs to the nth id.
     */
    public String mBerthIds;
    public String mBerthNames;

    public BerthTitleAdapter mTitleAdapter;
    public BerthDataAdapter mBerthAdapter;

    public CommonTopbar.TopbarListener mTopbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightTextClick() {

        }
    };

    /**
     * Maps each arrow's view id to its column number and direction, and passes the arrow's
     * selected state from before the click so updateSortState can toggle it.
     */
    public View.OnClickListener mSortClickListener = v -> {
        switch (v.getId()) {
            case R.id.iv_sort_up_1:
                updateSortState(1, "up", v.isSelected());
                break;
            case R.id.iv_sort_down_1:
                updateSortState(1, "down", v.isSelected());
                break;
            case R.id.iv_sort_up_2:
                updateSortState(2, "up", v.isSelected());
                break;
            case R.id.iv_sort_down_2:
                updateSortState(2, "down", v.isSelected());
                break;
            case R.id.iv_sort_up_3:
                updateSortState(3, "up", v.isSelected());
                break;
            case R.id.iv_sort_down_3:
                updateSortState(3, "down", v.isSelected());
                break;
            case R.id.iv_sort_up_4:
                updateSortState(4, "up", v.isSelected());
                break;
            case R.id.iv_sort_down_4:
                updateSortState(4, "down", v.isSelected());
                break;
            case R.id.iv_sort_up_5:
                updateSortState(5, "up", v.isSelected());
                break;
            case R.id.iv_sort_down_5:
                updateSortState(5, "down", v.isSelected());
                break;
            case R.id.iv_sort_up_6:
                updateSortState(6, "up", v.isSelected());
                break;
            case R.id.iv_sort_down_6:
                updateSortState(6, "down", v.isSelected());
                break;
            case R.id.iv_sort_up_7:
                updateSortState(7, "up", v.isSelected());
                break;
            case R.id.iv_sort_down_7:
                updateSortState(7, "down", v.isSelected());
                break;
            case R.id.iv_sort_up_8:
                updateSortState(8, "up", v.isSelected());
                break;
            case R.id.iv_sort_down_8:
                updateSortState(8, "down", v.isSelected());
                break;
        }
    };

    public BerthDataActivity() {
        // Refresh listener that is never attached to the layout
        OnRefreshListener refreshListener = refreshLayout -> loadData();
    }

    /**
     * Both strings are comma-separated and in matching order, e.g. berthIds "A1,B2" with
     * berthNames "North,South".
     */
    public static void start(Context context, String berthIds, String berthNames) {
        Intent intent = new Intent(context, BerthDataActivity.class);
        intent.putExtra(KEY_BERTH_IDS, berthIds);
        intent.putExtra(KEY_BERTH_NAMES, berthNames);
        context.startActivity(intent);
    }

    /**
     * Code 0 means success; result.data is cast unchecked to a list of BerthDataResponse.
     */
    public final void observeData() {
        // 泊位列表
        mBerthListViewModel.berths.observe(this, result -> {
            // The dialog opened by loadData is dismissed on both outcomes.
            dismissProgressDialog();
            if (result.code == 0) {
                List<BerthDataResponse> berths = (List) result.data;
                showBerths(berths);
            } else {
                mRefreshLayout.finishRefresh();
                showToast("获取邀请列表失败:" + result.message);
            }
        });
    }

    /**
     * Binds every view, turns off pull-to-refresh and load-more, gives both lists a vertical
     * LinearLayoutManager and an empty adapter, and registers the shared click and scroll
     * listeners. observeData and loadData use these fields, so this must run first.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        mTopbar = findViewById(R.id.topbar);
        mTitleList = findViewById(R.id.rv_list_title);

        mSortUp1 = findViewById(R.id.iv_sort_up_1);
        mSortDown1 = findViewById(R.id.iv_sort_down_1);

        mSortUp2 = findViewById(R.id.iv_sort_up_2);
        mSortDown2 = findViewById(R.id.iv_sort_down_2);

        mSortUp3 = findViewById(R.id.iv_sort_up_3);
        mSortDown3 = findViewById(R.id.iv_sort_down_3);

        mSortUp4 = findViewById(R.id.iv_sort_up_4);
        mSortDown4 = findViewById(R.id.iv_sort_down_4);

        mSortUp5 = findViewById(R.id.iv_sort_up_5);
        mSortDown5 = findViewById(R.id.iv_sort_down_5);

        mSortUp6 = findViewById(R.id.iv_sort_up_6);
        mSortDown6 = findViewById(R.id.iv_sort_down_6);

        mSortUp7 = findViewById(R.id.iv_sort_up_7);
        mSortDown7 = findViewById(R.id.iv_sort_down_7);

        mSortUp8 = findViewById(R.id.iv_sort_up_8);
        mSortDown8 = findViewById(R.id.iv_sort_down_8);

        mRefreshLayout = findViewById(R.id.srl_refresh);
        mBerthList = findViewById(R.id.rv_list);
        mEmptyView = findViewById(R.id.ll_empty_view);

        mTopbar.setListener(mTopbarListener);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        mTitleList.setLayoutManager(new LinearLayoutManager(this));
        mTitleAdapter = new BerthTitleAdapter();
        mTitleList.setAdapter(mTitleAdapter);

        mBerthList.setLayoutManager(new LinearLayoutManager(this));
        mBerthAdapter = new BerthDataAdapter();
        mBerthList.setAdapter(mBerthAdapter);

        mSortUp1.setOnClickListener(mSortClickListener);
        mSortDown1.setOnClickListener(mSortClickListener);

        mSortUp2.setOnClickListener(mSortClickListener);
        mSortDown2.setOnClickListener(mSortClickListener);

        mSortUp3.setOnClickListener(mSortClickListener);
        mSortDown3.setOnClickListener(mSortClickListener);

        mSortUp4.setOnClickListener(mSortClickListener);
        mSortDown4.setOnClickListener(mSortClickListener);

        mSortUp5.setOnClickListener(mSortClickListener);
        mSortDown5.setOnClickListener(mSortClickListener);

        mSortUp6.setOnClickListener(mSortClickListener);
        mSortDown6.setOnClickListener(mSortClickListener);

        mSortUp7.setOnClickListener(mSortClickListener);
        mSortDown7.setOnClickListener(mSortClickListener);

        mSortUp8.setOnClickListener(mSortClickListener);
        mSortDown8.setOnClickListener(mSortClickListener);

        // The same listener instance goes on both lists, so its one mSyncing flag covers scrolls
        // started from either side.
        mTitleList.addOnScrollListener(mScrollListener);
        mBerthList.addOnScrollListener(mScrollListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_berth_data);
        mBerthListViewModel = new ViewModelProvider(this, new BerthListViewModelFactory()).get(BerthListViewModel.class);
        initView();
        observeData();
        // The extras must be read before loadData, which sends mBerthIds to the view model.
        readIntentExtras();
        loadData();
    }


    public final void readIntentExtras() {
        Intent intent = getIntent();
        mBerthIds = intent.getStringExtra(KEY_BERTH_IDS);
        mBerthNames = intent.getStringExtra(KEY_BERTH_NAMES);
    }

    public final void loadData() {
        showProgressDialog();
        mRefreshLayout.resetNoMoreData();
        // Both lists are emptied and the empty view shown up front; only a non-empty successful
        // result hides it, so a failed or empty load leaves the placeholder on screen.
        mTitleAdapter.setItems(null);
        mBerthAdapter.setItems(null);
        mEmptyView.setVisibility(View.VISIBLE);
        mBerthListViewModel.loadBerths(mBerthIds);
    }

    public final void showBerths(List<BerthDataResponse> berthDataList) {
        // A null or empty result only ends the refresh indicator; the empty view stays visible
        // from loadData.
        if (berthDataList == null || berthDataList.size() == 0) {
            mRefreshLayout.finishRefresh();
            return;
        }

        mRefreshLayout.finishRefresh();

        // Titles come from pairing ids and names by index: with ids "A1,B2" and names
        // "North,South", an item whose key is "B2" matches at i = 1 and gets "South". An item
        // whose key is not among the ids is left untouched.
        String[] ids = mBerthIds.split(",");
        String[] names = mBerthNames.split(",");
        for (BerthDataResponse target : berthDataList) {
            for (int i = 0; i < ids.length; i++) {
                if (target.getKey().equals(ids[i])) {
                    target.setTitle(names[i]);
                    break;
                }
            }
        }

        // Both adapters receive the same list instance, so the rows at each position describe the
        // same berth.
        mTitleAdapter.setItems(berthDataList);
        mBerthAdapter.setItems(berthDataList);
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Makes the clicked arrow the only selected one, or deselects it if it was already selected,
     * then re-sorts both adapters. Example: tapping the unselected down arrow of column 3 passes
     * (3, "down", false). Every arrow is cleared, mSortDown3 becomes selected and both adapters
     * get sortByColumn(2, "down", true). Tapping it again passes selected true, which leaves all
     * arrows cleared and calls sortByColumn(2, "down", false).
     */
    public final void updateSortState(int position, String order, boolean selected) {
        mSortUp1.setSelected(false);
        mSortDown1.setSelected(false);

        mSortUp2.setSelected(false);
        mSortDown2.setSelected(false);

        mSortUp3.setSelected(false);
        mSortDown3.setSelected(false);

        mSortUp4.setSelected(false);
        mSortDown4.setSelected(false);

        mSortUp5.setSelected(false);
        mSortDown5.setSelected(false);

        mSortUp6.setSelected(false);
        mSortDown6.setSelected(false);

        mSortUp7.setSelected(false);
        mSortDown7.setSelected(false);

        mSortUp8.setSelected(false);
        mSortDown8.setSelected(false);

        switch (position) {
            case 1:
                if ("up".equals(order)) {
                    mSortUp1.setSelected(!selected);
                } else {
                    mSortDown1.setSelected(!selected);
                }
                break;
            case 2:
                if ("up".equals(order)) {
                    mSortUp2.setSelected(!selected);
                } else {
                    mSortDown2.setSelected(!selected);
                }
                break;
            case 3:
                if ("up".equals(order)) {
                    mSortUp3.setSelected(!selected);
                } else {
                    mSortDown3.setSelected(!selected);
                }
                break;
            case 4:
                if ("up".equals(order)) {
                    mSortUp4.setSelected(!selected);
                } else {
                    mSortDown4.setSelected(!selected);
                }
                break;
            case 5:
                if ("up".equals(order)) {
                    mSortUp5.setSelected(!selected);
                } else {
                    mSortDown5.setSelected(!selected);
                }
                break;
            case 6:
                if ("up".equals(order)) {
                    mSortUp6.setSelected(!selected);
                } else {
                    mSortDown6.setSelected(!selected);
                }
                break;
            case 7:
                if ("up".equals(order)) {
                    mSortUp7.setSelected(!selected);
                } else {
                    mSortDown7.setSelected(!selected);
                }
                break;
            case 8:
                if ("up".equals(order)) {
                    mSortUp8.setSelected(!selected);
                } else {
                    mSortDown8.setSelected(!selected);
                }
                break;
        }

        // Arrow columns are numbered from 1 but the adapters take a zero-based index; the flag is
        // the arrow's new selected state.
        mTitleAdapter.sortByColumn(position - 1, order, !selected);
        mBerthAdapter.sortByColumn(position - 1, order, !selected);
    }

    public RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        private boolean mSyncing;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mSyncing) {
                return;
            }
            // Mirrors only the vertical offset dy. The flag makes any onScrolled raised by the
            // mirrored scrollBy on the other list return early, instead of scrolling the first
            // list back. The finally clears it even if scrollBy throws.
            mSyncing = true;
            try {
                if (recyclerView.equals(mTitleList)) {
                    mBerthList.scrollBy(0, dy);
                } else {
                    mTitleList.scrollBy(0, dy);
                }
            } finally {
                mSyncing = false;
            }
        }
    };
}

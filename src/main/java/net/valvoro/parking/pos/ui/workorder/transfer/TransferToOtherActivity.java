/*
 * Shows inspectors filtered by duty status and a search keyword, lets the user pick one, and
 * transfers the work order named in the intent to that person. onCreate sets up views and
 * callbacks, registers observers, reads the work-order id and loads the list. Every search, status
 * change or pull-to-refresh goes through loadList, which clears the adapter and asks the view
 * model for details; the details observer fills the list and ends the refresh. The chosen person's
 * id is then submitted. On success an EmptyHolderL event is posted and the activity finishes with
 * RESULT_OK for the caller that started it for a result.
 */
package net.valvoro.parking.pos.ui.workorder.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.parking.data.ListResponse;
import app.parking.data.PersonInfo;
import app.ui.adapter.TransferToOtherAdapter;
import app.push.holder.EmptyHolderL;
import com.parking.pos.app.ui.task.detail.DetailViewModel;
import com.parking.pos.app.ui.task.detail.DetailViewModelFactory;
import app.util2.DeviceUtils;
import app.util2.IntListener;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class TransferToOtherActivity extends BaseActivity {

    public CommonTopbar topbar;        // 自定义标题栏

    public Spinner statusSpinner;      // 在岗状态下拉列表
    public EditText searchEdit;        // 搜索框
    public ImageView clearSearchImage; // 清除搜索词按钮
    public TextView searchText;        // 搜索按键

    public SmartRefreshLayout refreshLayout;   // 刷新控件
    public RecyclerView recyclerView;
    public Button transferButton;      // 转移按钮

    /**
     * Index into statusOptions, passed as is to loadDetails: 0 is 在岗, 1 is 离岗 and 2 is 全部.
     */
    public int selectedStatusIndex = 0;        // 状态索引（在岗、离岗、全部）
    /**
     * Trimmed text of the search box, read only when search runs, so typing alone does not filter
     * the list.
     */
    public String keyword;             // 搜索词
    public String workOrderId;         // 工单 id

    public static final String[] statusOptions = new String[]{"在岗", "离岗", "全部"}; // 状态选项
    public TransferToOtherAdapter personAdapter;       // 巡检员适配器

    /**
     * -1 means nothing is chosen; both selection listeners keep it in step with the adapter's
     * highlighted row.
     */
    public int selectedPosition = -1;  // 选中的巡检员
    public DetailViewModel viewModel;          // 数据源

    // 标题栏回调
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightTextClick() {
        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightIconClick() {
        }
    };

    // 点击回调
    public View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_search:    // 搜索按钮
                search();
                // Hides the keyboard after the search has started.
                hideKeyboardIfFocused();
                break;
            case R.id.iv_carport_number_clear:  // 清除搜索词按扭
                // Only empties the box; the list is not reloaded until the next search.
                searchEdit.setText("");
                break;
            case R.id.btn_transfer:     // 转移按扭
                transferSelected();
                break;
            default:
                break;
        }
    };

    // 简化版的监听，只处理选中回调
    public AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            selectedStatusIndex = position;
            // Each status change reloads the list with the current text of the search box.
            search();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    // 刷新回调
    public OnRefreshListener refreshListener = layout -> loadList();


    @Override
    public void onDestroy() {
        // Detaches the adapter from the list before the activity is destroyed.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    //region 滑动时隐藏键盘
    /**
     * 如果当前有光标，则要隐藏键盘
     *
     * @return 是否发生了隐藏键盘事件
     */
    public final boolean hideKeyboardIfFocused() {
        // Returns whether the keyboard was hidden; the callers here ignore the result.
        if (searchEdit.hasFocus()) {
            DeviceUtils.hideKeyboard(this, searchEdit);
            return true;
        }
        return false;
    }

    // 滚动回调
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any change of scroll state, including the start of a drag, hides the keyboard.
            hideKeyboardIfFocused();
        }
    };

    //endregion

    // 巡检员选中回调
    public IntListener personSelectListener = i -> {
        // This listener and itemSelectListener both store the position and pass it to the adapter,
        // so the highlight and transferSelected refer to the same row.
        selectedPosition = i;
        personAdapter.setSelectedPosition(i);
    };

    // 用户单击了条目，则设置选中该项
    public TransferToOtherAdapter.OnPersonSelectedListener itemSelectListener = position -> {
        selectedPosition = position;
        personAdapter.setSelectedPosition(selectedPosition);
    };

    //region 数据

    /**
     * 加载巡检人员列表
     */
    public final void loadList() {
        // The details observer dismisses this dialog on both success and failure.
        showProgressDialog();
        refreshLayout.resetNoMoreData();
        // 清空列表
        personAdapter.setItems(null);
        // Sends the status index and keyword; keyword may still be null if no search has run.
        viewModel.loadDetails(selectedStatusIndex, keyword);
    }

    /**
     * 读取启动参数
     */
    public final void readIntentExtras() {
        workOrderId = getIntent().getStringExtra("workOrderId");
    }

    //endregion

    //region UI

    /**
     * 初始化界面各控件和控件的各种回调
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        statusSpinner = findViewById(R.id.sp_search_type);
        searchEdit = findViewById(R.id.et_carport_number);
        clearSearchImage = findViewById(R.id.iv_carport_number_clear);
        searchText = findViewById(R.id.tv_search);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        transferButton = findViewById(R.id.btn_transfer);
        // 标题栏
        topbar.setListener(topbarListener);
        // 状态下拉列表显示
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_free_spinner_drop, statusOptions);
        adapter.setDropDownViewResource(R.layout.item_free_spinner_drop);
        statusSpinner.setAdapter(adapter);
        statusSpinner.setOnItemSelectedListener(spinnerListener);

        // 刷新列表前后的处理
        refreshLayout.setOnRefreshListener(refreshListener);
        // Load-more is turned off, so each load fetches the whole list and pulling to refresh is
        // the only way to reload it.
        refreshLayout.setEnableLoadMore(false);

        // 列表初始化
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        personAdapter = new TransferToOtherAdapter();
        // The adapter reports selections through both an IntListener and its own
        // OnPersonSelectedListener, and both update the same state.
        personAdapter.setOnItemClickListener(personSelectListener);
        personAdapter.setListener(itemSelectListener);
        recyclerView.setAdapter(personAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        // Items are spaced by 10 dp converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0));
        // 各按钮点击事件初始化
        clearSearchImage.setOnClickListener(clickListener);
        searchText.setOnClickListener(clickListener);
        transferButton.setOnClickListener(clickListener);
    }

    //endregion

    //region 搜索

    /**
     * 按搜索词过滤列表
     */
    public final void search() {
        keyword = searchEdit.getText().toString().trim();
        loadList();
    }

    //endregion

    //region 显示巡检员列表

    public final void observeViewModel() {

        // 巡检员数据变化
        viewModel.details.observe(this, listApiResult -> {
            dismissProgressDialog();
            if (listApiResult.code == 0) {
                // On success the refresh is ended inside showPersonList.
                showPersonList((ListResponse) listApiResult.data);
            } else {
                refreshLayout.finishRefresh();
                showToast("获取巡检员列表失败:" + listApiResult.message);
            }
        });

        viewModel.action.observe(this, unitApiResult -> {
            dismissProgressDialog();
            if (unitApiResult.code == 0) {
                showToast("转移成功");
                EventBus.getDefault().post(new EmptyHolderL());
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                showToast("转移失败:" + unitApiResult.message);
            }
        });
    }

    //endregion

    //region 转移到所选的巡检员

    /**
     * 将工单转移到所选的巡检员
     */
    public final void transferSelected() {
        // Rejects positions at or past the item count, e.g. a choice left over from a longer list;
        // a null item from getItem is also treated as no choice.
        if (selectedPosition >= personAdapter.getItemCount()) {
            showToast("请选择转移人");
            return;
        }
        PersonInfo personInfo = personAdapter.getItem(selectedPosition);
        if (personInfo == null) {
            showToast("请选择转移人");
            return;
        }
        showProgressDialog();
        // The action observer dismisses the progress dialog shown here.
        viewModel.submitRecord(workOrderId, personInfo.getId());
    }

    //endregion

    //region 生命周期

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_to_other);

        viewModel = new ViewModelProvider(this, new DetailViewModelFactory()).get(DetailViewModel.class);

        // Observers are attached before loadList so the first result is received, and
        // readIntentExtras runs before any transfer uses workOrderId.
        initView();
        observeViewModel();
        readIntentExtras();
        loadList();
    }

    //endregion

    //region 启动方式

    public static void start(Activity from, String workOrderID, int requestCode) {
        Intent intent = new Intent(from, TransferToOtherActivity.class);
        intent.putExtra("workOrderId", workOrderID);
        // The caller receives RESULT_OK only after a successful transfer.
        from.startActivityForResult(intent, requestCode);
    }

    //endregion

    //region 结果回调

    public final void showPersonList(ListResponse<PersonInfo> patrolOrderID) {
        // With no items, the adapter keeps the empty state set by loadList; the success flag
        // chooses the no-more-data finish, otherwise a plain finish.
        if (patrolOrderID == null || patrolOrderID.items == null || patrolOrderID.items.size() == 0) {
            if (patrolOrderID != null && patrolOrderID.success) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            return;
        }
        if (patrolOrderID.success) {
            refreshLayout.finishRefreshWithNoMoreData();
        } else {
            refreshLayout.finishRefresh();
        }
        // Items are set only for a non-empty list; the refresh is ended by the same success flag
        // as for an empty one.
        personAdapter.setItems(patrolOrderID.items);
    }

    //endregion
}

/*
 * Shows a paged list of phone-number records, filtered by plate or by phone number depending on
 * the spinner. fetchPhones records in isRefresh whether this is a first page or a further page,
 * clears the list on refresh and asks PhoneViewModel for data. The single result observer set up
 * in loadPhoneList passes the result to renderPhoneList, which reads isRefresh to decide between
 * replacing and appending items and which refresh-layout finish call to make. The list is fetched
 * again on every onResume, so it also loads on first display and after returning from the add
 * page. The plate keyword comes from CarNumberDialog and the phone keyword from a text field;
 * switching modes clears both.
 */
package net.valvoro.parking.pos.ui.inputphonelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.parking.data.ListResponse;
import app.launch.ActivityLauncher;
import app.ui.adapter.InputPhoneAdapter;
import app.dialog.CarNumberDialog;
import app.viewmodel.phone.PhoneViewModel;
import app.viewmodel.phone.PhoneViewModelFactory;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.InputPhoneResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 录入手机号列表
 */
public class InputPhoneListActivity extends BaseActivity {

    /**
     * The array order sets searchType: position 0 searches by plate, 1 by phone number.
     */
    public static final String[] searchTypes = {"搜索车牌", "搜索手机号"};

    public CommonTopbar topbar;
    public Spinner searchTypeSpinner;
    public EditText accountEdit;
    public ImageView clearAccountButton;
    public TextView carNumberText;
    public ImageView clearCarNumberButton;
    public TextView searchButton;
    public Button addPhoneButton;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public InputPhoneAdapter listAdapter;

    public PhoneViewModel viewModel;
    public CarNumberDialog carNumberDialog;

    /**
     * Kind of the last request, read by the shared result observer to tell a refresh from a
     * load-more.
     */
    public boolean isRefresh;

    public static void start(Context context) {
        Intent intent = new Intent(context, InputPhoneListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone_list);
        viewModel = new ViewModelProvider(this, new PhoneViewModelFactory()).get(PhoneViewModel.class);

        initView();
        // Only registers the observer; the first fetch happens in onResume.
        loadPhoneList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on first display as well as on return from other screens, always from the first
        // page.
        fetchPhones(true);
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        searchTypeSpinner = findViewById(R.id.sp_search_type);
        accountEdit = findViewById(R.id.et_account);
        clearAccountButton = findViewById(R.id.iv_account_clear);
        carNumberText = findViewById(R.id.tv_car_number);
        clearCarNumberButton = findViewById(R.id.iv_car_number_clear);
        searchButton = findViewById(R.id.tv_search);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        addPhoneButton = findViewById(R.id.btn_input_phone);

        topbar.setListener(topbarListener);
        clearAccountButton.setOnClickListener(clickListener);
        clearCarNumberButton.setOnClickListener(clickListener);
        carNumberText.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        addPhoneButton.setOnClickListener(clickListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_free_spinner_drop, searchTypes);
        adapter.setDropDownViewResource(R.layout.item_free_spinner_drop);
        searchTypeSpinner.setAdapter(adapter);
        searchTypeSpinner.setOnItemSelectedListener(spinnerListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        listAdapter = new InputPhoneAdapter();
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0));
    }

    /**
     * Hides or shows the parent containers, and clears both inputs so the keyword field that is
     * read always matches the mode.
     */
    public final void switchSearchMode(boolean isCarNumber) {
        ViewGroup accountLayout = (ViewGroup) accountEdit.getParent();
        ViewGroup carNumberLayout = (ViewGroup) carNumberText.getParent();
        accountLayout.setVisibility(isCarNumber ? View.GONE : View.VISIBLE);
        carNumberLayout.setVisibility(isCarNumber ? View.VISIBLE : View.GONE);
        // 切换模式后清空输入
        accountEdit.setText("");
        carNumberText.setText("");
    }

    /**
     * Returns whether focus moved; the callers here ignore the result.
     */
    public final boolean moveFocusToList() {
        if (accountEdit.hasFocus()) {
            // 输入手机号之后移动焦点到列表
            recyclerView.requestFocus();
            return true;
        }
        return false;
    }

    public int searchType = 0;
    /**
     * Plate type from the last dialog pick, handed back to the dialog when it reopens.
     */
    public int carNumberIndex;

    public final String getSearchKeyword() {
        // 0:车牌号，1手机号
        if (searchTypeSpinner.getSelectedItemPosition() == 0) {
            return carNumberText.getText().toString().trim();
        } else {
            return accountEdit.getText().toString().trim();
        }
    }

    public final void refreshList() {
        fetchPhones(true);
    }

    public final void showCarNumberDialog() {
        // The dialog is built once and reused; each open passes in the current plate text and
        // type.
        if (carNumberDialog == null) {
            carNumberDialog = CarNumberDialog.newInstanceWithTitle(this, "输入车牌");
            carNumberDialog.setListener(carNumberSelectListener);
        }

        carNumberDialog.setOriginalNumber(carNumberText.getText().toString(), carNumberIndex);
        carNumberDialog.show();
    }

    /**
     * 列表加载
     */
    public final void loadPhoneList() {
        // Handles both refresh and load-more results; on failure isRefresh decides which gesture
        // to finish.
        viewModel.result.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                //加载数据
                renderPhoneList((ListResponse<InputPhoneResponse>) result.data);
            } else {
                showToast("获取录入手机号列表失败:" + result.message);
                if (isRefresh)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();
            }
        });
    }

    public final void renderPhoneList(ListResponse<InputPhoneResponse> response) {
        // Null, item-less and empty results add nothing; on a refresh the list was already cleared
        // by fetchPhones.
        if (response == null || response.items == null || response.items.size() == 0) {
            if (isRefresh) {
                // A successful flag finishes with no more data, which stops further load-more
                // until resetNoMoreData.
                if (response != null && response.success)
                    refreshLayout.finishRefreshWithNoMoreData();
                else
                    refreshLayout.finishRefresh();
            } else {
                if (response != null && response.success)
                    refreshLayout.finishLoadMoreWithNoMoreData();
                else
                    refreshLayout.finishLoadMore();
            }
        } else {
            // Refresh results replace the list and load-more results are appended; in both cases a
            // successful flag marks no more data.
            if (isRefresh) {

                if (response.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }

                listAdapter.setItems(response.items);
            } else {

                if (response.success)
                    refreshLayout.finishLoadMoreWithNoMoreData();
                else
                    refreshLayout.finishLoadMore();

                listAdapter.appendItems(response.items);
            }
        }
    }

    public final void fetchPhones(boolean isRefresh) {
        String keyword = getSearchKeyword();
        // Set before the request so the observer handles the response as the right kind.
        this.isRefresh = isRefresh;
        showProgressDialog();
        if (isRefresh) {
            // A refresh re-enables load-more and empties the list before the response arrives.
            refreshLayout.resetNoMoreData();
            listAdapter.setItems(null);
        }

        // Plate searches pass the keyword as the third argument and phone searches as the second;
        // the other is null.
        if (searchType == 0) {
            viewModel.submitPhone(isRefresh, null, keyword);
        } else {
            viewModel.submitPhone(isRefresh, keyword, null);
        }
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
            finish();
        }

        @Override
        public void onLeftTextClick() {
        }
    };

    /**
     * 搜索类型切换
     */
    public AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // 更新搜索类型
            /**
             * 0:车牌号
             * 1:手机号
             */
            searchType = position;
            // 切换
            moveFocusToList();
            // Position 0 shows the plate input and hides the phone field.
            switchSearchMode(position == 0);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    public CarNumberDialog.CarNumberListener carNumberSelectListener = new CarNumberDialog.CarNumberListener() {
        @Override
        public void onCarNumberChanged(String carNumber, int plateType) {
            carNumberText.setText(carNumber);
            // Stored so the next dialog opens on the same plate type.
            carNumberIndex = plateType;

            // 更新后，刷新列表
            refreshList();
        }
    };

    public OnRefreshListener refreshListener = layout -> fetchPhones(true);

    /**
     * Only the flag goes to the view model; this class keeps no page number.
     */
    public OnLoadMoreListener loadMoreListener = layout -> fetchPhones(false);

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any scroll state change takes focus away from the phone field.
            moveFocusToList();
        }
    };

    public View.OnClickListener clickListener = (View v) -> {
        switch (v.getId()) {
            case R.id.iv_account_clear:
                // 清除手机号内容
                accountEdit.setText("");
                break;
            case R.id.iv_car_number_clear:
                // 清除车牌号内容
                carNumberText.setText("");
                break;
            case R.id.tv_car_number://选择车牌号
                showCarNumberDialog();
                break;
            case R.id.tv_search:
                // Reloads from the first page with the current keyword.
                refreshList();
                moveFocusToList();
                break;
            case R.id.btn_input_phone:
                // Passes null values and -1 for plate color; onResume reloads the list on return.
                ActivityLauncher.openInputPhone(this, null, null, null, -1);
                break;
        }
    };
}

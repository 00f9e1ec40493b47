/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, and lets them mark
 * one message or all messages as read. Each user action calls the view model, and the answer comes
 * back through one of three LiveData observers registered in observeData. The shared refreshing
 * flag is set in loadData before each request. The list observer reads it to decide whether to
 * replace or append items and which refresh-layout animation to finish. onCreate builds the view
 * model before the views and observers, and registers the observers before the first load, so the
 * first result has a handler.
 */
package net.valvoro.parking.pos.ui.mymessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ui.adapter.MessageAdapter;
import app.launch.history.HistoryViewModel;
import app.launch.history.HistoryViewModelFactory;
import app.util2.IntListener;
import app.parking.data.ListResponse;
import app.parking.data.AccountInfo;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class MyMessageActivity extends BaseActivity {

    public CommonTopbar topbar; // 自定义标题栏
    public SmartRefreshLayout refreshLayout; // 下拉刷新布局
    public RecyclerView messageList; // 消息列表
    public MessageAdapter adapter; // 列表适配器

    public HistoryViewModel viewModel; // 消息列表视图模型
    /**
     * Only one flag exists, so each call to loadData overwrites it; the list observer reads the
     * value from the most recent call.
     */
    public boolean refreshing; // 是否刷新（否则为加载更多）

    /**
     * 初始化视图
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        refreshLayout = findViewById(R.id.srl_refresh);
        messageList = findViewById(R.id.rv_list);

        // The same refresh layout drives both gestures: a pull-down calls loadData(true), and a
        // pull-up calls loadData(false).
        topbar.setListener(topbarListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        messageList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        messageList.setAdapter(adapter);
    }

    /**
     * 标题栏回调监听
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
        public void onRightIconClick() {
        }

        @Override
        public void onRightTextClick() {
            // The adapter shows every message as read before the server answers; the
            // summaryResultLive observer sets it back to unread if the request fails.
            adapter.setAllRead(true);
            viewModel.loadSummary();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);

        // Passing this activity as owner gives back the same view model instance for as long as
        // this screen's ViewModelStore lives.
        viewModel = new ViewModelProvider(this, new HistoryViewModelFactory())
                .get(HistoryViewModel.class);

        // initView must run before observeData because the observers use refreshLayout and
        // adapter, and loadData comes last so its result is observed.
        initView();
        observeData();
        loadData(true);
    }

    @Override
    public void onDestroy() {
        // Detaching the adapter here lets the RecyclerView drop its link to it before the activity
        // is torn down.
        messageList.setAdapter(null);
        super.onDestroy();
    }

    /**
     * 显示此页面
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 下拉刷新回调
     */
    public OnRefreshListener refreshListener = refreshLayout -> loadData(true);

    /**
     * 上拉加载更多回调
     */
    public com.scwang.smart.refresh.layout.listener.OnLoadMoreListener loadMoreListener = layout -> loadData(false);

    /**
     * 消息点击事件
     */
    public IntListener itemClickListener = new IntListener() {
        @Override
        public void onResult(int position) {
            AccountInfo item = adapter.getItem(position);
            // A null item means there is no message at that position, so no request is sent and no
            // progress dialog is shown.
            if (item == null) {
                return;
            }

            // The removeResultLive observer dismisses this dialog, on success or failure.
            showProgressDialog(); // 显示加载动画
            // The item's id is sent; the observer later receives an id back as a String and marks
            // that row read.
            viewModel.removeItem(item.getId());
        }
    };

    /**
     * 加载列表
     *
     * @param refreshOrLoadMore 刷新还是加载更多
     */
    public final void loadData(boolean refreshOrLoadMore) {
        // The resultsLive observer dismisses this dialog on every result.
        showProgressDialog(); // 显示加载动画
        refreshing = refreshOrLoadMore;
        viewModel.refresh(refreshOrLoadMore);
    }

    /**
     * 数据观察
     */
    public final void observeData() {
        // 消息列表
        viewModel.resultsLive.observe(this, listResponseApiResult -> {
            dismissProgressDialog();

            // A code of 0 means the request succeeded; data is then cast to ListResponse. When its
            // success flag is true, the layout is finished with no more data, so pull-up loading
            // stops. Otherwise it is finished normally, and more pages can still be requested.
            if (listResponseApiResult.code == 0) {
                if (refreshing) {
                    if (((ListResponse) listResponseApiResult.data).success) {
                        refreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                    // On a refresh the list is replaced, and on a load-more the new items are
                    // appended.
                    adapter.setItems(((ListResponse) listResponseApiResult.data).items);
                } else {
                    if (((ListResponse) listResponseApiResult.data).success) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    adapter.appendItems(((ListResponse) listResponseApiResult.data).items);
                }
            } else {
                // On failure the list is kept as it was; only the running animation is finished,
                // so the spinner does not stay on screen.
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取消息列表失败:" + listResponseApiResult.message);
            }
        });

        // 全部已读结果
        viewModel.summaryResultLive.observe(this, stringApiResult -> {
            if (stringApiResult.code == 0) {
                // On failure the read state is reset to false, undoing the optimistic update made
                // by the title bar's right text.
                adapter.setAllRead(true);
            } else {
                adapter.setAllRead(false);
                showToast("全部已读失败");
            }
        });

        // 标记已读结果
        viewModel.removeResultLive.observe(this, stringApiResult -> {
            dismissProgressDialog();

            if (stringApiResult.code == 0) {
                // The returned data is the id of the message that was marked read.
                adapter.markRead((String) stringApiResult.data);
            } else {
                showToast("设置已读失败");
            }
        });
    }

}

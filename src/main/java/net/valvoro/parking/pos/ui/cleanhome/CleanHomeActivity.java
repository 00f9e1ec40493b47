/*
 * Hosts a two-tab home screen that swaps a cleaning-task fragment and a settings fragment in one
 * container. It keeps the location service running and listens for network-change events for as
 * long as the activity lives. onCreate wires the tab views and gets the fragments, then shows the
 * task tab. Each tab click goes through showCleanTask or showMySetting into switchTab, which
 * records the visible tab in currentTab. Fragments are looked up by tag before being created, so
 * instances the fragment manager kept are reused. Leaving the app takes two back presses within
 * two seconds.
 */
package net.valvoro.parking.pos.ui.cleanhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.parking.pos.core.base.BackHandler;
import app.cleantask.ui.CleanTaskFragment;
import app.push.holder.FlagWrapper;
import app.ui.payment3.MySettingFragment;
import app.popup.TopBannerPopup;
import g.a.a.a.g0.pos.PosTransactions;
import app.parking.util.ClickThrottle;
import app.parking.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import net.valvoro.parking.pos.LocationService;
import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;

public class CleanHomeActivity extends BaseActivity {

    public LinearLayout cleanTaskTab;
    public LinearLayout mySettingTab;

    /**
     * -1 matches no tab, so the first switchTab(0) from onCreate is never skipped.
     */
    public int currentTab = -1;
    /**
     * Time in milliseconds of the last back press that only showed the exit hint; 0 until then.
     */
    public long lastBackTime = 0;

    public CleanTaskFragment cleanTaskFragment;
    public MySettingFragment mySettingFragment;

    /**
     * 启动当前Activity
     *
     * @param cxt
     */
    public static void start(Context cxt) {
        cxt.startActivity(new Intent(cxt, CleanHomeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_home);

        // 注册EventBus
        EventBus.getDefault().register(this);

        // initView must run before showCleanTask, because showCleanTask uses the tab views and
        // fragments that initView assigns.
        initView();
        initExtra();

        showCleanTask();

        // 启动定位服务
        LocationService.start(this);
    }

    public final void initView() {

        cleanTaskTab = findViewById(R.id.ll_clean_task);
        mySettingTab = findViewById(R.id.ll_my_setting);
        cleanTaskTab.setOnClickListener(tabClickListener);
        mySettingTab.setOnClickListener(tabClickListener);

        FragmentManager fm = getSupportFragmentManager();
        // A fragment the manager already holds under this tag is reused; switchTab then sees it as
        // added and does not add it again.
        cleanTaskFragment = (CleanTaskFragment) fm.findFragmentByTag("CleanTask");
        if (cleanTaskFragment == null) {
            cleanTaskFragment = new CleanTaskFragment();
        }
        mySettingFragment = (MySettingFragment) fm.findFragmentByTag("MySetting");
        if (mySettingFragment == null) {
            mySettingFragment = new MySettingFragment();
        }
        // Runs once during setup, before this code has shown the settings tab, and flags the
        // settings fragment to skip its next refresh.
        loadMySetting();
    }

    public final void initExtra() {
    }

    @Override
    public void onDestroy() {
        // Stops the location service and drops the EventBus subscription made in onCreate, so
        // neither outlives the activity.
        LocationService.stop(this);

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only for request codes PosTransactions recognises, only with
        // non-null data, and only while the task fragment is visible; anything else ends here.
        if (PosTransactions.isKnownRequestCode(requestCode) && null != data) {
            if (null != cleanTaskFragment && !cleanTaskFragment.isHidden()) {
                cleanTaskFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When a registered handler consumes the press, the exit logic below does not run.
        if (BackHandler.handleBack(this)) {
            return;
        }

        long time = System.currentTimeMillis();
        // Example: presses at 10000 and 11500 ms are 1500 ms apart, which is under 2000, so the
        // second press exits; a press at 12500 instead would only restart the window and show the
        // hint again.
        if (time - lastBackTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackTime = time;
            ToastUtil.showToast("再次返回键退出应用");
        }
    }

    public View.OnClickListener tabClickListener = view -> {
        // A click that comes within the 300 ms window given to ClickThrottle is ignored.
        if (ClickThrottle.isRapidClick(300L)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_clean_task) {
            showCleanTask();
        } else if (id == R.id.ll_my_setting) {
            showMySetting();
        }
    };

    /**
     * 切换到清洁任务
     */
    public final void showCleanTask() {
        cleanTaskTab.setSelected(true);
        mySettingTab.setSelected(false);
        switchTab(0);
    }

    /**
     * 切换到我的设置
     */
    public final void showMySetting() {
        cleanTaskTab.setSelected(false);
        mySettingTab.setSelected(true);
        switchTab(1);
    }

    public final void loadMySetting() {
        if (mySettingFragment != null) {
            mySettingFragment.markSkipNextRefresh();
        }
    }

    public final void switchTab(int newTab) {
        // Selecting the tab that is already shown commits no transaction.
        if (newTab == currentTab) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (newTab) {
            case 0:
                // Each fragment is added to fl_content under its tag only the first time; later
                // switches just show and hide it, so its state is kept.
                if (!cleanTaskFragment.isAdded()) {
                    transaction.add(R.id.fl_content, cleanTaskFragment, "CleanTask");
                }
                transaction.show(cleanTaskFragment);
                transaction.hide(mySettingFragment);
                break;
            case 1:
                if (!mySettingFragment.isAdded()) {
                    transaction.add(R.id.fl_content, mySettingFragment, "MySetting");
                }
                transaction.hide(cleanTaskFragment);
                transaction.show(mySettingFragment);
                break;
        }
        // currentTab is set before the commit, which the fragment manager runs later, so a quick
        // second call already sees the new tab.
        currentTab = newTab;
        transaction.commit();
    }

    /**
     * Delivered on the main thread, so the banner can be updated directly from the event's enabled
     * flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNetworkChangeEvent(FlagWrapper flagWrapper) {
        TopBannerPopup.showNetworkBanner(this, flagWrapper.enabled);
    }

}

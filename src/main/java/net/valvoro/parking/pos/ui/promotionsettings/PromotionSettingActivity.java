/*
 * Shows the berth groups loaded by StatusViewModel as a row of toggleable text chips, lets the
 * user pick some, and passes the picked ids on to the berth-data or promotion-platform screens.
 * onCreate registers the result observer, reads the preselected ids from the intent, then asks the
 * view model to load. bindBerths builds one chip per record in list order, so chip i in
 * berthLayout matches berths.get(i); every later loop relies on that. A select-all check box
 * selects or clears chips through manageCheckListener. The ready flag lets code change that box
 * without the listener touching the chips.
 */
package net.valvoro.parking.pos.ui.promotionsettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayout;

import app.parking.data.ParkingRecord2;
import app.core.parking.pos.ui.Navigator;
import app.status.StatusViewModel;
import app.status.StatusViewModelFactory;
import app.core.parking.pos.util.UserSession;
import app.core.parking.pos.util.display.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 活动设置
 */
public class PromotionSettingActivity extends BaseActivity {

    public CommonTopbar topbar;//导航栏
    public TextView checkBerthText;//选择泊位
    public CheckBox manageBerthCheckBox;//管理本泊位入口车场
    public FlexboxLayout berthLayout;
    public Button cancelButton, saveButton;
    public StatusViewModel viewModel;
    /**
     * Set by bindBerths and null until the first successful load; index i matches child i of
     * berthLayout.
     */
    public List<ParkingRecord2> berths;
    public List<String> selectedIds = new ArrayList<>();
    /**
     * Comma-separated ids from the launching screen, or null when the extra is absent; bindBerths
     * uses them to preselect chips.
     */
    public String berthIds;
    /**
     * While false, the next change of manageBerthCheckBox is swallowed by manageCheckListener,
     * which then sets it back to true.
     */
    public boolean ready;

    /**
     * Passes the ids under the same extra key that loadBerthIds reads back.
     */
    public static void start(Context context, String berthIds) {
        Intent starter = new Intent(context, PromotionSettingActivity.class);
        starter.putExtra("berthIds", berthIds);
        context.startActivity(starter);
    }

    /**
     * 从上个页面获取以选择的泊位信息
     */
    public final void loadBerthIds() {
        berthIds = getIntent().getStringExtra("berthIds");
    }

    /**
     * 初始化泊位信息
     */
    public final void loadBerths() {
        // Every result closes the progress dialog; only code 0 rebuilds the chips, any other code
        // shows the server message instead.
        viewModel.listResult.observe(this,listResult -> {
            dismissProgressDialog();
            if (listResult.code==0){//成功
                bindBerths(listResult.data);
            }else {
                showToast("获取泊位分组失败:"+listResult.message);
            }
        });
    }

    /**
     * 点击其他泊位则取消全选
     */
    public final void uncheckManageBerth() {
        // Only a checked box needs changing; setSelectionState(false,false) unchecks it with ready
        // false, so the listener consumes that change instead of clearing every chip.
        if(manageBerthCheckBox.isChecked())
            setSelectionState(false,false);
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        checkBerthText = findViewById(R.id.tv_check_berth);
        manageBerthCheckBox = findViewById(R.id.cb_manage_berth);
        berthLayout = findViewById(R.id.fbl_berth);
        cancelButton = findViewById(R.id.btn_cancel);
        saveButton = findViewById(R.id.btn_save);

        //导航栏
        topbar.setListener(topbarListener);
        manageBerthCheckBox.setOnCheckedChangeListener(manageCheckListener);

        //查看
        checkBerthText.setOnClickListener(berthClickListener);
        cancelButton.setOnClickListener(berthClickListener);
        saveButton.setOnClickListener(berthClickListener);
    }

    public final void goToCheckBerth() {
        // Collects the id and name of each selected chip, each followed by a comma; e.g. chips 0
        // and 2 selected with ids 7 and 9 give "7,9,".
        StringBuffer selectedBerthIds =new StringBuffer();
        StringBuffer names=new StringBuffer();
        for (int i = 0; i < berthLayout.getChildCount(); i++) {
            if(berthLayout.getChildAt(i).isSelected()){
                selectedBerthIds.append(berths.get(i).getId()).append(",");
                names.append(berths.get(i).getName()).append(",");
            }
        }
        // With nothing selected the buffer is empty and deleteCharAt(-1) would throw, so this
        // returns after the toast.
        if(selectedBerthIds.length()==0){
            showToast("请选择泊位");
            return;
        }
        // Drops the trailing comma, turning "7,9," into "7,9".
        selectedBerthIds.deleteCharAt(selectedBerthIds.length()-1);
        names.deleteCharAt(names.length()-1);
        Navigator.openBerthData(this,selectedBerthIds.toString(),names.toString());
    }

    public final void confirmBerthSelection() {
        // Same comma joining and empty check as goToCheckBerth, but only ids are sent on.
        StringBuffer selectedBerthIds =new StringBuffer();
        for (int i = 0; i < berthLayout.getChildCount(); i++) {
            if(berthLayout.getChildAt(i).isSelected()){
                selectedBerthIds.append(berths.get(i).getId()).append(",");
            }
        }
        if(selectedBerthIds.length()==0){
            showToast("请选择泊位");
            return;
        }
        selectedBerthIds.deleteCharAt(selectedBerthIds.length()-1);
        Navigator.openPromotionPlatform(this,selectedBerthIds.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_setting);
        viewModel = new ViewModelProvider(this, new StatusViewModelFactory()).get(StatusViewModel.class);
        // initView must follow setContentView so findViewById finds the widgets; berthIds is read
        // before loading starts because bindBerths depends on it.
        initView();
        loadBerths();
        loadBerthIds();
        viewModel.loadItems();
    }

    /**
     * 初始化泊位信息
     */
    public final void bindBerths(List<ParkingRecord2> berths) {
        this.berths = berths;
        // Clearing old chips and ids first makes a repeated result replace the list rather than
        // append to it.
        selectedIds.clear();
        berthLayout.removeAllViews();
        for (ParkingRecord2 berth : berths) {
            TextView textView = new TextView(this);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            textView.setText(berth.getName());
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setTextSize(16);
            textView.setBackgroundResource(R.drawable.fault_reason_bg);
            textView.setPadding((int) DisplayUtil.dpToPx(15), (int) DisplayUtil.dpToPx(5), (int) DisplayUtil.dpToPx( 15), (int) DisplayUtil.dpToPx( 5));
            params.setMargins(0,  (int) DisplayUtil.dpToPx( 5),  (int) DisplayUtil.dpToPx( 10), 0);
            textView.setLayoutParams(params);
            textView.setOnClickListener(berthClickListener);
            berthLayout.addView(textView);
            if (berth.isChecked()) {//已选择
                selectedIds.add(berth.getId());
            }
        }
        // With no preselection, ready is set to the inverse of the box state: a checked box gets
        // unchecked and the listener swallows that change, ending with ready true; an unchecked
        // box fires nothing and ready is already true. Either way no chip is cleared.
        if(TextUtils.isEmpty(berthIds)){//未选择
            setSelectionState(!manageBerthCheckBox.isChecked(),false);
            return;
        }
        //已选择
        String[] ids = berthIds.split(",");
        // Each id is matched against berths in order and its chip selected; ids with no match are
        // skipped. selected stays true only while every matched record is flagged checked, e.g.
        // ids "a,b" with a checked and b not give false.
        boolean selected=true;
        for (int i = 0; i < ids.length; i++) {
            String id =ids[i];
            for (int j = 0; j < this.berths.size(); j++) {
                ParkingRecord2 berth =this.berths.get(j);
                if(berth.getId().equals(id)){
                    berthLayout.getChildAt(j).setSelected(true);
                    if(!berth.isChecked())
                        selected=false;
                    break;
                }
            }
        }
        //全选上才设置全选为true
        setSelectionState(true,selected);
    }

    /**
     * ready must be set before setChecked, because setChecked calls manageCheckListener
     * synchronously when the state actually changes, and the listener reads ready.
     */
    public final void setSelectionState(boolean ready,boolean status){
        this.ready=ready;
        manageBerthCheckBox.setChecked(status);
    }

    /**
     * The switch handles the three buttons by id; the chips get no id, so they reach the check
     * below, where the parent test keeps other TextViews, Buttons included, from toggling.
     */
    public View.OnClickListener berthClickListener = v -> {
        switch (v.getId()) {
            case R.id.btn_cancel://取消
                PromotionSettingActivity.this.finish();
                break;
            case R.id.btn_save://保存
                confirmBerthSelection();
                break;
            case R.id.tv_check_berth://查看使用泊位
                goToCheckBerth();
                break;
        }
        if (v instanceof TextView) {
            if (v.getParent().equals(berthLayout)) {
                // Unchecks the select-all box before toggling, so its listener leaves the chip
                // states alone.
                uncheckManageBerth();
                v.setSelected(!v.isSelected());
            }
        }
    };

    public CommonTopbar.TopbarListener topbarListener=new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onLeftIconClick() {
            PromotionSettingActivity.this.finish();
        }

        @Override
        public void onRightTextClick() {
            // The right text opens the waiting history and the left icon closes the screen; the
            // other two callbacks do nothing.
            Navigator.openWaitHistory(PromotionSettingActivity.this);
        }

        @Override
        public void onRightIconClick() {

        }
    };

    /**
     * 管理泊位全选框
     * 全选或全不选其他泊位
     */
    public CompoundButton.OnCheckedChangeListener manageCheckListener = (buttonView, isChecked) -> {
        // Swallows exactly one change while ready is false, then re-arms for the next one.
        if(!ready) {//还未到绑定泊位阶段
            ready=true;
            return;
        }
        if (isChecked) {//全选
            // Select-all marks a chip only when UserSession.userId is non-empty and its record is
            // flagged checked; every other chip is cleared, so a user-chosen unchecked chip loses
            // its selection.
            if (berths == null||berths.size()==0) return;
            for (int i = 0; i < berthLayout.getChildCount(); i++) {
                View view = berthLayout.getChildAt(i);
                if(!TextUtils.isEmpty(UserSession.userId)&&berths.get(i).isChecked())
                    view.setSelected(true);
                else view.setSelected(false);
            }
        } else {//取消全选
            // Unchecking clears every chip, whatever was selected before.
            for (int i = 0; i < berthLayout.getChildCount(); i++) {
                View view = berthLayout.getChildAt(i);
                view.setSelected(false);
            }
        }
    };

}

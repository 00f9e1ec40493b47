/*
 * Presents a fixed menu of twelve rows, each opening the same long-parking list screen through
 * Navigator.openLongParking with its own index from 0 to 11. initView wires every row to one
 * shared click listener, which picks the index by view id.
 */
package net.valvoro.parking.pos.ui.remindcarport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.core.parking.pos.ui.Navigator;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class RemindCarportActivity extends BaseActivity {

    /**
     * Sends no extras, so each launch starts from the same menu.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RemindCarportActivity.class));
    }

    public final void initView() {
        CommonTopbar commonTopbar = findViewById(R.id.topbar);

        //导航栏
        commonTopbar.setListener(topbarListener);

        // Every row needs both this registration and a case in clickListener; without either,
        // tapping the row does nothing.
        findViewById(R.id.ll_long_parking).setOnClickListener(clickListener);
        findViewById(R.id.ll_new_user).setOnClickListener(clickListener);
        findViewById(R.id.ll_more_arrears).setOnClickListener(clickListener);
        findViewById(R.id.ll_no_local_car).setOnClickListener(clickListener);
        findViewById(R.id.ll_not_pay).setOnClickListener(clickListener);
        findViewById(R.id.ll_no_bind_car).setOnClickListener(clickListener);
        findViewById(R.id.ll_no_auth_car).setOnClickListener(clickListener);
        findViewById(R.id.ll_forbid_parking_car).setOnClickListener(clickListener);
        findViewById(R.id.ll_black_list_car).setOnClickListener(clickListener);
        findViewById(R.id.ll_un_auth_name).setOnClickListener(clickListener);
        findViewById(R.id.ll_unpaid_unbind_car).setOnClickListener(clickListener);
        findViewById(R.id.ll_business_appiontment_car).setOnClickListener(clickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_carport);
        // Runs after setContentView because findViewById returns null before a layout is set,
        // which would make the setOnClickListener calls throw.
        initView();
    }

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onLeftIconClick() {
            // Only the left icon acts, closing the screen; the other three callbacks are empty.
            RemindCarportActivity.this.finish();
        }

        @Override
        public void onRightTextClick() {
        }

        @Override
        public void onRightIconClick() {

        }
    };

    /**
     * Maps each row id to a distinct index in declaration order, from 0 for ll_long_parking up to
     * 11 for ll_business_appiontment_car. An id with no case falls through without navigating.
     * Renumbering a case changes what the target screen receives for that row.
     */
    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.ll_long_parking:
                Navigator.openLongParking(this, 0);
                break;
            case R.id.ll_new_user:
                Navigator.openLongParking(this, 1);
                break;
            case R.id.ll_more_arrears:
                Navigator.openLongParking(this, 2);
                break;
            case R.id.ll_no_local_car:
                Navigator.openLongParking(this, 3);
                break;
            case R.id.ll_not_pay:
                Navigator.openLongParking(this, 4);
                break;
            case R.id.ll_no_bind_car:
                Navigator.openLongParking(this, 5);
                break;
            case R.id.ll_no_auth_car:
                Navigator.openLongParking(this, 6);
                break;
            case R.id.ll_forbid_parking_car:
                Navigator.openLongParking(this, 7);
                break;
            case R.id.ll_black_list_car:
                Navigator.openLongParking(this, 8);
                break;
            case R.id.ll_un_auth_name:
                Navigator.openLongParking(this, 9);
                break;
            case R.id.ll_unpaid_unbind_car:
                Navigator.openLongParking(this, 10);
                break;
            case R.id.ll_business_appiontment_car:
                Navigator.openLongParking(this, 11);
                break;
        }
    };
}

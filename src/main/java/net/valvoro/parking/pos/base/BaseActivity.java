/*
 * Abstract base for the app's activities that fixes them to portrait, colours the status bar and
 * owns a set of dialogs shared by subclasses. While an activity is in the foreground, onResume
 * subscribes it to RxBus account events, and onPause drops those subscriptions, so only the
 * resumed activity reacts. Four of the events end the session through LoginRepository and show a
 * dialog. That dialog's right button opens the login screen and finishes the activity. onDestroy
 * closes any dialog still showing, and helpers cover the progress dialog, toasts and launching a
 * map app by URI.
 */
package net.valvoro.parking.pos.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.service.LoginRepository;
import app.service.ServiceProvider;
import app.launch.ActivityLauncher;
import app.dialog.AccountDisabledDialog;
import app.dialog.AccountKickedDialog;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.PlaceholderDialog;
import app.dialog.PlainDialog;
import app.dialog.ResignNoticeDialog;
import app.dialog.UserNotFoundDialog;
import app.parking.pos.core.ui.event.AccountDisabledEvent;
import app.parking.pos.core.ui.event.AccountKickedEvent;
import app.parking.pos.core.ui.event.NoticeEvent;
import app.parking.pos.core.ui.event.ResignNoticeEvent;
import app.parking.pos.core.ui.event.UserNotFoundEvent;
import app.parking.pos.core.util.RxBus;
import app.parking.util.StatusBarUtil;
import app.parking.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.login.LoginActivity;

/**
 * Subclasses that override onResume or onPause must call super, or the bus subscriptions are never
 * made or never released.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Each dialog field stays null until its show method first runs, then holds the last instance
     * shown.
     */
    public LoadingDialog progressDialog;
    /**
     * sessionDialog, tokenDialog, kickoutDialog and alarmDialog hold the AccountKicked,
     * UserNotFound, AccountDisabled and ResignNotice dialogs respectively, one per bus event
     * handled in onResume.
     */
    public AccountKickedDialog sessionDialog;
    public UserNotFoundDialog tokenDialog;
    public AccountDisabledDialog kickoutDialog;
    public ResignNoticeDialog alarmDialog;
    public PlainDialog noticeDialog;
    public PlaceholderDialog updateDialog;
    /**
     * Final, so the same container is cleared on every pause and refilled on every resume.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // -1 requests the default colour, because setStatusBarColor replaces any negative value
        // with color_0d91ef on Android M and later.
        setStatusBarColor(-1);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so none stays attached to the closing
        // window; null fields are dialogs that were never created.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (sessionDialog != null && sessionDialog.isShowing())
            sessionDialog.dismiss();
        if (tokenDialog != null && tokenDialog.isShowing())
            tokenDialog.dismiss();
        if (kickoutDialog != null && kickoutDialog.isShowing())
            kickoutDialog.dismiss();
        if (alarmDialog != null && alarmDialog.isShowing())
            alarmDialog.dismiss();
        if (noticeDialog != null && noticeDialog.isShowing())
            noticeDialog.dismiss();
        if (updateDialog != null && updateDialog.isShowing())
            updateDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear() disposes every subscription but, unlike dispose(), leaves the container usable
        // for the next onResume; without it each resume would stack another set of listeners.
        disposables.clear();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Each event logs the user out (outside the login screen) and shows its dialog.
        disposables.add(RxBus.getInstance()
                .subscribe(AccountKickedEvent.class, event -> {
                    LoginRepository loginRepo = ServiceProvider.getLoginRepository();
                    // Acts only while LoginRepository reports a session and never on the login
                    // screen itself; the next three handlers follow the same pattern with a
                    // different dialog.
                    if (loginRepo.hasSession() && !(BaseActivity.this instanceof LoginActivity)) {
                        loginRepo.logout();
                        showSessionDialog();
                    }
                }));

        disposables.add(RxBus.getInstance()
                .subscribe(UserNotFoundEvent.class, event -> {
                    LoginRepository loginRepo = ServiceProvider.getLoginRepository();
                    if (loginRepo.hasSession() && !(BaseActivity.this instanceof LoginActivity)) {
                        loginRepo.logout();
                        showTokenDialog();
                    }
                }));

        disposables.add(RxBus.getInstance()
                .subscribe(AccountDisabledEvent.class, event -> {
                    LoginRepository loginRepo = ServiceProvider.getLoginRepository();
                    if (loginRepo.hasSession() && !(BaseActivity.this instanceof LoginActivity)) {
                        loginRepo.logout();
                        showKickoutDialog();
                    }
                }));

        disposables.add(RxBus.getInstance()
                .subscribe(ResignNoticeEvent.class, event -> {
                    LoginRepository loginRepo = ServiceProvider.getLoginRepository();
                    if (loginRepo.hasSession() && !(BaseActivity.this instanceof LoginActivity)) {
                        loginRepo.logout();
                        showAlarmDialog();
                    }
                }));

        disposables.add(RxBus.getInstance()
                .subscribe(NoticeEvent.class, event -> {
                }));
    }

    /**
     * colorRes is passed on as a colour resource id, and a negative value picks color_0d91ef.
     * Below Android M the argument is ignored and color_333333 is used. Dark status-bar mode is
     * switched off only on M and later.
     */
    public void setStatusBarColor(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarDarkMode(this, false);
            StatusBarUtil.setStatusBarColor(this, colorRes < 0 ? R.color.color_0d91ef : colorRes);
        } else {
            StatusBarUtil.setStatusBarColor(this, R.color.color_333333);
        }
    }

    /**
     * Reuses one LoadingDialog built on the first call. It is not shown again while it is up, or
     * when the activity is destroyed or finishing, since showing a window on such an activity can
     * fail.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.newInstance(this);
        }
        if (!progressDialog.isShowing() && !isDestroyed() && !isFinishing())
            progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void showToast(int resId) {
        ToastUtil.showToast(resId);
    }

    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    /**
     * Returns early while the current dialog is showing, so repeated events don't stack dialogs;
     * otherwise a fresh AccountKickedDialog replaces the field. Its left button does nothing.
     */
    public final void showSessionDialog() {
        if (sessionDialog != null && sessionDialog.isShowing())
            return;
        sessionDialog = new AccountKickedDialog(this);
        sessionDialog.setCallback(new BaseDialog.ButtonCallback() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick(String content) {
                sessionDialog.dismiss();
                ActivityLauncher.openLogin(BaseActivity.this);
                BaseActivity.this.finish();
            }
        });
        sessionDialog.show();
    }

    /**
     * Same flow as showSessionDialog, using a UserNotFoundDialog.
     */
    public final void showTokenDialog() {
        if (tokenDialog != null && tokenDialog.isShowing())
            return;
        tokenDialog = new UserNotFoundDialog(this);
        tokenDialog.setCallback(new BaseDialog.ButtonCallback() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick(String content) {
                tokenDialog.dismiss();
                ActivityLauncher.openLogin(BaseActivity.this);
                BaseActivity.this.finish();
            }
        });
        tokenDialog.show();
    }

    /**
     * Same flow as showSessionDialog, using an AccountDisabledDialog.
     */
    public final void showKickoutDialog() {
        if (kickoutDialog != null && kickoutDialog.isShowing())
            return;
        kickoutDialog = new AccountDisabledDialog(this);
        kickoutDialog.setCallback(new BaseDialog.ButtonCallback() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick(String content) {
                kickoutDialog.dismiss();
                ActivityLauncher.openLogin(BaseActivity.this);
                BaseActivity.this.finish();
            }
        });
        kickoutDialog.show();
    }

    /**
     * Same flow as showSessionDialog, using a ResignNoticeDialog.
     */
    public final void showAlarmDialog() {
        if (alarmDialog != null && alarmDialog.isShowing())
            return;
        alarmDialog = new ResignNoticeDialog(this);
        alarmDialog.setCallback(new BaseDialog.ButtonCallback() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick(String content) {
                alarmDialog.dismiss();
                ActivityLauncher.openLogin(BaseActivity.this);
                BaseActivity.this.finish();
            }
        });
        alarmDialog.show();
    }

    /**
     * title and content are percent-encoded, but lat and lng go in as given, and the package name
     * is sent as src. For example, lat "23.0", lng "113.1" and title "A B" give
     * location=23.0,113.1&title=A%20B.
     */
    public void openBaiduMap(String lat, String lng, String title, String content) {
        String uriStr = String.format("baidumap://map/marker?coord_type=bd09ll&location=%s,%s&title=%s&content=%s&src=%s",
                lat, lng, Uri.encode(title), Uri.encode(content), "net.valvoro.parking.pos.chancheng");
        Uri uri = Uri.parse(uriStr);
        Intent intent = new Intent();
        intent.setData(uri);
        // resolveActivity returns null when no installed app handles the URI, so checking first
        // avoids the ActivityNotFoundException startActivity would throw.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            showToast("未安装百度地图");
        }
    }
}

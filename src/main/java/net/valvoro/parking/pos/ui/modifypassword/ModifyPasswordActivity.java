/*
 * Screen with three numeric password fields (old, new, repeat) that checks them and passes the old
 * and new values to PlateUpdateViewModel.updatePlate. onCreate sets the layout, obtains the view
 * model, binds the views in initView and then subscribes to the result in observeResult. The
 * listeners are field initialisers, but they read the view fields only when clicked, after
 * initView has assigned them. Each field has a show icon whose selected state records whether the
 * text is visible, and a clear icon. A result with code 0 shows a success toast and closes the
 * screen; any other code shows the returned message.
 */
package net.valvoro.parking.pos.ui.modifypassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import app.parking.plate.viewmodel.PlateUpdateViewModel;
import app.parking.plate.viewmodel.PlateUpdateViewModelFactory;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 修改密码页面
 */
public class ModifyPasswordActivity extends BaseActivity {
    /**
     * These view references stay null until initView runs, and every listener and helper below
     * dereferences them, so none may be used before onCreate has called initView.
     */
    public CommonTopbar topbar;
    public EditText oldPassword;
    public ImageView oldPwdShow;
    public ImageView oldPwdClear;
    public EditText newPassword;
    public ImageView newPwdShow;
    public ImageView newPwdClear;
    public EditText newPasswordReinput;
    public ImageView newPwdReinputShow;
    public ImageView newPwdReinputClear;
    public Button modifyButton;

    public PlateUpdateViewModel viewModel;

    /**
     * The left icon closes the screen and the right icon empties all three inputs; the two text
     * callbacks do nothing.
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightIconClick() {
            resetInputs(ModifyPasswordActivity.this);
        }

        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightTextClick() {

        }
    };

    /**
     * One listener is shared by all seven clickable views and dispatches on the view id; any id
     * not listed here is ignored.
     */
    public View.OnClickListener clickListener = v -> {
        int id = v.getId();
        switch (id) {
            case R.id.iv_old_pwd_show:
                togglePasswordVisibility(oldPwdShow, oldPassword);
                break;
            case R.id.iv_old_pwd_clear:
                oldPassword.setText("");
                break;
            case R.id.iv_new_pwd_show:
                togglePasswordVisibility(newPwdShow, newPassword);
                break;
            case R.id.iv_new_pwd_clear:
                newPassword.setText("");
                break;
            case R.id.iv_new_pwd_reinput_show:
                togglePasswordVisibility(newPwdReinputShow, newPasswordReinput);
                break;
            case R.id.iv_new_pwd_reinput_clear:
                newPasswordReinput.setText("");
                break;
            case R.id.btn_modify_password:
                submit();
                break;
        }
    };

    /**
     * 清空页面上的所有密码输入框
     */
    public static void resetInputs(ModifyPasswordActivity activity) {
        activity.clearInputs();
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each with its own toast:
     * empty old, empty new, empty repeat, then a mismatch. Values are trimmed first, so a field
     * holding only spaces counts as empty and "123456 " matches "123456". The trimmed strings are
     * what reach the view model.
     */
    public final void submit() {
        String oldPwd = oldPassword.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            showToast("请输入旧密码");
            return;
        }

        String newPwd = newPassword.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            showToast("请输入新密码");
            return;
        }

        String newPwdReinput = newPasswordReinput.getText().toString().trim();
        if (TextUtils.isEmpty(newPwdReinput)) {
            showToast("请再次输入新密码");
            return;
        }

        if (!newPwd.equals(newPwdReinput)) {
            showToast("新密码输入不一致");
            return;
        }

        // This is reached only when all three fields are non-empty and the two new values are
        // equal; the outcome arrives later through observeResult, not as a return value.
        viewModel.updatePlate(oldPwd, newPwd);
    }

    public final void clearInputs() {
        oldPassword.setText("");
        newPassword.setText("");
        newPasswordReinput.setText("");
    }

    public final void observeResult() {
        // The observer is tied to this activity's lifecycle, so it receives results only while the
        // screen is active and is removed when the screen is destroyed.
        viewModel.result.observe(this, result -> {
            // On failure the screen stays open with the entered text kept, so the user can retry.
            if (result.code == 0) {
                showToast("修改密码成功");
                finish();
            } else {
                showToast("修改密码失败:" + result.message);
            }
        });
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        oldPassword = findViewById(R.id.et_old_password);
        oldPwdShow = findViewById(R.id.iv_old_pwd_show);
        oldPwdClear = findViewById(R.id.iv_old_pwd_clear);
        newPassword = findViewById(R.id.et_new_password);
        newPwdShow = findViewById(R.id.iv_new_pwd_show);
        newPwdClear = findViewById(R.id.iv_new_pwd_clear);
        newPasswordReinput = findViewById(R.id.et_new_password_reinput);
        newPwdReinputShow = findViewById(R.id.iv_new_pwd_reinput_show);
        newPwdReinputClear = findViewById(R.id.iv_new_pwd_reinput_clear);
        modifyButton = findViewById(R.id.btn_modify_password);

        //设置为数字密码，点击按钮显示密码
        oldPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        newPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        newPasswordReinput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        // Listeners are attached only after every findViewById, because the shared click listener
        // may touch any of the fields.
        topbar.setListener(topbarListener);
        oldPwdShow.setOnClickListener(clickListener);
        oldPwdClear.setOnClickListener(clickListener);
        newPwdShow.setOnClickListener(clickListener);
        newPwdClear.setOnClickListener(clickListener);
        newPwdReinputShow.setOnClickListener(clickListener);
        newPwdReinputClear.setOnClickListener(clickListener);
        modifyButton.setOnClickListener(clickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        //构建viewModel
        PlateUpdateViewModelFactory factory = new PlateUpdateViewModelFactory();
        // The view model must exist before observeResult subscribes to its result and before the
        // modify button can call submit.
        viewModel = new ViewModelProvider(this, factory).get(PlateUpdateViewModel.class);

        initView();
        observeResult();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(starter);
    }

    /**
     * 切换密码可见性
     *
     * @param view   ImageView
     * @param editor EditText
     */
    public final void togglePasswordVisibility(ImageView view, EditText editor) {
        // The icon's selected flag means the text is currently visible. When it is selected, the
        // field goes back to a masked numeric password; when it is not, the field switches to
        // plain numeric input.
        if (view.isSelected()) {
            //隐藏密码
            editor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        } else {
            //显示密码
            editor.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The flag is flipped after the input type change so the next click takes the other
        // branch; a four-digit entry then gets its cursor set at position 4.
        view.setSelected(!view.isSelected());
        // 光标移到文本末尾
        editor.setSelection(editor.getText().toString().length());
    }
}

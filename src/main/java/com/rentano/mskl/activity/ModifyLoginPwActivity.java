/*
 * Lets the user change the login password. submit reads the token and the stored mobile from
 * preferences, trims the three fields and checks them in order: old password present, new password
 * present, confirmation equal, and new password long enough per PasswordUtil. The first check that
 * fails shows its toast and stops. Only when every check passes does changePassword send the
 * token, old password and new password through PasswordModifier, with PasswordChangeHandler
 * receiving the outcome.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.api.PasswordModifier;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.util.ToastUtils;
import com.rentano.mskl.util.PasswordUtil;

public class ModifyLoginPwActivity extends Activity implements View.OnClickListener {
    private EditText oldPwEdit, newPwEdit, confirmPwEdit;
    /**
     * Set by submit and read by changePassword, so changePassword depends on submit having run
     * first; username is read but never sent.
     */
    private String token, oldPassword, newPassword, username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_login_pw);
        initViews();
    }

    public void initViews() {
        ImageView closeImage = (ImageView) findViewById(R.id.iv_left_img);
        TextView titleText = (TextView) findViewById(R.id.tv_middle);
        Button submit = (Button) findViewById(R.id.btn_submit);
        oldPwEdit = (EditText) findViewById(R.id.et_old_pw);
        newPwEdit = (EditText) findViewById(R.id.et_new_pw);
        confirmPwEdit = (EditText) findViewById(R.id.et_confirm_pw);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("修改登录密码");
        closeImage.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    public void submit() {
        token = PrefsUtils.getString(this, "token", null);
        username = PrefsUtils.getString(this, "mobile", null);
        oldPassword = oldPwEdit.getText().toString().trim();
        newPassword = newPwEdit.getText().toString().trim();
        // Because of the trim, a password with leading or trailing spaces is compared and sent
        // without them.
        String confirmPassword = confirmPwEdit.getText().toString().trim();
        if (!StringUtils.isEmptyOrNull(oldPassword)) {
            if (!StringUtils.isEmptyOrNull(newPassword)) {
                // Equality is checked before length, so a short pair that also differs reports the
                // mismatch first.
                if (newPassword.equals(confirmPassword)) {
                    if (PasswordUtil.isLongEnough(newPassword)) {
                        changePassword(token);
                    } else {
                        ToastUtils.showToast(this, "新密码要大于6位");
                    }
                } else {
                    ToastUtils.showToast(this, "新密码输入不一致");
                }
            } else {
                ToastUtils.showToast(this, "新密码不能为空");
            }
        } else {
            ToastUtils.showToast(this, "原密码不能为空");
        }
    }

    public void changePassword(String token) {
        PasswordModifier changePass = new PasswordModifier(this);
        changePass.setParams(token, oldPassword, newPassword);
        changePass.setListener(new PasswordChangeHandler(this));
    }

}

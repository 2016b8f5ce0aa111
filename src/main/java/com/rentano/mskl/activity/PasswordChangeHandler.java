package com.rentano.mskl.activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rentano.mskl.api.PasswordModifier;
import com.rentano.mskl.domain.UserLogin;
import com.rentano.mskl.util.ToastUtils;

/**
 * On success it shows a toast and closes the screen. On failure it shows the server message, or a
 * plain failure toast when the reply is empty or not JSON, and keeps the screen open.
 */
class PasswordChangeHandler implements PasswordModifier.PasswordModifyListener {

    final ModifyLoginPwActivity activity;

    PasswordChangeHandler(ModifyLoginPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        Gson gson = new Gson();
        UserLogin data;
        try {
            data = gson.fromJson(response, UserLogin.class);
        } catch (JsonSyntaxException e) {
            data = null;
        }
        if (data == null) {
            ToastUtils.showToast(activity, "修改失败");
        } else if (data.isSuccess()) {
            ToastUtils.showToast(activity, "修改成功");
            activity.finish();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), data.getMessage());
        }
    }
}

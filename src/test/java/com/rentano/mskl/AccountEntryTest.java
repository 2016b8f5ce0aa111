/*
 * Drives the account screens in Robolectric against the replacement server. It covers registering
 * with a verification code, logging out and in, resetting the password, the refusals each form
 * shows, and opening the agreements. Verification codes are read back from the server's store
 * under "purpose:mobile" keys, after waiting for the request to arrive. Forms are filled through
 * fill, which also fires each field's focus-loss listener; the tests then wait for the yes or
 * error icons the screens show once a field is checked.
 */
package com.rentano.mskl;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.rentano.mskl.activity.AboutActivity;
import com.rentano.mskl.login.FindPasswordActivity;
import com.rentano.mskl.login.LoginActivity;
import com.rentano.mskl.login.RegistActivity;
import com.rentano.mskl.login.RegistProtocolActivity;
import com.rentano.mskl.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import mskl.start.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Register, login, find password, agreements. */
public class AccountEntryTest extends AppTestBase {

    /** Types into a field and leaves it, as a user moving on to the next one. */
    private static void fill(android.app.Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        // Passing false fires the listener as for losing focus; a field without a listener makes
        // this throw NullPointerException.
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    private static void waitVisible(android.app.Activity activity, int id) {
        Host.waitFor(() -> activity.findViewById(id).getVisibility() == View.VISIBLE);
    }

    private String codeFor(String purpose, String mobile) {
        // Null until the server has handled the code request, hence the waits before reading it.
        return server.store.codes.get(purpose + ":" + mobile);
    }

    private String register(String mobile, String password) {
        RegistActivity regist = open(RegistActivity.class);
        fill(regist, R.id.et_phone, mobile);
        waitVisible(regist, R.id.iv_mobile_yes);
        click(regist, R.id.tv_getcode);
        // Host.pass(0) lets the click's pending work run; the countdown then shows 60 or 59
        // depending on whether a tick has already passed.
        Host.pass(0);
        assertTrue(text(regist, R.id.tv_getcode).matches("\\((60|59)\\) 秒后重新发送"));
        Host.waitFor(() -> codeFor("register", mobile) != null);
        fill(regist, R.id.et_validate, codeFor("register", mobile));
        waitVisible(regist, R.id.iv_va_yes);
        fill(regist, R.id.et_password, password);
        fill(regist, R.id.et_repeat_paw, password);
        // 61 s carries the 60 s countdown past its end, so the button returns to its retry label.
        Host.pass(61000);
        assertEquals("重新获取", text(regist, R.id.tv_getcode));
        click(regist, R.id.btn_regist);
        Intent main = nextStarted(regist);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Returns the token that registration stored in prefs, or null if none was stored.
        return PrefsUtils.getString(regist, "token", null);
    }

    private LoginActivity login(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class);
        fill(login, R.id.et_username, mobile);
        waitVisible(login, R.id.iv_mobile_yes);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void aNewUserRegistersLogsOutLogsInAndResetsThePassword() {
        String mobile = Accounts.newMobile();
        String token = register(mobile, "secret1");
        // Checks that the token contains a |. With no |, the split's first part is the whole
        // token, and no string starts with itself plus one more character.
        assertTrue(token.startsWith(token.split("\\|")[0] + "|"));
        assertEquals(mobile, PrefsUtils.getString(RuntimeEnvironment.getApplication(), "mobile", null));

        // Clearing the stored token logs the user out before the second login.
        PrefsUtils.setString(RuntimeEnvironment.getApplication(), "token", "");
        LoginActivity login = login(mobile, "secret1");
        Host.waitFor(login::isFinishing);
        assertNotNull(PrefsUtils.getString(login, "token", null));
        // A successful login is expected to set the push alias to the mobile number.
        Host.waitFor(() -> mobile.equals(JPushInterface.getAlias()));

        FindPasswordActivity find = open(FindPasswordActivity.class);
        fill(find, R.id.et_mobile, mobile);
        waitVisible(find, R.id.iv_mobile_yes);
        click(find, R.id.tv_get);
        Host.waitFor(() -> codeFor("password", mobile) != null);
        fill(find, R.id.et_validate, codeFor("password", mobile));
        waitVisible(find, R.id.iv_va_yes);
        fill(find, R.id.et_password, "newpass2");
        fill(find, R.id.et_confirm, "newpass2");
        click(find, R.id.btn_regist);
        waitForToast("修改成功");
        // A successful reset sends the user on to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(find).getComponent().getClassName());

        // Login tapped straight after typing the phone, without leaving the field.
        LoginActivity again = open(LoginActivity.class);
        ((EditText) again.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) again.findViewById(R.id.et_password)).setText("newpass2");
        click(again, R.id.btn_login);
        Host.waitFor(again::isFinishing);
    }

    @Test
    public void theScreensRefuseAWrongCodeAShortPasswordATakenPhoneAndAWrongPassword() throws Exception {
        String taken = Accounts.newMobile();
        Accounts.signUp(server, taken, "secret1");

        RegistActivity regist = open(RegistActivity.class);
        fill(regist, R.id.et_phone, taken);
        waitVisible(regist, R.id.iv_mobile_error);
        assertEquals("该手机号已注册", text(regist, R.id.tv_remind1));

        String mobile = Accounts.newMobile();
        fill(regist, R.id.et_phone, mobile);
        waitVisible(regist, R.id.iv_mobile_yes);
        click(regist, R.id.tv_getcode);
        Host.waitFor(() -> codeFor("register", mobile) != null);
        // Picks a code certain to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        fill(regist, R.id.et_validate, "000000".equals(codeFor("register", mobile)) ? "111111" : "000000");
        waitVisible(regist, R.id.iv_va_error);
        assertEquals("验证码错误", text(regist, R.id.tv_remind2));
        fill(regist, R.id.et_password, "abc");
        // abc has 3 characters, under the 6 the form requires.
        assertEquals("密码必须大于6位！", text(regist, R.id.tv_remind3));

        LoginActivity login = login(taken, "wrong-password");
        waitVisible(login, R.id.iv_paw_error);
        assertEquals("密码错误", text(login, R.id.tv_remind2));
        // A wrong password must leave the login screen open.
        assertTrue(!login.isFinishing());
    }

    @Test
    public void theRegistrationAgreementAndTheServiceAgreementOpen() {
        RegistActivity regist = open(RegistActivity.class);
        click(regist, R.id.tv_protocol);
        assertEquals(RegistProtocolActivity.class.getName(), nextStarted(regist).getComponent().getClassName());

        AboutActivity about = open(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class).putExtra("title", "关于"));
        click(about, R.id.tv_service);
        assertEquals(RegistProtocolActivity.class.getName(), nextStarted(about).getComponent().getClassName());
        RegistProtocolActivity protocol = open(RegistProtocolActivity.class);
        // Opened directly, the agreement screen shows the registration agreement title.
        assertEquals("注册协议", text(protocol, R.id.tv_middle));
    }
}

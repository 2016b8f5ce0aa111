/*
 * Drives the money screens end to end against the test server. A reward lands in the account, and
 * a bank card goes through real-name upload, entry, confirmation and review. A withdraw password
 * is then set and changed, and a withdrawal is refused, made and listed. The server store's
 * reviewMillis is the one piece of state shared between tests: tests set it to 0 to have submitted
 * items come back approved, and the After hook restores 30000. The long test depends on its step
 * order, since each stage reads what the one before saved on the server.
 */
package com.rentano.mskl;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.rentano.mskl.activity.AddBankCardActivity;
import com.rentano.mskl.activity.AuthenticationActivity;
import com.rentano.mskl.activity.BankCardActivity;
import com.rentano.mskl.activity.BankCardCheckPassActivity;
import com.rentano.mskl.activity.ConfirmBankCardActivity;
import com.rentano.mskl.activity.MyAccountActivity;
import com.rentano.mskl.activity.MyMedicalRecordActivity;
import com.rentano.mskl.activity.PromotionInfoActivity;
import com.rentano.mskl.activity.ReviewingActivity;
import com.rentano.mskl.activity.SettingWithdrawPwActivity;
import com.rentano.mskl.activity.WithdrawActivity;
import com.rentano.mskl.activity.WithdrawRecordActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mskl.start.Host;

import static org.junit.Assert.assertEquals;

/** Account, bank card, uploads, withdraw password, withdrawals. */
public class MoneyTest extends AppTestBase {

    /**
     * The application context used to build intents and to sign in.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, pass or fail, because the server store outlives a single test and a
     * leftover 0 would approve the next test's reviews at once.
     */
    @After
    public void normalReviews() {
        server.store.reviewMillis = 30000;
    }

    /**
     * The tests use reviewMillis of 0 to have what was submitted read back as approved; for
     * example, after this call the pending card opens its details page instead of the reviewing
     * one.
     */
    private void approveReviews() {
        server.store.reviewMillis = 0;
    }

    /**
     * The title extra is what selects the upload: with one title the screen leads on to the
     * medical record page, and with the other it is the real-name step reached from the no-card
     * page.
     */
    private static Intent title(Context context, String title) {
        return new Intent(context, AuthenticationActivity.class).putExtra("title", title);
    }

    /** Fills a card field through its input dialog. */
    private static void input(AddBankCardActivity form, int field, String text) {
        // The click must open the field's dialog synchronously, so the latest dialog is this
        // field's; the text goes into et_input and tv_sure writes it back into the form.
        click(form, field);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }

    private MyAccountActivity account() {
        // Waits until the balance text is filled, so callers read values loaded from the server
        // rather than the empty layout.
        MyAccountActivity account = open(MyAccountActivity.class);
        Host.waitFor(() -> text(account, R.id.tv_amount).length() > 0);
        return account;
    }

    @Test
    public void aRewardedUserVerifiesACardSetsAPasswordWithdrawsAndSeesTheRecord() throws Exception {
        // The signed-in user owns the account, card, password and records created below.
        Accounts.signIn(server, app);
        // 35: the medical record, uploaded and approved, lets the user join a promotion with a reward.
        AuthenticationActivity record = open(AuthenticationActivity.class, title(app, "病例信息"));
        pickAndCrop(record, record.findViewById(R.id.btn_photo));
        assertEquals(MyMedicalRecordActivity.class.getName(), nextStarted(record).getComponent().getClassName());
        // Approval is switched on only around the join so the record counts as reviewed, then
        // switched off so the card submitted next stays under review.
        approveReviews();
        PromotionInfoActivity promotion = open(PromotionInfoActivity.class, new Intent(app, PromotionInfoActivity.class).putExtra("id", 1));
        click(promotion, R.id.btn_join);
        waitForToast("报名成功，奖励100元已存入您的账户");
        normalReviews();

        // 33: unverified, the action leads to the no-card page.
        MyAccountActivity account = account();
        // The 100 comes from the join reward above, the only credit the account has received.
        assertEquals("100元", text(account, R.id.tv_amount));
        assertEquals(View.VISIBLE, account.findViewById(R.id.ll_unverified).getVisibility());
        click(account, R.id.btn_action);
        assertEquals(BankCardActivity.class.getName(), nextStarted(account).getComponent().getClassName());

        // 34: no card → real-name photo → add card → confirm → under review.
        BankCardActivity noCard = open(BankCardActivity.class);
        click(noCard, R.id.tv_add_card);
        Intent identity = nextStarted(noCard);
        assertEquals("实名认证", identity.getStringExtra("title"));
        AuthenticationActivity upload = open(AuthenticationActivity.class, identity);
        shootAndCrop(upload, upload.findViewById(R.id.btn_camera));
        waitForToast("上传成功");
        click(upload, R.id.btn_next);
        assertEquals(AddBankCardActivity.class.getName(), nextStarted(upload).getComponent().getClassName());
        AddBankCardActivity form = open(AddBankCardActivity.class);
        input(form, R.id.tv_name, "王小明");
        input(form, R.id.open_bank, "招商银行");
        input(form, R.id.tv_bankcard, "6225880000000001");
        click(form, R.id.tv_address);
        // The region picker opens with a default choice; confirming it unchanged gives the
        // three-level address checked below.
        android.app.AlertDialog region = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        region.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the confirm click run before the address is read.
        Host.pass(0);
        assertEquals("北京北京东城区", text(form, R.id.tv_address));
        click(form, R.id.btn_next);
        Intent confirm = nextStarted(form);
        ConfirmBankCardActivity confirmation = open(ConfirmBankCardActivity.class, confirm);
        assertEquals("6225880000000001", text(confirmation, R.id.tv_bankcard));
        click(confirmation, R.id.btn_next);
        assertEquals(ReviewingActivity.class.getName(), nextStarted(confirmation).getComponent().getClassName());
        account = account();
        click(account, R.id.btn_action);
        assertEquals(ReviewingActivity.class.getName(), nextStarted(account).getComponent().getClassName());

        // Verified: the card's details, and a change goes back under review.
        approveReviews();
        account = account();
        click(account, R.id.btn_action);
        assertEquals(BankCardCheckPassActivity.class.getName(), nextStarted(account).getComponent().getClassName());
        BankCardCheckPassActivity details = open(BankCardCheckPassActivity.class);
        Host.waitFor(() -> "招商银行".equals(text(details, R.id.tv_bankname)));
        assertEquals("6225880000000001", text(details, R.id.tv_bankcard));
        click(details, R.id.tv_modify);
        AddBankCardActivity change = open(AddBankCardActivity.class, nextStarted(details));
        // The change form is prefilled from the verified card, so only the bank field is replaced.
        assertEquals("招商银行", text(change, R.id.open_bank));
        input(change, R.id.open_bank, "工商银行");
        click(change, R.id.btn_next);
        ConfirmBankCardActivity changed = open(ConfirmBankCardActivity.class, nextStarted(change));
        // For a change the confirm button carries a different label than for a new card, and
        // submitting it still starts the reviewing page.
        assertEquals("修改", text(changed, R.id.btn_next));
        click(changed, R.id.btn_next);
        assertEquals(ReviewingActivity.class.getName(), nextStarted(changed).getComponent().getClassName());

        // 38: the withdraw password, set then changed; a wrong old one is refused.
        account = account();
        click(account, R.id.ll_withdraw_pwd);
        Intent setPassword = nextStarted(account);
        // The default passed is true, so reading false proves the extra was actually sent as false
        // for a user without a password.
        assertEquals(false, setPassword.getBooleanExtra("hasTradePwd", true));
        SettingWithdrawPwActivity set = open(SettingWithdrawPwActivity.class, setPassword);
        ((EditText) set.findViewById(R.id.et_password)).setText("12345");
        ((EditText) set.findViewById(R.id.et_confirm_pw)).setText("12345");
        // Five digits are refused with the six-digit message; six are accepted.
        click(set, R.id.btn_submit);
        waitForToast("提现密码为6位数字");
        ((EditText) set.findViewById(R.id.et_password)).setText("123456");
        ((EditText) set.findViewById(R.id.et_confirm_pw)).setText("123456");
        click(set, R.id.btn_submit);
        waitForToast("设置成功");
        account = account();
        click(account, R.id.ll_withdraw_pwd);
        SettingWithdrawPwActivity change2 = open(SettingWithdrawPwActivity.class, nextStarted(account));
        // With a password already set, the extra confirm field shows, and et_password now takes
        // the old password.
        assertEquals(View.VISIBLE, change2.findViewById(R.id.ll_confirm_new_pw).getVisibility());
        ((EditText) change2.findViewById(R.id.et_password)).setText("654321");
        ((EditText) change2.findViewById(R.id.et_confirm_pw)).setText("111111");
        ((EditText) change2.findViewById(R.id.et_confirm_new_pw)).setText("111111");
        // The old password 654321 does not match the 123456 set above, so the change is refused;
        // with the right old one the new 111111 is saved and the screen finishes.
        click(change2, R.id.btn_submit);
        waitForToast("原提现密码错误");
        ((EditText) change2.findViewById(R.id.et_password)).setText("123456");
        click(change2, R.id.btn_submit);
        Host.waitFor(change2::isFinishing);

        // 36: the screen's refusals, then a withdrawal.
        click(account, R.id.ll_withdraw);
        Intent withdrawIntent = nextStarted(account);
        // The balance travels as an int extra; 0 is only the fallback.
        assertEquals(100, withdrawIntent.getIntExtra("account", 0));
        WithdrawActivity withdraw = open(WithdrawActivity.class, withdrawIntent);
        Host.waitFor(() -> "工商银行".equals(text(withdraw, R.id.tv_bankname)));
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("50");
        click(withdraw, R.id.btn_submit);
        waitForToast("提现金额必须大于50元");
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("99999999999");
        click(withdraw, R.id.btn_submit);
        waitForToast("请输入提现密码");
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("60");
        ((EditText) withdraw.findViewById(R.id.et_password)).setText("111111");
        click(withdraw, R.id.btn_submit);
        waitForToast("提交成功，等该审核……");
        // Reviews go back to pending so the withdrawal is listed as applied for, not yet paid.
        normalReviews();
        // A balance of 40 is below the 50 minimum, so the screen refuses before reading any amount
        // or password.
        WithdrawActivity poor = open(WithdrawActivity.class, new Intent(app, WithdrawActivity.class).putExtra("account", 40));
        click(poor, R.id.btn_submit);
        waitForToast("账户余额不足50元");

        // 37: the record, and the lower balance.
        WithdrawRecordActivity records = open(WithdrawRecordActivity.class);
        ListView list = records.findViewById(R.id.lv_withdraw);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("申请60元提现", ((android.widget.TextView) row.findViewById(R.id.tv_message)).getText().toString());
        // Only the prefix is checked, since the serial number itself comes from the server.
        assertEquals(true, ((android.widget.TextView) row.findViewById(R.id.tv_number)).getText().toString().startsWith("流水号：TX"));
        // The same row handed on to a record without a serial number shows none.
        ((com.rentano.mskl.adapter.WithdrawRecordAdapter) list.getAdapter()).getRecord(0).refserialNo = null;
        assertEquals("", ((android.widget.TextView) list.getAdapter().getView(0, row, list).findViewById(R.id.tv_number)).getText().toString());
        // 100 minus the 60 withdrawn leaves 40.
        assertEquals("40元", text(account(), R.id.tv_amount));
        // Once reviewed, the withdrawal shows as paid.
        approveReviews();
        WithdrawRecordActivity paid = open(WithdrawRecordActivity.class);
        ListView paidList = paid.findViewById(R.id.lv_withdraw);
        Host.waitFor(() -> paidList.getAdapter() != null && paidList.getAdapter().getCount() == 1);
        assertEquals("提现成功60元", ((android.widget.TextView) paidList.getAdapter().getView(0, null, paidList)
                .findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void aNewUserHasNoWithdrawRecords() throws Exception {
        Accounts.signIn(server, app);
        WithdrawRecordActivity records = open(WithdrawRecordActivity.class);
        // A user with no withdrawals gets the empty view once the list has loaded.
        Host.waitFor(() -> records.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
    }
}

/*
 * Collects the cardholder name, bank, card number and region for a bank card and passes them on to
 * ConfirmBankCardActivity. The fields start from intent extras, so the same screen can edit a card
 * identified by bankCardId. Tapping a text field opens an input dialog whose confirm listener
 * receives the target view. The region comes from an AddressPicker filled from the city.json
 * asset. The next button requires all four values before it forwards them, and every other
 * registered click closes the screen.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rentano.mskl.R;
import com.rentano.mskl.util.AssetReader;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.util.ToastUtils;
import com.rentano.mskl.view.CustomLayoutDialog;

import java.util.ArrayList;

import cn.qqtheme.framework.picker.AddressPicker;

/**
 * 添加（或修改）银行卡：持卡人、开户银行、卡号、开户地区
 */
public class AddBankCardActivity extends Activity implements View.OnClickListener {

	TextView addressText;
	EditText inputEdit;
	/**
	 * Replaced by a new dialog each time showInputDialog runs.
	 */
	Dialog dialog;
	private TextView nameText, bankText, cardText;
	/**
	 * Null when the opening intent has no id. It is forwarded unchanged either way.
	 */
	private String bankCardId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bankcard);
		((TextView) findViewById(R.id.tv_middle)).setText("添加银行卡");
		nameText = (TextView) findViewById(R.id.tv_name);
		bankText = (TextView) findViewById(R.id.open_bank);
		cardText = (TextView) findViewById(R.id.tv_bankcard);
		addressText = (TextView) findViewById(R.id.tv_address);
		Intent intent = getIntent();
		bankCardId = intent.getStringExtra("bankCardId");
		nameText.setText(intent.getStringExtra("realName"));
		bankText.setText(intent.getStringExtra("bankName"));
		cardText.setText(intent.getStringExtra("bankCard"));
		addressText.setText(intent.getStringExtra("address"));
		// The back arrow and the next button share this listener; onClick tells them apart by view
		// id.
		for (View view : new View[]{nameText, bankText, cardText, addressText, findViewById(R.id.btn_next),
				findViewById(R.id.iv_left_img)}) {
			view.setOnClickListener(this);
		}
	}

	private void showInputDialog(String title, TextView target) {
		dialog = new CustomLayoutDialog(this, R.style.Dialog_withdraw, R.layout.dialog_input);
		dialog.show();
		((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
		inputEdit = (EditText) dialog.findViewById(R.id.et_input);
		// The input starts from the field's current text, so editing begins from the existing
		// value.
		inputEdit.setText(target.getText());
		// The confirm listener gets the target view, so one dialog layout fills whichever field
		// opened it.
		dialog.findViewById(R.id.tv_sure).setOnClickListener(new AddBankCardConfirmListener(this, target));
		dialog.findViewById(R.id.tv_cancle).setOnClickListener(new AddBankCardDismissListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_name:
				showInputDialog("持卡人姓名", nameText);
				break;
			case R.id.open_bank:
				showInputDialog("开户银行", bankText);
				break;
			case R.id.tv_bankcard:
				showInputDialog("银行卡号", cardText);
				break;
			case R.id.tv_address:
				// The asset is read and parsed again on every tap of the region field.
				ArrayList<AddressPicker.Province> provinces = new ArrayList<>(
						JSON.parseArray(AssetReader.readAsset(this, "city.json"), AddressPicker.Province.class));
				AddressPicker picker = new AddressPicker(this, provinces);
				picker.setCancelTextColor(getResources().getColor(R.color.color_orange));
				picker.setSubmitTextColor(getResources().getColor(R.color.color_orange));
				picker.setTitleText("请选择开户地区");
				picker.setTopLineColor(0xFF888888);
				picker.setOnAddressPickListener(new AddBankCardAddressPickListener(this));
				picker.show();
				break;
			case R.id.btn_next:
				String name = nameText.getText().toString();
				String bank = bankText.getText().toString();
				String card = cardText.getText().toString();
				String address = addressText.getText().toString();
				if (StringUtils.isEmptyOrNull(name) || StringUtils.isEmptyOrNull(bank)
						|| StringUtils.isEmptyOrNull(card) || StringUtils.isEmptyOrNull(address)) {
					ToastUtils.showToast(this, "请填写完整的银行卡信息");
					return;
				}
				// The outgoing keys are name, card, bank and address, not the realName, bankName
				// and bankCard keys read in onCreate.
				Intent intent = new Intent(this, ConfirmBankCardActivity.class);
				intent.putExtra("bankCardId", bankCardId);
				intent.putExtra("name", name);
				intent.putExtra("card", card);
				intent.putExtra("bank", bank);
				intent.putExtra("address", address);
				startActivity(intent);
				break;
			// Reached by the back arrow, the only other view registered with this listener.
			default:
				finish();
				break;
		}
	}
}

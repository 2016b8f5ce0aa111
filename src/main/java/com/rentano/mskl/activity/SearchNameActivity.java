/*
 * Lets the user pick a drug and returns its details to the caller. onCreate shows the cached full
 * list at once and then posts for a fresh one; full-list replies go through parseMedicines with
 * source 1, which sorts them into listView. A name search through queryByName fills a second list
 * that takes listView's place. A tap on a row in either list ends in returnResult, which sets
 * RESULT_OK with the drug's fields and finishes. Touching the index bar calls showCurrentWord,
 * which pops up the letter and hides it after a pause.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.rentano.mskl.R;
import com.rentano.mskl.adapter.DrugNameAdapter;
import com.rentano.mskl.domain.Medicine;
import com.rentano.mskl.util.PrefsHelper;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.view.QuickIndexBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 按药名选药：按拼音排序的A-Z药品列表，右侧字母索引，顶部按名称搜索
 */
public class SearchNameActivity extends Activity {

	private static final String MEDICINES_URL = "https://203.0.113.10/health-api/api/medicine/all";

	boolean isAdd;
	/**
	 * True while the letter is shown, so repeated touches only change its text and do not restart
	 * the grow animation.
	 */
	boolean animating;
	/**
	 * Holds the last name given to queryByName; it is stored before the request is sent.
	 */
	String pendingName;
	EditText drugNameEdit;
	TextView currentWord;
	ListView listView;
	private ListView resultListView;
	ArrayList<Medicine.MedicineData> allMedicines = new ArrayList<>();
	ArrayList<Medicine.MedicineData> searchResults = new ArrayList<>();
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_name);
		isAdd = getIntent().getBooleanExtra("isAdd", false);
		((TextView) findViewById(R.id.tv_middle)).setText("选择药品");
		findViewById(R.id.iv_left_img).setOnClickListener(new SearchNameBackClickListener(this));
		drugNameEdit = (EditText) findViewById(R.id.et_drug_name);
		drugNameEdit.setOnEditorActionListener(new SearchNameEditorActionListener(this));
		// A drug name passed in by the caller prefills the search box.
		if (getIntent().getStringExtra("medicalName") != null) {
			drugNameEdit.setText(getIntent().getStringExtra("medicalName"));
		}
		findViewById(R.id.tv_search).setOnClickListener(new SearchNameSearchClickListener(this));
		currentWord = (TextView) findViewById(R.id.tv_current_word);
		// Starting at scale 0 keeps the letter invisible until showCurrentWord grows it.
		ViewHelper.setScaleX(currentWord, 0f);
		ViewHelper.setScaleY(currentWord, 0f);
		listView = (ListView) findViewById(R.id.lv_drug);
		listView.setOnItemClickListener(new SearchNameLetterItemClickListener(this));
		resultListView = (ListView) findViewById(R.id.lv_result);
		resultListView.setOnItemClickListener(new SearchNameResultItemClickListener(this));
		((QuickIndexBar) findViewById(R.id.quick_index_bar)).setOnTouchLetterListener(new SearchNameLetterTouchListener(this));

		// The full list's reply is cached with its URL as the key.
		String cached = PrefsHelper.loadValue(MEDICINES_URL, this);
		if (!StringUtils.isEmptyOrNull(cached)) {
			parseMedicines(1, cached);
		}
		new HttpUtils().send(HttpRequest.HttpMethod.POST, MEDICINES_URL, new SearchNameResultCallback(this));
	}

	void queryByName(String name) {
		pendingName = name;
		try {
			new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://203.0.113.10/health-api/api/medicine/queryByName/"
					+ URLEncoder.encode(name, "UTF-8").replace("+", "%20"), new SearchNameFallbackCallback(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/** source 1: the whole list, sorted by pinyin; 0: the hits of a name search. */
	void parseMedicines(int source, String json) {
		Medicine medicine = new Gson().fromJson(json, Medicine.class);
		if (!medicine.success) {
			return;
		}
		if (source == 1) {
			// Clearing first keeps the cached list and the fresh one from stacking when both are
			// parsed.
			allMedicines.clear();
			allMedicines.addAll(medicine.data);
			// This uses MedicineData's own compareTo for the order.
			Collections.sort(allMedicines);
			listView.setAdapter(new DrugNameAdapter(this, allMedicines));
		} else {
			searchResults.clear();
			searchResults.addAll(medicine.data);
			resultListView.setAdapter(new DrugNameAdapter(this, searchResults));
			// The results list replaces the full list; nothing in this class switches back.
			resultListView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	void returnResult(int position, ArrayList<Medicine.MedicineData> list) {
		// position indexes the list that was tapped, so callers must pass the list backing that
		// ListView.
		Medicine.MedicineData data = list.get(position);
		Intent intent = new Intent();
		intent.putExtra("medicalName", data.medicalName);
		intent.putExtra("normalName", data.normalName);
		intent.putExtra("manufacturer", data.manufacturer);
		intent.putExtra("medicineUnit", data.medicineUnit);
		intent.putExtra("dailyTimes", data.dailyTimes);
		intent.putExtra("dose", data.dose);
		setResult(RESULT_OK, intent);
		finish();
	}

	void showCurrentWord(String letter) {
		currentWord.setText(letter);
		// Only the first touch after the letter was hidden starts the grow animations.
		if (!animating) {
			animating = true;
			ViewPropertyAnimator.animate(currentWord).scaleX(1f).setDuration(450).start();
			ViewPropertyAnimator.animate(currentWord).scaleY(1f).setDuration(450).start();
		}
		// Clearing the pending hide and posting a new one keeps the letter up until 1500 ms after
		// the last touch. Passing null removes every callback and message on this handler.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new SearchNameHideAnimationRunnable(this), 1500);
	}
}

/*
 * Hosts the main screen: a bottom tab bar with three tabs, each backed by a fragment from
 * FragmentFactory, which the tab bar swaps inside fl_content. onCreate builds the tabs and can
 * open on a tab chosen by the caller. MainTabSelectListener records each selection in selectedTab
 * and broadcasts some tab changes. Leaving takes two Back presses within two seconds, and the
 * latest instance is exposed through a static field.
 */
package com.rentano.mskl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.rentano.mskl.domain.FragmentFactory;
import com.rentano.mskl.util.DateUtils;
import com.rentano.mskl.util.ToastUtils;
import com.rentano.mskl.view.TabEntity;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity{
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static MainActivity instance = null;
    CommonTabLayout tabLayout;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * initTabs reads titles, normalIcons and selectedIcons by the same index, so all three must
     * have the same length and order.
     */
    private String[] titles = {DateUtils.getString(R.string.main_tab_home), DateUtils.getString(R.string.main_tab_report), DateUtils.getString(R.string.main_tab_me)};
    private int[] normalIcons = {R.drawable.icon_home, R.drawable.icon_report, R.drawable.icon_mine};
    private int[] selectedIcons = {R.drawable.icon_home_check, R.drawable.icon_report_check, R.drawable.icon_mine_check};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    int selectedTab;
    /**
     * Time of the last Back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint.
     */
    private long lastBackPressTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        tabLayout = (CommonTabLayout) findViewById(R.id.tablayout);
        initTabs();
        Intent intent = getIntent();
        // The int extra "me" picks the starting tab, and without it tab 0 is shown. For example, a
        // value of 2 opens the third tab.
        tabLayout.setCurrentTab(intent.getIntExtra("me", 0));

    }

	public void initTabs() {
        for (int i = 0; i < titles.length; i++) {
            fragments.add(FragmentFactory.createFragment(i));
        }
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], selectedIcons[i], normalIcons[i]));
        }
        // The tab library attaches the fragments to fl_content and shows the one for the current
        // tab, so fragments and tabEntities must line up by index.
        tabLayout.setTabData(tabEntities, this, R.id.fl_content, fragments);
        tabLayout.setOnTabSelectListener(new MainTabSelectListener(this));
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			handled = true;
			// Example: a press at 0 ms shows the hint and stores the time. A second press at 1500
			// ms is within 2000 ms and exits, while one at 2500 ms only shows the hint again.
			if(System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtils.showToast(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
		} else {
			// All keys other than a Back key-down get the default handling.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
    @Override
    protected void onResume() {
    	super.onResume();
    	
    }
}

/*
 * Base for the main screen's tabs. It caches the host activity in onCreate, then onCreateView
 * hands the inflater and container unchanged to the subclass's initView, whose returned view
 * becomes the fragment's view.
 */
package com.rentano.mskl.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tab of the main screen: makes its view in initView.
 */
public abstract class BaseFragment extends Fragment {

	Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate, which runs before onCreateView, so subclasses can already pass activity
		// to adapters and views inside initView.
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView(inflater, container);
	}

	public abstract View initView(LayoutInflater inflater, ViewGroup container);
}

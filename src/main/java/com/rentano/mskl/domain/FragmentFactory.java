/*
 * Hands out one fragment per tab position and caches it in a static map, so repeated calls with
 * the same position return the same instance for as long as the class is loaded.
 */
package com.rentano.mskl.domain;

import com.rentano.mskl.fragment.BaseFragment;
import com.rentano.mskl.fragment.MineFragment;
import com.rentano.mskl.fragment.ReportFragment;
import com.rentano.mskl.fragment.HomeFragment;

import java.util.HashMap;

public class FragmentFactory {

    private static HashMap<Integer,BaseFragment> mFragmentMap = new HashMap<>();


    /**
     * Builds the fragment on first request: 0 gives HomeFragment, 1 ReportFragment, 2
     * MineFragment; any other position leaves fragment null, and that null is stored and returned.
     */
    public static BaseFragment createFragment(int position){
        BaseFragment fragment = mFragmentMap.get(position);
        if (fragment == null){
            switch (position){
                case 0:
                    fragment = new HomeFragment();
                    break;
                case 1:
                    fragment = new ReportFragment();
                    break;
                case 2:
                    fragment = new MineFragment();
                    break;
            }
            mFragmentMap.put(position,fragment);
        }
        return fragment;
    }
}

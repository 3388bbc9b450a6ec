/*
 * Serves one splash page per entry in Constant.BG, each a SplashFragment built for that entry.
 */
package com.welrovan.ios.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welrovan.ios.fragment.SplashFragment;
import com.welrovan.ios.util.Constant;

import java.util.HashMap;

public class AdapterViewPagerSplash extends FragmentStatePagerAdapter {

    private HashMap<Integer, Fragment> mapFragment = new HashMap<>();

    public AdapterViewPagerSplash(FragmentManager fm) {
        super(fm);

    }

    public Fragment getItemAt(int pos) {
        return getItem(pos);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // The position-keyed cache means each page's fragment is made once. Later getItem calls,
        // for instance when the state adapter re-creates a page that scrolled out of range, get
        // the same instance back.
        if (mapFragment.containsKey(position)) {
            fragment = mapFragment.get(position);
        } else {
            fragment = SplashFragment.newInstance(Constant.BG[position]);
            mapFragment.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return Constant.BG.length;
    }
}

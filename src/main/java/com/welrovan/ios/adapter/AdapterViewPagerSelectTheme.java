package com.welrovan.ios.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welrovan.ios.fragment.SelectThemeFragment;

/**
 * Always two pages, both created with the adapter and reused (or taken over from the saved state).
 * Any position other than 0 maps to the second page.
 */
public class AdapterViewPagerSelectTheme extends FragmentStatePagerAdapter {
    private SelectThemeFragment selectThemeFragment0 = SelectThemeFragment.newInstance(0);
    private SelectThemeFragment selectThemeFragment1 = SelectThemeFragment.newInstance(1);

    public AdapterViewPagerSelectTheme(FragmentManager fm) {
        super(fm);
    }

    public Fragment getItemAt(int pos) {
        return getItem(pos);
    }

    /**
     * Applies the fullscreen flag to both pages, then selects pos and unselects the other page.
     */
    public void changeFullscreen(int pos, boolean isFullscreen) {

        if (selectThemeFragment0 == null || selectThemeFragment1 == null)
            return;
        selectThemeFragment0.setFullscreen(isFullscreen);
        selectThemeFragment1.setFullscreen(isFullscreen);
        if (pos == 0) {
            selectThemeFragment0.select();
            selectThemeFragment1.unSelect();
        } else {
            selectThemeFragment1.select();
            selectThemeFragment0.unSelect();
        }
    }

    public void select(int pos) {
        if (pos == 0) {
            selectThemeFragment0.select();
            selectThemeFragment1.unSelect();
        } else {
            selectThemeFragment1.select();
            selectThemeFragment0.unSelect();
        }
    }

    /**
     * Returns the held instances on every call, so the pager never gets a fresh fragment.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return selectThemeFragment0;
        else {
            return selectThemeFragment1;
        }
    }


    /**
     * After the activity is recreated the pager shows the fragments restored from its saved state,
     * not the ones created with this adapter, so those are the pages that select and fullscreen
     * calls must reach.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SelectThemeFragment fragment = (SelectThemeFragment) super.instantiateItem(container, position);
        if (position == 0)
            selectThemeFragment0 = fragment;
        else
            selectThemeFragment1 = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}

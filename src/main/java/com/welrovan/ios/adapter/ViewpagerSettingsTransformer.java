/*
 * Pages between two settings demo views in a ViewPager-style adapter. Both views are built once in
 * the constructor and reused. instantiateItem adds the one for the position to the container and
 * returns the view itself as the page key. That is why isViewFromObject compares by identity and
 * why destroyItem can cast the key back to a View and remove it.
 */
package com.welrovan.ios.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.ios.core.viewutil.SmoothPagerAdapter;
import com.welrovan.ios.customview.SettingsTransformerDemo0;
import com.welrovan.ios.customview.SettingsTransformerDemo1;

public class ViewpagerSettingsTransformer extends SmoothPagerAdapter {

    private Context context;
    private SettingsTransformerDemo0 settingsTransformerDemo0;
    private SettingsTransformerDemo1 settingsTransformerDemo1;

    public SettingsTransformerDemo0 getSettingsTransformerDemo0() {
        return settingsTransformerDemo0;
    }

    public SettingsTransformerDemo1 getSettingsTransformerDemo1() {
        return settingsTransformerDemo1;
    }

    public ViewpagerSettingsTransformer(Context context) {
        this.context = context;
        settingsTransformerDemo0 = new SettingsTransformerDemo0(context);
        settingsTransformerDemo1 = new SettingsTransformerDemo1(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any position other than 0 maps to the second demo; getCount keeps positions to 0 and 1.
        if (position == 0) {
            container.addView(settingsTransformerDemo0);
            return settingsTransformerDemo0;
        } else {
            container.addView(settingsTransformerDemo1);
            return settingsTransformerDemo1;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is just the index as text, e.g. "1" for the second page.
        return position + "";
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

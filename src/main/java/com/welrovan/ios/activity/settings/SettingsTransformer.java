package com.welrovan.ios.activity.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.adapter.AdapterSettingsTransformer;
import com.welrovan.ios.adapter.AdapterSettingsTransformerListener;
import com.welrovan.ios.adapter.ViewpagerSettingsTransformer;
import com.welrovan.ios.core.activity.Home;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.core.widget.SmoothViewPager;
import com.welrovan.ios.util.AppSettings;

/**
 * The desktop page-transition picker: a list of Definitions.listTransformer (the adapter saves the
 * chosen index with AppSettings.setDesktopEffect) over a two-page demo pager that plays the tapped
 * effect. The choice is also put on the running desktop pager at once.
 */
public class SettingsTransformer extends AppCompatActivity {

    private SmoothViewPager viewPager;
    private ViewpagerSettingsTransformer viewpagerSettingsTransformer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_transformer);
        findViewById(R.id.activity_settings_transformer_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewPager = findViewById(R.id.activity_settings_transformer_viewPager);
        viewpagerSettingsTransformer = new ViewpagerSettingsTransformer(this);
        viewPager.setAdapter(viewpagerSettingsTransformer);
        // A stored index outside the list (an effect since removed) plays the first one, as on the desktop.
        int effect = AppSettings.get().getDesktopEffect();
        viewPager.setPageTransformer(false, Definitions.listTransformer[effect >= 0 && effect < Definitions.listTransformer.length ? effect : 0].getTransformer());
        // Like the desktop, the demo pages are put back to normal whenever the pager comes to rest,
        // so one effect leaves no scale, shift or fade behind for the next.
        viewPager.addOnPageChangeListener(new SmoothViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SmoothViewPager.SCROLL_STATE_IDLE) {
                    resetPages();
                }
            }
        });

        RecyclerView rcView = findViewById(R.id.activity_settings_transformer_rcView);
        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setAdapter(new AdapterSettingsTransformer(this, new AdapterSettingsTransformerListener() {
            @Override
            public void onClick(SmoothViewPager.PageTransformer transformer) {
                resetPages();
                viewPager.setPageTransformer(false, transformer);
                viewPager.setCurrentItem(viewPager.getCurrentItem() == 0 ? 1 : 0, true);
                if (Home.launcher != null && Home.launcher.desktop != null) {
                    Home.launcher.desktop.setPageTransformer(false, transformer);
                }
            }
        }));
    }

    /**
     * Undoes what the transformers set on the two demo pages: pivot, scale, shift and alpha.
     */
    private void resetPages() {
        for (View page : new View[]{viewpagerSettingsTransformer.getSettingsTransformerDemo0(), viewpagerSettingsTransformer.getSettingsTransformerDemo1()}) {
            page.setPivotX(page.getWidth() / 2f);
            page.setPivotY(page.getHeight() / 2f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setTranslationX(0f);
            page.setTranslationY(0f);
            page.setAlpha(1f);
        }
    }
}

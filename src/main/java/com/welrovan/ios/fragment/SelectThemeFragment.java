package com.welrovan.ios.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.util.Constant;

/**
 * One page of the theme chooser (AdapterViewPagerSelectTheme): a small home-screen preview of
 * theme 0 (iOS-style icons) or theme 1 (Android-style icons), with or without a status bar
 * (setFullscreen) and a check mark while it is the chosen page (select / unSelect). The adapter
 * calls those before the view exists, so the state is kept in fields and applied once it does.
 */
public class SelectThemeFragment extends Fragment {
    private static final String ARG_THEME = "theme";

    private boolean fullscreen = true;
    private boolean selected = false;

    private View vStatusBar, rlPreview;
    private ImageView ivCheck;

    /**
     * The page of theme 0 (iOS) or 1 (Android).
     */
    public static SelectThemeFragment newInstance(int theme) {
        SelectThemeFragment fragment = new SelectThemeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_THEME, theme);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_theme, container, false);
        rlPreview = view.findViewById(R.id.fragment_select_theme_rlPreview);
        vStatusBar = view.findViewById(R.id.fragment_select_theme_vStatusBar);
        ivCheck = view.findViewById(R.id.fragment_select_theme_ivCheck);

        boolean ios = requireArguments().getInt(ARG_THEME) == 0;
        ((TextView) view.findViewById(R.id.fragment_select_theme_tvName)).setText(ios ? R.string.select_theme_ios : R.string.select_theme_android);
        // The icons that differ between the two themes.
        ((ImageView) view.findViewById(R.id.fragment_select_theme_iv0)).setImageResource(ios ? R.drawable.ic_ios_store : R.drawable.ic_android_store);
        ((ImageView) view.findViewById(R.id.fragment_select_theme_iv1)).setImageResource(ios ? R.drawable.ic_ios_maps : R.drawable.ic_android_maps);
        ((ImageView) view.findViewById(R.id.fragment_select_theme_iv2)).setImageResource(ios ? R.drawable.ic_ios_clock_kim : R.drawable.ic_android_clock_kim);
        if (Constant.BG.length > 0) {
            Glide.with(this).load(Constant.BG[0]).into((ImageView) view.findViewById(R.id.fragment_select_theme_ivBg));
        }
        update();
        return view;
    }

    /**
     * Shows the preview without (true) or with (false) its status bar.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        update();
    }

    /**
     * Marks this page as the chosen theme.
     */
    public void select() {
        selected = true;
        update();
    }

    /**
     * Clears the chosen mark of this page.
     */
    public void unSelect() {
        selected = false;
        update();
    }

    /**
     * Puts the fullscreen and chosen state on the views, if they exist yet.
     */
    private void update() {
        if (rlPreview == null) {
            return;
        }
        vStatusBar.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        ivCheck.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        rlPreview.setAlpha(selected ? 1f : 0.6f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rlPreview = null;
        vStatusBar = null;
        ivCheck = null;
    }
}

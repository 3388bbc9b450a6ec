package com.welrovan.ios.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.iphone.launcher.ios13.ilauncher.R;

/**
 * One page of the splash pager (AdapterViewPagerSplash): a built-in wallpaper shown full screen.
 */
public class SplashFragment extends Fragment {
    private static final String ARG_DRAWABLE = "drawable";

    /**
     * A page for the wallpaper drawable drawableRes (an entry of Constant.BG), kept in the arguments
     * so the page survives being rebuilt by the pager.
     */
    public static SplashFragment newInstance(int drawableRes) {
        SplashFragment fragment = new SplashFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DRAWABLE, drawableRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        ImageView iv = view.findViewById(R.id.fragment_splash_iv);
        // Glide scales the full-size wallpaper down to the page.
        Glide.with(this).load(requireArguments().getInt(ARG_DRAWABLE)).into(iv);
        return view;
    }
}

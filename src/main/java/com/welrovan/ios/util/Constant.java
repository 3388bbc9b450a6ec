package com.welrovan.ios.util;

import com.iphone.launcher.ios13.ilauncher.R;

/**
 * App-wide constants.
 */
public class Constant {

    /**
     * The built-in wallpapers, in the order the wallpaper grid and the splash pages show them.
     * They are plain images, so WallpaperManager.setResource can apply them.
     */
    public static final int[] BG = new int[]{
            R.drawable.bg_1,
            R.drawable.bg_2,
            R.drawable.bg_3,
            R.drawable.bg_4
    };
}

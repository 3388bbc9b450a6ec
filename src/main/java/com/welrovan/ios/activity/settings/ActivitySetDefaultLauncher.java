package com.welrovan.ios.activity.settings;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.ios.util.Utils;

/**
 * Target of the "set default launcher" notification that Home posts (id 1201). It has no layout:
 * it only asks the system to make this app the default home app, with the same choice between the
 * two request flows as Home's banner and the slide menu's card, and then closes.
 */
public class ActivitySetDefaultLauncher extends AppCompatActivity {

    /**
     * Status 1 (another launcher is the default) and 2 (no default yet) lead to the two request
     * flows; 0 means this app is already the default, so nothing is asked.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int status = Utils.checkDefaultLauncher(this);
        if (status == 1) {
            Utils.requestDefaultLauncher(this, true);
        } else if (status == 2) {
            Utils.requestDefaultLauncher(this, false);
        }
        finish();
    }
}

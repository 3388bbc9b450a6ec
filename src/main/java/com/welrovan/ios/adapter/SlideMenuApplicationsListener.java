/*
 * Callback that receives the Item of a tapped app suggestion row.
 */
package com.welrovan.ios.adapter;

import com.welrovan.ios.core.model.Item;

public interface SlideMenuApplicationsListener {
    void onClick(Item item);
}

/*
 * Callbacks from AdapterAppSearch: onGoneSearch hides the search after an action and onShowMenu
 * reports a long-press menu, while that adapter never calls onEdit.
 */
package com.welrovan.ios.adapter;

import com.welrovan.ios.core.model.Item;

public interface AdapterAppSearchListener {
    void onGoneSearch();

    void onShowMenu();

    void onEdit(Item item);
}

/*
 * Pairs a launcher Item with the state it should show in, so the state can be read and changed
 * together with the item.
 */
package com.welrovan.ios.model;

import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.util.Definitions;

public class HideAppItem {
    private Item item;
    private Definitions.ItemState state;

    public HideAppItem(Item item, Definitions.ItemState state) {
        this.item = item;
        this.state = state;
    }

    /**
     * Maps a stored int back to a state by comparing it with the ordinals of Hidden and Visible;
     * any other value, such as -1 or a number past the last constant, becomes Gone.
     */
    public HideAppItem(Item item, int state) {
        this.item = item;
        if (state == Definitions.ItemState.Hidden.ordinal()) {
            this.state = Definitions.ItemState.Hidden;
        } else if (state == Definitions.ItemState.Visible.ordinal()) {
            this.state = Definitions.ItemState.Visible;
        } else {
            this.state = Definitions.ItemState.Gone;
        }
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public Definitions.ItemState getState() {
        return state;
    }

    public void setState(Definitions.ItemState state) {
        this.state = state;
    }
}

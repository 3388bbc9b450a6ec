/*
 * Supplies a display label; FastItem.LabelItem extends it.
 */
package com.welrovan.ios.core.interfaces;

public interface LabelProvider {
    String getLabel();
}

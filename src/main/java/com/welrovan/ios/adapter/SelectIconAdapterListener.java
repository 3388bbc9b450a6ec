/*
 * Receives the adapter position of a tapped icon row.
 */
package com.welrovan.ios.adapter;

public interface SelectIconAdapterListener {
    void onClick(int position);
}

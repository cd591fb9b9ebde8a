/*
 * Receives a view, a focus flag, a position and a model when an item is selected.
 */
package com.zenvotia.milaqi.widgets.pics;

import android.view.View;

public interface OnItemFocuseChangeListener {
    /**
     * item 选中时
     */
    void onItemFocuseChange(View view, boolean hasFocuse,int position,Object model);
}

/*
 * Callback that receives the clicked item of type T.
 */
package com.zenvotia.milaqi.utils.adapter;

public interface OnItemClickListener<T> {

    void onItemClickListener(T t);

}

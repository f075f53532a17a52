/*
 * Contract for a view piece used on the push screens: it is set up with a context, an inflater and
 * a title, can refresh its data, and exposes its root View through getView. OnPushViewListener
 * carries its click, add and delete callbacks.
 */
package com.galrotro.chookr.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public interface BasePushView {

    void initView(Context context, LayoutInflater inflater, String title);

    void initDate(Context context, String title);

    interface OnPushViewListener {
        void onViewClick();

        void onAddViewClick();

        void onDeleteClick();
    }

    View getView();
}

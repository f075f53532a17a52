/*
 * Lifecycle base for fragments. onAttach stores the host activity in mContext, which
 * setContentView and the progress dialog use. onCreate sets TAG, keeps the saved state, runs
 * initDate and registers on EventBus when any class between the runtime class and BaseFragment
 * declares an @Subscribe method. onCreateView keeps the container so setContentView can inflate
 * against it. Only one progress dialog is tracked at a time.
 */
package com.galrotro.chookr.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrotro.template.ui.dialog.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Fragment 基类: initDate (onCreate) → initView → processLogic (each onCreateView, which returns
 * the view initView set with setContentView). Subclasses with @Subscribe methods are registered on
 * EventBus from onCreate to onDestroy.
 */
public abstract class BaseFragment extends Fragment {
    protected String TAG;
    protected Activity mContext;
    protected View mContentView;
    protected Bundle mSavedInstanceState;
    private ViewGroup mContainer;
    private Dialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        mSavedInstanceState = savedInstanceState;
        initDate(savedInstanceState);
        if (hasSubscriber()) {
            setEvent();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before initView so that setContentView, called from it, has the parent whose
        // layout params the inflated root uses.
        mContainer = container;
        initView(savedInstanceState);
        processLogic(savedInstanceState);
        // If initView does not call setContentView, this returns whatever mContentView already
        // held, which is null on the first pass.
        return mContentView;
    }

    protected void initDate(Bundle savedInstanceState) {
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void processLogic(Bundle savedInstanceState);

    protected void updateView() {
    }

    protected void setContentView(int layoutResID) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container only provides layout params.
        mContentView = LayoutInflater.from(mContext).inflate(layoutResID, mContainer, false);
    }

    public void setEvent() {
        // greenrobot EventBus throws when an object registers twice, so this check lets subclasses
        // also call setEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private boolean hasSubscriber() {
        // getDeclaredMethods lists only each class's own methods, so the loop climbs the
        // superclasses. For MyFragment extends ListBase extends BaseFragment, an @Subscribe on
        // ListBase is found on the second pass.
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showProgressDialog() {
        // Dismisses the previous dialog so that mDialog refers to the only one showing.
        dismissProgressDialog();
        mDialog = DialogUtils.showProgressDialog(mContext);
        // show() is skipped when DialogUtils returned null or a dialog that is already showing.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

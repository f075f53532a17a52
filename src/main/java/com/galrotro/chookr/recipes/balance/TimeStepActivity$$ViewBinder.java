/*
 * Binds the six view fields of the time-step activity to views in its inflated layout. It routes
 * clicks on the finish and back buttons to the activity's single onClick. unbind clears the same
 * six fields. bind has to run after the layout is set, because each field is looked up by id in
 * source.
 */
package com.galrotro.chookr.recipes.balance;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.widget.circle.CircleSeekBar;

public class TimeStepActivity$$ViewBinder<T extends TimeStepActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with this description when the id is absent, so a layout missing
		// any of these ids stops binding at that view; the string only feeds that error message.
		view = (View) finder.findRequiredView(source, R.id.btn_time_step_finish, "field 'btn_time_step_finish' and method 'onClick'");
		target.btn_time_step_finish = (TextView) finder.castView(view, R.id.btn_time_step_finish, "field 'btn_time_step_finish'");
		// The debouncing listener suppresses rapid repeat clicks before they reach onClick, which
		// then tells the two buttons apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_time_step_back, "field 'btn_time_step_back' and method 'onClick'");
		target.btn_time_step_back = (TextView) finder.castView(view, R.id.btn_time_step_back, "field 'btn_time_step_back'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The remaining four views are bound as fields only, with no listener attached.
		view = (View) finder.findRequiredView(source, R.id.bar_time_step_progress, "field 'bar_time_step_progress'");
		target.bar_time_step_progress = (CircleSeekBar) finder.castView(view, R.id.bar_time_step_progress, "field 'bar_time_step_progress'");
		view = (View) finder.findRequiredView(source, R.id.tv_time_step_num, "field 'tv_time_step_num'");
		target.tv_time_step_num = (TextView) finder.castView(view, R.id.tv_time_step_num, "field 'tv_time_step_num'");
		view = (View) finder.findRequiredView(source, R.id.layout_balance, "field 'layout_balance'");
		target.layout_balance = (RelativeLayout) finder.castView(view, R.id.layout_balance, "field 'layout_balance'");
		view = (View) finder.findRequiredView(source, R.id.time_step_name, "field 'time_step_name'");
		target.time_step_name = (TextView) finder.castView(view, R.id.time_step_name, "field 'time_step_name'");
	}

	@Override
	public void unbind(T target) {
		// Nulling each field bound above leaves the activity holding no view references after
		// unbinding; the click listeners stay on the views themselves.
		target.btn_time_step_finish = null;
		target.btn_time_step_back = null;
		target.bar_time_step_progress = null;
		target.tv_time_step_num = null;
		target.layout_balance = null;
		target.time_step_name = null;
	}

}

/*
 * Binds the settings screen's views to a SettingActivity and routes its clicks. bind looks up each
 * required view by id in the source and casts it into the matching target field. For each
 * clickable id it attaches a debouncing listener that forwards to the target's single onClick,
 * which then switches on the view id. unbind clears only the nine field references, so the
 * listeners stay on the views. bind must run after a layout with all these ids is in place,
 * because any missing id fails the lookup.
 */
package com.galrotro.chookr.person;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

/**
 * T is bounded by SettingActivity so the listeners can call target.onClick and write its
 * package-private fields directly.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is absent, so a layout
    // without tv_language fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.tv_language, "field 'tv_language'");
    // castView checks the view's type against the field and reports the same description if they
    // don't match.
    target.tv_language = finder.castView(view, R.id.tv_language, "field 'tv_language'");
    view = finder.findRequiredView(source, R.id.tv_weight_unit, "field 'tv_weight_unit'");
    target.tv_weight_unit = finder.castView(view, R.id.tv_weight_unit, "field 'tv_weight_unit'");
    view = finder.findRequiredView(source, R.id.tv_temperature_unit, "field 'tv_temperature_unit'");
    target.tv_temperature_unit = finder.castView(view, R.id.tv_temperature_unit, "field 'tv_temperature_unit'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    // btn_login_out is the only id that is both kept in a field and given a click listener, hence
    // the combined description.
    view = finder.findRequiredView(source, R.id.btn_login_out, "field 'btn_login_out' and method 'onClick'");
    target.btn_login_out = finder.castView(view, R.id.btn_login_out, "field 'btn_login_out'");
    // The debouncing base class filters rapid repeat taps, so a double tap on logout reaches
    // onClick once and opens one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'");
    target.tv_cache = finder.castView(view, R.id.tv_cache, "field 'tv_cache'");
    view = finder.findRequiredView(source, R.id.tv_battery, "field 'tv_battery'");
    target.tv_battery = finder.castView(view, R.id.tv_battery, "field 'tv_battery'");
    view = finder.findRequiredView(source, R.id.tv_firmware, "field 'tv_firmware'");
    target.tv_firmware = finder.castView(view, R.id.tv_firmware, "field 'tv_firmware'");
    // The layout id and the field name differ here, and the description names the field tvAddress.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // From here on, ids are wired only for clicks and no field holds them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.btn_language_selection, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_weight_unit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_temperature_unit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_message_push, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_version_update, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_about, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_to_score, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_clear_cache, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_choose is the row whose click opens the device chooser dialog in onClick.
    view = finder.findRequiredView(source, R.id.ll_choose, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After these fields are nulled, any access to them throws NullPointerException until bind
    // runs again.
    target.tv_language = null;
    target.tv_weight_unit = null;
    target.tv_temperature_unit = null;
    target.tv_version = null;
    target.btn_login_out = null;
    target.tv_cache = null;
    target.tv_battery = null;
    target.tv_firmware = null;
    target.tvAddress = null;
  }
}

/*
 * Wires PersonInfoActivity's layout views to its fields and its click handler. bind looks up each
 * id in the source, casts it to the field's type and stores it on the target. For clickable ids it
 * also attaches a debounced listener that forwards the tap to target.onClick. unbind clears the
 * same fields so the activity no longer holds the views. bind must run before any of these fields
 * are read, and every listener routes to the single onClick, which tells the views apart by id.
 */
package com.galrotro.chookr.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

/**
 * T is bounded to PersonInfoActivity so the binder can assign that class's package-private fields
 * directly, which requires both classes to be in the same package.
 */
public class PersonInfoActivity$$ViewBinder<T extends com.galrotro.chookr.person.PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup; each group of lines finds one view and then stores it,
    // wires a listener to it, or does both.
    View view;
    // findRequiredView fails with an error that quotes the given description when the id is
    // absent, so a layout without iv_head stops binding here rather than leaving a null field;
    // castView quotes it as well if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    // DebouncingOnClickListener drops taps that arrive in quick succession and passes one on to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'et_nick_name' and method 'onClick'");
    target.et_nick_name = finder.castView(view, R.id.et_nick_name, "field 'et_nick_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_sex, tv_area and et_sign are only stored; taps on them are not forwarded.
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
    target.tv_area = finder.castView(view, R.id.tv_area, "field 'tv_area'");
    view = finder.findRequiredView(source, R.id.et_sign, "field 'et_sign'");
    target.et_sign = finder.castView(view, R.id.et_sign, "field 'et_sign'");
    view = finder.findRequiredView(source, R.id.btn_third_bind, "field 'btn_third_bind' and method 'onClick'");
    target.btn_third_bind = finder.castView(view, R.id.btn_third_bind, "field 'btn_third_bind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_binding_mobile, "field 'btn_binding_mobile' and method 'onClick'");
    target.btn_binding_mobile = finder.castView(view, R.id.btn_binding_mobile, "field 'btn_binding_mobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mobileOrEmail_title, "field 'tv_mobileOrEmail_title'");
    target.tv_mobileOrEmail_title = finder.castView(view, R.id.tv_mobileOrEmail_title, "field 'tv_mobileOrEmail_title'");
    view = finder.findRequiredView(source, R.id.tv_mobileOrEmail, "field 'tv_mobileOrEmail'");
    target.tv_mobileOrEmail = finder.castView(view, R.id.tv_mobileOrEmail, "field 'tv_mobileOrEmail'");
    view = finder.findRequiredView(source, R.id.iv_arrow_bind, "field 'iv_arrow_bind'");
    target.iv_arrow_bind = finder.castView(view, R.id.iv_arrow_bind, "field 'iv_arrow_bind'");
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'iv_weixin'");
    target.iv_weixin = finder.castView(view, R.id.iv_weixin, "field 'iv_weixin'");
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'iv_qq'");
    target.iv_qq = finder.castView(view, R.id.iv_qq, "field 'iv_qq'");
    view = finder.findRequiredView(source, R.id.iv_sina, "field 'iv_sina'");
    target.iv_sina = finder.castView(view, R.id.iv_sina, "field 'iv_sina'");
    view = finder.findRequiredView(source, R.id.lastLine, "field 'lastLine'");
    // lastLine is declared as a plain View, so it is assigned without a cast.
    target.lastLine = view;
    view = finder.findRequiredView(source, R.id.tv_set_password, "field 'tv_set_password'");
    target.tv_set_password = finder.castView(view, R.id.tv_set_password, "field 'tv_set_password'");
    // btn_select_sex, btn_select_area and btn_change_password get a listener but no field, so
    // unbind never touches them, and the activity sees them only as view ids in onClick.
    view = finder.findRequiredView(source, R.id.btn_select_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_select_area, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_change_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields set in bind are cleared, and the listeners stay attached to their views;
    // dereferencing any of these fields before a new bind throws NullPointerException.
    target.iv_head = null;
    target.et_nick_name = null;
    target.tv_sex = null;
    target.tv_area = null;
    target.et_sign = null;
    target.btn_third_bind = null;
    target.btn_binding_mobile = null;
    target.tv_mobileOrEmail_title = null;
    target.tv_mobileOrEmail = null;
    target.iv_arrow_bind = null;
    target.iv_weixin = null;
    target.iv_qq = null;
    target.iv_sina = null;
    target.lastLine = null;
    target.tv_set_password = null;
  }
}

/*
 * Connects ThirdPartyBindingActivity to its inflated layout. bind looks up nine required views by
 * id and stores each one in the matching package-visible field of the target, and unbind clears
 * those same nine fields. The three binding rows also get a click listener that passes the tapped
 * view to target.onClick, which is how the activity's switch on the view id receives its events.
 */
package com.galrotro.chookr.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

public class ThirdPartyBindingActivity$$ViewBinder<T extends ThirdPartyBindingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception that includes the quoted description when an id is
   * missing from source. A layout lacking any of these ids therefore stops binding at that point
   * rather than leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_binding_weixin, "field 'btn_binding_weixin' and method 'onClick'");
    target.btn_binding_weixin = finder.castView(view, R.id.btn_binding_weixin, "field 'btn_binding_weixin'");
    // The debouncing listener collapses rapid repeat taps into one click and passes the tapped
    // view on, so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_binding_weibo, "field 'btn_binding_weibo' and method 'onClick'");
    target.btn_binding_weibo = finder.castView(view, R.id.btn_binding_weibo, "field 'btn_binding_weibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_binding_qq, "field 'btn_binding_qq' and method 'onClick'");
    target.btn_binding_qq = finder.castView(view, R.id.btn_binding_qq, "field 'btn_binding_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The status text and icon views only get fields and no listeners; setBindState in the
    // activity writes to them.
    view = finder.findRequiredView(source, R.id.tv_bind_weixin, "field 'tv_bind_weixin'");
    target.tv_bind_weixin = finder.castView(view, R.id.tv_bind_weixin, "field 'tv_bind_weixin'");
    view = finder.findRequiredView(source, R.id.iv_bind_weixin, "field 'iv_bind_weixin'");
    target.iv_bind_weixin = finder.castView(view, R.id.iv_bind_weixin, "field 'iv_bind_weixin'");
    view = finder.findRequiredView(source, R.id.tv_bind_weibo, "field 'tv_bind_weibo'");
    target.tv_bind_weibo = finder.castView(view, R.id.tv_bind_weibo, "field 'tv_bind_weibo'");
    view = finder.findRequiredView(source, R.id.iv_bind_weibo, "field 'iv_bind_weibo'");
    target.iv_bind_weibo = finder.castView(view, R.id.iv_bind_weibo, "field 'iv_bind_weibo'");
    view = finder.findRequiredView(source, R.id.tv_bind_qq, "field 'tv_bind_qq'");
    target.tv_bind_qq = finder.castView(view, R.id.tv_bind_qq, "field 'tv_bind_qq'");
    view = finder.findRequiredView(source, R.id.iv_bind_qq, "field 'iv_bind_qq'");
    target.iv_bind_qq = finder.castView(view, R.id.iv_bind_qq, "field 'iv_bind_qq'");
  }

  /**
   * Nulls exactly the fields bind set and does not touch the click listeners still attached to the
   * three row views.
   */
  @Override public void unbind(T target) {
    target.btn_binding_weixin = null;
    target.btn_binding_weibo = null;
    target.btn_binding_qq = null;
    target.tv_bind_weixin = null;
    target.iv_bind_weixin = null;
    target.tv_bind_weibo = null;
    target.iv_bind_weibo = null;
    target.tv_bind_qq = null;
    target.iv_bind_qq = null;
  }
}

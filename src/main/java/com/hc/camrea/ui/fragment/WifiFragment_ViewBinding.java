/*
 * Wires WifiFragment's eleven annotated view fields and its click handler to an inflated layout.
 * The constructor looks up each id in the source view, checks its type and assigns it into the
 * fragment. For the four clickable ids it also keeps the view and installs a debouncing listener
 * that forwards to onViewClicked. unbind undoes all of this: it nulls the fragment's fields,
 * removes the four listeners and throws if called a second time.
 */
package com.hc.camrea.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hc.camrea.R;

public class WifiFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null to detect that the bindings were already cleared.
   */
  private WifiFragment target;

  /**
   * Clickable views are kept so unbind can detach their listeners after the fragment fields are
   * cleared.
   */
  private View ivStartScanningClickView;

  private View tvViewWifiClickView;

  private View tvEndScanningClickView;

  private View tvGoUseClickView;

  @UiThread
  public WifiFragment_ViewBinding(final WifiFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws with the quoted description if the id is missing or has
    // another type, so a layout change shows up at bind time.
    target.ivScanningSector = Utils.findRequiredViewAsType(source, R.id.iv_scanning_sector, "field 'ivScanningSector'", AppCompatImageView.class);
    View view;
    // The view is looked up uncast first because the same instance is kept for the listener and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_start_scanning, "field 'ivStartScanning' and method 'onViewClicked'");
    target.ivStartScanning = Utils.castView(view, R.id.iv_start_scanning, "field 'ivStartScanning'", AppCompatImageView.class);
    ivStartScanningClickView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so one tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScanningPrompt = Utils.findRequiredViewAsType(source, R.id.tv_scanning_prompt, "field 'tvScanningPrompt'", TextView.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_view_wifi, "field 'tvViewWifi' and method 'onViewClicked'");
    target.tvViewWifi = Utils.castView(view, R.id.tv_view_wifi, "field 'tvViewWifi'", TextView.class);
    tvViewWifiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScanResultPrompt = Utils.findRequiredViewAsType(source, R.id.tv_sacnn_result_prompt, "field 'tvScanResultPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_end_scanning, "field 'tvEndScanning' and method 'onViewClicked'");
    target.tvEndScanning = Utils.castView(view, R.id.tv_end_scanning, "field 'tvEndScanning'", TextView.class);
    tvEndScanningClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_use, "field 'tvGoUse' and method 'onViewClicked'");
    target.tvGoUse = Utils.castView(view, R.id.tv_go_use, "field 'tvGoUse'", TextView.class);
    tvGoUseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llScanningResult = Utils.findRequiredViewAsType(source, R.id.ll_scanning_result, "field 'llScanningResult'", LinearLayout.class);
    target.rlScanning = Utils.findRequiredViewAsType(source, R.id.rl_scanning, "field 'rlScanning'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiFragment target = this.target;
    // A second unbind fails fast instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScanningSector = null;
    target.ivStartScanning = null;
    target.tvScanningPrompt = null;
    target.tvWifi = null;
    target.ivResult = null;
    target.tvViewWifi = null;
    target.tvScanResultPrompt = null;
    target.tvEndScanning = null;
    target.tvGoUse = null;
    target.llScanningResult = null;
    target.rlScanning = null;

    // Removing the listeners drops the anonymous listeners that capture the fragment, so the views
    // no longer reference it.
    ivStartScanningClickView.setOnClickListener(null);
    ivStartScanningClickView = null;
    tvViewWifiClickView.setOnClickListener(null);
    tvViewWifiClickView = null;
    tvEndScanningClickView.setOnClickListener(null);
    tvEndScanningClickView = null;
    tvGoUseClickView.setOnClickListener(null);
    tvGoUseClickView = null;
  }
}

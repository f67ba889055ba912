/*
 * Connects each @BindView field of AnimalDetailsActivity to its view and later clears them. The
 * one-argument constructor uses the activity's window decor view as the root. The two-argument
 * form looks up each id with findRequiredViewAsType, which throws an exception naming the field
 * when a view is missing or has the wrong type. unbind nulls every field and the stored target,
 * and a second call throws IllegalStateException.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class AnimalDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private AnimalDetailsActivity target;

  public AnimalDetailsActivity_ViewBinding(AnimalDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnimalDetailsActivity_ViewBinding(AnimalDetailsActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the lookup fails.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLdname = Utils.findRequiredViewAsType(source, R.id.tv_ldname, "field 'tvLdname'", TextView.class);
    target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_familyName, "field 'tvFamilyName'", TextView.class);
    target.tvGenus = Utils.findRequiredViewAsType(source, R.id.tv_genus, "field 'tvGenus'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    target.tvShape = Utils.findRequiredViewAsType(source, R.id.tv_shape, "field 'tvShape'", TextView.class);
    target.tvHabit = Utils.findRequiredViewAsType(source, R.id.tv_habit, "field 'tvHabit'", TextView.class);
    target.tvSettlement = Utils.findRequiredViewAsType(source, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.layoutShape = Utils.findRequiredViewAsType(source, R.id.layout_shape, "field 'layoutShape'", LinearLayout.class);
    target.layoutHabit = Utils.findRequiredViewAsType(source, R.id.layout_habit, "field 'layoutHabit'", LinearLayout.class);
    target.layoutSettlement = Utils.findRequiredViewAsType(source, R.id.layout_settlement, "field 'layoutSettlement'", LinearLayout.class);
    target.layoutDetails = Utils.findRequiredViewAsType(source, R.id.layout_details, "field 'layoutDetails'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnimalDetailsActivity target = this.target;
    // The target is cleared before the fields, so any later unbind call stops at this check
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvLdname = null;
    target.tvFamilyName = null;
    target.tvGenus = null;
    target.tvDetails = null;
    target.tvShape = null;
    target.tvHabit = null;
    target.tvSettlement = null;
    target.tvLevel = null;
    target.srlUp = null;
    target.banner = null;
    target.layoutShape = null;
    target.layoutHabit = null;
    target.layoutSettlement = null;
    target.layoutDetails = null;
  }
}

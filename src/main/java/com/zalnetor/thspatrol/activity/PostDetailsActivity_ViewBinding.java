/*
 * Finds each view of PostDetailsActivity by id and stores it in the activity's matching field.
 * These are a banner, the post's title, author, time and content texts, and an expert section with
 * name, species, explanation and time. The rest are the comment count, a RecyclerView, a
 * SmartRefreshLayout and an empty-data layout. No click listeners are attached, so unbind only
 * nulls the fields it set.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class PostDetailsActivity_ViewBinding implements Unbinder {
  private PostDetailsActivity target;

  /**
   * Uses the activity's decor view as the search root, so this constructor is valid only after the
   * content view has been set.
   */
  public PostDetailsActivity_ViewBinding(PostDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing view, or one of another type, stops binding with an error
   * that carries the quoted field description.
   */
  public PostDetailsActivity_ViewBinding(PostDetailsActivity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvExpertName = Utils.findRequiredViewAsType(source, R.id.tv_expert_name, "field 'tvExpertName'", TextView.class);
    target.tvSpeciesName = Utils.findRequiredViewAsType(source, R.id.tv_species_name, "field 'tvSpeciesName'", TextView.class);
    target.tvExpertExplain = Utils.findRequiredViewAsType(source, R.id.tv_expert_explain, "field 'tvExpertExplain'", TextView.class);
    target.tvExpertTime = Utils.findRequiredViewAsType(source, R.id.tv_expert_time, "field 'tvExpertTime'", TextView.class);
    target.layoutExpert = Utils.findRequiredViewAsType(source, R.id.layout_expert, "field 'layoutExpert'", LinearLayout.class);
    // tvCommonNum is bound to the view with id tv_comment_num.
    target.tvCommonNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommonNum'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
  }

  @Override
  public void unbind() {
    PostDetailsActivity target = this.target;
    // The first unbind clears target, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference set in the constructor; the activity must not use these fields
    // after unbinding.
    target.banner = null;
    target.tvTitle = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvExpertName = null;
    target.tvSpeciesName = null;
    target.tvExpertExplain = null;
    target.tvExpertTime = null;
    target.layoutExpert = null;
    target.tvCommonNum = null;
    target.recycler = null;
    target.srlUp = null;
    target.emptyLayout = null;
  }
}

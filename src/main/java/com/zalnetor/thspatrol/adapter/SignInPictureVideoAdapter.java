/*
 * Shows the photo and video attachments of a sign-in record as square thumbnails, with a play icon
 * over video links, and reports taps with their position. Thumbnails load through Glide with the
 * shared request options from BaseApplication. Whether a url is a video is decided by the picture
 * library's url check. Each holder sizes its frame once when created, and that frame carries both
 * the click listener and the position tag that onClick reads back.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.AllSignInRecordBean;

import java.util.List;

/**
 * @ explain ： 签到照片 视频
 */
public class SignInPictureVideoAdapter extends RecyclerView.Adapter<SignInPictureVideoAdapter.ActivityHolder> implements View.OnClickListener {
	private Context context;
	/**
	 * onBindViewHolder reads this list without a null check; it runs only when getItemCount is
	 * above zero, which needs a non-null list.
	 */
	private List<AllSignInRecordBean.PageBean.ListBean.TaskClockAttachEntityListBean> mData;
	private OnItemClickListener mOnItemClickListener = null;

	public SignInPictureVideoAdapter(Context context,List<AllSignInRecordBean.PageBean.ListBean.TaskClockAttachEntityListBean> mData) {
		this.context = context;
		this.mData = mData;
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	@NonNull
	@Override
	public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_video_voice, parent, false);
		ActivityHolder vh = new ActivityHolder(context, inflate);
		vh.layoutFrame.setOnClickListener(this);
		return vh;
	}

	@Override
	public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
		String url = mData.get(position).getUrl();

		// An empty url shows no image and no play button.
		Glide.with(context).clear(holder.riv);
		// Clearing the old image request and hiding the play icon before loading keeps a recycled
		// holder from showing the previous attachment's picture or icon.
		holder.ivStartButton.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(url)) {
			Glide.with(context).load(url).apply(BaseApplication.getRequestOptions()).into(holder.riv);

			// Only urls that the picture library recognizes as video get the play icon.
			if (PictureMimeType.isUrlHasVideo(url)) {
				holder.ivStartButton.setVisibility(View.VISIBLE);
			}else{
				holder.ivStartButton.setVisibility(View.GONE);
			}
		}
		// Set on the frame, not the itemView, because the frame is the view that receives clicks.
		holder.layoutFrame.setTag(position);
	}

	@Override
	public void onClick(View v) {
		if (mOnItemClickListener != null) {
			//注意这里使用getTag方法获取position
			mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
		}
	}

	public void upData(List<AllSignInRecordBean.PageBean.ListBean.TaskClockAttachEntityListBean> mData) {
		this.mData= mData;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(SignInPictureVideoAdapter.OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}


	public static class ActivityHolder extends RecyclerView.ViewHolder {
		private final ShapeableImageView riv;
		private final ImageView ivStartButton;
		private final FrameLayout layoutFrame;
		private View convertView;

		public ActivityHolder(Context context, View inflate) {
			super(inflate);
			this.convertView = inflate;
			riv =  convertView.findViewById(R.id.riv);
			ivStartButton = convertView.findViewById(R.id.iv_start_button);

			layoutFrame = convertView.findViewById(R.id.layout_frame);
			ViewGroup.LayoutParams layoutParams = layoutFrame.getLayoutParams();
			int screenWidth = ScreenUtils.getScreenWidth();
			// Three tiles share the width left after 20 dp margins on both sides and four 15 dp
			// gaps; at 3 px per dp on a 1080 px screen that is 1080 - 120 - 180 = 780, so each
			// side is 260 px.
			final int margins = SizeUtils.dp2px(20) * 2;
			final int gaps = SizeUtils.dp2px(15) * 4;
			int contentWidth = screenWidth - margins - gaps;
			final int side = contentWidth / 3;

			layoutParams.width = side;
			layoutParams.height = side;
			layoutFrame.setLayoutParams(layoutParams);

		}

	}


	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}

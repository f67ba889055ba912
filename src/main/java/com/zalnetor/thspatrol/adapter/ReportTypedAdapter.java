/*
 * Supplies a fixed grid of four report-type tiles, each with an image and a Chinese and an English
 * label chosen by position. getView inflates a tile once, sizes its square image from the screen
 * width, and keeps the view lookups in a ViewHolder stored in the view's tag for reuse. Taps on a
 * tile's layout come back to this adapter, which forwards the position stored in the layout's tag
 * to the registered listener.
 */
package com.zalnetor.thspatrol.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zalnetor.thspatrol.R;

public class ReportTypedAdapter extends BaseAdapter implements View.OnClickListener{
	private Context context;
	private OnItemClickListener mOnItemClickListener = null;


	public ReportTypedAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// The tile count is fixed at four, matching cases 0 to 3 in getView; getItem and getItemId
		// carry no data.
		return 4  ;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder vh;
		View view1 = view;
		if (view1 == null) {
			vh = new ViewHolder();
			view1 = View.inflate(context, R.layout.item_report_type, null);
			vh.layout = view1.findViewById(R.id.layout);
			vh.ivImg = view1.findViewById(R.id.iv_img);
			vh.tvText1 = view1.findViewById(R.id.tv_text1);
			vh.tvText2 = view1.findViewById(R.id.tv_text2);

			vh.layout.setOnClickListener(this);
			vh.layout.setTag(position);

			//设置高度
			ViewGroup.LayoutParams layoutParams = vh.ivImg.getLayoutParams();
			int screenWidth = ScreenUtils.getScreenWidth();
			int gap = SizeUtils.dp2px(10);
			// Two square tiles share a row with three gaps; for example, a 1080 px screen with a
			// 30 px gap gives (1080 - 90) / 2 = 495 px per side.
			int width = (screenWidth - (gap * 3)) / 2;
			layoutParams.height = width;
			layoutParams.width = width;
			vh.ivImg.setLayoutParams(layoutParams);

			view1.setTag(vh);
		} else {
			vh = (ViewHolder) view1.getTag();
		}
		// Reset on every call because a recycled tile may now stand for another position.
		vh.layout.setTag(position);
		switch (position) {
			case 0:
				vh.ivImg.setBackgroundResource(R.mipmap.img_upload_type1);
				vh.tvText1.setText("正常巡护");
				vh.tvText2.setText("Normal patrol");

				break;
			case 1:
				vh.ivImg.setBackgroundResource(R.mipmap.img_upload_type2);
				vh.tvText1.setText("紧急事件");
				vh.tvText2.setText("Emergency");

				break;
			case 2:
				vh.ivImg.setBackgroundResource(R.mipmap.img_upload_type3);
				vh.tvText1.setText("异常行为");
				vh.tvText2.setText("Abnormal behavior");
				break;
			case 3:
				vh.ivImg.setBackgroundResource(R.mipmap.img_upload_type4);
				vh.tvText1.setText("疫源疫病");
				vh.tvText2.setText("Foci disease");
				break;

			default:
				break;
		}
		return view1;
	}

	class ViewHolder {
		public LinearLayout layout;
		public ImageView ivImg;
		public TextView tvText1;
		public TextView tvText2;
	}

	@Override
	public void onClick(View v) {
		if (mOnItemClickListener != null) {
			// Any exception from the tag cast or the listener is caught and printed rather than
			// thrown out of the click handler.
			try {
				//注意这里使用getTag方法获取position
				mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setOnItemClickListener(OnItemClickListener listner) {
		this.mOnItemClickListener = listner;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}


}

/*
 * Shows a list of tag beans as clickable label views, giving checked tags one background and
 * unchecked tags another. getView inflates a row or reuses one, and stores the row's position in
 * the text view's tag. The adapter is also the click listener: it reads that tag back and passes
 * the position to the registered OnItemClickListener. upData swaps in a new list and asks the view
 * to redraw; the adapter keeps a reference to the list it is given.
 */
package com.zalnetor.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.home.R;
import com.zalnetor.home.bean.TagBean;

import java.util.List;

public class LabelAdapter extends BaseAdapter implements View.OnClickListener {

    private List<TagBean.TagsBean> mData;
    private Context context;

    public LabelAdapter(Context context, List<TagBean.TagsBean> list) {
        this.context = context;
        mData = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not reached for it.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, so click handlers must look up the tag by position in their own copy of
        // the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_label, null);
            viewHolder.tvText = convertView.findViewById(R.id.tv_text);
            // The listener is attached only when a view is first inflated, so the position tag
            // below must be refreshed on every bind.
            viewHolder.tvText.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled views must report their current position on click
        viewHolder.tvText.setTag(position);
        TagBean.TagsBean tagsBean = mData.get(position);
        String value = tagsBean.getValue();
        boolean isChecked = tagsBean.isChecked();
        // An empty value clears the text, so a recycled view never keeps the previous item's text.
        if (!StringUtils.isEmpty(value)) {
            viewHolder.tvText.setText(value);
        } else {
            viewHolder.tvText.setText("");
        }
        // The background is set on every bind so that a recycled view never keeps the previous
        // item's checked look.
        if (isChecked) {
            viewHolder.tvText.setBackgroundResource(R.drawable.shape_bg3);
        }else {
            viewHolder.tvText.setBackgroundResource(R.drawable.shape_bg2);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tvText;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The cast relies on getView having stored an Integer position in this view's tag.
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }

    }

    /**
     * The new list is held by reference, so later changes the caller makes to it appear on the
     * next redraw.
     */
    public void upData(List<TagBean.TagsBean> tagsBeanList) {
        this.mData = tagsBeanList;
        notifyDataSetChanged();
    }

    /**
     * Null until setOnItemClickListener is called; until then clicks are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}

/*
 * Bottom share sheet built on BottomPopupView. Its layout comes from getImplLayoutId, and onCreate
 * wires each view listed by getItemIds to report its index to the listener. Subclasses swap the
 * layout and the id array together, so the array order defines the positions a listener receives.
 * The listener is read at click time, so it may be set before or after the sheet is shown.
 */
package com.zalnetor.thspatrol.share;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.zalnetor.thspatrol.R;

/**
 * Share sheet at the bottom of the screen: 0 WeChat friends, 1 Moments, 2 WeChat favourites, and
 * a cancel row.
 */
public class BottomPopupShare extends BottomPopupView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // Item views in position order.
    private static final int[] ITEM_IDS = {
            R.id.ll_share_wechat,
            R.id.ll_share_moments,
            R.id.ll_share_favorite
    };

    /**
     * May be null; clicks then just close the sheet.
     */
    private OnItemClickListener onItemClickListener;

    public BottomPopupShare(@NonNull Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_share;
    }

    /** The item views in position order. */
    protected int[] getItemIds() {
        // Every id returned must exist in the layout from getImplLayoutId, or findViewById returns
        // null and onCreate throws.
        return ITEM_IDS;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int[] itemIds = getItemIds();
        for (int i = 0; i < itemIds.length; i++) {
            // A final copy is needed because the anonymous listener cannot capture the changing
            // loop variable i.
            final int position = i;
            findViewById(itemIds[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener dismisses the sheet itself.
                    if (onItemClickListener != null) {
                        // The sheet stays open here; position is the index in getItemIds, for
                        // example 1 for the second view.
                        onItemClickListener.onItemClick(v, position);
                    } else {
                        // Without a listener, a tap on any row only closes the sheet.
                        dismiss();
                    }
                }
            });
        }
        // The cancel row is wired separately, so it has no position and never reaches the
        // listener.
        findViewById(R.id.tv_share_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * Lists offline map cities in a RecyclerView, drawing each row through an OfflineChild helper
 * built around the shared OfflineMapManager. upData replaces the city list and takes a fresh
 * snapshot of the manager's downloaded cities. Every bound row receives that snapshot along with
 * its own city. Clicks on a row's delete view come back to the adapter and are passed on with the
 * row position read from the view's tag.
 */
package com.zalnetor.center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.zalnetor.center.utils.OfflineChild;

import java.util.ArrayList;

public class OffLineMapAdapter extends RecyclerView.Adapter<OffLineMapAdapter.RecyclerHolder>
        implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener = null;
    private ArrayList<OfflineMapCity> mData;
    /**
     * Holds the downloaded cities. It is filled only by upData and stays null until upData is
     * first called.
     */
    private ArrayList<OfflineMapCity> offlineMapCityList;
    private Context context;
    private OfflineMapManager offlineMapManager;

    public OffLineMapAdapter(Context context, ArrayList<OfflineMapCity> mData, OfflineMapManager offlineMapManager) {
        this.context = context;
        this.mData = mData;
        this.offlineMapManager = offlineMapManager;
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        OfflineChild mOfflineChild;

        private RecyclerHolder(View view, OfflineChild mOfflineChild) {
            super(view);
            this.mOfflineChild = mOfflineChild;
        }
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Each holder owns its own OfflineChild, and that helper's view becomes the row view.
        OfflineChild mOfflineChild = new OfflineChild(context, offlineMapManager);
        View view = mOfflineChild.getOffLineChildView();
        // The adapter is the single listener for every delete view, and the row position travels
        // in the view's tag.
        mOfflineChild.getDeleteView().setOnClickListener(this);
        return new RecyclerHolder(view, mOfflineChild);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder recyclerHolder, int i) {
        OfflineMapCity offlineMapCity = mData.get(i);
        recyclerHolder.mOfflineChild.setProvince(false);
        recyclerHolder.mOfflineChild.setOffLineCity(offlineMapCity, offlineMapCityList);
        // Reset on each bind so a recycled holder reports its new position.
        recyclerHolder.mOfflineChild.getDeleteView().setTag(i);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void upData(ArrayList<OfflineMapCity> mData){
        this.mData = mData;
        // Queried from the manager on every update so the download list reflects the current state
        // before the rows rebind.
        offlineMapCityList = offlineMapManager.getDownloadOfflineMapCityList();
        notifyDataSetChanged();

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}

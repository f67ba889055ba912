/*
 * Shows one card layout whose picture, when tapped, pops a short toast carrying the index given to
 * newInstance. The index travels in the arguments bundle, so it survives the framework recreating
 * the fragment.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalnetor.thspatrol.R;

public class CardFragment extends Fragment {
    private static final String INDEX_KEY = "index_key";

    /**
     * Use this factory rather than the bare constructor, since the click handler reads the index
     * from the arguments it sets.
     */
    public static CardFragment newInstance(int index) {
        CardFragment cardFragment = new CardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX_KEY, index);
        cardFragment.setArguments(bundle);
        return cardFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_card, container, false);
        ShapeableImageView ivPicture = inflate.findViewById(R.id.iv_picture);
        Bundle arguments = getArguments();
        ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read at click time from the captured arguments, with 0 as the
                // fallback when the key is absent.
                Toast.makeText(getActivity(), "点击了" + arguments.getInt(INDEX_KEY, 0), Toast.LENGTH_SHORT).show();
            }
        });
        return inflate;
    }
}

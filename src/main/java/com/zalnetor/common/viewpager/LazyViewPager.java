package com.zalnetor.common.viewpager;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose lazy pages (fragments implementing LazyFragmentPagerAdapter.Laziable) are
 * created only when they are shown, or when a swipe towards them passes initLazyItemOffset.
 * LazyFragmentPagerAdapter also works on a plain ViewPager: there a lazy page is created when it
 * becomes the current page.
 */
public class LazyViewPager extends ViewPager {

    private static final float DEFAULT_OFFSET = 0.5f;
    // How far (0..1] a swipe must go before the page it moves to is created.
    private float initLazyItemOffset = DEFAULT_OFFSET;

    public LazyViewPager(@NonNull Context context) {
        super(context);
    }

    public LazyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitLazyItemOffset(float initLazyItemOffset) {
        if (initLazyItemOffset > 0 && initLazyItemOffset <= 1) {
            this.initLazyItemOffset = initLazyItemOffset;
        }
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LazyFragmentPagerAdapter && offset > 0) {
            LazyFragmentPagerAdapter lazyAdapter = (LazyFragmentPagerAdapter) adapter;
            // position is the page on the left; the right one is position + 1.
            int target = -1;
            if (getCurrentItem() == position && offset >= initLazyItemOffset) {
                target = position + 1;
            } else if (getCurrentItem() > position && 1 - offset >= initLazyItemOffset) {
                target = position;
            }
            if (target >= 0 && lazyAdapter.isLazyItem(target)) {
                lazyAdapter.startUpdate(this);
                lazyAdapter.addLazyItem(this, target);
                lazyAdapter.finishUpdate(this);
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    /**
     * A FragmentPagerAdapter whose Laziable fragments are added to the pager only when their page
     * is shown. Subclasses give getCount() and getItem(container, position).
     */
    public static abstract class LazyFragmentPagerAdapter extends PagerAdapter {

        /** Marks a fragment that is created only when its page is shown. */
        public interface Laziable {
        }

        private final FragmentManager mFragmentManager;
        private FragmentTransaction mCurTransaction = null;
        private Fragment mCurrentPrimaryItem = null;
        // Lazy fragments made by getItem but not yet added, by position.
        private final SparseArray<Fragment> mLazyItems = new SparseArray<>();

        public LazyFragmentPagerAdapter(FragmentManager fm) {
            mFragmentManager = fm;
        }

        protected abstract Fragment getItem(ViewGroup container, int position);

        /** The id the fragment is stored under; the position by default. */
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            if (container.getId() == View.NO_ID) {
                throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            String name = makeFragmentName(container.getId(), getItemId(position));
            Fragment fragment = mFragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                ensureTransaction().attach(fragment);
            } else {
                fragment = getItem(container, position);
                if (fragment instanceof Laziable) {
                    mLazyItems.put(position, fragment);
                } else {
                    ensureTransaction().add(container.getId(), fragment, name);
                }
            }
            if (fragment != mCurrentPrimaryItem) {
                fragment.setMenuVisibility(false);
            }
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Fragment fragment = (Fragment) object;
            if (mLazyItems.get(position) == fragment) {
                // Never added, so there is nothing to detach.
                mLazyItems.remove(position);
                return;
            }
            ensureTransaction().detach(fragment);
            if (fragment == mCurrentPrimaryItem) {
                mCurrentPrimaryItem = null;
            }
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Fragment fragment = (Fragment) object;
            if (fragment != mCurrentPrimaryItem) {
                if (mCurrentPrimaryItem != null) {
                    mCurrentPrimaryItem.setMenuVisibility(false);
                }
                fragment.setMenuVisibility(true);
                mCurrentPrimaryItem = fragment;
            }
            // The shown page is created now if it was lazy.
            addLazyItem(container, position);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            if (mCurTransaction != null) {
                mCurTransaction.commitNowAllowingStateLoss();
                mCurTransaction = null;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return ((Fragment) object).getView() == view;
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        }

        /** Whether the page at position is lazy and not created yet. */
        public boolean isLazyItem(int position) {
            return mLazyItems.get(position) != null;
        }

        /** Adds the pending lazy fragment of position to the pending transaction, if any. */
        public Fragment addLazyItem(ViewGroup container, int position) {
            Fragment fragment = mLazyItems.get(position);
            if (fragment == null) {
                return null;
            }
            mLazyItems.remove(position);
            String name = makeFragmentName(container.getId(), getItemId(position));
            if (mFragmentManager.findFragmentByTag(name) == null) {
                ensureTransaction().add(container.getId(), fragment, name);
            }
            return fragment;
        }

        private FragmentTransaction ensureTransaction() {
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }
            return mCurTransaction;
        }

        private static String makeFragmentName(int viewId, long id) {
            return "android:switcher:" + viewId + ":" + id;
        }
    }
}

/*
 * Builds a swipeable guide: a ViewPager with one PageFragment per layout id, and a row of dot
 * images pinned to the bottom that marks the current page. setUpViews reads the layout ids, image
 * names and activity from the SDKHandle. Each fragment gets its index, layout, the page count and
 * a resolved image URL through its arguments. The page count comes from the layout ids, and the
 * page listener redraws the dots so that only the selected one shows onDot.
 */
package com.teldedor.tpandroid.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teldedor.tpandroid.sdk.SDKHandle;

import java.util.List;

/**
 * 引导页：每张引导图一页，底部圆点指示当前页
 */
public class PageFrameLayout extends FrameLayout {

    public PageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpViews(final SDKHandle handle, final int onDot, final int offDot) throws Exception {
        final List<String> images = handle.getData().getGIcons();
        final int[] layoutIds = handle.getLayoutIds();
        final int count = layoutIds.length;
        ViewPager viewPager = new ViewPager(getContext());
        // FragmentPagerAdapter tags its fragments with the container id, so the ViewPager needs an
        // id before the adapter is attached.
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new FragmentPagerAdapter(handle.getActivity().getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", i);
                bundle.putInt("layoutId", layoutIds[i]);
                bundle.putInt("count", count);
                // Image i goes with layout i. The handle turns the image name into a URL before it
                // reaches the fragment.
                bundle.putString("iconUrl", handle.getResourceUrl(images.get(i)));
                PageFragment fragment = new PageFragment();
                fragment.setArguments(bundle);
                fragment.setHandle(handle);
                return fragment;
            }

            @Override
            public int getCount() {
                return count;
            }
        });
        addView(viewPager);

        final LinearLayout dots = new LinearLayout(getContext());
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            // Page 0 is shown first, so only the first dot starts in the on state.
            dot.setImageResource(i == 0 ? onDot : offDot);
            // Padding is in pixels, 8 on the left and right of each dot.
            dot.setPadding(8, 0, 8, 0);
            dots.addView(dot);
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 48 pixels above the bottom edge, not dp, so the gap looks different across screen
        // densities.
        params.bottomMargin = 48;
        addView(dots, params);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every dot is reset on each selection. With 3 pages, selecting position 2 gives
                // off, off, on.
                for (int i = 0; i < count; i++) {
                    ((ImageView) dots.getChildAt(i)).setImageResource(i == position ? onDot : offDot);
                }
            }
        });
    }
}

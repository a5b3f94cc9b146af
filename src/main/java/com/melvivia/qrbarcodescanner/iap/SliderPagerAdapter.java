/*
 * Supplies the pages of the premium screen's image slider, one page per drawable resource id in
 * the list it is given. Each page is inflated from item_slider, its image is loaded with Glide,
 * and the page is added to the pager. destroyItem removes that same view, and isViewFromObject can
 * compare by identity because instantiateItem returns the page view itself as its key.
 */
package com.melvivia.qrbarcodescanner.iap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.melvivia.qrbarcodescanner.R;

import java.util.List;

public class SliderPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Kept by reference, not copied, so getCount always reports the size of the caller's list.
     */
    private List<Integer> images;

    public SliderPagerAdapter(Context context, List<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the item root's layout params are not applied; the view is
        // attached to the pager just below.
        View view = inflater.inflate(R.layout.item_slider, null);
        ImageView imageView = view.findViewById(R.id.iv_view);
        LinearLayout line=view.findViewById(R.id.linearLayout);

        Glide.with(context)
                .load(images.get(position))
                .into(imageView);

        ViewPager vp = (ViewPager) container;
        vp.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

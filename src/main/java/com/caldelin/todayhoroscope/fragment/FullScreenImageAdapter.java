/*
 * Supplies ViewPager pages for a list of wallpaper rows, one ImageView per row. instantiateItem
 * builds the view, starts Picasso loading the row's image_link behind a placeholder, and adds the
 * view to the container. The view itself is the page key that isViewFromObject and destroyItem
 * rely on.
 */
package com.caldelin.todayhoroscope.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.caldelin.todayhoroscope.R;
import com.caldelin.todayhoroscope.utils.DataList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A page per wallpaper: an ImageView that Picasso fills from the wallpaper's image_link.
 */
public class FullScreenImageAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<DataList> imagePaths;

    public FullScreenImageAdapter(Activity activity, ArrayList<DataList> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        Picasso.get().load(imagePaths.get(position).getImage_link()).placeholder(R.drawable.placeholder).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, which drops off-screen pages from the
        // pager.
        container.removeView((View) object);
    }
}

/*
 * Provides the pages of a guide ViewPager, one page per drawable resource id in images, with an
 * enter button shown on the last page. instantiateItem creates pages on first request and caches
 * them in pages. destroyItem only detaches pages, and clearPages drops the cache. The enter
 * button's click goes to the context when it implements View.OnClickListener.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.welratec.paiwoya.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private List<View> pages;
    private int[] images;

    public GuidePagerAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
        // The hosting context handles the enter button only if it is a click listener; otherwise
        // the button gets no handler.
        if (context instanceof View.OnClickListener) {
            clickListener = (View.OnClickListener) context;
        }
        pages = new ArrayList<View>();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pads the cache with null slots up to the image count so get and set work at any
        // position; this also refills the list after clearPages.
        while (pages.size() < images.length) {
            pages.add(null);
        }
        if (pages.get(position) == null) {
            View view = createPage(position);
            pages.set(position, view);
        }
        View view = pages.get(position);
        // A cached view that is still attached is returned as is, so it is never added twice.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays cached and is reused when the page comes back.
        if (position < pages.size()) {
            ViewPager viewPager = (ViewPager) container;
            viewPager.removeView(pages.get(position));
        }
    }

    private View createPage(int position) {
        View view = inflater.inflate(R.layout.cd, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iK);
        imageView.setBackgroundResource(images[position]);
        Button enterButton = (Button) view.findViewById(R.id.yO);
        // Only the last page makes the enter button visible here; on the other pages its state
        // comes from the layout.
        if (position == images.length - 1) {
            enterButton.setVisibility(View.VISIBLE);
        }
        if (clickListener != null) {
            enterButton.setOnClickListener(clickListener);
        }
        return view;
    }

    public void clearPages() {
        pages.clear();
    }

}

/*
 * Shows a list of advertisement images in a RecyclerView, one image per row, and opens an ad's
 * link in a web page when its image is tapped. setAdvertisements stores the list and redraws all
 * rows. onCreateViewHolder and onBindViewHolder hand off to createItemHolder and
 * bindAdvertisement, which load the image with the shared ImageLoader and attach the tap handler.
 * The list is read again on each tap, so it must still hold the bound rows when a click arrives.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.entity.AdvertisementBean;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.widget.PressAlphaTouchListener;

import java.util.ArrayList;

public class AdvertisementAdapter2 extends RecyclerView.Adapter {

    private Context context;
    /**
     * Null until setAdvertisements is called; getItemCount then reports zero rows, so no bind
     * reads it.
     */
    private ArrayList<AdvertisementBean> advertisements;

    public AdvertisementAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return advertisements == null ? 0 : advertisements.size();
    }
    public void setAdvertisements(ArrayList<AdvertisementBean> advertisements) {
        this.advertisements = advertisements;
        // Rebinds every row, since no finer change is reported. The list is kept by reference, so
        // later changes the caller makes to it show up only after another refresh.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAdvertisement((AdvertisementViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public AdvertisementViewHolder createItemHolder(ViewGroup container, int viewType) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.cH, container, false);
        return new AdvertisementViewHolder(view);
    }

    public void bindAdvertisement(final AdvertisementViewHolder holder,int position){
        final AdvertisementBean bean=advertisements.get(position);

        String imageUrl = bean.getAdvimagepath();
        // Paths without "http" are treated as relative and get the image host prepended; paths
        // that contain it are loaded as given.
        if(!imageUrl.contains("http")){
            imageUrl = "https://pic.shop-images.example/pic/" + imageUrl;
        }

        ImageLoader.getInstance().displayImage(imageUrl,
                holder.imageView, ImageOptions.defaultOptions());
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Reads the holder's position at tap time rather than the bound one, so a row that
                // moved after binding still opens its own ad. NO_POSITION, as while a row is being
                // removed, leaves nothing to open.
                int position=holder.getAdapterPosition();
                AdvertisementBean advertisementBean=position==RecyclerView.NO_POSITION?null:advertisements.get(position);
                // An ad whose link is empty does nothing when tapped.
                if(advertisementBean!=null&&!TextUtils.isEmpty(advertisementBean.getAdvlinkpath())){
                    ActivityNavigator.startWeb(context,advertisementBean.getAdvlinkpath(),context.getString(R.string.lZ),advertisementBean.getAdvimagepath());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public class AdvertisementViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        /**
         * One press-alpha listener per holder, attached once in the constructor so rebinding never
         * adds another.
         */
        private PressAlphaTouchListener touchListener = new PressAlphaTouchListener();

        public AdvertisementViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.jx);
            imageView.setOnTouchListener(touchListener);

        }

    }

}

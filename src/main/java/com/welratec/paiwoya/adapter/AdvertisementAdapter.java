/*
 * Shows advertisements in a RecyclerView: each row loads an image with the Universal Image Loader
 * and shows a title, and tapping the row opens the advertisement's link in a web screen. The list
 * arrives through setAdvertisements, which makes every row rebind. onCreateViewHolder and
 * onBindViewHolder only pass their work to inflateViewHolder and bindAdvertisement.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.entity.AdvertisementBean;
import com.welratec.paiwoya.util.ImageOptions;

import java.util.ArrayList;

public class AdvertisementAdapter extends RecyclerView.Adapter<AdvertisementAdapter.AdViewHolder> {
    private Context context;

    /**
     * The list is kept by reference, not copied. It stays null until setAdvertisements is called,
     * and getItemCount reports that as zero rows.
     */
    private ArrayList<AdvertisementBean> advertisements;

    /**
     * Looks up the image and title views once for each inflated row, so binding does not call
     * findViewById again.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView titleText;

        public AdViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.jy);
            titleText = (TextView) itemView.findViewById(R.id.xb);
        }
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        bindAdvertisement(holder, position);
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public AdvertisementAdapter(Context context) {
        this.context = context;
    }

    public void setAdvertisements(ArrayList<AdvertisementBean> advertisements) {
        this.advertisements = advertisements;
        notifyDataSetChanged();
    }

    public AdViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cz, parent, false);
        return new AdViewHolder(view);
    }

    public void bindAdvertisement(AdViewHolder holder, int position) {
        // The bean is final so the click listener below can capture this row's item. A null image
        // path would throw at the contains check.
        final AdvertisementBean advertisement = advertisements.get(position);
        String imgUrl = advertisement.getAdvimagepath().contains("http") ? advertisement
                .getAdvimagepath() : "" + advertisement.getAdvimagepath();
        ImageLoader.getInstance().displayImage(imgUrl, holder.image, ImageOptions.defaultOptions());
        holder.titleText.setText(advertisement.getPagesitename());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The enter and exit trace calls bracket the handler, so they must stay paired,
            	// including around any early return added later.
            	NBSEventTraceEngine.onClickEventEnter(v, this);
                // Rows without a link path still get a listener, but tapping them only runs the
                // trace calls.
                if (!TextUtils.isEmpty(advertisement.getAdvlinkpath())) {
                    ActivityNavigator.startWeb(context, advertisement.getAdvlinkpath(), context
                            .getResources().getString(R.string.ak), advertisement.getAdvimagepath());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    @Override
    public int getItemCount() {
        return advertisements == null ? 0: advertisements.size();
    }
}

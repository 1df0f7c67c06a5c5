/*
 * Supplies the pages of a ViewGroupPager with best-seller entries, each showing a product picture,
 * name and price. setRanks stores the list and calls notifyDataChanged. getView inflates or reuses
 * a page view and fills it from the list at the given position. Tapping the picture opens
 * GoodsDetailActivity with the product id, and getCount is zero while no list is set.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.GoodsDetailActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.SellRank;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.widget.ViewGroupPager;

import java.util.List;

public class SellRankAdapter extends ViewGroupPager.PageAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<SellRank> ranks;

    public void setRanks(List<SellRank> ranks) {
        this.ranks = ranks;
        notifyDataChanged();
    }

    public SellRankAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected Object getItem(int position) {
        return getRank(position);
    }

    @Override
    protected View getView(View convertView, int position) {
        SellRankViewHolder holder;
        // A new view gets a holder stored as its tag, and a reused view hands its holder back from
        // the tag, so the view lookups run once per view.
        if (convertView == null) {
            holder = new SellRankViewHolder();
            convertView = inflater.inflate(R.layout.cC, null);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.jA);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.jE);
            holder.nameView = (TextView) convertView.findViewById(R.id.xc);
            holder.currencyView = (TextView) convertView.findViewById(R.id.xk);
            holder.priceView = (TextView) convertView.findViewById(R.id.xg);
            convertView.setTag(holder);
        } else {
            holder = (SellRankViewHolder) convertView.getTag();
        }

        final SellRank rank = ranks.get(position);

        // A null entry leaves the view showing whatever an earlier bind put into it.
        if (rank != null) {
            String imageUrl = rank.getPicture();
            // Paths without "http" get the image host prepended.
            if(!imageUrl.contains("http")){
                imageUrl = "https://pic.shop-images.example/pic/" + imageUrl;
            }

            ImageLoader.getInstance().displayImage(imageUrl,
                    holder.pictureView, ImageOptions.defaultOptions());
            holder.nameView.setText(rank.getName());
            holder.currencyView.setText("\uffe5");
            // The price is formatted by StringUtils.formatThousands and shown in its own view,
            // beside the fixed currency character.
            holder.priceView.setText(StringUtils.formatThousands(rank.getPrice()));

            holder.pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    String id = rank.getId();
                    // An entry without an id ignores the tap; the exit call before the return
                    // keeps the trace enter and exit calls paired.
                    if(TextUtils.isEmpty(id)){
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    // The detail screen receives the id under the extra key "productId".
                    intent.putExtra("productId", id);
                    context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }

        return convertView;
    }

    @Override
    protected int getCount() {
        return ranks == null ? 0 : ranks.size();
    }

    protected SellRank getRank(int position) {
        return null;
    }

    static class SellRankViewHolder {
        ImageView pictureView;
        ImageView badgeView;
        TextView nameView;
        TextView currencyView;
        TextView priceView;
    }

}

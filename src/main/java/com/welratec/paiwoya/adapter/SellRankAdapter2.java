/*
 * Builds the pages of a sales-ranking pager from a list of SellRank entries, inflating or reusing
 * one view per entry. Each page shows the entry's picture, name, price and struck-through market
 * price, both prices with a currency sign. setSellRanks swaps the list and then calls
 * notifyDataChanged; getCount reads the list's size each time and is 0 while no list is set.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.RecommendInfoHolder;
import com.welratec.paiwoya.entity.SellRank;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.TextViewUtil;
import com.welratec.paiwoya.widget.ViewGroupPager;

import java.util.List;

/**
 * 销量排行分页适配器
 */
public class SellRankAdapter2 extends ViewGroupPager.PageAdapter {
    private final static String TAG = "RecommendAdapter";
    /**
     * Stays null until setSellRanks is called.
     */
    private List<SellRank> sellRanks;
    private Context context;
    private LayoutInflater inflater;

    @Override
    protected Object getItem(int position) {
        return getSellRank(position);
    }

    public void setSellRanks(List<SellRank> sellRanks) {
        this.sellRanks = sellRanks;
        // The list is stored by reference, so later changes made by the caller show up the next
        // time getView runs.
        notifyDataChanged();
    }

    public SellRankAdapter2(Context context){
        this.context = context;
        // The inflater is built once from the constructor's context and used for every new page
        // view.
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected View getView(View convertView, int position) {
        SellRankViewHolder holder;
        if (convertView == null) {
            holder = new SellRankViewHolder();
            convertView = inflater.inflate(R.layout.eO, null);
            holder.picture = (ImageView) convertView.findViewById(R.id.rC);
            holder.name = (TextView) convertView.findViewById(R.id.rE);
            holder.price = (TextView) convertView.findViewById(R.id.rF);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.rD);
            // The strike-through is applied only when a view is first inflated; reused views keep
            // it because they come back through the stored holder.
            TextViewUtil.strikeThrough(holder.marketPrice);
            convertView.setTag(holder);
        } else {
            holder = (SellRankViewHolder) convertView.getTag();
        }

        // Unlike the other adapters, the picture value is passed to the image loader as-is, with
        // no image-host prefix.
        ImageLoader.getInstance().displayImage(sellRanks.get(position).getPicture(), holder.picture, ImageOptions.defaultOptions());
        holder.name.setText(sellRanks.get(position).getName());
        // Prices are shown as text behind a "¥" sign, with no number formatting.
        holder.price.setText("¥"+sellRanks.get(position).getPrice());
        holder.marketPrice.setText("¥"+sellRanks.get(position).getMarketprice());
        return convertView;
    }

    @Override
    protected int getCount() {
        return sellRanks != null ? sellRanks.size() : 0;
    }

    protected RecommendInfoHolder getSellRank(int position){
        return null;
    }

    private class SellRankViewHolder {
        ImageView picture;
        TextView name;
        TextView price;
        TextView marketPrice;
    }

}

/*
 * Builds the pages of a hot-sale recommendation pager, inflating or reusing one view per
 * HotsaleInfo. Each page shows the product's picture loaded from a fixed image host, its name and
 * price, and a discount figure worked out from price and market price. The list is held by
 * reference and can be swapped through setHotsales; getCount reads its size each time.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.HotSellerInfo;
import com.welratec.paiwoya.entity.HotsaleInfo;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.widget.ViewGroupPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 热销推荐分页适配器
 */
public class HotSellerRecommendAdapter extends ViewGroupPager.PageAdapter {
    private final static String TAG = "HotSellerRecommondAdapter";
    /**
     * The empty default list is replaced by whatever the constructor receives, which may be null;
     * getCount returns 0 in that case.
     */
    private List<HotsaleInfo> hotsales = new ArrayList<HotsaleInfo>();
    private Context context;


    @Override
    protected Object getItem(int position) {
        return getHotSeller(position);
    }

    public HotSellerRecommendAdapter(Context context, List<HotsaleInfo> hotsales){
        this.context = context;
        this.hotsales = hotsales;
    }

    @Override
    protected View getView(View convertView, int position) {
        // A new holder is created on every call but is discarded when convertView is reused and
        // the stored tag is taken instead.
        HotSellerViewHolder holder = new HotSellerViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cy, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iw);
            holder.name = (TextView) convertView.findViewById(R.id.iv);
            holder.price = (TextView) convertView.findViewById(R.id.ix);
            holder.discount = (TextView) convertView.findViewById(R.id.iu);
            convertView.setTag(holder);
        } else {
            holder = (HotSellerViewHolder) convertView.getTag();
        }
        // 折扣 = 售价 / 市场价 * 10，保留一位小数
        double rate = StringUtils.parseDouble(hotsales.get(position).getPrice())/StringUtils.parseDouble(hotsales.get(position).getMarketprice())*10;
        BigDecimal bigDecimal = null;
        // A zero market price makes the ratio infinite, or NaN if the price is zero too; no
        // BigDecimal is created then, and the discount text is left blank.
        if(null==bigDecimal && !Double.isNaN(rate) && !Double.isInfinite(rate)){
            bigDecimal = new BigDecimal(rate);
        }
        // Rounds half up to one decimal place, so a rate of 7.25 becomes 7.3.
        bigDecimal = bigDecimal == null ? null : bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        // The picture field is treated as a path and always appended to the fixed image host.
        ImageLoader.getInstance().displayImage("https://pic.shop.example/pic/" + hotsales.get(position).getPicture(), holder.image, ImageOptions.defaultOptions());
        holder.name.setText(hotsales.get(position).getName());
        holder.price.setText(hotsales.get(position).getPrice());
        holder.discount.setText(bigDecimal == null ? "" : bigDecimal+"");
        return convertView;
    }

    @Override
    protected int getCount() {
        return (hotsales == null || hotsales.size() == 0) ? 0 : hotsales.size();
    }

    protected HotSellerInfo getHotSeller(int position){
        return null;
    }

    public List<HotsaleInfo> getHotsales() {
        return hotsales;
    }

    public void setHotsales(List<HotsaleInfo> hotsales) {
        this.hotsales = hotsales;
    }

    private class HotSellerViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView discount;
    }
}

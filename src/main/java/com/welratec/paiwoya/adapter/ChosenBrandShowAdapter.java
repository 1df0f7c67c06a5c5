/*
 * Lists chosen brands in a RecyclerView, with each row showing a large picture, a logo, a name and
 * a slogan. A tap on a row is reported to the registered ChosenBrandClickListener. setBrands
 * stores the list and redraws all rows, and bindBrand reads every field from the list at the bound
 * position. No Context is held, because inflation uses the parent view's context.
 */
package com.welratec.paiwoya.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.BrandWall;
import com.welratec.paiwoya.util.ImageOptions;

import java.util.List;

public class ChosenBrandShowAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ChosenBrandShowAdapter";
    /**
     * Null until setBrands is called; getItemCount then reports zero rows.
     */
    private List<BrandWall> brands;
    private ChosenBrandClickListener listener;

    @Override
    public int getItemCount() {
        return brands == null ? 0 : brands.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBrand((ChosenBrandViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * 绑定精选品牌数据
     *
     * @param holder 视图持有者
     * @param position 索引位置
     */
    public void bindBrand(ChosenBrandViewHolder holder, final int position) {
        // Both image paths are always prefixed with the image host; neither is checked for a full
        // URL.
        ImageLoader.getInstance().displayImage("https://pic.shop-images.example/pic/" + brands.get(position).getLargePicture(), holder.pictureView, ImageOptions.defaultOptions());
        ImageLoader.getInstance().displayImage("https://pic.shop-images.example/pic/" + brands.get(position).getBrandLogo(), holder.logoView, ImageOptions.defaultOptions());
        holder.nameView.setText(brands.get(position).getBrandname());
        holder.sloganView.setText(brands.get(position).getSlogan());

        // The whole row is the tap target. The handler captures the bound position, reads the
        // brand from the current list when tapped, and does nothing if no listener is set.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onBrandClick(brands.get(position));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    public ChosenBrandViewHolder createItemHolder(ViewGroup container, int viewType) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.aR, container, false);
        return new ChosenBrandViewHolder(view);
    }

    public void setBrands(List<BrandWall> brands) {
        // Stored by reference, then every row is rebound.
        this.brands = brands;
        notifyDataSetChanged();
    }

    public void setOnBrandClickListener(ChosenBrandClickListener listener) {
        this.listener = listener;
    }

    class ChosenBrandViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView pictureView;
        ImageView logoView;
        TextView nameView;
        TextView sloganView;

        public ChosenBrandViewHolder(View view) {
            super(view);
            // Keeps the row's root view so bindBrand can attach the click handler to it.
            this.rootView = view;
            pictureView = (ImageView) view.findViewById(R.id.dm);
            logoView = (ImageView) view.findViewById(R.id.dn);
            nameView = (TextView) view.findViewById(R.id.do__2);
            sloganView = (TextView) view.findViewById(R.id.dp);
        }

    }

    public interface ChosenBrandClickListener {
        void onBrandClick(BrandWall brand);
    }

}

/*
 * Shows brand-wall tiles in a two-column RecyclerView grid. Each tile has a picture and a logo,
 * plus a slogan panel for brands with a link. bindBrandWall loads both images from the image host
 * and sets up the info panel. It then adjusts the item's margins, using isLeftColumn, getRowCount
 * and isLastRow, so 8dp gaps appear only between the columns and between the rows. Tile taps go to
 * the registered BrandWallClickListener.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.BrandWall;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.StringUtils;

import java.util.List;

public class BrandWallShowAdapter extends RecyclerView.Adapter {

    private static final String TAG = "BrandWallShowAdapter";
    private Context context;
    private List<BrandWall> brands;
    private int spacing;
    private BrandWallClickListener listener;

    public BrandWallShowAdapter(Context context) {
        this.context = context;
        // 8dp converted to pixels for the current screen density, then cut to an int.
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getItemCount() {
        return brands == null ? 0 : brands.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBrandWall((BrandWallViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * 绑定品牌墙数据
     *
     * @param holder 视图持有者
     * @param position 索引位置
     */
    public void bindBrandWall(BrandWallViewHolder holder, final int position) {
        // Both image paths are always prefixed with the image host, with no check for full URLs.
        ImageLoader.getInstance().displayImage("https://pic.shop-images.example/pic/" + brands.get(position).getSmallpicture(),
                holder.pictureView, ImageOptions.defaultOptions());
        ImageLoader.getInstance().displayImage("https://pic.shop-images.example/pic/" + brands.get(position).getBrandLogo(),
                holder.logoView, ImageOptions.defaultOptions());
        // The slogan panel shows only when the brand has a link; otherwise it is hidden and takes
        // no space.
        if (!StringUtils.isNullOrEmpty(brands.get(position).getBrandLink())) {
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText("");
            holder.sloganView.setText(brands.get(position).getSlogan());
        } else {
            holder.infoLayout.setVisibility(View.GONE);
        }

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only left-column items get a right margin, which gives a single gap between the two
        // columns.
        if (isLeftColumn(position)) {
            lp.rightMargin = spacing;
        } else {
            lp.rightMargin = 0;
        }
        // The last row gets no bottom margin, so no gap trails below the grid.
        if (isLastRow(position)) {
            lp.bottomMargin = 0;
        } else {
            lp.bottomMargin = spacing;
        }

        holder.itemView.setLayoutParams(lp);

        // The handler captures the bound position and reads the brand at that index from whatever
        // list is current when the tap arrives.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onBrandWallClick(brands.get(position));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });


    }

    private boolean isLeftColumn(int position) {
        // Even positions form the left column, which holds for a two-column grid that is filled
        // row by row.
        return position % 2 == 0;
    }


    private int getRowCount() {
        // Rounds items / 2 up, so 5 items give 3 rows and 4 items give 2.
        int rowCount = getItemCount() / 2;
        if (getItemCount() % 2 != 0) {
            rowCount += 1;
        }
        return rowCount;
    }

    private boolean isLastRow(int position) {
        // True for positions beyond the second-to-last row. With 5 items there are 3 rows and the
        // threshold is 3, so only position 4 qualifies. With 4 items there are 2 rows and the
        // threshold is 1, so positions 2 and 3 qualify.
        return position > getRowCount() * 2 - 3;
    }

    public BrandWallViewHolder createItemHolder(ViewGroup container, int viewType) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.ay, container, false);
        return new BrandWallViewHolder(view);
    }

    public void setBrands(List<BrandWall> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    public void setOnBrandWallClickListener(BrandWallClickListener listener) {
        this.listener = listener;
    }

    class BrandWallViewHolder extends RecyclerView.ViewHolder {

        ImageView pictureView;
        ImageView logoView;
        TextView sloganView;
        TextView titleView;
        LinearLayout infoLayout;

        public BrandWallViewHolder(View view) {
            super(view);
            pictureView = (ImageView) view.findViewById(R.id.bt);
            logoView = (ImageView) view.findViewById(R.id.bv);
            sloganView = (TextView) view.findViewById(R.id.bu);
            titleView = (TextView) view.findViewById(R.id.bw);
            infoLayout = (LinearLayout) view.findViewById(R.id.bs);
        }

    }

    public interface BrandWallClickListener {
        void onBrandWallClick(BrandWall brand);
    }

}

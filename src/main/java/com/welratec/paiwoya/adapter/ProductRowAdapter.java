/*
 * Pages shop-window products in rows of three for a RecyclerView, where each item is one row view
 * with three product cells. bindRow maps row p to product indices 3p, 3p+1 and 3p+2 and reads them
 * only when all three exist. getItemCount turns the product count into a row count, with at least
 * three rows. The row's views are looked up once in ProductRowViewHolder.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.ProductBean;

import java.util.ArrayList;

/**
 * 橱窗多列数据RecyclerView适配器
 */
public class ProductRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ProductBean> products;
    /**
     * The inflater is created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    private Context context;

    public ProductRowAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setProducts(ArrayList<ProductBean> products) {
        // The list is kept by reference, and notifyDataSetChanged makes the RecyclerView recount
        // rows and rebind them.
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public ProductRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCellHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((ProductRowViewHolder) holder, position);
    }


    public ProductRowViewHolder createCellHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row pick up the RecyclerView's
        // layout params.
        View view = inflater.inflate(R.layout.cD, parent, false);
        return new ProductRowViewHolder(view);
    }

    public void bindRow(ProductRowViewHolder holder, int position) {
        // Example: row 2 needs more than 8 products to read indices 6, 7 and 8. With 10 products,
        // row 3 would need index 11, so nothing is read for it.
        if (null != products && products.size() != 0 && products.size() > position * 3 + 2) {
            final ProductBean product1 = products.get(position * 3);
            final ProductBean product2 = products.get(position * 3 + 1);
            final ProductBean product3 = products.get(position * 3 + 2);
        }
    }

    @Override
    public int getItemCount() {
        // 每行三个商品数据项
        return (products.size() > 9) ? (products.size() % 3 == 0 ? products.size() / 3
                : products.size() / 3 + 1) : 3;
    }

    /**
     * 多列数据WrapperViewHolder
     */
    public class ProductRowViewHolder extends RecyclerView.ViewHolder {


        private ImageView cell1Frame;
        private ImageView cell1Image;

        private TextView cell1Name;
        private TextView cell1Price;
        private TextView cell1Currency;

        private ImageView cell2Frame;
        private ImageView cell2Image;

        private TextView cell2Name;
        private TextView cell2Price;
        private TextView cell2Currency;

        private ImageView cell3Frame;
        private ImageView cell3Image;

        private TextView cell3Name;
        private TextView cell3Price;
        private TextView cell3Currency;

        /**
         * Each row carries three identical cells, and every view is looked up once here so binding
         * needs no further searches.
         */
        public ProductRowViewHolder(View itemView) {
            super(itemView);
            // 第一个商品项
            cell1Frame = (ImageView) itemView.findViewById(R.id.jF);
            cell1Image = (ImageView) itemView.findViewById(R.id.jB);
            cell1Name = (TextView) itemView.findViewById(R.id.xd);
            cell1Price = (TextView) itemView.findViewById(R.id.xh);
            cell1Currency = (TextView) itemView.findViewById(R.id.xl);
            // 第二个商品项
            cell2Frame = (ImageView) itemView.findViewById(R.id.jG);
            cell2Image = (ImageView) itemView.findViewById(R.id.jC);
            cell2Name = (TextView) itemView.findViewById(R.id.xe);
            cell2Price = (TextView) itemView.findViewById(R.id.xi);
            cell2Currency = (TextView) itemView.findViewById(R.id.xm);
            // 第三个商品项
            cell3Frame = (ImageView) itemView.findViewById(R.id.jH);
            cell3Image = (ImageView) itemView.findViewById(R.id.jD);
            cell3Name = (TextView) itemView.findViewById(R.id.xf);
            cell3Price = (TextView) itemView.findViewById(R.id.xj);
            cell3Currency = (TextView) itemView.findViewById(R.id.xn);
        }

    }
}

/*
 * Binds shop-window products into a three-column RecyclerView grid. setProducts swaps the list and
 * refreshes everything. getItemCount may report more slots than there are products, and
 * bindProduct first resets each holder, then sets margins by column and fills in data only for
 * positions that have a product. Clicks on a product's image or cell are passed to the registered
 * ProductClickListener together with the product id.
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
import com.welratec.paiwoya.entity.ProductBean;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.widget.PressAlphaTouchListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 橱窗二维网格数据RecyclerView适配器
 */
public class ProductGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ProductBean> products;
    private int columns;

    /**
     * Read when a click happens rather than at bind time, so a listener set after binding still
     * receives clicks.
     */
    private ProductClickListener clickListener;

    public ProductGridAdapter(int columns, Context context) {
        this.columns = columns;
        this.context = context;
    }

    public void setProducts(ArrayList<ProductBean> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProduct((ProductViewHolder) holder, position);
    }

    public ProductViewHolder createProductHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cC,
                parent, false);
        return new ProductViewHolder(view);
    }

    public void bindProduct(ProductViewHolder holder, int position) {

        //控制商品之间的间距，每行三列
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The column is position % 3: column 0 gets a 34 px outer left margin, column 2 a 34 px
        // outer right margin, and column 1 gets 17 px on each side. For example, position 4 is
        // column 1.
        if (position % 3 == 0) {
            layoutParams.setMargins(34, 40, 0, 40);//margin使用的是px
        } else if (position % 3 == 2) {
            layoutParams.setMargins(0, 40, 34, 40);
        } else {
            layoutParams.setMargins(17, 40, 17, 40);
        }
        // The params are set back on the view so the changed margins take effect.
        holder.itemView.setLayoutParams(layoutParams);

        // Positions past the end of the list, which the item count can produce, only get margins;
        // no product data is bound to them, so anything a recycled holder still shows is cleared first.
        ImageLoader.getInstance().cancelDisplayTask(holder.image);
        holder.image.setImageResource(R.drawable.kI);
        holder.name.setText("");
        holder.currency.setText("");
        holder.price.setText("");
        holder.image.setOnClickListener(null);
        holder.itemView.setOnClickListener(null);
        if (null != products && products.size() != 0) {
            if (products.size() > position) {
                final ProductBean product = products.get(position);
                if (null != product) {

                    // A picture value containing "http" is used as the full URL; otherwise it is
                    // treated as a path on the fixed image host.
                    String url = product.getPicture().contains("http") ? product.getPicture() : "https://pic.shop.example/pic/" + product.getPicture();
                    ImageLoader.getInstance().displayImage(url, holder.image, ImageOptions.defaultOptions());
                    holder.name.setText(product.getName());
                    holder.currency.setText("￥");
                    // The price is always formatted with two decimals, for example 5 becomes
                    // "5.00".
                    holder.price.setText(new DecimalFormat("0.00").format(product.getPrice()));
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // Clicks are ignored while no listener is registered or when the
                            // product id is empty.
                            if (ProductGridAdapter.this.clickListener != null && !TextUtils.isEmpty(product.getId())) {
                                ProductGridAdapter.this.clickListener.
                                        onProductClick(context, product.getId());
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    };
                    holder.image.setOnClickListener(clickListener);
                    holder.itemView.setOnClickListener(clickListener);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // With columns other than 9, the count is the product count when there are at most 3
        // products, and otherwise this default of 3.
        int items = 3;
        if (null == products) {
            // With no product list yet, the count is the column count, so that many empty slots
            // are shown.
            return columns;
        }
        // With columns of 9, more than 9 products are rounded up to a full row. For example, 10
        // products give (10 / 3 + 1) * 3 = 12 slots, and the last two get only margins. Nine or
        // fewer products give 9 slots.
        if (this.columns == 9) {
            items = products.size() > 9 ? (products.size() % 3 == 0 ? products.size() :
                    (products.size() / 3 + 1) * 3) : columns;
        } else {
            items = (products.size() <= 3) ? products.size() : items;
        }
        return items;
    }

    public void setClickListener(ProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ProductClickListener {
        void onProductClick(Context context, String productId);
    }

    /**
     * 列表数据WrapperViewHolder
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        private ImageView frame;
        private ImageView image;

        private TextView name;
        private TextView price;
        private TextView currency;
        private PressAlphaTouchListener touchListener;

        /**
         * The press-alpha touch listener is attached once here to the image, so recycled holders
         * keep it across binds.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            frame = (ImageView) itemView.findViewById(R.id.jE);
            image = (ImageView) itemView.findViewById(R.id.jA);
            name = (TextView) itemView.findViewById(R.id.xc);
            price = (TextView) itemView.findViewById(R.id.xg);
            currency = (TextView) itemView.findViewById(R.id.xk);
            touchListener = new PressAlphaTouchListener();
            image.setOnTouchListener(touchListener);
        }

    }
}

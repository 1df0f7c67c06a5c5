/*
 * Binds a list of OrderInfo records into inflated rows for an AdapterView. Each row's buttons,
 * layouts, status text and checkbox are chosen by comparing the order's status string with string
 * resources. Clicks on the pay, cancel, item and confirm views go by view id to an
 * OrderActionListener, along with the row position. Checkbox state lives in a static
 * position-keyed map that every instance shares and each constructor replaces. Each change to it
 * updates an external select-all CheckBox and tells an OnAllCheckedListener whether the map is
 * empty, so callers set the orders, the select-all box and the listeners before rows are bound or
 * clicked.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.OrderInfo;
import com.welratec.paiwoya.fragment.MyOrderFragment;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderListAdapter extends BaseAdapter {

    private static final String LOG_TAG = "MyOrderListAdapter";

    private LayoutInflater inflater;
    private List<OrderInfo> orders;
    private OrderActionListener orderActionListener;
    private Context context;
    /**
     * Static, so one map is seen by every adapter instance and by getCheckedItems, and each
     * constructor swaps in a new empty map. Keys are row positions, a key is present only while
     * that row's box is checked, and every stored value is true.
     */
    private static Map<Integer, Boolean> checkedItems;
    /**
     * A jQ row's checkbox listener calls setChecked on this box, so it must be set before such a
     * box is toggled.
     */
    private CheckBox selectAllBox;
    /**
     * Told through updateSelectAllState whether any row is checked. While it is null, nothing is
     * reported.
     */
    private OnAllCheckedListener selectionListener;

    public MyOrderListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        checkedItems = new HashMap<>();
    }

    public CheckBox getSelectAllBox() {
        return selectAllBox;
    }

    public void setSelectAllBox(CheckBox checkSelectAllBox) {
        selectAllBox = checkSelectAllBox;
    }

    public List<OrderInfo> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderInfo> orders) {
        this.orders = orders;
    }

    /**
     * With isLoadMore true the given orders are appended and null is ignored. With false the list
     * is replaced by the argument, which may be null, and getCount then returns 0. No change
     * notification is sent here.
     */
    public void updateOrders(List<OrderInfo> orders, boolean isLoadMore) {
        if (this.orders == null) {
            this.orders = new ArrayList<OrderInfo>();
        }
        if (isLoadMore) {
            if (orders != null) {
                this.orders.addAll(orders);
            }
        } else {
            this.orders = orders;
        }
    }

    @Override
    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for every position, and every row reports id 0 below. Order data is read
        // through getOrders instead.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    public int getHeaderCount() {
        // Always 0; this adapter counts no header rows.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder viewHolder = null;
        // A fresh view gets a holder that tags itself in its constructor, and a recycled view
        // hands that same holder back through its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dw, null);
            viewHolder = new OrderViewHolder(convertView);
        } else {
            viewHolder = (OrderViewHolder) convertView.getTag();
        }
        // Both product images are made visible on every bind, because a recycled view may carry
        // the state of any earlier row.
        viewHolder.productImages[0].setVisibility(View.VISIBLE);
        viewHolder.productImages[1].setVisibility(View.VISIBLE);
        // Built on each call so it captures this row's position. It dispatches on the clicked
        // view's id the same way OrderItemClickListener does, and orderActionListener must be set
        // before any click.
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                switch (v.getId()) {
                    case R.id.pt:
                        orderActionListener.onPay(position);
                        break;
                    case R.id.ch:
                        orderActionListener.onCancel(position);
                        break;
                    case R.id.oF:
                        orderActionListener.onDetail(position);
                        break;
                    case R.id.lR:
                        orderActionListener.onConfirm(position);
                        break;
                    default:
                        Logger.getInstance().log(LOG_TAG, "invalid id");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        };
        // The branch is picked by comparing the status with the jP and jR resources. A jP row
        // hides cancel, pay, checkbox and payment views. A jR row hides the status layout and
        // shows the payment layout. Any other status shows both buttons and the status layout with
        // the jp text.
        if (context.getString(R.string.jP).equals(orders.get(position).getStatus())) {
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.payButton.setVisibility(View.GONE);
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.paymentLayout.setVisibility(View.GONE);
            viewHolder.statusText.setText(context.getString(R.string.jm));
        } else if (context.getString(R.string.jR).equals(orders.get(position).getStatus())) {
            viewHolder.statusLayout.setVisibility(View.GONE);
            viewHolder.paymentLayout.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.GONE);
            // Tested inside the jR branch, so jM is shown only when the same status also equals
            // the jO resource; otherwise jL is shown.
            if (context.getString(R.string.jO).equals(orders.get(position).getStatus())) {
                viewHolder.invoiceText.setText(context.getString(R.string.jM));
            } else {
                viewHolder.invoiceText.setText(context.getString(R.string.jL));
            }
            viewHolder.statusText.setText(context.getString(R.string.jm));
        } else {
            viewHolder.statusLayout.setVisibility(View.VISIBLE);
            viewHolder.paymentLayout.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.payButton.setVisibility(View.VISIBLE);
            // The box is offered only when the invoice flag is exactly "n"; null or any other
            // value hides it.
            if ("n".equals(orders.get(position).getInvoiceflag())) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            viewHolder.statusText.setText(context.getString(R.string.jp));
        }
        // The box still holds the state from this view's previous bind, because the restore from
        // the map happens further down.
        if (viewHolder.checkBox.isChecked()) {
            updateSelectAllState();
        }
        viewHolder.itemLayout.setOnClickListener(listener);
        viewHolder.payButton.setOnClickListener(listener);
        viewHolder.cancelButton.setOnClickListener(listener);
        viewHolder.confirmButton.setOnClickListener(listener);
        // The old listener is detached first, because on a recycled box it captured another
        // position and would otherwise fire for this row. Only jQ rows get a new one, so on other
        // rows toggling the box never changes the map.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        if (context.getString(R.string.jQ).equals(orders.get(position).getStatus()))
            viewHolder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking adds the key, and once the map holds as many keys as there are
                    // orders, select-all is ticked. Example: with 3 orders and rows 0 and 1
                    // checked, checking row 2 brings the size to 3 and ticks it.
                    if (isChecked) {
                        checkedItems.put(position, isChecked);
                        updateSelectAllState();
                        if (checkedItems.size() == orders.size()) {
                            selectAllBox.setChecked(true);
                        }
                    } else {
                        // Unchecking removes the key. The fragment's static suppressCheckAll flag
                        // is set before select-all is unchecked, so it is already true when any
                        // listener on selectAllBox runs.
                        checkedItems.remove(position);
                        updateSelectAllState();
                        if (checkedItems.size() < orders.size()) {
                            MyOrderFragment.suppressCheckAll = true;
                            selectAllBox.setChecked(false);
                        }
                    }
                }
            });
        viewHolder.createDateText.setText(orders.get(position).getCreatedate());
        viewHolder.orderIdText.setText(orders.get(position).getId());
        viewHolder.amountText.setText(StringUtils.formatYuan(orders.get(position).getAmount()));
        viewHolder.deliveryNameText.setText(orders.get(position).getDeliveryname());
        // Restores the box from the shared map. On a jQ row the listener is already attached, so a change here
        // runs it. It then re-puts or removes the same key, and the map ends as it was.
        viewHolder.checkBox.setChecked(checkedItems.get(position) != null);
        // Orders with no products hide the item layout, which is also the view whose click leads
        // to onDetail.
        if (ObjectHelper.isEmptyList(orders.get(position).getOdList())) {
            viewHolder.itemLayout.setVisibility(View.GONE);
        } else {
            viewHolder.itemLayout.setVisibility(View.VISIBLE);
            // With one product, the second image is reset to the fc colour so it shows no picture
            // left from a recycled row. With two products, the loop below fills both images. Three
            // products give the count text 共3件商品.
            if (orders.get(position).getOdList().size() == 1) {
                viewHolder.productImages[1].setImageResource(R.color.fc);
            } else if (orders.get(position).getOdList().size() == 2) {

            }
            viewHolder.countText.setVisibility(View.VISIBLE);
            viewHolder.countText.setText("共" + orders.get(position).getOdList().size() + "件商品");
        }
        // At most the first two product pictures are shown
        for (int i = 0; orders.get(position).getOdList() != null && i < orders.get(position).getOdList().size(); i++) {
            if (i < 2) {
                ImageLoader.getInstance().displayImage(orders.get(position).getOdList().get(i).getProductpic(),
                        viewHolder.productImages[i], ImageOptions.defaultOptions());
            }
        }
        return convertView;
    }

    public void setOrderActionListener(OrderActionListener orderActionListener) {
        this.orderActionListener = orderActionListener;
    }

    @NBSInstrumented
    class OrderItemClickListener implements OnClickListener {
        private int position;

        public OrderItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.pt:
                    orderActionListener.onPay(position);
                    break;
                case R.id.ch:
                    orderActionListener.onCancel(position);
                    break;
                case R.id.oF:
                    orderActionListener.onDetail(position);
                    break;
                case R.id.lR:
                    orderActionListener.onConfirm(position);
                    break;
                default:
                    Logger.getInstance().log(LOG_TAG, "invalid id");
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Each position passed here indexes the current orders list.
     */
    public interface OrderActionListener {

        void onPay(int position);

        void onCancel(int position);

        void onDetail(int position);

        void onConfirm(int position);
    }

    /**
     * Returns the shared static map itself, so callers read and can change the live selection.
     */
    public static Map<Integer, Boolean> getCheckedItems() {
        return checkedItems;
    }

    /**
     * Holds one inflated row's views and stores itself as the row's tag, which getView reads back
     * when the view is recycled.
     */
    private class OrderViewHolder {

        public Button payButton;
        public Button cancelButton;
        public Button confirmButton;
        public TextView orderIdText;
        public TextView amountText;
        public TextView deliveryNameText;
        public RelativeLayout itemLayout;
        public CheckBox checkBox;
        public TextView countText;
        public TextView createDateText;
        public TextView invoiceText;
        public ImageView[] productImages;
        public TextView statusText;
        public LinearLayout statusLayout;
        public LinearLayout paymentLayout;
        public TextView remarkText;

        public OrderViewHolder(View view) {
            // Two slots, matching the two product pictures a row can show.
            productImages = new ImageView[2];
            itemLayout = (RelativeLayout) view.findViewById(R.id.oF);
            statusLayout = (LinearLayout) view.findViewById(R.id.zc);
            paymentLayout = (LinearLayout) view.findViewById(R.id.uO);
            payButton = (Button) view.findViewById(R.id.pt);
            cancelButton = (Button) view.findViewById(R.id.ch);
            createDateText = (TextView) view.findViewById(R.id.oT);
            invoiceText = (TextView) view.findViewById(R.id.oZ);
            remarkText = (TextView) view.findViewById(R.id.pa);
            orderIdText = (TextView) view.findViewById(R.id.oY);
            amountText = (TextView) view.findViewById(R.id.oL);
            deliveryNameText = (TextView) view.findViewById(R.id.oV);
            checkBox = (CheckBox) view.findViewById(R.id.oM);
            countText = (TextView) view.findViewById(R.id.vk);
            productImages[0] = (ImageView) view.findViewById(R.id.pU);
            productImages[1] = (ImageView) view.findViewById(R.id.pV);
            confirmButton = (Button) view.findViewById(R.id.lR);
            statusText = (TextView) view.findViewById(R.id.xT);
            view.setTag(this);
        }
    }

    /**
     * Reports true to selectionListener when the map is empty and false once any row is checked;
     * for example, one checked row gives onAllChecked(false).
     */
    private void updateSelectAllState() {
        if (selectionListener != null) {
            if (checkedItems.size() > 0) {
                selectionListener.onAllChecked(false);
            } else {
                selectionListener.onAllChecked(true);
            }
        }
    }

    public void setSelectionListener(OnAllCheckedListener aListener) {
        selectionListener = aListener;
    }


    public interface OnAllCheckedListener {
        void onAllChecked(boolean noneChecked);
    }
}

/*
 * Binds the rows of an order confirmation list: one row for a single ConOrderInfo, or one row per
 * ConfOrderInfo delivery group. Each row shows totals, shipping fee, voucher state and goods.
 * getCount decides the mode and getView reads it, so the mode flag holds only after the list has
 * asked for the count. Each bound row gets a nested OrderConfirmGoodsListAdapter for its goods, an
 * ActionClickListener that collapses, expands or opens voucher selection, and a CouponCodeWatcher
 * that copies the typed code into inputValues. The public maps deliveryMap, ocIdMap, amountMap and
 * inputValues are shared with the hosting screen.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.paiwoya.OrderConfirmActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.entity.ConOrderInfo;
import com.welratec.paiwoya.entity.ConfOrderInfo;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderAdapter extends BaseAdapter {

    private static final String TAG = "ConfirmOrderAdapter";

    private Context context;

    public static String defaultValue = "";

    private ConOrderInfo orderInfo;

    private List<ConfOrderInfo> orderList;

    private String remark = "";

    private LayoutInflater inflater;

    /**
     * Positions whose expand button was clicked. onClick stores false, and getView treats any
     * entry, whatever its value, as clicked.
     */
    private Map<Integer, Boolean> visibilityMap;

    private boolean singleOrderMode; // 单订单模式，区别于多订单

    private List<ConOrderInfo> singleOrderList; // 单订单模式下对应的商品列表

    private String cardAmount = ""; // 代金卡总抵扣额

    private String selectedValue = "";

    private SelectionListener selectionListener;

    /**
     * Keyed by row position. getView stores "0" on the first bind of a position, and CouponCodeWatcher replaces it
     * with the typed text. Empty text is stored as "0", so a read never sees a blank value.
     */
    public Map<Integer, String> inputValues = new HashMap<>();

    /**
     * Keyed by row position. It holds the pay amount of rows bound while their delivery id had an
     * entry in deliveryMap, and other rows never get an entry.
     */
    public Map<Integer, String> amountMap = new HashMap<>();

    /**
     * Keyed by delivery id. A value is comma-separated: field 0 is shown as the voucher amount,
     * and field 1 is passed as the payment label when voucher selection opens.
     */
    public Map<String, String> deliveryMap = new HashMap<>();

    /**
     * Keyed by delivery id, it holds the id of that group's first goods item. setDeliveryMap fills
     * it, getView fills it again for rows found in deliveryMap, and getOcIdMap reads it.
     */
    public Map<String, String> ocIdMap = new HashMap<>();

    public Map<String, String> getOcIdMap() {
        return ocIdMap;
    }

    public void setOcIdMap(Map<String, String> ocIdMap) {
        this.ocIdMap = ocIdMap;
    }

    public Map<String, String> getDeliveryMap() {
        return deliveryMap;
    }

    /**
     * This method also records every group's first goods id in ocIdMap, but only if orderList is
     * already set, so setOrderList must come first for that step to run. Each group needs at least
     * one goods item, or get(0) throws.
     */
    public void setDeliveryMap(Map<String, String> deliveryMap) {
        this.deliveryMap = deliveryMap;
        if (null != deliveryMap && null != orderList) {
            for (ConfOrderInfo order : orderList) {
                String scid = order.getOcList().get(0).getId();
                ocIdMap.put(order.getDeliveryid(), scid);
            }
        }
    }

    public List<ConfOrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<ConfOrderInfo> orderList) {
        this.orderList = orderList;
    }

    public ConOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(ConOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public ConfirmOrderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        visibilityMap = new HashMap<>();
        singleOrderList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // The mode comes from the second test alone. A set orderList means multi mode with one row
        // per group; otherwise it is single mode, with one row if orderInfo is set and none if
        // not. Example: orderInfo set and an orderList of 3 give multi mode and count 3.
        int count = 0;

        if (null == orderInfo) {
            singleOrderMode = false;
        } else {
            singleOrderMode = true;
            count++;
        }

        if (null == orderList) {
            singleOrderMode = true;
        } else {
            singleOrderMode = false;
            count = orderList.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    public String getLabel() {

        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dY, null);
            inflater.inflate(R.layout.az, null);
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            holder = new OrderViewHolder(convertView);
        } else {
            holder = (OrderViewHolder)convertView.getTag();
        }

        // Row 0 starts with the arrow unselected and its goods shown, and every other row starts
        // selected and collapsed (see the visibility step below). An arrow click toggles both
        // together.
        if (position == 0) {
            holder.arrowImage.setSelected(false);
        } else {
            holder.arrowImage.setSelected(true);
        }

        // 仅在有数据且 position 未越界时绑定订单数据
        if ((singleOrderMode ? orderInfo != null : orderList != null)
            && (singleOrderMode ? position < 1 : position < orderList.size())) {
            // The first bind of a position stores "0". A rebind keeps the stored coupon code.
            if (!inputValues.containsKey(position)) {
                inputValues.put(position, "0");
            }

            // Single mode reads the pay amount from getS_amount and treats employno as "0". Multi
            // mode uses the group's getR_amount and its own employno.
            String amount = singleOrderMode ? orderInfo.getP_amount()
                : orderList.get(position).getP_amount();
            String quantity = singleOrderMode ? orderInfo.getS_quantity() : orderList.get(position)
                .getS_quantity();
            String deliveryName = singleOrderMode ? orderInfo.getDeliveryname() : orderList.get(position)
                .getDeliveryname();
            String shippingFee = singleOrderMode ? orderInfo.getShiprice() : orderList.get(position)
                .getShiprice();
            String employno = singleOrderMode ? "0" : orderList.get(position).getEmployno();
            String payAmount = singleOrderMode ? orderInfo.getS_amount() : orderList.get(position)
                .getR_amount();

            if (!singleOrderMode) {
                orderList.get(position).getCardamount();
            }

            // cardAmount is one shared field, overwritten by each bind in multi mode.
            // getCardAmount therefore returns the card amount of whichever row was bound last, not
            // a total.
            if (null != orderList && orderList.size() > 0) {
                cardAmount = orderList.get(position).getCardamount();
            }

            holder.amountText.setText(StringUtils.formatYuan(amount));
            holder.quantityText.setText(quantity);
            holder.deliveryNameText.setText(deliveryName);
            holder.shippingFeeText.setText(StringUtils.formatYuan(shippingFee));

            // When employno is "0", the row shows a fixed voucher string and sets no discount.
            // Otherwise the text depends on whether deliveryMap has this delivery id.
            if (!singleOrderMode) {
                if ("0".equals(orderList.get(position).getEmployno())) {
                    holder.voucherText.setText(context.getString(R.string.iW));
                    holder.payText.setText(StringUtils.formatYuan(payAmount));
                } else {
                    Logger.getInstance().log(TAG, "@putDelivery ==============================");

                    if (null != deliveryMap.get(orderList.get(position).getDeliveryid())) {
                        holder.voucherText.setText(context.getString(R.string.qp)
                            + StringUtils.formatYuan(deliveryMap.get(orderList.get(position)
                                .getDeliveryid()).split(",")[0]) + context.getString(R.string.re));

                        // An empty card amount becomes "0" before it is prefixed with "-" for the
                        // discount text, so formatYuan receives "-0" rather than "-".
                        if ("".equals(cardAmount)) {
                            cardAmount = "0";
                        }
                        holder.payText.setText(StringUtils.formatYuan(payAmount));
                        // amountMap and ocIdMap are written only here, that is, for rows whose
                        // delivery id has an entry in deliveryMap.
                        amountMap.put(position, payAmount);

                        holder.discountText.setText(StringUtils.formatYuan("-" + cardAmount));
                        String scid = orderList.get(position).getOcList().get(0).getId();
                        Logger.getInstance().log(TAG,
                            "@putDelivery : " + orderList.get(position).getDeliveryid() + ", " + scid);
                        ocIdMap.put(orderList.get(position).getDeliveryid(), scid);
                    } else {
                        // Without a deliveryMap entry, the voucher text starts with the raw
                        // employno value, and the discount text is left as it was.
                        holder.voucherText.setText(employno + context.getString(R.string.qn));
                        holder.payText.setText(StringUtils.formatYuan(payAmount));
                    }

                }
            } else {
                holder.voucherLayout.setVisibility(View.GONE);
                holder.payText.setText(StringUtils.formatYuan(payAmount));
            }
            // Row titles count from 1, so position 0 shows "订单1结算".
            holder.titleText.setText("订单" + (position + 1) + "结算");

            // A new goods adapter is built on every bind, so its enabled and expanded state lasts
            // only until the row is bound again.
            OrderConfirmGoodsListAdapter adapter = new OrderConfirmGoodsListAdapter(context);
            // 单订单模式下，此项必须设置
            if (null != orderInfo) {
                // Whenever orderInfo is set, the shared singleOrderList is emptied and refilled
                // with it, so the list holds at most one item.
                singleOrderList.clear();
                singleOrderList.add(orderInfo);
                adapter.setConOrderList(singleOrderList);
            }
            // The arrow, expand and voucher listeners share this row's position, goods adapter
            // and holder. onClick picks the action by view id.
            holder.arrowImage.setOnClickListener(new ActionClickListener(position, adapter, holder));

            // In multi mode the group's goods are passed by setOcList, and only then is the
            // voucher panel made clickable. In single mode the panel is hidden above.
            if (null != orderList) {
                adapter.setOcList(orderList.get(position).getOcList());
                holder.voucherLayout.setOnClickListener(new ActionClickListener(position, adapter,
                    holder));
            }

            // hiddenCount is read after the adapter is attached and refreshed. A positive count
            // shows the expand button with that number, and zero hides it.
            holder.goodsList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            int hiddenCount = adapter.getHiddenCount();

            if (hiddenCount > 0) {
                holder.countText.setText(hiddenCount + "");
                holder.expandLayout.setVisibility(View.VISIBLE);
            } else {
                holder.expandLayout.setVisibility(View.GONE);
            }

            // Rows after the first start collapsed: the goods adapter is disabled, and the goods
            // list and the coupon code field are hidden.
            if (position != 0) {
                adapter.setEnabled(false);
                holder.goodsList.setVisibility(View.GONE);
                holder.couponCodeEdit.setVisibility(View.GONE);
            } else {
                holder.goodsList.setVisibility(View.VISIBLE);
                holder.couponCodeEdit.setVisibility(View.VISIBLE);
            }
            holder.expandLayout.setOnClickListener(new ActionClickListener(position, adapter, holder));
        }
        holder.expandLayout.setVisibility(visibilityMap.get(position) != null ? View.GONE
            : View.VISIBLE);

        // The last visibility rule for the expand button uses the goods count: the button shows
        // unless the row has exactly 1 or 2 items. Example: 3 goods show it and 2 hide it. In
        // single mode singleOrderList holds one item once bound, so the button is hidden.
        boolean showExpand = singleOrderMode
            ? singleOrderList.size() != 1 && singleOrderList.size() != 2
            : orderList.get(position).getOcList().size() != 1 && orderList
                .get(position).getOcList().size() != 2;

        holder.expandLayout.setVisibility(showExpand ? View.VISIBLE : View.GONE);

        // Each bind replaces the previous watcher on the EditText, so only the current position
        // is written, and shows the text stored for this position.
        if (holder.couponCodeWatcher != null) {
            // The old watcher is removed before setText because it still carries the previous
            // position. Left attached, it would store this row's text under that other position.
            holder.couponCodeEdit.removeTextChangedListener(holder.couponCodeWatcher);
        }
        String typed = inputValues.get(position);
        // The "0" placeholder and a missing entry both show as an empty field. setText is skipped
        // when the field already shows that text.
        typed = typed == null || "0".equals(typed) ? "" : typed;
        if (!typed.equals(holder.couponCodeEdit.getText().toString())) {
            holder.couponCodeEdit.setText(typed);
        }
        // The new watcher is kept in the holder so the next bind of this view can remove it.
        holder.couponCodeWatcher = new CouponCodeWatcher(position, holder.couponCodeEdit);
        holder.couponCodeEdit.addTextChangedListener(holder.couponCodeWatcher);

        return convertView;
    }

    public String getCardAmount() {
        return cardAmount;
    }

    /**
     * Handles arrow, expand and voucher-panel clicks for one row, told apart by view id.
     */
    @NBSInstrumented
    private class ActionClickListener implements View.OnClickListener {

        private int position;

        private OrderViewHolder holder;

        private OrderConfirmGoodsListAdapter adapter;

        public ActionClickListener(int position, OrderConfirmGoodsListAdapter adapter,
                                   OrderViewHolder holder) {
            this.position = position;
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The trace engine's enter and exit calls bracket the whole switch, so every branch
            // must reach the exit call rather than return early.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.dX:
                    if (holder.arrowImage.isSelected()) {
                        holder.arrowImage.setSelected(false);
                    } else {
                        holder.arrowImage.setSelected(true);
                    }

                    // The goods adapter's enabled flag tells whether the row is open. An open row
                    // is closed by hiding the goods list, the expand button and the code field. A
                    // closed row reopens with the list and field visible and ends enabled.
                    if (adapter.getEnabled()) {
                        adapter.setEnabled(false);
                        holder.goodsList.setVisibility(View.GONE);
                        holder.expandLayout.setVisibility(View.GONE);
                        holder.couponCodeEdit.setVisibility(View.GONE);
                    } else {
                        holder.goodsList.setVisibility(View.VISIBLE);
                        holder.couponCodeEdit.setVisibility(View.VISIBLE);
                        // On reopening, the expand button stays hidden once the goods were
                        // expanded. Otherwise it follows the same 1-or-2-items rule as getView.
                        if (adapter.getExpanded()) {
                            holder.expandLayout.setVisibility(View.GONE);
                        } else {
                            boolean showExpand = singleOrderMode
                                ? singleOrderList.size() != 1 && singleOrderList.size() != 2
                                : orderList.get(position).getOcList().size() != 1
                                    && orderList.get(position).getOcList().size() != 2;

                            holder.expandLayout.setVisibility(showExpand ? View.VISIBLE : View.GONE);
                        }
                        adapter.setEnabled(true);
                    }
                    // Refreshes the goods list so it redraws with the new enabled state.
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.mG:
                    // Clicking the expand button shows all goods, hides the button itself and
                    // records the position in visibilityMap.
                    adapter.setExpanded(true);
                    v.setVisibility(View.GONE);
                    visibilityMap.put(position, false);
                    break;

                case R.id.dS:
                    // The payment label stays empty when the delivery id has no deliveryMap entry.
                    // The cast below requires the adapter's context to be an OrderConfirmActivity,
                    // which is started for a result with the delivery id, the group's first goods
                    // id and the label.
                    String paymentLabel = "";
                    if (null != deliveryMap.get(orderList.get(position).getDeliveryid())) {
                        paymentLabel =
                            deliveryMap.get(orderList.get(position).getDeliveryid()).split(",")[1];
                    }
                    ActivityNavigator.startUseVoucherForResult(
                        (OrderConfirmActivity)context,
                        orderList.get(position).getDeliveryid(),
                        orderList.get(position).getOcList().get(0).getId(),
                        paymentLabel);
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Holds one row's views. Its constructor sets it as the view's tag, which is how getView finds
     * it on a recycled view. couponCodeWatcher is the watcher currently attached to
     * couponCodeEdit.
     */
    private class OrderViewHolder {

        private TextView quantityText;

        private TextView deliveryNameText;

        private TextView voucherText;

        private TextView amountText;

        private TextView discountText;

        private TextView shippingFeeText;

        private TextView payText;

        private EditText couponCodeEdit;

        private ListView goodsList;

        private LinearLayout titleLayout;

        private RelativeLayout expandLayout;

        private RelativeLayout voucherLayout;

        private ImageView arrowImage;

        private TextView titleText;

        private TextView countText;

        private CouponCodeWatcher couponCodeWatcher;

        public OrderViewHolder(View v) {
            titleText = (TextView)v.findViewById(R.id.ea);
            quantityText = (TextView)v.findViewById(R.id.dZ);
            deliveryNameText = (TextView)v.findViewById(R.id.dU);
            // 商品隐藏个数
            countText = (TextView)v.findViewById(R.id.mI);
            // 代金券
            voucherText = (TextView)v.findViewById(R.id.ec);
            // 总价
            amountText = (TextView)v.findViewById(R.id.eb);
            // 优惠券
            discountText = (TextView)v.findViewById(R.id.dY);
            // 运费
            shippingFeeText = (TextView)v.findViewById(R.id.dV);
            // 实付金额
            payText = (TextView)v.findViewById(R.id.dR);
            // 商品列表
            goodsList = (ListView)v.findViewById(R.id.ht);
            // 展开按钮
            expandLayout = (RelativeLayout)v.findViewById(R.id.mG);
            // 选择代金券面板
            voucherLayout = (RelativeLayout)v.findViewById(R.id.dS);
            titleLayout = (LinearLayout)v.findViewById(R.id.dT);
            arrowImage = (ImageView)v.findViewById(R.id.dX);
            couponCodeEdit = (EditText)v.findViewById(R.id.dW);
            v.setTag(this);
        }
    }

    /**
     * Copies one row's coupon code text into inputValues after each edit, stored under the position
     * it was created with.
     */
    class CouponCodeWatcher implements TextWatcher {

        private int position;

        private EditText editText;

        public CouponCodeWatcher(int position, EditText editText) {
            this.editText = editText;
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = editText.getText().toString();

            if (StringUtils.isNullOrEmpty(str)) {
                inputValues.put(position, "0");
            } else {
                inputValues.put(position, editText.getText().toString());
            }

        }
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public static interface SelectionListener {
        void onSelected(int position);
    }

    /**
     * Returns the field itself, so callers see later edits, and their own changes reach the next
     * getView.
     */
    public Map<Integer, String> getInputValues() {
        return inputValues;
    }

    public int getDefaultPosition() {
        return 0;
    }

    /**
     * Returns the same field as getCardAmount.
     */
    public String getCardAmountValue() {
        return cardAmount;
    }

    /**
     * A value set here is overwritten the next time a multi-mode row is bound.
     */
    public void setCardAmount(String cardAmount) {
        this.cardAmount = cardAmount;
    }

}

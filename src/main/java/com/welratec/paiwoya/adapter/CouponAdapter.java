/*
 * Shows one of two coupon lists in the same row layout: type 0 lists MyCardInfo cards, and any
 * other type lists TicketCoupon tickets. setType switches the list and drops all held data, so
 * callers set the type before loading data with setCardList, setTicketList or addTicketList and
 * then refresh. getCount and getView pick the list by the current type and ignore the other.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.MyCardInfo;
import com.welratec.paiwoya.entity.TicketCoupon;
import com.welratec.paiwoya.entity.TicketCouponList;
import com.welratec.paiwoya.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

    private static final String TAG = "CouponAdapter";

    private Context context;

    private LayoutInflater inflater;

    private TicketCouponList couponList;

    // 0 表示展示代金卡列表，其他值表示展示优惠券列表
    private int type;

    private List<MyCardInfo> cardList;

    private List<TicketCoupon> ticketList;

    public CouponAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void clear() {
        cardList = null;
        couponList = null;
        ticketList = null;

        // Notifies the list so that rows of the cleared data disappear at once.
        notifyDataSetChanged();
    }

    public void setType(int type) {
        // Only a real change of type clears the data, so setting the same type again keeps the
        // loaded list.
        if (this.type != type) {
            this.type = type;
            clear();
        }
    }

    public List<TicketCoupon> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<TicketCoupon> ticketList) {
        this.ticketList = ticketList;
    }

    public TicketCouponList getCouponList() {
        return couponList;
    }

    public void setCouponList(TicketCouponList couponList) {
        this.couponList = couponList;
    }

    public List<MyCardInfo> getCardList() {
        return cardList;
    }

    public void setCardList(List<MyCardInfo> cardList) {
        this.cardList = cardList;
    }

    /**
     * With isAdd, the page is appended: the list is created on first use and a null page is
     * ignored. Without it, the list is replaced outright, even by null, which empties the view. No
     * notify happens here, so the caller must refresh.
     */
    public void addTicketList(List<TicketCoupon> list, boolean isAdd) {
        if (isAdd) {
            if (null == this.ticketList) {
                this.ticketList = new ArrayList<TicketCoupon>();
            }

            if (null != list) {
                this.ticketList.addAll(list);
            }
        } else {
            this.ticketList = list;
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (type == 0) {
            if (null != cardList) {
                count = cardList.size();

            }
        } else {
            if (null != ticketList) {
                count = ticketList.size();
            }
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.aZ, null);
            holder = new CouponViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder)convertView.getTag();
        }

        // Card rows make the value and status views visible again, because a recycled row may come
        // from the ticket branch that hid them.
        if (type == 0) {
            if (position < cardList.size()) {
                holder.valueText.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.VISIBLE);
                // Only the integer part of the amount is shown: "50.00" splits on the dot to "50",
                // parses to 50.0 and goes to formatPrice. An amount without a dot is used whole,
                // and a non-numeric one throws NumberFormatException.
                holder.typeText.setText(StringUtils.formatPrice(Double.parseDouble(cardList.get(
                    position).getAmount().split("\\.")[0])));
                holder.cardNumberText.setText(cardList.get(position).getCardnumber());
                holder.tipText
                    .setText("全场商品满"
                        + StringUtils.formatPrice(Double.parseDouble(cardList.get(position)
                            .getFullamount())) + "元使用");
                // Every "-" in the begin and expire dates is replaced by ".", and the two dates
                // are joined with a "-".
                holder.expireText.setText(cardList.get(position).getBegindate().replaceAll("-", ".")
                    + "-" + cardList.get(position).getExpiredate().replaceAll("-", "."));

            }
        } else {
            if (position < ticketList.size()) {
                // Ticket rows hide the value and status views and set a fixed type text and action
                // text.
                holder.valueText.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
                if (position < ticketList.size()) {
                    holder.typeText.setText(context.getString(R.string.eB));
                } else {
                    holder.typeText.setText(context.getString(R.string.oD));
                }
                holder.cardNumberText.setText(ticketList.get(position).getCarNumber());
                holder.tipText.setText(ticketList.get(position).getTip());
                holder.actionText.setText(context.getString(R.string.dS));
                holder.expireText.setText(ticketList.get(position).getExpire().replaceAll("-", "."));
            }
        }

        return convertView;
    }

    class CouponViewHolder {

        private LinearLayout leftLayout;

        private LinearLayout rightLayout;

        private TextView typeText;

        private TextView cardNumberText;

        private TextView tipText;

        private TextView expireText;

        private TextView statusText;

        private TextView valueText;

        private TextView actionText;

        public CouponViewHolder(View v) {
            leftLayout = (LinearLayout)v.findViewById(R.id.nn);
            rightLayout = (LinearLayout)v.findViewById(R.id.gH);
            typeText = (TextView)v.findViewById(R.id.no);
            cardNumberText = (TextView)v.findViewById(R.id.ns);
            tipText = (TextView)v.findViewById(R.id.nr);
            expireText = (TextView)v.findViewById(R.id.np);
            statusText = (TextView)v.findViewById(R.id.mA);
            valueText = (TextView)v.findViewById(R.id.nt);
            actionText = (TextView)v.findViewById(R.id.nq);
        }
    }
}

/*
 * Binds TicketOrder records into inflated rows showing order number, amount, film, confirmation
 * id, cinema, show date, time, hall and seats. The show date and seat strings are split on '|' to
 * fill these fields. The cancel button and refund layout are set from the order status string and
 * remembered per position in two maps that only setTickets clears. Clicks on the cancel button and
 * on the whole row are forwarded with the row position to an optional TicketActionListener.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.TicketOrder;
import com.welratec.paiwoya.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTicketOrderAdapter extends BaseAdapter {

    private static final String LOG_TAG = "MyTicketOrderAdapter";

    private LayoutInflater inflater;
    private List<TicketOrder> tickets;
    private Context context;
    private TicketActionListener ticketActionListener;
    // Remember per position which rows show the cancel button / hide the refund layout
    private Map<Integer, View> cancelButtons;
    private Map<Integer, View> hiddenLayouts;

    public MyTicketOrderAdapter(Context ctx) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        cancelButtons = new HashMap<Integer, View>();
        hiddenLayouts = new HashMap<Integer, View>();
    }

    @Override
    public int getCount() {
        return tickets != null ? tickets.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for every position, and every row reports id 0 below. Ticket data is read
        // through getTickets.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    public List<TicketOrder> getTickets() {
        return tickets;
    }

    public void setTickets(List<TicketOrder> tickets) {
        this.tickets = tickets;
        // The per-position records belong to the old list, so they are dropped whenever a new list
        // is set. No change notification is sent here.
        cancelButtons.clear();
        hiddenLayouts.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        TicketViewHolder viewHolder = null;
        // A fresh view gets a holder that tags itself, and a recycled view returns that holder
        // through its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dy, null);
            viewHolder = new TicketViewHolder(convertView);
        } else {
            viewHolder = (TicketViewHolder) convertView.getTag();
        }

        // For a position past the end of the list, the row's views are left as they were.
        if (position < tickets.size()) {
            viewHolder.orderNoText.setText(tickets.get(position).getPartnerOrderId());
            // The amount string must parse as a double, since Double.parseDouble throws on null or
            // non-numeric text.
            viewHolder.amountText.setText(StringUtils.formatAmount(Double.parseDouble(tickets
                    .get(position).getAmount())));
            viewHolder.filmNameText.setText(tickets.get(position).getFilmName());
            viewHolder.confirmationText.setText(tickets.get(position).getConfirmationId());
            // Show date holds "date|time|hall|cinema suffix" separated by '|'
            if (!StringUtils.isNullOrEmpty(tickets.get(position).getShowDate())) {
                // Needs at least four '|' parts, or index 3 throws. Parts A|B|C|D give the cinema
                // name followed by "(D)", date A, time B and hall C.
                viewHolder.cinemaNameText.setText(tickets.get(position).getCinemaName()
                        + "("
                        + tickets.get(position).getShowDate()
                                .split("\\|")[3] + ")");
                viewHolder.showDateText.setText(tickets.get(position).getShowDate()
                        .split("\\|")[0]);
                viewHolder.showTimeText.setText(tickets.get(position).getShowDate()
                        .split("\\|")[1]);
                viewHolder.hallText.setText(tickets.get(position).getShowDate()
                        .split("\\|")[2]);
            } else {
                // Without a show date the cinema name stands alone and the other three fields are
                // blanked, so a recycled row keeps no old text.
                viewHolder.cinemaNameText.setText(tickets.get(position).getCinemaName());
                viewHolder.showDateText.setText("");
                viewHolder.showTimeText.setText("");
                viewHolder.hallText.setText("");
            }
            if (!StringUtils.isNullOrEmpty(tickets.get(position).getSeatinfo())) {
                // The seat count is the number of '|' parts: "5排3座|5排4座" gives "2张" and the names
                // "(5排3座,5排4座)".
                viewHolder.seatCountText.setText(tickets.get(position).getSeatinfo()
                        .split("\\|").length + "张");
                viewHolder.seatNamesText.setText("("
                        + tickets.get(position).getSeatinfo()
                                .replace("|", ",") + ")");
            } else {
                viewHolder.seatCountText.setText("");
                viewHolder.seatNamesText.setText("");
            }

            // Status "2" records both a visible cancel button and a hidden refund layout. "0"
            // records only the hidden layout. Entries are only added here; setTickets clears them,
            // so a position keeps its record until a new list is set.
            if ("2".equals(tickets.get(position).getOrderStatus())) {
                viewHolder.cancelButton.setVisibility(View.VISIBLE);
                cancelButtons.put(position, viewHolder.cancelButton);
                hiddenLayouts.put(position, viewHolder.refundLayout);
                viewHolder.refundLayout.setVisibility(View.GONE);
            } else if ("1".equals(tickets.get(position).getOrderStatus())) {
                // Status "1" shows the refund layout but records nothing, so the next two lines
                // still decide the final state from any earlier record.
                viewHolder.refundLayout.setVisibility(View.VISIBLE);
            } else if ("0".equals(tickets.get(position).getOrderStatus())) {
                viewHolder.refundLayout.setVisibility(View.GONE);
                hiddenLayouts.put(position, viewHolder.refundLayout);
            }
            // These two lines set the final visibility from the maps and override the branch
            // above; the stored Views are only tested for null. Example: a status "1" row with no
            // record ends with the cancel button gone and the refund layout visible, as does any
            // unmatched status.
            viewHolder.cancelButton.setVisibility(cancelButtons.get(position) != null ? View.VISIBLE
                    : View.GONE);
            viewHolder.refundLayout.setVisibility(hiddenLayouts.get(position) == null ? View.VISIBLE
                    : View.GONE);

            // New listeners are attached on every bind so each captures this row's position. While
            // ticketActionListener is null, clicks do nothing.
            viewHolder.cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (ticketActionListener != null) {
                        ticketActionListener.onCancelClick(position);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            viewHolder.itemLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (ticketActionListener != null) {
                        ticketActionListener.onItemClick(position);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return convertView;
    }

    public void setTicketActionListener(TicketActionListener aTicketActionListener) {
        this.ticketActionListener = aTicketActionListener;
    }

    /**
     * Each position passed here indexes the current tickets list.
     */
    public interface TicketActionListener {

        void onItemClick(int position);

        void onCancelClick(int position);
    }

    /**
     * Holds one inflated row's views and stores itself as the row's tag for recycling.
     */
    private class TicketViewHolder {

        public LinearLayout itemLayout;
        public LinearLayout refundLayout;
        public TextView orderNoText;
        public TextView amountText;
        public TextView filmNameText;
        public TextView confirmationText;
        public TextView showDateText;
        public TextView showTimeText;
        public TextView hallText;
        public TextView seatCountText;
        public TextView seatNamesText;
        public TextView cinemaNameText;
        private Button cancelButton;

        public TicketViewHolder(View view) {
            itemLayout = (LinearLayout) view.findViewById(R.id.pc);
            orderNoText = (TextView) view.findViewById(R.id.vC);
            amountText = (TextView) view.findViewById(R.id.vB);
            filmNameText = (TextView) view.findViewById(R.id.vA);
            confirmationText = (TextView) view.findViewById(R.id.vH);
            showDateText = (TextView) view.findViewById(R.id.vG);
            showTimeText = (TextView) view.findViewById(R.id.vE);
            hallText = (TextView) view.findViewById(R.id.vD);
            seatCountText = (TextView) view.findViewById(R.id.vz);
            seatNamesText = (TextView) view.findViewById(R.id.vF);
            cinemaNameText = (TextView) view.findViewById(R.id.vy);
            cancelButton = (Button) view.findViewById(R.id.gP);
            refundLayout = (LinearLayout) view.findViewById(R.id.vI);
            view.setTag(this);
        }
    }
}

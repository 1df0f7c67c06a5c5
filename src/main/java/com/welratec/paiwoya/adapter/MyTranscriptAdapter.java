/*
 * Binds MyTranscriptsList records into rows that show a day number, a date range and, depending on
 * a type string, a coin amount with an action button. With type "0" the button opens a share board
 * for that record and remembers it as the selection. With type "1" it starts another screen
 * through ActivityNavigator, and any other type shows only an empty-state text. Changing the type
 * drops the current list and notifies the view, so the type is set before records are loaded with
 * updateTranscripts.
 */
package com.welratec.paiwoya.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.app.UIHelper;
import com.welratec.paiwoya.entity.MyTranscriptsList;
import com.welratec.paiwoya.util.DateUtil;
import com.welratec.paiwoya.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTranscriptAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private String type;
    private List<MyTranscriptsList> transcripts;
    /**
     * Updated by a type "0" button click to that row's position, and 0 until then.
     */
    private int selectedPosition = 0;
    /**
     * The record from the last type "0" click that passed DateUtil.tryAcquire.
     */
    private MyTranscriptsList selected;

    public MyTranscriptAdapter(Activity ctx) {
        this.activity = ctx;
        this.inflater = LayoutInflater.from(ctx);
    }

    public List<MyTranscriptsList> getTranscripts() {
        return transcripts;
    }

    public void setTranscripts(List<MyTranscriptsList> transcripts) {
        this.transcripts = transcripts;
    }

    public void clearTranscripts() {
        this.transcripts = null;
        notifyDataSetChanged();
    }

    public void setType(String type) {
        // Compares by reference, so a different String object with the same text also clears the
        // list. The clear is followed by notifyDataSetChanged.
        if (this.type != type) {
            this.type = type;
            clearTranscripts();
        }
    }

    public void updateTranscripts(List<MyTranscriptsList> transcripts, boolean isLoadMore) {

        // A null argument leaves the current list untouched even when isLoadMore is false.
        // Otherwise the list is cleared first for a fresh load, or appended to when loading more.
        // No change notification is sent here.
        if (this.transcripts == null) {
            this.transcripts = new ArrayList<MyTranscriptsList>();
        }

        if (transcripts != null) {
            if (!isLoadMore) {
                this.transcripts.clear();
            }
            this.transcripts.addAll(transcripts);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public MyTranscriptsList getSelected() {
        return selected;
    }

    public void setSelected(MyTranscriptsList selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return transcripts != null ? transcripts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions index transcripts directly, so a list must have been set before this is
        // called.
        return transcripts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TranscriptViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dz, null);
            holder = new TranscriptViewHolder(convertView);
            // This holder does not tag the view itself, so this tag is what lets the else branch
            // recover it.
            convertView.setTag(holder);
        } else {
            holder = (TranscriptViewHolder) convertView.getTag();
        }
        holder.dayNumSmall.setText(transcripts.get(position).getDayNum());
        // Day numbers longer than two characters get the smaller size: "120" is shown at 36 and
        // "30" at 52. dayNumSmall always gets the plain text.
        if (transcripts.get(position).getDayNum().length() > 2) {
            holder.dayNumText.setTextSize(36.0f);
            holder.dayNumText.setText(transcripts.get(position).getDayNum());
        } else {
            holder.dayNumText.setTextSize(52.0f);
            holder.dayNumText.setText(transcripts.get(position).getDayNum());
        }
        // Built as "(" + start + "-" + end + ")", with each date first passed through
        // StringUtils.dashToDot.
        String dateRange = "(";
        dateRange += StringUtils.dashToDot(transcripts.get(position).getStartDate());
        dateRange += "-";
        dateRange += StringUtils.dashToDot(transcripts.get(position).getEndDate());
        dateRange += ")";
        holder.dateRangeText.setText(dateRange);
        if ("0".equals(type)) {
            // The listener is replaced on each bind so it captures this position.
            holder.actionButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    selectedPosition = position;
                    // The type is read again at click time, so after setType has moved away from
                    // "0", a click only updates selectedPosition. When DateUtil.tryAcquire returns
                    // false, nothing is selected or shown.
                    if ("0".equals(type)) {
                        if (DateUtil.tryAcquire()) {
                            setSelected(transcripts.get(position));
                            MessageHelper.showShareBoard(activity, formatCoinText(transcripts.get(
                                    position).getCoinNum()), activity
                                    .getString(R.string.rd), String.valueOf(R.drawable.it),
                                    activity.getString(R.string.qI),
                                    transcripts.get(position).getId(), transcripts.get(position)
                                            .getEndDate());
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // The coin number must be an integer string, since Integer.parseInt throws otherwise.
            holder.coinText.setText(UIHelper.formatNumber(Integer.parseInt(transcripts
                    .get(position).getCoinNum())));
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.emptyText.setVisibility(View.GONE);
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.actionLabel.setText(activity.getString(R.string.pb));
        } else if ("1".equals(type)) {
            holder.actionButton.setText(activity.getString(R.string.pc));
            holder.actionButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ActivityNavigator.startGainPb(activity);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            holder.coinText.setText(UIHelper.formatNumber(Integer.parseInt(transcripts
                    .get(position).getCoinNum())));
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.emptyText.setVisibility(View.GONE);
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.actionLabel.setText(activity.getString(R.string.pd));
        } else {
            // Any other type, including null before setType is called, shows only the empty text
            // and hides both the right and action layouts.
            holder.emptyText.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.actionLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    // Coin count is divided by 100 and wrapped in the share text resources
    private String formatCoinText(String coinText) {
        // Integer division truncates: "250" gives "2" and "99" gives "0". Integer.valueOf throws
        // on non-numeric text.
        String text = String.valueOf(Integer.valueOf(coinText) / 100);
        StringBuilder sb = new StringBuilder();
        sb.append(activity.getString(R.string.rb)).append(text)
                .append(activity.getString(R.string.rc));
        return sb.toString();
    }

    /**
     * Holds one inflated row's views and is tagged onto the row by getView.
     */
    private class TranscriptViewHolder {

        public TextView dayNumText;
        public TextView dayNumSmall;
        public TextView dateRangeText;
        public TextView coinText;
        public Button actionButton;
        public RelativeLayout actionLayout;
        public TextView actionLabel;
        public LinearLayout rightLayout;
        public TextView emptyText;

        public TranscriptViewHolder(View view) {
            dayNumSmall = (TextView) view.findViewById(R.id.nx);
            dateRangeText = (TextView) view.findViewById(R.id.nw);
            dayNumText = (TextView) view.findViewById(R.id.nv);
            coinText = (TextView) view.findViewById(R.id.ny);
            actionButton = (Button) view.findViewById(R.id.nB);
            actionLayout = (RelativeLayout) view.findViewById(R.id.nE);
            actionLabel = (TextView) view.findViewById(R.id.xM);
            rightLayout = (LinearLayout) view.findViewById(R.id.nz);
            emptyText = (TextView) view.findViewById(R.id.nA);
        }
    }
}

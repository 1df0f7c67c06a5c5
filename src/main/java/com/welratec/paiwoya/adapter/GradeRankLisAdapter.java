/*
 * Lists ranking rows, each showing three text values from a MyRankList entry over a background
 * that cycles through three drawables by position. The list starts empty and is replaced wholesale
 * by setRankList. getRankList returns the same list the adapter reads, so changes made to it show
 * after the next redraw. Views are recycled through a ViewHolder kept in the row's tag.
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
import com.welratec.paiwoya.entity.MyRankList;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜Adapter
 */
public class GradeRankLisAdapter extends BaseAdapter {

    private Context context;

    private List<MyRankList> rankList;

    private LayoutInflater inflater;


    public GradeRankLisAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        rankList = new ArrayList<MyRankList>();
    }

    public List<MyRankList> getRankList() {
        return rankList;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must trigger a redraw after replacing the
     * list; a null list gives a count of zero.
     */
    public void setRankList(List<MyRankList> rankList) {
        this.rankList = rankList;
    }

    @Override
    public int getCount() {
        return rankList == null ? 0 : rankList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list.
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cA, null);
            vh = new ViewHolder(convertView);
            // The holder is stored in the tag so a recycled row reuses its looked-up views instead
            // of searching by id again.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Text is only set for positions inside the list; the background below is set either way.
        if (position < rankList.size()) {

            vh.rankNumText.setText(rankList.get(position).getRankNum());
            vh.rankDayNumText.setText(rankList.get(position).getRankDayNum());
            vh.rankLeftNumText.setText(rankList.get(position).getRankLeftNum());

        }

        // Backgrounds repeat every three rows: positions 0, 3, 6 get dT, positions 1, 4, 7 get dU,
        // and positions 2, 5, 8 get dV. For example, position 7 gives 7 % 3 = 1, so it takes dU.
        if (position % 3 == 0) {

            vh.backgroundLayout.setBackgroundResource(R.drawable.dT);

        } else if (position % 3 == 1) {

            vh.backgroundLayout.setBackgroundResource(R.drawable.dU);

        } else if (position % 3 == 2) {

            vh.backgroundLayout.setBackgroundResource(R.drawable.dV);

        }

        return convertView;
    }

    /**
     * Holds the row's three text views and background layout, found once by id when the row is
     * inflated.
     */
    class ViewHolder {

        TextView rankNumText;

        TextView rankDayNumText;

        TextView rankLeftNumText;

        LinearLayout backgroundLayout;

        public ViewHolder(View view) {

            rankNumText = (TextView) view.findViewById(R.id.hI);
            rankDayNumText = (TextView) view.findViewById(R.id.hJ);
            rankLeftNumText = (TextView) view.findViewById(R.id.hK);

            backgroundLayout = (LinearLayout) view.findViewById(R.id.hH);
        }

    }
}

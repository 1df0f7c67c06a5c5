/*
 * Displays live broadcast entries. Each row shows a cover and logo loaded through ImageLoader, the
 * supplier and theme, and one of three status panels chosen by the entry's live status. Rows are
 * recycled through a ViewHolder whose views are bound by ButterKnife and which remembers the
 * status label's original colors and background. Every bound row gets a fresh click listener on
 * its cover and ended-status panel, which opens a web page through ActivityNavigator. setLiveList
 * supplies the list and clear empties it in place; both redraw.
 */
package com.welratec.paiwoya.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.entity.DirectbroadcastInfo;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.widget.CircleImageViews;

import java.util.ArrayList;

public class LiveListAdapter extends BaseAdapter {
    private static int PAGE_SIZE = 10;

    private Activity activity;
    private ArrayList<DirectbroadcastInfo> liveList;

    @Override
    public Object getItem(int position) {
        return getLiveInfo(position);
    }

    public LiveListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The adapter keeps this same list object, so clear empties the caller's list too.
     */
    public void setLiveList(ArrayList<DirectbroadcastInfo> liveList) {
        this.liveList = liveList;
        notifyDataSetChanged();
    }

    public void clear() {
        if (liveList != null) {
            liveList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return liveList == null ? 0 : liveList.size();
    }

    /**
     * Throws when no list has been set, although getCount reports zero in that case.
     */
    public DirectbroadcastInfo getLiveInfo(int position) {
        return liveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids change when entries move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it to the parent.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cF, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        DirectbroadcastInfo info = liveList.get(position);
        // A new listener per bind captures this row's entry, so a click on a recycled row acts on
        // the entry currently shown.
        LiveCoverClickListener liveClickListener = new LiveCoverClickListener(activity, info);
        // Only the row at position 3 shows the playback panel; every other row hides it, which
        // also resets recycled rows.
        vh.playbackLayout.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        vh.coverLayout.setOnClickListener(liveClickListener);
        vh.endStatusLayout.setOnClickListener(liveClickListener);
        ImageLoader.getInstance().displayImage(info.getCover_image(), vh.coverImage, ImageOptions.defaultOptions());
        ImageLoader.getInstance().displayImage(info.getLogo(), vh.logoImage, ImageOptions.defaultOptions());
        vh.supplierText.setText(info.getSupplier());
        vh.themeText.setText(info.getTheme());
        // Status 0 shows the ended panel and restores the label's original colors and background
        // saved by the holder, undoing what status 1 sets on a recycled row. Any status other than
        // 0, 1 or 2 changes no visibility, so a recycled row keeps the panels its previous entry
        // showed.
        if (info.getLive_status() == 0) {
            vh.endStatusLayout.setVisibility(View.VISIBLE);
            vh.statusText.setVisibility(View.VISIBLE);
            vh.statusText.setText(activity.getResources().getString(R.string.hh));
            vh.statusText.setTextColor(vh.statusTextColors);
            vh.statusText.setBackgroundDrawable(vh.statusBackground);
            vh.livingStatusLayout.setVisibility(View.GONE);
            vh.statusLayout.setVisibility(View.GONE);
        } else if (info.getLive_status() == 1) {
            vh.livingStatusLayout.setVisibility(View.VISIBLE);
            vh.statusText.setVisibility(View.VISIBLE);
            vh.statusText.setText(activity.getResources().getString(R.string.hi));
            vh.statusText.setTextColor(activity.getResources().getColor(R.color.fc));
            vh.statusText.setBackgroundResource(R.drawable.hr);
            vh.watchNumberText.setText(info.getWatch_number());
            vh.endStatusLayout.setVisibility(View.GONE);
            vh.statusLayout.setVisibility(View.GONE);
        } else if (info.getLive_status() == 2) {
            vh.statusLayout.setVisibility(View.VISIBLE);
            vh.startTimeText.setText(info.getStart_time());
            vh.endStatusLayout.setVisibility(View.GONE);
            vh.statusText.setVisibility(View.GONE);
            vh.livingStatusLayout.setVisibility(View.GONE);
        }

        return convertView;

    }

    static class ViewHolder {

        @Bind(R.id.sC)
        RelativeLayout coverLayout;

        @Bind(R.id.kW)
        LinearLayout playbackLayout;

        @Bind(R.id.xz)
        TextView statusText;

        @Bind(R.id.xx)
        TextView startTimeText;

        @Bind(R.id.lV)
        LinearLayout statusLayout;

        @Bind(R.id.jL)
        ImageView coverImage;

        @Bind(R.id.kU)
        LinearLayout endStatusLayout;

        @Bind(R.id.jP)
        CircleImageViews logoImage;

        @Bind(R.id.xA)
        TextView supplierText;

        @Bind(R.id.xB)
        TextView themeText;

        @Bind(R.id.kX)
        LinearLayout livingStatusLayout;

        @Bind(R.id.yw)
        TextView watchNumberText;

        @Bind(R.id.jQ)
        ImageView livingIcon;

        /**
         * Captured from the freshly inflated layout before any status is applied, so it holds the
         * layout's own label colors.
         */
        ColorStateList statusTextColors;

        Drawable statusBackground;

        /**
         * ButterKnife.bind must run first, because statusText is null until it is bound.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            statusTextColors = statusText.getTextColors();
            statusBackground = statusText.getBackground();
        }
    }

    /**
     * Opens a web page for result when either the cover or the ended-status panel is clicked;
     * clicks on other view ids do nothing.
     */
    @NBSInstrumented
    public static class LiveCoverClickListener implements View.OnClickListener {
        public Context context;
        public DirectbroadcastInfo info;


        public LiveCoverClickListener(Context context, DirectbroadcastInfo info) {
            this.context = context;
            this.info = info;
        }


        @Override
        public void onClick(View view) {
            // The trace engine's enter and exit calls bracket the handling so each click is
            // recorded as one event.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            switch (view.getId()) {
                case R.id.sC:
                case R.id.kU: {
                    // The cast requires the stored context to be an Activity; the adapter passes
                    // its own activity.
                    ActivityNavigator.startWebForResult((Activity) context, "http://www.baidu.com", null, null, "");
                    break;
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}

/*
 * Renders menu entries for a popup list. Each row shows an icon and label from a MenuItem, with a
 * background that depends on whether the row is first, last or in between. Rows are recycled
 * through a ViewHolder that stores itself as the row's tag when created.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.MenuItem;

import java.util.List;

public class MenuPopUpWindowAdapter extends BaseAdapter {
    private static final String TAG = MenuPopUpWindowAdapter.class.getSimpleName();

    private Context context;

    private List<MenuItem> items;
    private LayoutInflater inflater;

    public MenuPopUpWindowAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; entries can only be reached through the list passed to
        // the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.de, null);
            // No setTag call is needed here because the ViewHolder constructor tags the view
            // itself.
            vh = new ViewHolder(convertView);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        MenuItem item = items.get(position);
        // A null entry leaves a recycled row showing its previous icon, text and background.
        if (item != null) {
            // The value from getSortOrder is passed directly as a drawable resource id.
            vh.iconImage.setImageResource(item.getSortOrder());
            vh.titleText.setText(item.getLabel());
            // The first row gets hB, the last row hA and all others hz. With a single item,
            // position 0 is both first and last and takes hB, because the first check wins.
            if (position == 0) {
                vh.itemLayout.setBackgroundResource(R.drawable.hB);
            } else if (position == items.size() - 1) {
                vh.itemLayout.setBackgroundResource(R.drawable.hA);
            } else {
                vh.itemLayout.setBackgroundResource(R.drawable.hz);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        public LinearLayout itemLayout;
        public ImageView iconImage;
        public TextView titleText;

        public ViewHolder(View view) {
            // With a null view the fields stay null and no tag is set.
            if (view != null) {
                iconImage = (ImageView) view.findViewById(R.id.mn);
                titleText = (TextView) view.findViewById(R.id.mt);
                itemLayout = (LinearLayout) view.findViewById(R.id.la);
                view.setTag(this);
            }
        }
    }
}

/*
 * Shows a list of plain strings as fixed-size grid cells, one word per cell, with the word written
 * into a text view that is found by id in each cell.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.util.TextViewUtil;

import java.util.List;

public class HotSearchWordAdapter extends BaseAdapter {

    private static final String TAG = HotSearchWordAdapter.class.getSimpleName();

    private Context context;

    private List<String> words;

    public HotSearchWordAdapter(Context context, List<String> words) {
        this.context = context;
        this.words = words;
    }

    @Override
    public int getCount() {
        return words != null ? words.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Throws for a null list, even though getCount treats null as empty.
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Newly inflated cells get a fixed width and height from dimensions Cd and Cc;
            // recycled cells keep them.
            convertView = LayoutInflater.from(context).inflate(R.layout.fd, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.Cd),
                    context.getResources().getDimensionPixelSize(R.dimen.Cc)));
        }
        // The lookup runs on every call because no holder is cached; setTextOrEmpty receives the
        // word as is.
        TextViewUtil.setTextOrEmpty((TextView) convertView.findViewById(R.id.tB), words.get(position));
        return convertView;
    }
}

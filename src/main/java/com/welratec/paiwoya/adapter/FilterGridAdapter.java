/*
 * Backs a grid of filter conditions, one cell per FilterCondition, with each cell sized to fixed
 * pixel dimensions read once in the constructor. Each cell's checked flag lives in a boolean array
 * that runs parallel to the item list. toggleItem flips one flag and redraws, and getView uses
 * that flag to pick the checked or unchecked background and text color. The array is built from
 * the list size at construction with the first entry toggled on, so the list must be non-null by
 * then.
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
import com.welratec.paiwoya.entity.FilterCondition;
import com.welratec.paiwoya.util.TextViewUtil;

import java.util.List;

/**
 * 筛选条件列表Adapter
 */
public class FilterGridAdapter extends BaseAdapter {

    private static final String TAG = FilterGridAdapter.class.getSimpleName();

    private Context context;

    private List<FilterCondition> items;
    /**
     * One flag per item, indexed like items; its length is fixed when initCheckedStates runs, so
     * items added to the list later have no flag.
     */
    private boolean[] checkedStates;
    /**
     * Stored by setSelectedPosition; getView reads checkedStates, not this value.
     */
    private int selectedPosition;

    private int itemHeight;
    private int itemWidth;

    public FilterGridAdapter(Context context, List<FilterCondition> items) {
        this.context = context;
        this.items = items;
        // Cell size is read once here and applied to each newly inflated cell in getView.
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.cf);
        itemWidth = context.getResources().getDimensionPixelSize(R.dimen.cg);
        initCheckedStates();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a newly inflated cell gets the fixed layout params; recycled cells already
            // carry them.
            convertView = LayoutInflater.from(context).inflate(R.layout.bP, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        }

        ViewGroup rootView = (ViewGroup) convertView;

        // The layout's first child is taken as the label, so the label must stay at index 0.
        TextView labelText = (TextView) rootView.getChildAt(0);
        TextViewUtil.setTextOrEmpty(labelText, items.get(position).getValue());

        if (checkedStates[position]) {
            rootView.setBackgroundResource(R.color.es);
            labelText.setTextColor(context.getResources().getColor(R.color.fc));
        } else {
            rootView.setBackgroundResource(R.drawable.lh);
            labelText.setTextColor(context.getResources().getColor(R.color.cF));
        }

        return convertView;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds every flag as false, then toggles the first one on, so a non-empty list starts with
     * position 0 checked; three items give {true, false, false}. Calling it again resets any other
     * checks.
     */
    public void initCheckedStates() {
        checkedStates = new boolean[items.size()];
        if (checkedStates.length > 0) {
            toggleItem(0);
        }
    }

    public void toggleItem(int position) {
        // Positions at or past the array length are ignored; a negative position would still
        // throw.
        if (checkedStates.length > position) {
            checkedStates[position] = !checkedStates[position];
            notifyDataSetChanged();
        }
    }

}

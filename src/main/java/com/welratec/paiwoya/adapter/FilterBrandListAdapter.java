/*
 * Lists brand names, each with a check box, and tracks the checked rows in checkedMap, keyed by
 * row position. The constructor seeds the map from a comma-separated string. getView keeps each
 * row's box in step with the map, and a click anywhere on the row toggles the box, whose listener
 * then updates the map. Callers read the result through getCheckedMap.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.Brand;
import com.welratec.paiwoya.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class FilterBrandListAdapter extends BaseAdapter {

    private static final String TAG = "FilterBrandListAdapter";

    private Context context;

    private LayoutInflater inflater;

    private boolean[] selectedFlags;

    private List<Brand> brandList;

    private String selectedIds;

    private HashMap<Integer, Boolean> checkedMap;

    public FilterBrandListAdapter(Context context, String selectedIds) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Runs while brandList is still null, so selectedFlags starts as an empty array.
        initSelectedFlags();
        checkedMap = new HashMap<Integer, Boolean>();
        // Each non-empty entry becomes a checked key, so "2,,5" checks rows 2 and 5. A non-numeric
        // entry throws NumberFormatException.
        if (!StringUtils.isNullOrEmpty(selectedIds)) {
            String[] idArray = selectedIds.split(",");
            for (String id : idArray) {
                if (!StringUtils.isNullOrEmpty(id)) {
                    checkedMap.put(Integer.parseInt(id), true);
                }
            }

        }
    }

    public List<Brand> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<Brand> brandList) {
        this.brandList = brandList;
    }

    @Override
    public int getCount() {

        return null == brandList ? 0 : brandList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        BrandViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.bM, null);
            holder = new BrandViewHolder(convertView);
        }

        // The holder is read from the tag on every call, for new and recycled views alike, since
        // the holder's constructor sets it.
        holder = (BrandViewHolder)convertView.getTag();
        if (position < brandList.size()) {

            holder.nameText.setText(brandList.get(position).getName());
            // The listener is replaced before setChecked below, so the change event that call
            // fires is written under this row's position. With the old listener still attached, a
            // recycled box would update the row it last showed. Unchecking removes the key, so the
            // map holds only true values.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkedMap.put(position, isChecked);
                    } else {
                        checkedMap.remove(position);
                    }

                }
            });

            final CheckBox checkBox = holder.checkBox;
            // A row click toggles the box, and the toggle goes through the listener above, so the
            // map follows the click.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            holder.checkBox.setChecked(null != checkedMap.get(position) ? true : false);
        }

        return convertView;
    }

    public void initSelectedFlags() {
        selectedFlags = new boolean[getCount()];
    }

    /**
     * Returns the map itself, with checked positions as keys, not a copy.
     */
    public HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    private class BrandViewHolder {

        public TextView nameText;

        public CheckBox checkBox;

        public BrandViewHolder(View v) {
            if (null != v) {
                checkBox = (CheckBox)v.findViewById(R.id.bg);
                nameText = (TextView)v.findViewById(R.id.bk);

                v.setTag(this);
            }
        }
    }
}

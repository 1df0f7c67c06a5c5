/*
 * Shows a list of attribute groups; each row holds a grid of the group's options with one option
 * selected. The selected option for each row is cached in a SparseIntArray keyed by row position.
 * setAttrs computes it from a selected id, notifyDataSetChanged recomputes it, and grid clicks
 * update it and report the chosen option to an optional listener. setAttrs must run before rows
 * are drawn, since getView reads the cache.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.AttrsInfo;

import java.util.List;

public class ModifyAttrsListAdapter extends BaseAdapter {

    private static final String TAG = ModifyAttrsListAdapter.class.getSimpleName();

    private Context context;

    private List<AttrsInfo> attrs;
    private OnAttrSelectedListener listener;

    private String selectedId;
    /**
     * Maps a row position to the selected index in that row's grid; rows without an entry read as
     * 0.
     */
    private SparseIntArray selectedPositions;

    public ModifyAttrsListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return attrs == null ? 0 : attrs.size();
    }

    @Override
    public Object getItem(int position) {
        return attrs == null ? null : attrs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Assumes attrs is set; a null group at this position would throw when its items are read.
        final AttrsInfo information = (AttrsInfo) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dg, null);
        }

        GridView grid = (GridView) convertView.findViewById(R.id.hM);
        // A new grid adapter is made on each bind, so the grid's selection comes only from
        // selectedPositions.
        final AttrsGridAdapter gridAdapter = new AttrsGridAdapter(context);
        gridAdapter.setItems(information.items);
        grid.setAdapter(gridAdapter);
        gridAdapter.setSelectedPosition(selectedPositions.get(position));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int selectedPosition, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, selectedPosition, this);
                // Storing the choice by row keeps it when the row is rebound, since the grid
                // adapter is rebuilt each time.
                selectedPositions.put(position, selectedPosition);
                gridAdapter.setSelectedPosition(selectedPosition);
                if (listener != null) {
                    // The listener receives the grid adapter's item cast to AttrsInfo.
                    listener.onAttrSelected((AttrsInfo) gridAdapter.getItem(selectedPosition));
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Drops the cached selections and rebuilds them from selectedId. computeSelectedPositions
        // only rebuilds them when they are null.
        selectedPositions = null;
        computeSelectedPositions();
    }

    /**
     * For each group, picks the first option whose id equals selectedId ignoring case. It picks 0
     * when none matches, when selectedId is empty or when the group has no items. For example,
     * selectedId "b" with ids {"a", "B"} gives 1, and with {"a", "c"} gives 0. It does nothing
     * while a cache exists.
     */
    private void computeSelectedPositions() {
        if (this.selectedPositions == null) {
            this.selectedPositions = new SparseIntArray();
            for (int i = 0; i < getCount(); i++) {
                AttrsInfo attrsInfo = (AttrsInfo) getItem(i);
                int selectedPosition = 0;
                if (attrsInfo.items != null) {
                    for (int j = 0; j < attrsInfo.items.size(); j++) {
                        String id = attrsInfo.items.get(j).getId();
                        Log.d(TAG, selectedId + "  " + id);
                        // TextUtils.isEmpty also covers null, so a missing selectedId never
                        // matches and every row defaults to option 0.
                        if (!TextUtils.isEmpty(selectedId) && selectedId.equalsIgnoreCase(id)) {
                            selectedPosition = j;
                            break;
                        }
                    }
                }
                this.selectedPositions.put(i, selectedPosition);
            }
        }
    }

    /**
     * Clearing the cache first makes computeSelectedPositions rebuild it for the new list and id;
     * this method does not redraw.
     */
    public void setAttrs(List<AttrsInfo> attrs, String selectedId) {
        this.attrs = attrs;
        this.selectedId = selectedId;
        selectedPositions = null;
        computeSelectedPositions();
    }

    public void setOnAttrSelectedListener(OnAttrSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnAttrSelectedListener {
        void onAttrSelected(AttrsInfo itemInfo);
    }

}

/*
 * Lists provinces by name from a list given at construction, and a null list gives an empty view.
 * Each inflated row gets a holder that finds its text view once and stores itself as the row's
 * tag, and getView reads it back for new and recycled rows alike.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.ProvinceInfo;
import com.welratec.paiwoya.util.TextViewUtil;

import java.util.List;

public class DeliveryDistrictionAdapter extends BaseAdapter {

    private static final String TAG = "DeliveryDistrictionAdapter";

    private Context context;

    private List<ProvinceInfo> provinceList;

    public DeliveryDistrictionAdapter(Context context, List<ProvinceInfo> provinceList) {
        this.context = context;
        this.provinceList = provinceList;
    }

    @Override
    public int getCount() {

        return null == provinceList ? 0 : provinceList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the ProvinceInfo itself, so click handlers can read the chosen province. A null
        // list or an out-of-range position throws.
        return provinceList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.aP, null);
            // 构造时会把自身设为 convertView 的 tag
            new DistrictViewHolder(convertView);
        }

        DistrictViewHolder holder = (DistrictViewHolder)convertView.getTag();

        ProvinceInfo info = provinceList.get(position);

        // The name is passed through TextViewUtil.setTextOrEmpty rather than set directly.
        TextViewUtil.setTextOrEmpty(holder.nameText, info.getName());

        return convertView;
    }

    private class DistrictViewHolder {

        public TextView nameText;

        public DistrictViewHolder(View convertView) {
            nameText = (TextView)convertView.findViewById(R.id.qH);

            convertView.setTag(this);
        }
    }
}

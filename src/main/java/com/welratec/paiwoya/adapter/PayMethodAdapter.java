/*
 * Shows payment methods as a single-choice list of checkboxes with a name and an icon, keeping the
 * choice in selectedIndex. selectedIndex starts at 0, so the first method is preselected. Checking
 * a row updates selectedIndex and calls notifyDataSetChanged, and the rebind unchecks every other
 * row.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.PayInfo;
import com.welratec.paiwoya.util.ImageOptions;

import java.util.List;

public class PayMethodAdapter extends BaseAdapter {
	private static final String TAG = "PayMethodAdapter";
	private List<PayInfo> payInfoList;
	private int selectedIndex = 0;
	public List<PayInfo> getPayInfoList() {
		return payInfoList;
	}
	public void setPayInfoList(List<PayInfo> payInfoList) {
		this.payInfoList = payInfoList;
	}
	private Context context;
	public PayMethodAdapter(Context c)
	{
		super();
		this.context = c;
		
	}
	@Override
	public int getCount() {
		return payInfoList!=null?payInfoList.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PayMethodViewHolder holder =null;
		if(convertView==null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.et, null);
			holder = new PayMethodViewHolder(convertView);
			convertView.setTag(holder);
		}else
		{
			holder = (PayMethodViewHolder)convertView.getTag();
		}
		// getCount returns 0 for a null list, so rows are only bound once a list has been set.
		if(position<payInfoList.size())
		{
			// The new listener is attached before setChecked, so a recycled checkbox's state
			// change reaches this row's listener rather than one bound to its earlier position.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Unchecking the selected row leaves selectedIndex as it is. The notify then
					// rebinds and checks that row again, so the choice can be moved but not
					// cleared.
					if(isChecked)
					{
						if(selectedIndex!=position){
							selectedIndex = position;
						}
					}
					notifyDataSetChanged();
				}
			});
			holder.checkBox.setChecked(selectedIndex==position);
			holder.nameView.setText(payInfoList.get(position).getPaytypename());
			ImageLoader.getInstance().displayImage(payInfoList.get(position).getPaytypeimage(), holder.iconView, ImageOptions.defaultOptions());
		}
		return convertView;
	}
	public int getSelectedIndex()
	{
		return selectedIndex;
	}
	 public static class PayMethodViewHolder {
		    public  CheckBox checkBox;
		    public TextView nameView;
		    public ImageView iconView;

		    public PayMethodViewHolder(View view) {
		    	
		        view.setTag(this);
		        checkBox = (CheckBox)view.findViewById(R.id.pA);
		        nameView = (TextView)view.findViewById(R.id.pD);
		        iconView = (ImageView)view.findViewById(R.id.pB);
		    }
		}
}

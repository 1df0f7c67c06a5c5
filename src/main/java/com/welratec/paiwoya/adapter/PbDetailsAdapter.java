/*
 * Lists coin records; each row shows a signed amount, a description chosen from the record's
 * getmethod code, and the creation date. plusPrefix "y", the default, puts "+" before the
 * quantity, and any other value shows the quantity as stored. setRecordList and updateRecords
 * replace or extend recordList without posting a change notice to the view.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.CoinRecordList;

import java.util.ArrayList;
import java.util.List;

public class PbDetailsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<CoinRecordList> recordList;
	private String plusPrefix = "y";
	public PbDetailsAdapter(Context c)
	{
		super();
		this.context = c;
		inflater = LayoutInflater.from(c);
	}
	@Override
	public int getCount() {
		return recordList!=null?recordList.size():0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PbViewHolder holder = null;
		if(convertView ==null)
		{
			convertView = inflater.inflate(R.layout.cG, null);
			holder =new PbViewHolder(convertView);
		}else
		{
			holder = (PbViewHolder)convertView.getTag();
		}
		// No bounds check here: position must lie within recordList, which holds for the count
		// getCount reported.
		bindDescription(holder,recordList.get(position));
		if(plusPrefix.equals("y"))
		{
			holder.amountView.setText("+"+recordList.get(position).getQuantity());
		}else
		{
			holder.amountView.setText(recordList.get(position).getQuantity());
		}
		
		holder.dateView.setText(recordList.get(position).getCreatedate());
		return convertView;
	}
	public String getPlusPrefix() {
		return plusPrefix;
	}
	public void setPlusPrefix(String plusPrefix) {
		this.plusPrefix = plusPrefix;
	}
	private class PbViewHolder {
        public TextView amountView;
        public TextView descriptionView;
        public TextView dateView;
        public PbViewHolder(View convertView) {
        	amountView = (TextView)convertView.findViewById(R.id.pF);
        	descriptionView = (TextView)convertView.findViewById(R.id.pG);
        	dateView = (TextView)convertView.findViewById(R.id.pE);
        	convertView.setTag(this);
        }
    }
	public void setRecordList(List<CoinRecordList> recordList) {
		this.recordList = recordList;
	}
	/**
	 * With append, list is added to the current records; a null list adds nothing, and a null
	 * recordList is first made empty. Otherwise recordList becomes list, which may be null and
	 * then gives a count of 0.
	 */
	public void updateRecords(final List<CoinRecordList> list,final boolean append) {
		if(recordList == null)
		{
			recordList = new ArrayList<CoinRecordList>();
		}
		if(append)
		{
			if(list!=null)
			recordList.addAll(list);
		}else
		{
			recordList = list;
		}
	}
	private void bindDescription(PbViewHolder holder, CoinRecordList info){
        String method = info.getGetmethod();
        String orderId = info.getOrderid();
        // getmethod must be non-null. An unknown code sets no text, so a recycled row keeps the
        // previous record's description.
        if (method.equals("sc")){
        	// Quantity must parse as an int. Over 1000, for example "1500", gives kO + changedays
        	// + kP; 1000 or less, for example "800", gives kU.
        	if (Integer.valueOf(info.getQuantity())>1000) {
        		holder.descriptionView.setText(context.getString(R.string.kO)+ info.getChangedays() + context.getString(R.string.kP));
            }else{
            	holder.descriptionView.setText(R.string.kU);
            }
            
        }else if (method.equals("sg")){
        	holder.descriptionView.setText(R.string.kW);
        }else if (method.equals("bg")){
            // The codes bg, rf and op append the order id to their label; the other codes use a
            // fixed string.
            holder.descriptionView.setText(context.getString(R.string.kV) + orderId);
        }else if (method.equals("pt")){
            holder.descriptionView.setText(R.string.kY);
        }else if (method.equals("rf")){
            holder.descriptionView.setText(context.getString(R.string.kT) + orderId);
        }else if (method.equals("op")){
            holder.descriptionView.setText(context.getString(R.string.kS) + orderId);
        }else if (method.equals("ep")){
            holder.descriptionView.setText(R.string.kQ);
        }else if (method.equals("tc")){
            holder.descriptionView.setText(R.string.kX);
        }
	}
}

/*
 * A dropdown picker for invoice content entries: a label and an arrow that opens a PopupWindow
 * list. setItems replaces the list and selects its first entry. A tap in the popup goes to this
 * class's onItemClick, which updates the label and the selected entry and closes the popup. The
 * popup is built the first time it opens and reused after that, and its adapter reads the items
 * field directly, so later setItems calls show once update refreshes it.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.InvoicecontentList;

import java.util.List;

/**
 * 自定义发票下拉控件
 */
@NBSInstrumented
public class CustomSpinner extends LinearLayout implements AdapterView.OnItemClickListener {
	private static final String TAG = "CustomSpinner";

	private TextView textView;
	private ImageView arrowView;
	private List<InvoicecontentList> items;
	private InvoicecontentList selected;
	private Context context;
	private DropDownWindow dropDown;
	private int position;

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.bc, null);
		textView = (TextView) view.findViewById(R.id.uj);
		arrowView = (ImageView) view.findViewById(R.id.fQ);
		arrowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				showDropDown();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setItems(List<InvoicecontentList> items) {
		this.items = items;
		// With an empty list, setSelection(0) changes nothing, and the previous label and
		// selection remain.
		setSelection(0);
		if (dropDown != null) {
			dropDown.update();
		}
	}

	public void setSelection(int position) {
		// A null list or an out-of-range position is ignored, leaving the label and selected
		// unchanged.
		if (null != items && position >= 0 && items.size() > position) {
			textView.setText(items.get(position).getName());
			selected = items.get(position);
		}
	}

	private void showDropDown() {
		if (items == null) {
			return;
		}
		// The popup is built once, and its size is fixed then from the item count and this view's
		// width. Later setItems calls refresh the rows but do not resize it.
		if (dropDown == null) {
			dropDown = new DropDownWindow();
			dropDown.initPopup();
		}
		dropDown.showAsDropDown(this);
	}

	public String getText() {
		// Adding to "" turns the label's CharSequence into a String.
		return "" + textView.getText();
	}

	public InvoicecontentList getSelect() {
		return selected;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		NBSEventTraceEngine.onItemClickEnter(view, i, this);
		textView.setText(items.get(i).getName());
		selected = items.get(i);
		dropDown.dismiss();
		NBSEventTraceEngine.onItemClickExit();
	}

	private class DropDownWindow extends PopupWindow {

		private ListView listView;
		private InvoiceAdapter adapter;

		public void initPopup() {
			View view = LayoutInflater.from(context).inflate(R.layout.fv, null);
			listView = (ListView) view.findViewById(R.id.fS);
			setContentView(view);
			initList();

			float density = context.getResources().getDisplayMetrics().density;
			int height;
			// More than 2 items caps the height at 90dp; otherwise it is 30dp per item, so 2 items
			// at density 2 give 120 px.
			if (items.size() > 2) {
				height = (int) (90 * density);
			} else {
				height = (int) (items.size() * density * 30);
			}
			setWidth(CustomSpinner.this.getWidth());
			setHeight(height);
			setBackgroundDrawable(new BitmapDrawable());
			setTouchable(true);
			setOutsideTouchable(true);
			setFocusable(true);
		}

		private void initList() {
			adapter = new InvoiceAdapter();
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(CustomSpinner.this);
		}

		@Override
		public void update() {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	}

	private class InvoiceAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A recycled row view is reused, and only its text is reset.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.fu, null);
			}

			((TextView) view.findViewById(R.id.vv)).setText(items.get(i).getName());
			return view;
		}
	}
}

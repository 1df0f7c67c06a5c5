/*
 * A popup list of menu items shown below an anchor view. setItems must run before showing, because
 * it stores the list, builds the adapter and sets the width. A tap dismisses the popup and reports
 * the tapped item's icon resource id to the listener, so that id also serves as the menu id.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.adapter.MenuPopUpWindowAdapter;
import com.welratec.paiwoya.entity.MenuItem;

import java.util.List;

public class MenuPopUpWindow extends PopupWindow {

	private static final String TAG = "MenuPopUpWindow";


	private ListView listView;
	private List<MenuItem> items;
	private MenuPopUpWindowAdapter adapter;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * 菜单的图标
	 */
	private final ImageView iconImage;

	/**
	 * 点击列表项的监听器
	 */
	private OnMenuItemSelectedListener listener;

	public MenuPopUpWindow(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.eH, null);
		setContentView(contentView);
		// The background drawable, together with the touchable, outside-touchable and focusable
		// settings, lets taps outside the popup dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOutsideTouchable(true);
		setFocusable(true);
		listView = (ListView) contentView.findViewById(R.id.mo);
		iconImage = (ImageView) contentView.findViewById(R.id.mj);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				dismiss();
				if (listener != null) {
					// The position indexes the same list that backs the adapter, so a row maps
					// directly to its item.
					MenuItem item = items.get(position);
					listener.onItemSelected(item.getIconResId());
				}
				NBSEventTraceEngine.onItemClickExit();
			}
		});
	}

	public MenuPopUpWindow setItems(List<MenuItem> items) {
		this.items = items;
		adapter = new MenuPopUpWindowAdapter(context, items);
		listView.setAdapter(adapter);
		// 计算PopUpWindow的实际宽高
		float density = context.getResources().getDisplayMetrics().density;
		// The width is the sum of two dimension resources, and the height wraps the list content.
		setWidth(context.getResources().getDimensionPixelSize(R.dimen.cK)
				+ context.getResources().getDimensionPixelSize(R.dimen.dw));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		return this;
	}

	public void setOnItemSelectedListener(OnMenuItemSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * 在view的下方显示
	 */
	public void showAt(View view) {
		// update() applies any changed size before showing; the drop-down opens below the view,
		// offset downward by a dimension resource.
		update();
		int topMenuMargin = (int) (90 * context.getResources()
				.getDisplayMetrics().density);

		showAsDropDown(view, 0, context.getResources()
				.getDimensionPixelSize(R.dimen.pp));
	}

	/**
	 * 选中菜单项的回调
	 */
	public interface OnMenuItemSelectedListener {
		/**
		 * 选中某个菜单项的回调方法
		 * 
		 * @param menuId
		 *            所选菜单项的id（MenuItem.getIconResId() 的值）
		 */
		void onItemSelected(int menuId);
	}
}

/*
 * Shows a popup list of string options beneath an anchor view. setItems stores the array, attaches
 * a fresh OptionAdapter and sizes the window from dimension resources and the item count. It must
 * run before showBelow, because showBelow centers the popup using the width that setItems sets.
 * Tapping a row dismisses the popup and then passes the row position to the registered
 * ItemSelectListener, if there is one.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;

public class NavigationDropDownWindow extends PopupWindow {

    private static final String TAG = "NaviDropDownWindow";

    private Context context;

    private LayoutInflater inflater;

    private ListView listView;

    private String[] items;

    private OptionAdapter adapter;
    private ItemSelectListener listener;

    public interface ItemSelectListener {
        public void onItemSelected(int position);
    }

    public NavigationDropDownWindow(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.bE, null);
        this.setContentView(contentView);
        // PopupWindow needs a non-null background drawable for outside touches to dismiss it on
        // older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        listView = (ListView) contentView.findViewById(R.id.fS);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // dismiss runs before the listener, so the popup is already closing when the
                // listener reacts to the selection.
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    public NavigationDropDownWindow setItems(String[] items) {
        this.items = items;
        adapter = new OptionAdapter();
        listView.setAdapter(adapter);
        float density = context.getResources().getDisplayMetrics().density;
        int width = context.getResources().getDimensionPixelSize(R.dimen.cK);
        // Height is the row height times the item count, plus 5 dp. For example, 40 px rows, 3
        // items and density 2.0 give 120 + 10 = 130 px. The cast truncates any fraction.
        int height = (int) (context.getResources().getDimensionPixelSize(R.dimen.cJ) *
                items.length + 5 * density);
        this.setWidth(width);
        this.setHeight(height);
        return this;
    }

    public void setOnItemSelectedListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void showBelow(View anchor) {
        // The x offset centers the popup under the anchor. A 200 px anchor and a 300 px popup give
        // 100 − 150 = −50, shifting it left by 50 px. A y of 0 places it directly below.
        int x = anchor.getWidth() / 2 - this.getWidth() / 2;
        int y = 0;
        this.showAsDropDown(anchor, x, y);
    }

    private class OptionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 before setItems has supplied an array.
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            // Rows carry no item object or id; selection relies only on the position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but the text is set on every call, so a reused row never
            // shows a stale label.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bD, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.vP);
            textView.setText(items[position]);
            return convertView;
        }

    }

}

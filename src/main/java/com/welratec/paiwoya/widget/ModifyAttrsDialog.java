/*
 * Shows a bottom-anchored dialog that lists product attribute groups. The constructor sets the
 * content, builds the views and sizes the window at once, so setData can be called right after
 * construction, before show. setData turns the color, size and style lists into at most three
 * AttrsInfo groups, each with a title and child name/value items, and hands them to
 * ModifyAttrsListAdapter. The close icon and touches outside the window both dismiss it.
 */
package com.welratec.paiwoya.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.adapter.ModifyAttrsListAdapter;
import com.welratec.paiwoya.entity.AttrsInfo;
import com.welratec.paiwoya.entity.ColorInfo;
import com.welratec.paiwoya.entity.SizeInfo;
import com.welratec.paiwoya.entity.StyleInfo;
import com.welratec.paiwoya.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class ModifyAttrsDialog extends Dialog{

    private static final String TAG = "ModifyItemAttrsDialog";

    private ImageView closeView;
    private ListView listView;
    private ModifyAttrsListAdapter adapter;

    public ModifyAttrsDialog(Context context) {
        super(context, R.style.ch);
        // Unlike the other dialogs here, the content is set in the constructor rather than in
        // onCreate, so findViewById already works before the dialog is shown.
        setContentView(R.layout.dk);
        initViews();
        setWindowLayout(context);
    }

    private void initViews(){
        listView = (ListView) findViewById(R.id.lT);
        adapter = new ModifyAttrsListAdapter(getContext());
        listView.setAdapter(adapter);
        closeView = (ImageView) findViewById(R.id.dI);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v,this);
                ModifyAttrsDialog.this.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setData(List<ColorInfo> colorInfos, List<SizeInfo> sizeInfos, List<StyleInfo> styleInfos){
        // Groups are added in color, size, style order, and a null or empty list is skipped. For
        // example, 2 colors with null sizes and styles yields one group holding 2 items.
        List<AttrsInfo> data = new ArrayList<AttrsInfo>();
        if(colorInfos != null && colorInfos.size() > 0) {
            AttrsInfo colorAttrsInfo = new AttrsInfo();
            colorAttrsInfo.title = "颜色:";
            List<AttrsInfo> colorAttrsInfoList = new ArrayList<AttrsInfo>();
            for (ColorInfo colorInfo : colorInfos) {
                AttrsInfo attrsInfo = new AttrsInfo();
                attrsInfo.name = colorInfo.getColorname();
                attrsInfo.value = colorInfo.getColorvalue();
                colorAttrsInfoList.add(attrsInfo);
            }
            colorAttrsInfo.items = colorAttrsInfoList;
            data.add(colorAttrsInfo);
        }

        if(sizeInfos != null && sizeInfos.size() > 0) {
            AttrsInfo sizeAttrsInfo = new AttrsInfo();
            sizeAttrsInfo.title = "尺寸:";
            List<AttrsInfo> sizeAttrsInfoList = new ArrayList<AttrsInfo>();
            for (SizeInfo sizeInfo : sizeInfos) {
                AttrsInfo attrsInfo = new AttrsInfo();
                attrsInfo.name = sizeInfo.getSizename();
                attrsInfo.value = sizeInfo.getSizevalue();
                sizeAttrsInfoList.add(attrsInfo);
            }
            sizeAttrsInfo.items = sizeAttrsInfoList;
            data.add(sizeAttrsInfo);
        }

        if(styleInfos != null && styleInfos.size() > 0) {
            AttrsInfo styleAttrsInfo = new AttrsInfo();
            styleAttrsInfo.title = "风格:";
            List<AttrsInfo> styleAttrsInfoList = new ArrayList<AttrsInfo>();
            for (StyleInfo styleInfo : styleInfos) {
                AttrsInfo attrsInfo = new AttrsInfo();
                attrsInfo.name = styleInfo.getStylename();
                attrsInfo.value = styleInfo.getStylevalue();
                styleAttrsInfoList.add(attrsInfo);
            }
            styleAttrsInfo.items = styleAttrsInfoList;
            data.add(styleAttrsInfo);
        }
        // Each call replaces the whole list. If all three inputs are null or empty, the adapter
        // gets an empty list and the dialog shows no rows.
        adapter.setAttrs(data, null);
        adapter.notifyDataSetChanged();
    }

    private void setWindowLayout(Context context) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int width = DeviceInfo.getScreenWidth(context);
        lp.width = width;
        // The height is 252 dp converted to pixels, so at density 2.0 it is 504 px. The width is
        // the full screen width.
        lp.height = (int) (252 * context.getResources().getDisplayMetrics().density);
        // Bottom gravity with x and y set to 0 pins the window flush to the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        lp.x = 0;
        lp.y = 0;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.hJ);
        // Tapping outside the window dismisses it, in addition to the close icon.
        setCanceledOnTouchOutside(true);
    }

}

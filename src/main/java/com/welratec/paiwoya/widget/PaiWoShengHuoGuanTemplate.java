/*
 * Builds a block from an inflated layout holding an icon and four buttons, styled by XML
 * attributes. The constructor reads the attributes before inflating, because the button setup uses
 * the background and texts they supply. Every click goes to one ButtonClickListener with this
 * view's id, so one listener can serve several blocks; button clicks also pass the index 0 to 3.
 * Clicks are ignored while no listener is set.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;

/**
 * <br/>“生活馆”模块的基础模板，由上下两部分组成，上部分为一个图标，下部分为4个按钮
 */
public class PaiWoShengHuoGuanTemplate extends LinearLayout {
    private static final String TAG = "PaiWoShengHuoGuanTemplate";
    private Context context;
    private ImageView iconView;
    private ButtonClickListener itemClickListener;
    //4个按钮的view
    private Button[] buttons;
    private CharSequence[] itemTexts;
    private String firstLabel;
    private String secondLabel;
    private int itemTextColor;
    private int itemBackgroundResId;
    private TextView topLabelView;
    private TextView bottomLabelView;

    public PaiWoShengHuoGuanTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must run before initView, which reads itemTexts and itemBackgroundResId while setting up
        // the buttons.
        readAttributes(context, attrs);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Values are read by index within the styleable array; when index 4 is not given,
        // getTextArray returns null and the buttons keep their layout text.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.iE);
        itemTextColor = array.getColor(0, getResources().getColor(R.color.dF));
        itemBackgroundResId = array.getResourceId(1, R.drawable.cB);
        itemTexts = array.getTextArray(4);
        array.recycle();// 用于回收TypedArray，以便后面重用。
    }

    private void initView() {
        // Inflated without a parent, so the layout root's own params are dropped and replaced by
        // the fill-parent params below.
        View view = LayoutInflater.from(context).inflate(R.layout.eg, null);
        addView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        iconView = (ImageView) view.findViewById(R.id.iL);
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (itemClickListener != null) {
                    // getId resolves to this template, not the icon, since the listener has no
                    // getId of its own.
                    itemClickListener.onIconClick(getId());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        initButtons(view);
    }

    private void initButtons(View view) {
        buttons = new Button[4];
        buttons[0] = (Button) view.findViewById(R.id.bR);
        buttons[1] = (Button) view.findViewById(R.id.bS);
        buttons[2] = (Button) view.findViewById(R.id.bT);
        buttons[3] = (Button) view.findViewById(R.id.bU);
        // When texts are given, the array needs at least four entries, one per button.
        if (itemTexts != null) {
            buttons[0].setText(itemTexts[0]);
            buttons[1].setText(itemTexts[1]);
            buttons[2].setText(itemTexts[2]);
            buttons[3].setText(itemTexts[3]);
        }

        buttons[0].setBackgroundResource(itemBackgroundResId);
        buttons[1].setBackgroundResource(itemBackgroundResId);
        buttons[2].setBackgroundResource(itemBackgroundResId);
        buttons[3].setBackgroundResource(itemBackgroundResId);
        for (int i = 0; i < buttons.length; i++) {
            // The loop index is copied into a final local so each listener reports its own button.
            final int index = i;
            buttons[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (itemClickListener != null) {
                        itemClickListener.onButtonClick(getId(), index);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * This overload takes a ButtonClickListener and does not replace View.setOnClickListener; the
     * view's own click listener stays separate.
     */
    public void setOnClickListener(ButtonClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ButtonClickListener {
        void onIconClick(int id);

        void onButtonClick(int id, int position);
    }

}

/*
 * A ListView adapter that shows the user's voucher cards with amount, minimum spend, card number
 * and validity dates. Cards whose isemploy is "n" get a distinct background, and their row index
 * is recorded in unusedPositions. Checkbox state is kept in checkedStates by row index. A row
 * whose card number equals selectedCardNumber is marked checked when it is bound. setCards does
 * not refresh the list, so the caller must call notifyDataSetChanged.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.MyCardInfo;
import com.welratec.paiwoya.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡券列表 Adapter
 *
 *
 */
public class VoucherAdapter extends BaseAdapter {

    private static final String TAG = "VoucherAdapter";

    private Context context;
    private List<MyCardInfo> cards; // 卡列表
    /**
     * An index is appended on every bind of an unused card, so after scrolling the same index can
     * appear more than once.
     */
    private List<Integer> unusedPositions; // 未使用的位置列表

    /**
     * Entries are only ever added in the shown code, never removed.
     */
    private Map<Integer, Boolean> checkedStates; // 选中状态
    private String selectedCardNumber; // 选中的卡号
    private int selectedPosition = -1; // 选中的位置

    public VoucherAdapter(Context context) {
        this.context = context;
        this.checkedStates = new HashMap<>();
        this.unusedPositions = new ArrayList<>();
    }

    public List<MyCardInfo> getCards() {
        return cards;
    }

    public void setCards(List<MyCardInfo> cards) {
        // Only replaces the reference; the list view is not refreshed by this call.
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards != null ? cards.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        CardViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fC, null);
            holder = new CardViewHolder(convertView);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }
        // Guards rows beyond the current list when ListView asks for a stale index.
        if (index < cards.size()) {
            // The amount string is parsed as a double, so a non-numeric value throws
            // NumberFormatException.
            holder.amountText.setText(StringUtils.formatAmount(Double.parseDouble(cards.get(index).getAmount())));
            // Only the part before the first '.' is used, so "100.50" is shown as 100.
            holder.fullAmountText.setText("全场商品满"+ StringUtils.formatAmount(Double.parseDouble(cards.get(index).getFullamount().split("\\.")[0]))+"元使用");
            holder.cardNumberText.setText(cards.get(index).getCardnumber());
            // Dashes inside each date become dots, and the start and end dates are then joined
            // with a single "-".
            holder.dateText.setText(cards.get(index).getBegindate().replaceAll("-", ".") + "-" + cards.get(index).getExpiredate().replaceAll("-", "."));
            // Other values restore the background captured when the holder was made, so a recycled
            // row does not keep the unused-card background.
            if ("n".equals(cards.get(index).getIsemploy())) {
                holder.bgLayout.setBackgroundResource(R.mipmap.H);
                unusedPositions.add(index);
            } else {
                holder.bgLayout.setBackgroundDrawable(holder.defaultBackground);
            }

            // 与已选卡号相同的项设为选中
            if (!StringUtils.isNullOrEmpty(selectedCardNumber) && selectedCardNumber.equals(cards.get(index).getCardnumber())) {
                checkedStates.put(index, true);
                holder.checkBox.setChecked(true);
            }
            // Any map entry for the index, even false, checks the box; a missing entry unchecks
            // it.
            holder.checkBox.setChecked(checkedStates.get(index) == null ? false : true);
            if (holder.checkBox.isChecked()) {
                checkedStates.put(index, holder.checkBox.isChecked());
            }
        }

        return convertView;
    }

    /**
     * Returns the live map, so changes made by callers affect the next getView.
     */
    public Map<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    public String getSelectedCardNumber() {
        return selectedCardNumber;
    }

    public void setSelectedCardNumber(String selectedCardNumber) {
        this.selectedCardNumber = selectedCardNumber;
    }

    public List<Integer> getUnusedPositions() {
        return unusedPositions;
    }

    public class CardViewHolder {
        public CheckBox checkBox;
        public LinearLayout detailLayout;
        public LinearLayout bgLayout;
        public TextView amountText;
        public TextView cardNumberText;
        public TextView fullAmountText;
        public TextView dateText;
        public Drawable defaultBackground;

        public CardViewHolder(View parentView) {
            checkBox = (CheckBox) parentView.findViewById(R.id.yR);
            detailLayout = (LinearLayout) parentView.findViewById(R.id.yS);
            bgLayout = (LinearLayout) parentView.findViewById(R.id.yS);
            defaultBackground = bgLayout.getBackground();
            amountText = (TextView) parentView.findViewById(R.id.yU);
            cardNumberText = (TextView) parentView.findViewById(R.id.yW);
            fullAmountText = (TextView) parentView.findViewById(R.id.yX);
            dateText = (TextView) parentView.findViewById(R.id.yV);
            detailLayout = (LinearLayout) detailLayout.findViewById(R.id.yK);
            parentView.setTag(this);
        }
    }
}

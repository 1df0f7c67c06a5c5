/*
 * Drives a sectioned shopping-cart list built from one flat list of CartItem rows. Section rows
 * head each delivery group, followed by goods rows and exchange rows, and each kind gets its own
 * view type. The array checkedStates runs parallel to items and holds the selection; initChecked
 * rebuilds it from each item's ispitchon flag whenever the items are set. getView reuses or
 * creates a view, adjusts its padding, wires the click handlers and then fills in the data.
 * Checkbox toggles, quantity requests, deletions and delivery or exchange clicks go out through
 * CartActionListener, and the totals, counts and id strings are all read from checkedStates.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.entity.CartItem;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.util.TextViewUtil;
import com.welratec.paiwoya.widget.ModifyCartItemCountDialog;
import com.welratec.paiwoya.widget.SectionListView;
import com.welratec.paiwoya.widget.SlideView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as SectionListView.SectionAdapter so the list can pin the header of the section at the top.
 * Sections are identified only by each item's getSectionIndex value, since no section objects are
 * supplied.
 */
public class CartListAdapter extends BaseAdapter implements SectionListView.SectionAdapter {
	private static final String TAG = "CartListAdapter";

	/**
	 * View type values returned by getItemViewType; they must stay within 0 to getViewTypeCount()
	 * - 1 so BaseAdapter can recycle views per type.
	 */
	private static final int TYPE_SECTION = 0;
	private static final int TYPE_ITEM = 1;
	private static final int TYPE_EXCHANGE = 2;

	private Context context;
	private LayoutInflater inflater;
	/**
	 * When true, bindCartItem shows and enables the plus and minus buttons; setEditMode rebinds
	 * every row to apply it.
	 */
	private boolean editMode;

	private List<CartItem> items;
	/**
	 * One flag per row position, including section and exchange rows; a section row's flag means
	 * "whole section checked". Any change to items must be followed by initChecked so the indexes
	 * keep matching the list.
	 */
	private boolean[] checkedStates;
	/**
	 * Checkbox of the pinned header from the last bindHeader call, and that header's section
	 * index; updateSectionState and setAllChecked act on them.
	 */
	private CheckBox sectionCheckBox;
	private int currentSectionIndex;

	/**
	 * Callbacks only report requests: the adapter itself never changes an item's quantity or
	 * removes a row.
	 */
	public interface CartActionListener {
		/**
		 * 配送信息点击
		 */
		void onDeliveryClick(CartItem item, String cartids);

		/**
		 * 换购点击
		 */
		void onExchangeClick(CartItem item);

		/**
		 * 数量改变
		 * 
		 * @param item
		 * @param quantity
		 */
		void onQuantityChanged(CartItem item, int quantity);

		/**
		 * 删除商品
		 * 
		 * @param item
		 */
		void onItemDelete(CartItem item);

		/**
		 * 商品详情
		 */
		void onDetailClick(CartItem item);

		/**
		 * 选中的商品
		 * 
		 */
		void onSelectionChanged(List<CartItem> checkedItems, boolean isAllChecked);
	}

	private CartActionListener actionListener;
	/**
	 * Created on first use, then reused; every showQuantityDialog call replaces its count and
	 * listener.
	 */
	private ModifyCartItemCountDialog quantityDialog;

	/**
	 * The list is kept by reference; later setItems calls clear and refill this same list object.
	 */
	public CartListAdapter(Context context, List<CartItem> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		initChecked();
	}

	public void setActionListener(CartActionListener listener) {
		this.actionListener = listener;
	}

	@Override
	public Object[] getSections() {
		// No section labels are offered; sections are handled purely by index.
		return null;
	}

	/**
	 * Linear scan for the first row carrying the section index, normally its header row. Rows with
	 * sections [0,0,0,1,1] give 3 for section 1; an unknown section yields 0.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (items.get(i).getSectionIndex() == section) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// A position past the end maps to section 0; with 5 items, position 5 fails 5 < 6 and
		// returns 0.
		if (items == null || (items.size() < position + 1)) {
			return 0;
		}
		return items.get(position).getSectionIndex();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0L;
	}

	@Override
	public int getSectionState(int position) {
		int state = STATE_NONE;
		// Position 0 or an empty list stays STATE_NONE. For rows [S, A, S2], position 2 sees A
		// before it and S2 at it, giving STATE_SCROLLING, while position 1 follows S and gives
		// STATE_PINNED; position == size has no next row and also gives STATE_PINNED.
		if (position >= 1 && getCount() != 0) {
			CartItem lastItem = items.get(position - 1);
			CartItem nextItem = position >= items.size() ? null : items
					.get(position);
			boolean isLastSection = lastItem.isSection();
			boolean isNextSection = nextItem != null ? nextItem.isSection()
					: false;
			// STATE_SCROLLING when a new section starts right after a non-section item
			state = (!isLastSection && isNextSection) ? STATE_SCROLLING : STATE_PINNED;
		}
		return state;
	}

	@Override
	public boolean isSectionEnd(int position) {
		// True for the last row, otherwise true only when the next row is a section row; for [S,
		// A, B, S2], row B is an end and row A is not.
		boolean isLastRow = position == getCount() - 1 ? true : false;
		return !isLastRow ? items.get(position + 1).isSection() : true;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	@Override
	public void bindHeader(View header, int position) {
		if (getCount() > 0) {
			int sectionPos = getSectionForPosition(position - 1 < 0 ? 0
					: position - 1);
			int sectionItemPosition = getPositionForSection(sectionPos);
			currentSectionIndex = sectionPos;
			sectionCheckBox = (CheckBox) header.findViewById(R.id.cy);
			if (sectionCheckBox.isChecked() != checkedStates[sectionItemPosition]) {
				sectionCheckBox.setChecked(checkedStates[sectionItemPosition]);
			}
			bindSectionHeader(header, sectionItemPosition);
		}
	}

	/**
	 * 头部数据邦定
	 * 
	 * @param view
	 * @param position
	 */
	public void bindSectionHeader(View view, int position) {
		// A view without a holder tag gets a holder built for this call only; it is not stored as
		// the tag.
		SectionViewHolder holder = (SectionViewHolder) view.getTag();
		if (holder == null) {
			holder = new SectionViewHolder(view);
		}
		CartItem item = items.get(position);
		String itemName = item.getDeliveryname();
		// Null or empty names show as an empty string; a 10-character name "ABCDEFGHIJ" becomes
		// "ABCDEFGH...".
		if (TextUtils.isEmpty(itemName)) {
			itemName = "";
		} else {
			// deliveryname最多显示8个字符
			if (itemName.length() > 8) {
				itemName = itemName.substring(0, 8) + "...";
			}
		}
		holder.sectionTitleText.setText("以下由  " + itemName + " 发货");
		bindTags(item.getActname(), holder);
	}

	/**
	 * Hides all three tags first so a recycled header keeps no old tags, then shows the
	 * comma-separated names in order. "a,b,c,d" shows a, b and c and drops d.
	 */
	private void bindTags(String actnames, SectionViewHolder holder) {
		holder.tagTexts[0].setVisibility(View.GONE);
		holder.tagTexts[1].setVisibility(View.GONE);
		holder.tagTexts[2].setVisibility(View.GONE);
		if (!TextUtils.isEmpty(actnames)) {
			String[] tags = actnames.split(",");
			for (int i = 0; i < tags.length && i < holder.tagTexts.length; i++) {
				holder.tagTexts[i].setVisibility(View.VISIBLE);
				holder.tagTexts[i].setText(tags[i]);
			}
		}
	}

	private void bindCartItem(View view, int position) {
		// Relies on createView having set an ItemViewHolder as the tag of every TYPE_ITEM view.
		final ItemViewHolder holder = (ItemViewHolder) view.getTag();
		final CartItem item = items.get(position);
		holder.nameText.setText(item.getName());
		holder.priceText.setText(StringUtils.formatYuan(String.valueOf(item
				.getPrice())));
		holder.marketPriceText.setText(StringUtils.formatYuan(String
				.valueOf(item.getMarketprice())));
		// 添加中划线
		TextViewUtil.strikeThrough(holder.marketPriceText);

		// 设置数量
		holder.quantityText.setText("" + item.getQuantity());

		// 设置图片
		ImageLoader.getInstance().displayImage(item.getPicture(),
				holder.picture, ImageOptions.defaultOptions());

		// 设置礼品标记
		if ("y".equals(item.getIsgift())) {
			holder.giftTagLayout.setVisibility(View.VISIBLE);
		} else {
			holder.giftTagLayout.setVisibility(View.GONE);
		}

		// INVISIBLE rather than GONE keeps the buttons' space, so the row layout does not shift
		// between modes.
		if (editMode) {
			holder.plusButton.setVisibility(View.VISIBLE);
			holder.minusButton.setVisibility(View.VISIBLE);
			holder.plusButton.setClickable(true);
			holder.minusButton.setClickable(true);
		} else {
			holder.plusButton.setVisibility(View.INVISIBLE);
			holder.minusButton.setVisibility(View.INVISIBLE);
			holder.plusButton.setClickable(false);
			holder.minusButton.setClickable(false);
		}

		// Listeners are set again on every bind so they capture the item now at this position;
		// plus requests quantity + 1 with no upper limit here.
		holder.plusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (actionListener != null) {
					actionListener
							.onQuantityChanged(item, item.getQuantity() + 1);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		holder.minusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Minus never requests below 1: at quantity 1 the click does nothing.
				if (item.getQuantity() > 1 && actionListener != null) {
					actionListener
							.onQuantityChanged(item, item.getQuantity() - 1);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	private void bindExchangeItem(View view, int position) {
		ExchangeViewHolder holder = (ExchangeViewHolder) view.getTag();
		if (holder == null) {
			holder = new ExchangeViewHolder(view);
		}
		CartItem item = (CartItem) getItem(position);
		// Picture, prices and name are set only when hasExchange() is false; otherwise only the
		// divider is hidden.
		if (item.hasExchange()) {
			holder.footerDivider.setVisibility(View.GONE);
		} else {
			holder.footerDivider.setVisibility(View.VISIBLE);
			// 图片
			ImageLoader.getInstance().displayImage(item.getPicture(),
					holder.exchangePicture, ImageOptions.defaultOptions());
			// 价格
			holder.exchangePriceText.setText("\u00a5" + " "
					+ item.getPrice());
			// 市场价
			holder.exchangeMarketPriceText.setText("\u00a5" + " "
					+ item.getMarketprice());
			// 换购商品名称
			holder.exchangeTitleText.setText(item.getName());
		}

		StringBuilder info = new StringBuilder();
		// Html.fromHtml below renders the font colour, bold and &nbsp; markup in these strings.
		if ("y".equals(item.isqualification)) {
			info.append("您已获得" + item.fullamount + "元换购<font color='#ff7f00'>"
					+ item.isprice + "元换购</font>" + item.description
					+ "资格,快来领取");
		} else {
			info.append("满" + item.fullamount + "元即可<font color='#ff7f00'>"
					+ item.isprice + "元换购</font>" + item.description
					+ ",&nbsp;&nbsp;&nbsp;限<b>" + item.deliveryname + "</b>发货");
		}
		holder.deliveryInfoText.setText(Html.fromHtml(info.toString()));
	}

	/**
	 * 显示数量选择dialog
	 */
	private void bindQuantityClick(View view, final int position) {
		// Quantity is captured at bind time; the dialog compares the confirmed count with this
		// value. No listener is set if the row has no such text view.
		final CartItem item = items.get(position);
		final int quantity = item.getQuantity();
		TextView quantityText = (TextView) view.findViewById(R.id.cx);
		if (quantityText != null) {
			quantityText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					showQuantityDialog(quantity, item);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}

	}

	private void bindGiftClick(View view, int position) {
		// A click on the gift tag passes this row's item to onExchangeClick.
		final CartItem item = items.get(position);
		ItemViewHolder holder = (ItemViewHolder) view.getTag();
		holder.giftTagLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (actionListener != null) {
					actionListener.onExchangeClick(item);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	private void bindSlideDelete(View view, final int position) {
		// Only TYPE_ITEM rows reach here, and createView wraps those in a SlideView. The item is
		// looked up by the bound position when the delete happens.
		SlideView slideView = (SlideView) view;
		slideView.setOnDeleteListener(new SlideView.DeleteListener() {

			@Override
			public void onDelete(View view) {
				if (actionListener != null) {
					CartItem item = (CartItem) getItem(position);
					actionListener.onItemDelete(item);
				}
			}
		});
	}

	private void bindSectionFooter(View view, final int position) {
		ExchangeViewHolder holder = (ExchangeViewHolder) view.getTag();
		if (holder == null) {
			holder = new ExchangeViewHolder(view);
		}
		final CartItem item = (CartItem) getItem(position);

		// Finds the header row of this exchange row's section; its item and position feed the
		// delivery click.
		final int sectionPosition = getPositionForSection(item.getSectionIndex());
		final CartItem sectionItem = (CartItem) getItem(sectionPosition);

		holder.sectionLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (actionListener != null) {
					// Sends the section's checked goods ids plus this row's id: checked ids 11 and
					// 12 with row id 30 give "11,12,30", while no checked rows give ",30".
					String sectionIds = getSectionIds(sectionPosition,
							sectionItem);
					actionListener.onDeliveryClick(sectionItem, sectionIds
							+ "," + item.getId());
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		// 点击图片进入商品详情
		holder.pictureIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (actionListener != null) {
					actionListener.onDetailClick(item);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		// getView calls bindItemData after this method, and bindExchangeItem sets deliveryInfoText
		// again, so the text shown is the one built there.
		holder.deliveryInfoText.setText(Html.fromHtml("满" + item.fullamount)
				+ "元即可<font color='#ff7f00'>" + item.isprice + "元换购</font>"
				+ item.description + ",&nbsp;&nbsp;&nbsp;限<b>"
				+ item.deliveryname + "</b>发货");
		if (item.hasExchange()) {
			holder.footerDivider.setVisibility(View.GONE);
		} else {
			holder.footerDivider.setVisibility(View.VISIBLE);
		}
		// 点击换购进入详情页
		holder.footerDivider.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				ActivityNavigator.startGoodsDetail(context, item.getProductid());
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	// 取上节section cartids
	public String getSectionIds(int position, CartItem sectionItem) {
		// Scans forward from the header while deliveryid matches and stops at the first row with
		// another deliveryid. Rows 4 (checked, id 11), 5 (unchecked) and 6 (checked, id 12) under
		// a header at 3, with row 7 in another delivery, give "11,12"; no checked rows give "".
		StringBuilder sb = new StringBuilder();
		String deliveryid = sectionItem.deliveryid;
		for (int i = position + 1; i < getCount(); i++) {
			CartItem item = (CartItem) getItem(i);
			if (item.deliveryid.equals(deliveryid)) {
				if (!item.isExchange() && !item.isSection()) {
					// Rows are added by each row's own checked state.
					if (checkedStates[i]) {
						sb.append(item.getId() + ",");
					}
				}
			} else {
				break;
			}
		}
		if (sb.length() == 0) {
			return "";
		}
		return sb.substring(0, sb.lastIndexOf(","));
	}

	private ModifyCartItemCountDialog showQuantityDialog(final int quantity,
			final CartItem item) {
		// The quantity passed here is used only when the dialog is first built; setCount refreshes
		// it on every show.
		if (quantityDialog == null) {
			quantityDialog = new ModifyCartItemCountDialog(context, quantity);
		}
		quantityDialog.setCount(quantity);
		quantityDialog
				.setOnCountChangeListener(new ModifyCartItemCountDialog.OnCountChangeListener() {

					@Override
					public void onConfirm(int count) {
						// With a bound quantity of 3, confirming 3 or 0 reports nothing, while
						// confirming 5 calls onQuantityChanged(item, 5).
						if (count != quantity && count > 0) {
							if (actionListener != null) {
								actionListener.onQuantityChanged(item, count);
							}
						}
					}

					@Override
					public void onCountIncreased(int count) {
					}

					@Override
					public void onCountDecreased(int count) {
					}

					@Override
					public void onCancel() {
					}
				});
		quantityDialog.show();
		return quantityDialog;
	}

	private void bindSelectCheck(View view, final int position) {
		// Expects the checkbox to be the first child of the frame. A frame click toggles it by
		// hand, while a direct checkbox click has already toggled it; both paths then go through
		// onItemChecked.
		FrameLayout checkLayout = (FrameLayout) view.findViewById(R.id.di);
		final CheckBox checkBox = (CheckBox) checkLayout.getChildAt(0);
		checkLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				checkBox.toggle();
				onItemChecked(checkBox, position);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				onItemChecked(checkBox, position);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// Set after the listeners are attached; setChecked does not fire OnClickListener, so this
		// only syncs the view with checkedStates.
		checkBox.setChecked(checkedStates[position]);
	}

	private void onItemChecked(CheckBox checkBox, int position) {
		// Acts only when the view differs from the stored flag. A header toggle spreads to its
		// whole section, and a goods toggle recomputes the header. isAllChecked is true when the
		// checked goods count equals the selectable count, e.g. 4 of 4, including 0 of 0.
		boolean checkbox = checkBox.isChecked();
		if (checkbox != checkedStates[position]) {
			checkedStates[position] = checkBox.isChecked();
			if (isSectionItem(position)) {
				setSectionChecked(getSectionForPosition(position),
						checkBox.isChecked());
			} else {
				updateSectionState(position);
			}

			if (actionListener != null) {
				List<CartItem> checkedItems = getCheckedItems();
				int size = checkedItems == null ? 0 : checkedItems.size();
				boolean isAllChecked = size == getSelectableCount();
				actionListener.onSelectionChanged(checkedItems, isAllChecked);
			}
		}
	}

	public void setSectionChecked(int sectionIndex, boolean isChecked) {
		// Scans from the header to the end without stopping and sets every row with this section
		// index, including the header and exchange rows.
		int position = getPositionForSection(sectionIndex);
		for (int i = position; i < getCount(); i++) {
			int currentIndex = items.get(i).getSectionIndex();
			if (currentIndex == sectionIndex) {
				checkedStates[i] = isChecked;
			}
		}
		notifyDataSetChanged();
	}

	public void setAllChecked(boolean isAllChecked) {
		// Applies only to the section at currentSectionIndex, the last bound pinned header, then
		// reports the new selection.
		setSectionChecked(currentSectionIndex, isAllChecked);
		if (actionListener != null) {
			List<CartItem> checkedItems = getCheckedItems();
			int size = checkedItems == null ? 0 : checkedItems.size();
			boolean isCheckAll = size == getSelectableCount();
			actionListener.onSelectionChanged(checkedItems, isCheckAll);
		}
	}

	private void updateSectionState(int position) {
		// Recomputes the header flag of the changed row's section from its goods rows.
		int sectionIndex = getSectionForPosition(position);
		int sectionPosition = getPositionForSection(sectionIndex);
		checkedStates[sectionPosition] = isSectionAllChecked(sectionPosition,
				sectionIndex);
		if (currentSectionIndex == sectionIndex) {
			// The pinned checkbox is updated directly when the changed row belongs to the pinned
			// section.
			sectionCheckBox.setChecked(checkedStates[sectionPosition]);
		}
		notifyDataSetChanged();
	}

	private boolean isSectionAllChecked(int sectionPosition, int sectionIndex) {
		boolean isAllChecked = true;
		// Stops at the first exchange row or row of another section, so rows after an exchange row
		// are not considered. A header directly followed by another section returns true.
		for (int i = sectionPosition + 1; i < getCount(); i++) {
			CartItem item = items.get(i);
			int currentIndex = item.getSectionIndex();
			if (currentIndex == sectionIndex && !item.isExchange()) {
				isAllChecked = isAllChecked && checkedStates[i];
			} else {
				break;
			}
		}
		return isAllChecked;
	}

	public void initChecked() {
		// A null list leaves checkedStates as it was.
		if (items != null) {
			checkedStates = new boolean[items.size()];
			for (int i = 0; i < items.size(); i++) {
				CartItem item = items.get(i);
				// Preselection comes from ispitchon, compared case-insensitively, so "Y" and "y"
				// both start checked.
				checkedStates[i] = "y".equalsIgnoreCase(item
						.getIspitchon());
			}
		}
	}

	public List<CartItem> getCheckedItems() {
		// Builds a new list on each call; it is never null and excludes section and exchange rows.
		List<CartItem> checkedItems = new ArrayList<CartItem>();
		if (checkedStates != null) {
			for (int i = 0; i < checkedStates.length; i++) {
				CartItem item = items.get(i);
				if (checkedStates[i] && !item.isExchange() && !item.isSection()) {
					checkedItems.add(item);
				}
			}
		}
		return checkedItems;
	}

	public boolean isAllChecked() {
		// True when no goods row is unchecked, so an empty or goods-free list counts as all
		// checked.
		boolean isAllChecked = true;
		if (checkedStates != null) {
			for (int i = 0; i < checkedStates.length; i++) {
				CartItem item = items.get(i);
				if (!checkedStates[i] && !item.isExchange()
						&& !item.isSection()) {
					isAllChecked = false;
				}
			}
		}
		return isAllChecked;
	}

	public int getSelectableCount() {
		// Counts goods rows only; this is the denominator for the all-checked test.
		int count = 0;
		for (int i = 0; i < getCount(); i++) {
			CartItem item = (CartItem) getItem(i);
			if (!item.isExchange() && !item.isSection()) {
				count++;
			}
		}
		return count;
	}

	public void checkAll(boolean isChecked) {
		// Sets every flag, including headers and exchange rows, and does not notify the listener.
		for (int i = 0; i < getCount(); i++) {
			checkedStates[i] = isChecked;
		}
		notifyDataSetChanged();
	}

	public void setItems(List<CartItem> items) {
		// On the first call the given list is stored by reference; later calls clear the held list
		// and copy into it, and null leaves it empty. initChecked then resets all selections from
		// ispitchon. notifyDataSetChanged is not called here.
		if (this.items == null) {
			this.items = items;
		} else {
			this.items.clear();
			if (items != null) {
				this.items.addAll(items);
			}
		}
		initChecked();
	}

	private boolean isExchangeItem(int position) {
		return items.get(position).isExchange();
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// The section test comes first, so a row that is both a section and an exchange row is
		// shown as a section.
		return isSectionItem(position) ? TYPE_SECTION // 分组
				: isExchangeItem(position) ? TYPE_EXCHANGE // 换购
						: TYPE_ITEM;// 商品
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The framework passes a convertView of the same type, so the holder in its tag matches.
		// Listeners are bound before data, and bindExchangeItem's text takes precedence over
		// bindSectionFooter's.
		int type = getItemViewType(position);
		View view = convertView != null ? convertView : createView(type, parent);
		adjustPadding(view, position);
		bindItemHolder(view, type, position);
		bindItemData(view, type, position);
		return view;
	}

	private View createView(int type, ViewGroup parent) {
		// Goods rows are wrapped in a SlideView for swipe-to-delete, and their holder is built
		// from the wrapper. The tag is always set on the outer view.
		View view = null;
		BaseViewHolder viewHolder = null;
		switch (type) {
		case TYPE_ITEM:
			View itemView = inflater.inflate(R.layout.aI, parent, false);
			SlideView slideView = new SlideView(context);
			view = slideView;
			slideView.setContentView(itemView);
			viewHolder = new ItemViewHolder(view);
			break;
		case TYPE_EXCHANGE:
			view = inflater.inflate(R.layout.aG, parent, false);
			viewHolder = new ExchangeViewHolder(view);
			break;
		case TYPE_SECTION:
			view = inflater.inflate(R.layout.aH, parent, false);
			viewHolder = new SectionViewHolder(view);
			break;

		default:
			break;
		}
		view.setTag(viewHolder);
		return view;
	}

	private void adjustPadding(View view, int position) {
		// The last row of a section, unless it is the last row overall, gets 20dp bottom padding;
		// at density 2.0 that is 10dp × 2 = 40px. Other rows are reset to 0 because views are
		// recycled.
		if (isSectionEnd(position) && position != getCount() - 1) {
			int padding = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources()
							.getDisplayMetrics());
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view
					.getPaddingRight(), padding * 2);
		} else {
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view
					.getPaddingRight(), 0);
		}

		// A recycled goods row left swiped open is closed before reuse.
		if (getItemViewType(position) == TYPE_ITEM) {
			SlideView slideView = (SlideView) view;
			if (slideView.isOpened()) {
				slideView.reset();
			}
		}
	}

	private void bindItemHolder(View view, int type, int position) {
		// Headers get only the checkbox; goods rows get the checkbox, quantity dialog, gift click
		// and delete; exchange rows get the footer clicks.
		switch (type) {
		case TYPE_SECTION:
			bindSelectCheck(view, position);
			break;
		case TYPE_ITEM:
			bindSelectCheck(view, position);
			bindQuantityClick(view, position);
			bindGiftClick(view, position);
			bindSlideDelete(view, position);
			break;
		case TYPE_EXCHANGE:
			bindSectionFooter(view, position);
			break;
		default:
			break;
		}
	}

	private void bindItemData(View view, int type, int position) {
		switch (type) {
		case TYPE_SECTION:
			bindSectionHeader(view, position);
			break;
		case TYPE_ITEM:
			bindCartItem(view, position);
			break;
		case TYPE_EXCHANGE:
			bindExchangeItem(view, position);
			break;
		default:
			break;
		}
	}

	/**
	 * 是否分组item
	 * 
	 * @param position
	 */
	private boolean isSectionItem(int position) {
		return items.get(position).isSection();
	}

	/**
	 * Views are looked up once per created row and reused through the tag.
	 */
	private class ItemViewHolder extends BaseViewHolder {
		public ImageView picture;
		public TextView nameText;
		public TextView extraText;
		public TextView priceText;
		public TextView marketPriceText;
		public TextView quantityText;
		public ImageView minusButton;
		public ImageView plusButton;
		public LinearLayout giftTagLayout;

		public ItemViewHolder(View view) {
			super(view);
			picture = (ImageView) view.findViewById(R.id.cE);
			nameText = (TextView) view.findViewById(R.id.vR);
			priceText = (TextView) view.findViewById(R.id.qq);
			marketPriceText = (TextView) view.findViewById(R.id.mb);
			quantityText = (TextView) view.findViewById(R.id.cx);
			giftTagLayout = (LinearLayout) view.findViewById(R.id.hr);
			minusButton = (ImageView) view.findViewById(R.id.mw);
			plusButton = (ImageView) view.findViewById(R.id.qi);
		}
	}

	/**
	 * The strike-through on the market price is applied once, when the holder is built.
	 */
	private class ExchangeViewHolder extends BaseViewHolder {

		/** 换购 */
		public ImageView exchangePicture;
		public TextView exchangePriceText;
		public TextView exchangeMarketPriceText;
		public TextView exchangeTitleText;

		public LinearLayout sectionLayout;
		public ImageView pictureIcon;
		public TextView deliveryInfoText;
		public View footerDivider;

		public ExchangeViewHolder(View view) {
			super(view);
			sectionLayout = (LinearLayout) view.findViewById(R.id.dk);
			pictureIcon = (ImageView) view.findViewById(R.id.fg);
			footerDivider = view.findViewById(R.id.gw);
			deliveryInfoText = (TextView) view.findViewById(R.id.U);
			exchangeTitleText = (TextView) view.findViewById(R.id.gx);
			exchangePicture = (ImageView) view.findViewById(R.id.gu);
			exchangePriceText = (TextView) view.findViewById(R.id.qr);
			exchangeMarketPriceText = (TextView) view.findViewById(R.id.mc);
			TextViewUtil.strikeThrough(exchangeMarketPriceText);
		}
	}

	/**
	 * bindTags relies on exactly these three tag slots.
	 */
	private class SectionViewHolder extends BaseViewHolder {
		public TextView sectionTitleText;
		public TextView[] tagTexts;

		public SectionViewHolder(View view) {
			super(view);
			sectionTitleText = (TextView) view.findViewById(R.id.fj);
			tagTexts = new TextView[3];
			tagTexts[0] = (TextView) view.findViewById(R.id.R);
			tagTexts[1] = (TextView) view.findViewById(R.id.S);
			tagTexts[2] = (TextView) view.findViewById(R.id.T);
		}
	}

	public float getCheckedTotal() {
		// Sums quantity × price over checked goods rows in float, so 2 × 19.9 + 1 × 5 gives about
		// 44.8 with float rounding.
		float total = 0f;
		if (checkedStates != null) {
			for (int i = 0; i < checkedStates.length; i++) {
				if (checkedStates[i]) {
					CartItem item = (CartItem) getItem(i);
					if (!item.isSection() && !item.isExchange()) {
						float price = item.getPrice();
						total += item.getQuantity() * price;
					}
				}
			}
		}
		return total;
	}

	public int getCheckedQuantity() {
		// Counts units, not rows: checked rows with quantities 2 and 3 give 5.
		List<CartItem> checkedItems = getCheckedItems();
		int quantity = 0;
		if (checkedItems != null) {
			for (CartItem item : checkedItems) {
				if (item != null) {
					quantity += item.getQuantity();
				}
			}
		}
		return quantity;
	}

	public String getCheckedIds() {
		// Checked goods ids joined by commas, e.g. "11,12"; with none checked the result is "".
		StringBuilder checkedIds = new StringBuilder();
		List<CartItem> items = getCheckedItems();
		if (items != null && items.size() > 0) {
			for (CartItem item : items) {
				checkedIds.append(item.getId() + ",");
			}
			checkedIds
					.deleteCharAt(checkedIds.lastIndexOf(","));
		}
		return checkedIds.toString();
	}

	// 全部换购 id,以逗号分隔
	public String getExchangeIds() {

		// Collects exchange rows whose hasExchange() is false; rows with ids 30 and 31 give
		// "30,31", and no such rows give "".
		StringBuilder exchangeIds = new StringBuilder();
		if (getCount() > 0) {
			for (CartItem item : items) {
				if (item.isExchange()) {
					if (!item.hasExchange()) {
						exchangeIds.append(item.getId() + ",");
					}

				}
			}
		}
		if (exchangeIds.length() > 0) {

			exchangeIds.deleteCharAt(exchangeIds.lastIndexOf(","));
		}
		return exchangeIds.toString();
	}
}

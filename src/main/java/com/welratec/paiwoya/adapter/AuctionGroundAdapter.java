/*
 * Shows auction items in a RecyclerView. Both the row layout and the binding steps depend on
 * viewMode (0, 1 or 2) and on a trailing placeholder of type 3 that setItemsWithMode appends.
 * bindItem sets each row's margin, takes the server clock once from the first bound item, and
 * fills the price timeline and product info. It then runs the slot countdown and status actions in
 * mode 0, the start countdown and reminder state in mode 1, or the ended state in any other mode.
 * Countdowns are measured against serverTime, not the device clock. AuctionClickListener is
 * attached during binding and sends taps to detail screens or reminder dialogs according to the
 * same mode.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.entity.ActUntilInfo;
import com.welratec.paiwoya.util.DateUtil;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.util.TextViewUtil;
import com.welratec.paiwoya.widget.AuctionTimeLine;
import com.welratec.paiwoya.widget.CountDownView;
import com.welratec.paiwoya.widget.LowStockNoticeDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AuctionGroundAdapter extends RecyclerView.Adapter<AuctionGroundAdapter.GroundViewHolder> {
	/**
	 * Chooses both the layout (through getItemViewType) and which bind steps run. Only the
	 * constructor and setItemsWithMode change it.
	 */
	private int viewMode;
	/**
	 * Top margin in pixels for every row after the first, converted from 17.3dp in the
	 * constructor. For example, at density 2.0 the result is 34.6, truncated to 34.
	 */
	private int itemMarginTop;

	/**
	 * A new listener is created on each bind with that moment's position and holder. On every tap
	 * it reads the item again by position and dispatches on the tapped view's id, so the image and
	 * both buttons share one listener type.
	 */
	@NBSInstrumented
	class AuctionClickListener implements View.OnClickListener {
		private GroundViewHolder holder;
		private int position;

		public AuctionClickListener(int position, GroundViewHolder holder) {
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			ActUntilInfo item = getItem(position);
			// A position past the end of the list gives null. The exit trace call is repeated here
			// because the early return would otherwise skip it.
			if (item == null) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			String actId = item.getId();
			String productId = item.getProductid();
			String name = "";
			// When the user is logged out, the dialog receives an empty name.
			if (AppContext.isLoggedIn(context)) {
				name = AppPrefs.getUserName(context);
			}
			switch (v.getId()) {
			case R.id.jb:
				// In mode 2 an image tap opens the goods page by product id; in other modes it
				// opens the auction detail by activity id.
				if (viewMode == 2) {
					ActivityNavigator.startGoodsDetail(context, productId);
				} else {
					ActivityNavigator.startAuctionProductDetail(context, actId);
				}
				break;
			case R.id.qW:
				if (viewMode == 0) {
					ActivityNavigator.startAuctionProductDetail(context, actId);
				} else if (viewMode == 1) {
					// In mode 1, an item with no saved reminder opens the dialog in modify mode.
					// That flag is static on the dialog class, so it is set on the class before
					// show, not on this instance.
					if (!AppPrefs.isRemindGoods(context, actId)) {
						LowStockNoticeDialog lowStockNoticeDialog = new LowStockNoticeDialog(
								context, actId, name);
						LowStockNoticeDialog.isModifyMode = true;
						lowStockNoticeDialog.show();
					} else {
						holder.primaryButton.setText(context
								.getString(R.string.aw));
					}

				} else if (viewMode == 2) {
					ActivityNavigator.startGoodsDetail(context,productId);
				}
				break;
			case R.id.oh:
				// If no reminder is saved, the subscribe button opens the dialog in new mode.
				// Otherwise it saves a reminder record stamped with the current time, restyles
				// this button, and rebinds every row so other holders show the saved state.
				if (!AppPrefs.isRemindGoods(context, actId)) {
					LowStockNoticeDialog lowStockNoticeDialog = new LowStockNoticeDialog(
							context, actId, name);
					LowStockNoticeDialog.isNewMode = true;
					lowStockNoticeDialog.show();
				} else {
					long time = System.currentTimeMillis();
					AppPrefs.saveRemindGoods(context, actId, null, "", time);
					holder.subscribeButton.setText(context
							.getString(R.string.mo));
					holder.subscribeButton
							.setBackgroundResource(R.color.es);
					notifyDataSetChanged();
				}
				break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	@Override
	public void onBindViewHolder(GroundViewHolder holder, int position) {
		bindItem(holder, position);
	}

	@Override
	public GroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	/**
	 * One holder type serves all four layouts. Views missing from a layout stay null after
	 * findViewById, which is why bindProductInfo checks marketPriceText before using it.
	 */
	class GroundViewHolder extends RecyclerView.ViewHolder {
		private AuctionTimeLine timeLine;
		private TextView productName;
		private TextView statusLabel;
		private ImageView productImage;
		private TextView countText;
		private ProgressBar progressBar;
		private Button primaryButton;
		private Button subscribeButton;
		private TextView secondaryLabel;
		private TextView extraLabel;
		private TextView priceText;
		private CountDownView startCountdown;
		private CountDownView slotCountdown;
		private TextView shareHint;
		private TextView hintLabel;
		private TextView tipLabel;
		private TextView marketPriceText;

		public GroundViewHolder(View itemView) {
			super(itemView);
			timeLine = (AuctionTimeLine) itemView.findViewById(R.id.vK);
			productName = (TextView) itemView.findViewById(R.id.jc);
			statusLabel = (TextView) itemView.findViewById(R.id.kj);
			productImage = (ImageView) itemView.findViewById(R.id.jb);
			countText = (TextView) itemView.findViewById(R.id.uI);
			progressBar = (ProgressBar) itemView.findViewById(R.id.uH);
			priceText = (TextView) itemView.findViewById(R.id.qt);
			extraLabel = (TextView) itemView.findViewById(R.id.qn);
			primaryButton = (Button) itemView.findViewById(R.id.qW);
			secondaryLabel = (TextView) itemView.findViewById(R.id.aL);
			subscribeButton = (Button) itemView.findViewById(R.id.oh);
			startCountdown = (CountDownView) itemView.findViewById(R.id.eH);
			slotCountdown = (CountDownView) itemView.findViewById(R.id.eS);
			shareHint = (TextView) itemView.findViewById(R.id.eG);
			hintLabel = (TextView) itemView.findViewById(R.id.uC);
			tipLabel = (TextView) itemView.findViewById(R.id.cm);
			marketPriceText = (TextView) itemView.findViewById(R.id.me);
		}
	}

	private static final String TAG = "AuctionGroundAdapter";

	private List<ActUntilInfo> items;

	private Context context;

	/**
	 * Server clock in epoch milliseconds, used by both countdowns. A value of -1 means unknown,
	 * and the countdowns then stay at zero. initServerTime sets it once; setServerTime can replace
	 * it at any time.
	 */
	private long serverTime = -1;

	private int placeholderType = 0;
	private int itemType = 1;

	public AuctionGroundAdapter() {
	}

	public AuctionGroundAdapter(Context context, int viewMode) {
		this.context = context;
		this.viewMode = viewMode;
		itemMarginTop = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 17.3f, context.getResources()
						.getDisplayMetrics());
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Every row takes the adapter's viewMode except the last one, which takes its own item's
		// type. After setItemsWithMode that last item is the type-3 placeholder, so it inflates
		// the placeholder layout.
		int type = viewMode;
		ActUntilInfo item = getItem(position);
		if (item != null && position == getItemCount() - 1) {
			type = item.getType();
		}
		return type;
	}

	public void bindItem(GroundViewHolder holder, int position) {
		// type 3 is the trailing placeholder item
		if (getItemViewType(position) != 3) {
			// set margin top for item not the first.
			View item = holder.itemView;
			// Fresh LayoutParams are set on every bind because holders are recycled between
			// positions. Without this, a row moved to position 0 would keep a nonzero top margin.
			RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
					RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
			params.topMargin = position > 0 ? itemMarginTop : 0;
			item.setLayoutParams(params);

			// This must run before the countdown binders, which do nothing while serverTime is
			// still -1.
			initServerTime(position);
			bindTimeline(holder, position);
			ActUntilInfo info = getItem(position);
			if (info != null) {
				bindProductInfo(holder, position);
				if (viewMode == 0) {
					bindSlotCountdown(holder, position);
					bindStatusActions(holder, position);
				} else if (viewMode == 1) {
					bindStartCountdown(holder, position);
					bindSubscribeState(holder, position);
				} else {
					String status = info.getQgStatus();
					bindEndedState(status, holder, position);
				}
			}
		}
	}

	private ActUntilInfo getItem(int position) {
		// The size check makes a position past the end return null instead of throwing.
		if (items != null && items.size() >= position + 1) {
			return items.get(position);
		}
		return null;
	}

	public GroundViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		int layoutId = getLayoutForType(viewType);
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId,
				parent, false);
		return new GroundViewHolder(view);
	}

	private void initServerTime(int position) {
		// Only the first item with a parseable server date sets the clock. Later items' server
		// dates are ignored unless setServerTime replaces the value.
		if (serverTime == -1) {
			ActUntilInfo item = getItem(position);
			if (item != null) {
				Date s = DateUtil.parseDateTime(item.getServerdate());
				if (s != null) {
					serverTime = s.getTime();
				}
			}
		}
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	/**
	 * Bind timeline data.
	 */
	private void bindTimeline(GroundViewHolder holder, int position) {
		ActUntilInfo info = getItem(position);
		if (info != null) {
			// Cleared first so a recycled holder never shows the previous item's steps.
			holder.timeLine.clearData();
			String[] auction = info.getAuctionArray();
			if (auction != null && auction.length != 0) {
				String[] timeArr = new String[auction.length];
				String[] priceArr = new String[auction.length];
				for (int i = 0; i < auction.length; i++) {
					// Each entry is split on the pipe into a time and a price. For example,
					// "10:00:00|19.90" gives the time "10:00" (its first five characters) and the
					// price "19.90". An entry with no pipe, or with a time shorter than five
					// characters, throws.
					String[] arr = auction[i].split("\\|");
					timeArr[i] = arr[0].substring(0, 5);
					priceArr[i] = arr[1];
				}
				holder.timeLine.setData(timeArr, priceArr);
				// With an empty status, or in mode 1, the timeline index is set to -1. Otherwise
				// the current step is the first one whose price matches the item's price after
				// StringUtils.trimTrailingZeros is applied to both. If no step matches, the method
				// returns without setting an index.
				if (!"".equalsIgnoreCase(info.getQgStatus())) {
					if (viewMode != 1) {
						for (int i = 0; i < priceArr.length; i++) {
							if (!TextUtils.isEmpty(priceArr[i])) {
								if (StringUtils.trimTrailingZeros(priceArr[i])
										.equalsIgnoreCase(
												StringUtils
														.trimTrailingZeros(info
																.getPrice()))) {
									holder.timeLine.setCurrentIndex(i);
									return;
								}
							}
						}
						return;
					}
				}
				holder.timeLine.setCurrentIndex(-1);
			}
		}
	}

	private void bindStartCountdown(GroundViewHolder holder, int position) {
		// Reset to zero first so a recycled holder does not keep the previous item's countdown
		// when the dates or the server clock are missing.
		holder.startCountdown.setCurrentTime(0);
		ActUntilInfo info = getItem(position);
		if (info != null) {
			if (serverTime != -1) {
				Date begin = DateUtil.parseDateTime(info.getBegindate());
				Date end = DateUtil.parseDateTime(info.getEnddate());
				Date serverDate = new Date(serverTime);
				if (begin != null && end != null) {
					// Before the start, the countdown runs to the begin time; between begin and
					// end it runs to the end time; after the end it stays at zero. For example,
					// begin 10:00 and server 09:58 gives 120000 ms.
					if (serverDate.before(begin)) {
						// before start
						long currentTime = begin.getTime() - serverTime;
						holder.startCountdown.setCurrentTime(currentTime);
					} else if (serverDate.before(end)) {
						// on sale
						long currentTime = end.getTime() - serverTime;
						holder.startCountdown.setCurrentTime(currentTime);
					}
				}
			}
		}
	}

	private void bindSlotCountdown(GroundViewHolder holder, int position) {
		holder.slotCountdown.setCurrentTime(0);
		ActUntilInfo info = getItem(position);
		if (info != null) {
			if (serverTime != -1) {
				Date begin = DateUtil.parseDateTime(info.getBegindate());
				Date end = DateUtil.parseDateTime(info.getEnddate());
				Date serverDate = new Date(serverTime);
				String[] auction = info.getAuctionArray();
				if (auction != null && auction.length != 0) {
					Date[] dateArr = new Date[auction.length];
					// The day of the server's date and each step's time of day, joined as
					// "yyyy-MM-dd HH:mm:ss".
					for (int i = 0; i < auction.length; i++) {
						String[] arr = auction[i].split("\\|");
						dateArr[i] = DateUtil
								.parseDateTime(info.getServerdate().substring(
										0, 10)
										+ " " + arr[0]);
					}
					long currentTime = 0;
					if (begin != null && end != null) {
						if (serverDate.before(begin)) {
							// before start
							currentTime = begin.getTime() - serverTime;
							holder.slotCountdown.setVisibility(View.VISIBLE);
							holder.slotCountdown.setCurrentTime(currentTime);
						} else if (serverDate.before(end)) {
							// on sale
							if (serverDate.before(dateArr[dateArr.length - 1])) {
								holder.slotCountdown.setVisibility(View.VISIBLE);
							} else {
								holder.slotCountdown.setVisibility(View.GONE);
							}
							// Finds the gap between consecutive step times that strictly contains
							// the server time and counts down to the later step. For steps at
							// 10:00, 10:30 and 11:00 with the server at 10:10, the result is 20
							// minutes, 1200000 ms. A server time exactly on a step time, or past
							// the last step, leaves zero.
							for (int i = 0; i < dateArr.length - 1; i++) {
								if (dateArr[i].getTime() < serverTime
										&& serverTime < dateArr[i + 1]
												.getTime()) {
									currentTime = dateArr[i + 1].getTime()
											- serverTime;
								}
							}
						} else {
							// After the end the view is hidden, and the call below sets the
							// countdown to zero.
							holder.slotCountdown.setVisibility(View.GONE);
						}
						holder.slotCountdown.setCurrentTime(currentTime);
					}
				}
			}
		}
	}

	private void bindProductInfo(GroundViewHolder holder, int position) {
		ActUntilInfo info = getItem(position);
		if (info != null) {
			ImageLoader.getInstance().displayImage(info.getPicture(), holder.productImage,
					ImageOptions.defaultOptions());
			holder.productImage.setOnClickListener(new AuctionClickListener(
					position, holder));
			holder.productName.setText(info.getProductname());
			// Double.parseDouble throws on a null or non-numeric price, so every item that reaches
			// this line needs a numeric price string.
			holder.priceText.setText(StringUtils.formatPrice(Double
					.parseDouble(info.getPrice())));
			// Only some layouts contain the market price view. The strike-through is applied after
			// the text is set.
			if (holder.marketPriceText != null) {
				holder.marketPriceText.setText(info.getMarketprice());
				TextViewUtil.strikeThrough(holder.marketPriceText);
			}
			holder.tipLabel.setText("联调的时候设置");
		}
	}

	private void bindStatusActions(GroundViewHolder holder, int position) {
		ActUntilInfo info = getItem(position);
		if (info != null) {
			String[] auction = info.getAuctionArray();
			if (auction != null && auction.length != 0) {
				String[] priceArr = new String[auction.length];
				for (int i = 0; i < auction.length; i++) {
					String[] arr = auction[i].split("\\|");
					priceArr[i] = arr[1];
				}
				boolean isNoticed = false;
				// Missing or unparsable counts become zero.
				int numValue = StringUtils.parseIntOr(info.getProductnum(), 0);
				int soldValue = StringUtils.parseIntOr(info.getSellcount(), 0);
				String status = info.getQgStatus();
				DecimalFormat df = new DecimalFormat("0%");// 格式化小数
				new DecimalFormat("0");
				double sold = soldValue * 1.0;
				double ratio;
				// Computes the sold share of total stock. For example, 30 sold and 70 remaining
				// gives 0.3, formatted as "30%"; the part before the percent sign becomes progress
				// 30. When both counts are zero, the ratio is 0.0 and progress is 0.
				if (numValue + soldValue != 0) {
					ratio = sold / (soldValue + numValue);
				} else {
					ratio = 0.0;
				}
				String percentText = df.format(ratio);
				String[] percentParts = percentText.split("%");
				int progress = Integer.parseInt(percentParts[0]);
				// Both buttons get a listener for this position on every bind, which replaces any
				// listener left on a recycled row.
				holder.subscribeButton.setOnClickListener(new AuctionClickListener(position,holder));
				holder.primaryButton.setOnClickListener(new AuctionClickListener(position,holder));
				// For an empty status, shows the primary label and the remaining count as a plain
				// number, and hides the progress, status, subscribe and secondary views.
				if (("").equals(status)) {
					holder.primaryButton
							.setText(context.getString(R.string.az));
					isNoticed = true;
					holder.countText.setVisibility(View.VISIBLE);
					holder.countText.setText("" + numValue + "");
					holder.progressBar.setVisibility(View.GONE);
					holder.statusLabel.setVisibility(View.GONE);
					holder.subscribeButton.setVisibility(View.GONE);
					holder.secondaryLabel.setVisibility(View.GONE);
				} else if (("").equals(status)) {
					if (AppPrefs.isRemindGoods(context, info.getId())) {
						holder.subscribeButton.setText(context
								.getString(R.string.bx));
						holder.subscribeButton.setBackgroundResource(R.color.cK);
						holder.subscribeButton.setClickable(false);
					} else {
						holder.subscribeButton.setText(context
								.getString(R.string.mo));
						holder.subscribeButton
								.setBackgroundResource(R.color.es);
						holder.subscribeButton.setClickable(true);
					}
					holder.secondaryLabel.setVisibility(View.VISIBLE);
					holder.secondaryLabel.setText(context
							.getString(R.string.aL));

					holder.subscribeButton.setVisibility(View.VISIBLE);
					holder.primaryButton.setText(context
							.getString(R.string.aH));
					holder.statusLabel.setVisibility(View.GONE);
					holder.countText.setVisibility(View.VISIBLE);
					holder.countText.setText(percentText);
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressBar.setProgress(progress);
				} else if (("").equals(status)) {
					holder.countText.setVisibility(View.VISIBLE);
					holder.countText.setText(percentText);
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressBar.setProgress(progress);
					holder.primaryButton
							.setText(context.getString(R.string.aC));
					holder.subscribeButton.setVisibility(View.GONE);
					holder.secondaryLabel.setVisibility(View.VISIBLE);
					holder.secondaryLabel.setText(context
							.getString(R.string.aM));
					holder.statusLabel.setBackgroundResource(R.drawable.hm);
					holder.statusLabel.setVisibility(View.VISIBLE);
					holder.statusLabel.setText(context
							.getString(R.string.mp));

				} else if (("").equals(status)) {
					holder.countText.setVisibility(View.VISIBLE);
					holder.countText.setText(context
							.getString(R.string.om));
					holder.progressBar.setVisibility(View.GONE);
					holder.primaryButton
							.setText(context.getString(R.string.aG));
					holder.statusLabel.setBackgroundResource(R.drawable.hk);
					holder.statusLabel.setVisibility(View.VISIBLE);
					holder.statusLabel.setText(context
							.getString(R.string.mn));
					holder.subscribeButton.setVisibility(View.GONE);
					holder.secondaryLabel.setVisibility(View.VISIBLE);
					holder.secondaryLabel.setText(context
							.getString(R.string.aN));
					isNoticed = true;
				} else if (("").equals(status)) {
					holder.primaryButton
							.setText(context.getString(R.string.aF));
					holder.subscribeButton.setVisibility(View.GONE);
					holder.secondaryLabel.setVisibility(View.VISIBLE);
					holder.secondaryLabel.setText(context
							.getString(R.string.aM));
					holder.countText.setVisibility(View.VISIBLE);
					holder.countText.setText(context
							.getString(R.string.om));
					holder.progressBar.setVisibility(View.GONE);
					holder.statusLabel.setBackgroundResource(R.drawable.hm);
					holder.statusLabel.setVisibility(View.VISIBLE);
					holder.statusLabel.setText(context
							.getString(R.string.mp));
					isNoticed = true;
				} else if (("").equals(status)) {
					if (numValue == 0) {
						holder.progressBar.setVisibility(View.GONE);
						holder.countText.setVisibility(View.VISIBLE);
						holder.countText.setText(context
								.getString(R.string.om));
						holder.primaryButton.setText(context.getString(R.string.aG));
					}else{
						holder.countText.setVisibility(View.VISIBLE);
						holder.countText.setText(percentText);
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.progressBar.setProgress(progress);
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.primaryButton.setText(context.getString(R.string.aD));
					}
					holder.primaryButton.setBackgroundResource(R.drawable.dX);
					holder.subscribeButton.setVisibility(View.GONE);
					holder.secondaryLabel.setVisibility(View.VISIBLE);
					holder.secondaryLabel.setText(context
							.getString(R.string.mp));
					
					String lastStepPrice = StringUtils.formatPrice(Double.parseDouble(priceArr[auction.length - 1]));
					if(lastStepPrice.equals(info.getPrice())){
						holder.statusLabel.setBackgroundResource(R.drawable.hm);
						holder.statusLabel.setVisibility(View.VISIBLE);
						holder.statusLabel.setText(context
								.getString(R.string.mp));
						holder.secondaryLabel.setVisibility(View.VISIBLE);
						holder.secondaryLabel.setText(context
								.getString(R.string.aM));
					}else{
						holder.statusLabel.setBackgroundResource(R.drawable.hk);
						holder.statusLabel.setVisibility(View.VISIBLE);
						holder.statusLabel.setText(context
								.getString(R.string.mn));
						holder.secondaryLabel.setVisibility(View.VISIBLE);
						holder.secondaryLabel.setText(context
								.getString(R.string.aN));
					}
					isNoticed = true;
				}
				// When isNoticed was set, the primary button gets the dX background; otherwise it
				// gets jw.
				holder.primaryButton.setBackgroundResource(isNoticed==true?R.drawable.dX:R.drawable.jw);
			}
		}
	}

	private void bindSubscribeState(GroundViewHolder holder, int position) {
		ActUntilInfo info = getItem(position);
		if (info != null) {
			boolean isSubscribe = false;
			// The count line joins the as string, the day sum and the fL string.
			holder.countText.setText(context.getString(R.string.as)
					+ info.getDaySum() + context.getString(R.string.fL));
			holder.primaryButton.setOnClickListener(new AuctionClickListener(
					position, holder));
			// A saved reminder for this item's id gives the bw label and dX background; otherwise
			// the button shows aI on ip.
			if (AppPrefs.isRemindGoods(context, info.getId())) {
				isSubscribe = true;
				holder.primaryButton
						.setText(context.getString(R.string.bw));
			} else {
				holder.primaryButton
						.setText(context.getString(R.string.aI));
			}
			holder.primaryButton.setBackgroundResource(isSubscribe==false?R.drawable.ip:R.drawable.dX);
		}
	}

	private void bindEndedState(String status, GroundViewHolder holder,
			int position) {
		// Runs in any mode other than 0 and 1. It relies on bindItem having already checked that
		// the item is non-null, because info is used here without a check.
		holder.statusLabel.setVisibility(View.VISIBLE);
		holder.primaryButton.setClickable(true);
		holder.primaryButton.setOnClickListener(new AuctionClickListener(position, holder));
		String[] priceArr;
		ActUntilInfo info = getItem(position);
		String[] auction = info.getAuctionArray();
		if (auction != null && auction.length != 0) {
			priceArr = new String[auction.length];
			for (int i = 0; i < auction.length; i++) {
				String[] arr = auction[i].split("\\|");
				priceArr[i] = arr[1];
			}
			// Compares the last step's price with the item's price, both passed through
			// StringUtils.formatPrice. If they are equal, it shows the mp label on hm and hides
			// the hint; otherwise it shows mn on hk and hides the secondary label.
			String price = StringUtils.formatPrice(Double.parseDouble(priceArr[auction.length - 1]));
			if(price.equals(StringUtils.formatPrice(Double.parseDouble(info.getPrice())))){
				holder.statusLabel.setText(context.getString(R.string.mp));
				holder.hintLabel.setText(context.getString(R.string.at));
				holder.statusLabel.setBackgroundResource(R.drawable.hm);
				holder.hintLabel.setVisibility(View.GONE);
			}else{
				holder.statusLabel.setText(context.getString(R.string.mn));
				holder.statusLabel.setBackgroundResource(R.drawable.hk);
				holder.secondaryLabel.setVisibility(View.GONE);
			}
		}
	}

	public int getLayoutForType(int viewType) {
		// Unknown view types fall back to the mode 0 layout.
		int layoutId = R.layout.bb;
		switch (viewType) {
		case 0:
			layoutId = R.layout.bb;
			break;
		case 1:
			layoutId = R.layout.dD;
			break;
		case 2:
			layoutId = R.layout.cf;
			break;
		case 3:
			layoutId = R.layout.ar;
			break;
		default:
			break;
		}
		return layoutId;
	}

	public void setItemsWithMode(List<ActUntilInfo> list, int viewMode) {
		// The placeholder is added to the list that was passed in, so the caller's own list gains
		// the extra entry. A null list is replaced by a new list holding only the placeholder,
		// which gives one row.
		items = list;
		if (items == null) {
			items = new ArrayList<ActUntilInfo>();
		}
		ActUntilInfo placeHolder = new ActUntilInfo();
		placeHolder.setType(3);
		items.add(placeHolder);
		this.viewMode = viewMode;
		notifyDataSetChanged();
	}

	public void setItems(List<ActUntilInfo> items) {
		// Unlike setItemsWithMode, this appends no placeholder and leaves viewMode unchanged, so
		// the last row takes whatever type its own item has.
		this.items = items;
		notifyDataSetChanged();
	}

}

/*
 * Binds a timed-sale list whose actList mixes group-header rows and product rows (type 2); each
 * product row shows a countdown, stock text and an action button whose label and background follow
 * the sale state. The state comes from comparing currentTime, set by callers through
 * setCurrentTime, with the row's begin and end dates. beginTime, endTime, remainingMillis and
 * reminderButtons are shared fields that each bind overwrites and reads within that bind. Rows in
 * the R.string.kd group move through not-started, running, sold-out and ended states, and other
 * groups show a pre-start countdown with a reminder button. Taps go to ButtonClickListener, which
 * opens product detail or a low-stock notice dialog.
 */
package com.welratec.paiwoya.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.ActProductDetailActivity;
import com.welratec.paiwoya.PanicBuyingAreaActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.entity.ActUntilInfo;
import com.welratec.paiwoya.entity.PanicBuyInfo;
import com.welratec.paiwoya.fragment.HomePageNewFragment;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.widget.CountDownView;
import com.welratec.paiwoya.widget.LowStockNoticeDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanicbuyingListAdapter extends BaseAdapter {
	private static final String TAG = "PanicbuyingListAdapter";
	private Context context;
	private LayoutInflater inflater;
	private List<ActUntilInfo> actList;
	private List<PanicBuyInfo> panicBuyList;
	private long currentTime, beginTime, endTime;
	private int displayMode = 1;
	private long remainingMillis;
	/**
	 * Cleared at the start of each product-row bind and given this row's button in the pre-start,
	 * sold-out and ended states. The lookup at the end of the R.string.kd branch turns an entry
	 * into the dX background, and no entry gives jw.
	 */
	private Map<Integer, Button> reminderButtons = new HashMap<Integer, Button>();
	View topView = null;
	View bottomView = null;
	/**
	 * Holds the row currently being bound and is reassigned on every getView call, so it refers to
	 * one row only during that call.
	 */
	PanicViewHolder holder = null;

	public PanicbuyingListAdapter(Context c, List<ActUntilInfo> actList) {
		this.context = c;
		this.actList = actList;
		inflater = LayoutInflater.from(c);
	}

	public List<ActUntilInfo> getActList() {
		return actList;
	}

	public void setActList(List<ActUntilInfo> actList) {
		this.actList = actList;
	}

	public void setDisplayMode(int mode) {
		this.displayMode = mode;
	}

	@Override
	public int getCount() {
		// Equals actList.size(), so actList must be non-null.
		return actList.size() != 0 ? actList.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new PanicViewHolder();
			convertView = inflater.inflate(R.layout.ek, null);
			holder.productContainer = (LinearLayout) convertView
					.findViewById(R.id.cZ);
			holder.ongoingContainer = (LinearLayout) convertView
					.findViewById(R.id.hN);
			holder.groupTitle = (TextView) convertView
					.findViewById(R.id.hO);

			topView = convertView.findViewById(R.id.ph);
			bottomView = convertView.findViewById(R.id.pi);

			holder.productImage = (ImageView) topView.findViewById(
					R.id.ph).findViewById(R.id.pg);
			holder.stockText = (TextView) topView.findViewById(R.id.pp)
					.findViewById(R.id.kw);
			// 名称
			holder.productName = (TextView) bottomView
					.findViewById(R.id.pk);
			// 价格
			holder.priceText = (TextView) bottomView.findViewById(R.id.pm);
			// 原价
			holder.marketPriceText = (TextView) bottomView
					.findViewById(R.id.pj);
			// 标签
			holder.placeholderText = (TextView) bottomView
					.findViewById(R.id.pl);
			// 距离开枪
			holder.countDown = (CountDownView) bottomView
					.findViewById(R.id.eH);

			holder.actionButton = (Button) bottomView.findViewById(
					R.id.pf);

			holder.grabContainer = (LinearLayout) topView.findViewById(
					R.id.pn);
			holder.reminderContainer = (LinearLayout) topView.findViewById(
					R.id.pp);
			holder.soldOutContainer = (LinearLayout) topView.findViewById(
					R.id.po);
			holder.statusText = (TextView) bottomView.findViewById(R.id.pe);
			holder.extraText = (TextView) topView.findViewById(R.id.kx);

			holder.soldText = (TextView) topView.findViewById(R.id.qC);

			holder.subtitleText = (TextView) topView.findViewById(R.id.ri);

			holder.progressBar = (ProgressBar) topView.findViewById(R.id.qw);
			convertView.setTag(holder);
		} else {
			holder = (PanicViewHolder) convertView.getTag();
		}
		if (position < actList.size()) {
			ActUntilInfo info = actList.get(position);
			if (info != null) {
				// Type 2 marks a product row. Any other type is a group header that only sets
				// groupTitle and the visibility of the ongoing container.
				if (info.getType() == 2) {
					holder.ongoingContainer.setVisibility(View.VISIBLE);
					// beginTime is parsed for every product row, but endTime only in the
					// R.string.kd group; the other branch never reads it.
					beginTime = StringUtils.parseTimestamp(actList.get(position)
							.getBegindate(), HomePageNewFragment.DATE_PATTERN);
					// The ongoing container is shown and then hidden straight away, so product
					// rows always end with it GONE.
					holder.ongoingContainer.setVisibility(View.GONE);
					holder.productContainer.setVisibility(View.VISIBLE);
					String groupname = actList.get(position).getGroupname();
					actList.get(position).setGroupname(groupname);
					ImageLoader.getInstance().displayImage(actList.get(position).getPicture(),
							holder.productImage, ImageOptions.defaultOptions());
					String stockText = actList.get(position).getProductnum();
					String soldText = actList.get(position).getSellcount();
					int soldCount = StringUtils.parseIntOr(soldText, 0);
					// An empty productnum is replaced by "1000" before parsing, so it counts as
					// ample stock rather than 0. Both counts pass 0 as the parse fallback.
					int stock = StringUtils.parseIntOr("".equals(stockText) ? "1000"
							: stockText, 0);
					holder.productName.setText(actList.get(position)
							.getProductname());
					holder.priceText
							.setText((actList.get(position).getPrice()));
					holder.marketPriceText.setText(context
							.getString(R.string.ic)
							+ (actList.get(position).getMarketprice()));
					// Strikes the market price through; setFlags replaces the paint's existing
					// flags rather than adding to them.
					holder.marketPriceText.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					holder.placeholderText.setText("联调的时候再填");
					reminderButtons.clear();
					// Only the group whose name equals R.string.kd runs the start, running and
					// sold-out logic below; any other group takes the pre-start branch further
					// down.
					if (context.getString(R.string.kd).equals(
							info.getGroupname())) {
						holder.stockText.setText(actList.get(position)
								.getProductnum());
						endTime = StringUtils.parseTimestamp(actList
								.get(position).getEnddate(),
								HomePageNewFragment.DATE_PATTERN);
						// Not started yet: with currentTime 1000 and beginTime 5000 the countdown
						// gets 4000 ms, the reminder container shows and the button goes into
						// reminderButtons. If currentTime equals beginTime exactly, the last else
						// asks the host activity to refresh.
						if (currentTime - beginTime < 0) {
							holder.countDown.setCurrentTime(beginTime
									- currentTime);
							holder.statusText.setText(context
									.getString(R.string.ka));
							holder.actionButton.setText(context
									.getString(R.string.kb));
							holder.grabContainer.setVisibility(View.GONE);
							holder.reminderContainer
									.setVisibility(View.VISIBLE);
							holder.soldOutContainer.setVisibility(View.GONE);
							reminderButtons.put(position, holder.actionButton);
						} else if (currentTime - beginTime > 0) {
							holder.statusText.setText(context
									.getString(R.string.fv));
							// remainingMillis stays in the field and later picks the button text:
							// above 0 the sale is running, and 0 or below it has ended. Exactly 0
							// also asks the host to refresh, which needs the context to be a
							// PanicBuyingAreaActivity.
							remainingMillis = endTime - currentTime;
							if (remainingMillis < 0) {
								holder.countDown.reset();
							} else if (remainingMillis > 0) {
								holder.countDown.setCurrentTime(endTime
										- currentTime);
							} else {
								((PanicBuyingAreaActivity) context).refresh();
							}
							// Zero or negative stock shows the sold-out container whatever the
							// remaining time.
							if (stock <= 0) {
								holder.actionButton.setText(context
										.getString(R.string.jX));
								holder.grabContainer.setVisibility(View.GONE);
								holder.reminderContainer
										.setVisibility(View.GONE);
								holder.soldOutContainer
										.setVisibility(View.VISIBLE);
								reminderButtons.put(position,
										holder.actionButton);
							} else if (stock > 0) {
								// remaining is a double, so it prints with a decimal. With stock 100 and
								// 30 sold, remaining = 70 ≥ 50 and the text is "已抢 30 件". With 60 sold, remaining
								// = 40 and the text is "仅剩 40.0 件". With remaining = 0 the text is the
								// sold-out line.
								double remaining = stock - soldCount;
								double halfStock = stock * 0.5;
								if (remaining != 0) {
									if (remaining >= halfStock) {
										holder.soldText.setText("已抢 "
												+ soldText + " 件");
									} else {
										holder.soldText.setText("仅剩 " + remaining
												+ " 件");
									}
								} else {
									holder.soldText.setText("抢光了，明天早点来");
								}
								holder.reminderContainer.setVisibility(View.GONE);
								holder.soldOutContainer
										.setVisibility(View.GONE);
								// Running with stock gives fX text, the grab container and no
								// reminderButtons entry, so the background below is jw. After the
								// end time the button gets aE and, because it is registered, dX.
								if (remainingMillis > 0) {
									holder.actionButton
											.setText(context
													.getString(R.string.fX));
									holder.grabContainer.setVisibility(View.VISIBLE);
								} else {
									holder.actionButton.setText(context
											.getString(R.string.aE));
									holder.grabContainer
											.setVisibility(View.VISIBLE);
									holder.reminderContainer
											.setVisibility(View.GONE);
									holder.soldOutContainer
											.setVisibility(View.GONE);
									reminderButtons.put(position,
											holder.actionButton);
								}
							}
						} else {
							((PanicBuyingAreaActivity) context).refresh();
						}
						// reminderButtons was cleared earlier in this bind, so this lookup
						// reflects only the state chosen above for this position.
						holder.actionButton
								.setBackgroundResource(reminderButtons
										.get(position) == null ? R.drawable.jw
										: R.drawable.dX);
					} else {
						// Other groups count down to the start, and a start already passed resets
						// the countdown. Their stock view shows getQgNum instead of productnum.
						remainingMillis = beginTime - currentTime;
						if (remainingMillis < 0) {
							holder.countDown.reset();
						} else {
							holder.countDown.setCurrentTime(remainingMillis);
						}
						holder.statusText
								.setText(context.getString(R.string.jZ));
						holder.reminderContainer.setVisibility(View.VISIBLE);
						holder.stockText.setText(actList.get(position)
								.getQgNum());
						holder.grabContainer.setVisibility(View.GONE);
						holder.soldOutContainer.setVisibility(View.GONE);
						holder.actionButton.setText(context.getText(R.string.mN));
						holder.actionButton
								.setBackgroundResource(R.drawable.ip);

						holder.actionButton.setOnClickListener(new ButtonClickListener(
								position));

						// Once a reminder is stored for this id, the button takes the dX
						// background and the reminder-set text.
						if (AppPrefs
								.isRemindGoods(context, info.getId())) {
							holder.actionButton
									.setBackgroundResource(R.drawable.dX);
							holder.actionButton
									.setText("已设置提醒");
							holder.actionButton.setClickable(false);
						} else {
							holder.actionButton.setClickable(false);
						}
					}
					// These listeners replace the one set in the pre-start branch. Android's
					// setOnClickListener makes a view clickable again, undoing the
					// setClickable(false) calls above. The check that follows therefore runs last
					// and disables the button only for a row outside the kd group whose reminder
					// is already stored.
					holder.productImage
							.setOnClickListener(new ButtonClickListener(position));
					holder.actionButton
							.setOnClickListener(new ButtonClickListener(position));
					if (!context.getString(R.string.kd).equals(info.getGroupname())
							&& AppPrefs.isRemindGoods(context, info.getId())) {
						holder.actionButton.setClickable(false);
					}
				} else {
					holder.groupTitle.setText(info.getGroupname());
					holder.productContainer.setVisibility(View.GONE);
					// The "正在抢购" header always shows its container. Other headers hide it only
					// when displayMode is 0, and displayMode starts at 1.
					if ("正在抢购".equals(info.getGroupname())) {
						holder.ongoingContainer.setVisibility(View.VISIBLE);
					} else {
						if (displayMode == 0) {
							holder.ongoingContainer.setVisibility(View.GONE);
						} else {
							holder.ongoingContainer.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
		return convertView;
	}

	private class PanicViewHolder {
		public ImageView productImage;
		public TextView stockText;
		public TextView soldText;
		public ProgressBar progressBar;
		public TextView extraText;
		public TextView productName;
		public TextView priceText;
		public TextView marketPriceText;
		public TextView placeholderText;
		public TextView statusText;
		public TextView subtitleText;
		public CountDownView countDown;
		public TextView groupTitle;
		public LinearLayout ongoingContainer;
		public LinearLayout productContainer;
		public Button actionButton;
		public LinearLayout grabContainer;
		public LinearLayout reminderContainer;
		public LinearLayout soldOutContainer;
	}

	/**
	 * Reference time for every countdown and state comparison in getView. It starts at 0, and rows
	 * reflect the time last set here when they are next bound.
	 */
	public void setCurrentTime(long current) {
		this.currentTime = current;
	}

	/**
	 * 字符串转 毫秒
	 * 
	 * @param begintime
	 * @param pattern
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public long parseToMillis(String begintime, String pattern) {

		// Builds a new formatter on each call. When the text does not match the pattern it prints
		// the stack trace and returns 0.
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);

		long t = 0;
		try {

			Date date1 = formatter.parse(begintime);
			t = date1.getTime();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return t;
	}

	@NBSInstrumented
	class ButtonClickListener implements View.OnClickListener {
		private int position;

		public ButtonClickListener(int p) {
			this.position = p;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			String actId = actList.get(position).getId();
			String name = actList.get(position).getProductname();
			String userName = "";
			if (AppContext.isLoggedIn(context)) {
				userName = AppPrefs.getUserName(context);
			}
			// Rows in the R.string.kd group open product detail through ActivityNavigator
			// whichever view was tapped. Other rows branch on the view id: the image (R.id.pg)
			// opens ActProductDetailActivity with the actId extra, and the action button (R.id.pf)
			// opens a LowStockNoticeDialog, with userName left empty when not logged in.
			if (context.getString(R.string.kd).equals(
					actList.get(position).getGroupname())) {
				ActivityNavigator.startActProductDetail(context, actId, name);
			} else {
				switch (v.getId()) {
				// 点击图片
				case R.id.pg:
					Intent intent = new Intent();
					intent.setClass(context, ActProductDetailActivity.class);
					intent.putExtra("actId", actId);
					context.startActivity(intent);
					break;
				case R.id.pf:
					new LowStockNoticeDialog(context, actId, userName).show();
					break;
				}
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

}

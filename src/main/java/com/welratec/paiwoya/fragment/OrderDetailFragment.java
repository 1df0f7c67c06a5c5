/*
 * Shows one order's details for the "orderId" extra of the host activity's intent. onCreateView
 * wires the views and the item adapter, then loadOrderDetail fetches the order over the network or
 * reads a cached copy. Successful responses are cached as JSON keyed by order id, and that copy is
 * used when offline or when the request fails. Any order obtained is passed to bindOrderDetail,
 * which fills the text fields, sets status-dependent visibility and gives the item list to
 * OrderDetailListAdapter. The orderDetail and odList fields keep the last bound order for item
 * clicks and getShareData, and the cancel and pay buttons start activities whose result code 1
 * closes the host.
 */
package com.welratec.paiwoya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.adapter.OrderDetailListAdapter;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.ResponseCache;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.entity.OdInfo;
import com.welratec.paiwoya.entity.OrderDetail;

import java.text.DecimalFormat;
import java.util.List;

@NBSInstrumented
public class OrderDetailFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "OrderDetailFragment";

	private ListView listView; // 商品信息
	private TextView deliveryText;
	private RelativeLayout moreLayout;

	private Button cancelButton;
	private Button payButton;

	private TextView statusHintText; // 订单状态提示
	private TextView awaitingPaymentText;
	private Button extraButton;
	private LinearLayout statusLayout;
	private LinearLayout ticketLayout;
	private TextView paidText;
	private TextView orderNoText; // 订单编号
	private TextView idText;
	private TextView amountText;
	private TextView totalText; // 商品金额
	private TextView shipFeeText; // 运费
	private TextView discountText; // 优惠
	private TextView itemCountText;
	private TextView shipNameText; // 收货人
	private TextView shipTelText; // 收货人电话
	private TextView shipInfoText; // 收货地址
	private TextView createDateText; // 创建时间
	private TextView payAmountText; // 实付款
	private TextView coinPaidText;
	private LinearLayout coinPaidLayout;
	private LinearLayout cardNumberLayout; // 卡号布局
	private TextView cardNumberText; // 卡号
	// 返还派币
	private TextView returnCoinText;
	private LinearLayout returnCoinLayout;
	// 回到首页
	private TextView homeText;
	/**
	 * Created in initAdapter before any order loads, and refilled by each bindOrderDetail call.
	 */
	private OrderDetailListAdapter adapter;

	/**
	 * Read from the intent extra and used unchanged as the request argument, the cache key suffix
	 * and the argument to the cancel and pay screens; it is null when the extra is absent.
	 */
	private String orderId; // 订单ID

	/**
	 * Null until the first successful bind; item clicks are ignored while it is null.
	 */
	private OrderDetail orderDetail;
	/**
	 * The same list that bindOrderDetail hands to the adapter, so adapter positions index into it
	 * directly.
	 */
	private List<OdInfo> odList;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// With a null root, the layout_* attributes of the inflated root are not resolved against
		// a parent.
		View view = inflater.inflate(R.layout.ef, null);
		listView = (ListView) view.findViewById(R.id.oX);
		deliveryText = (TextView) view.findViewById(R.id.tT);
		moreLayout = (RelativeLayout) view.findViewById(R.id.mH);
		// initViews must run before bindViews, which sets a listener on homeText, a view found in
		// initViews.
		initViews(view);

		// The adapter is set up before loading so the list and the more row exist when the first
		// bind arrives.
		initAdapter();
		bindViews();

		orderId = getActivity().getIntent().getStringExtra("orderId");
		loadOrderDetail(orderId);
		return view;
	}

	private void initViews(View view) {
		statusLayout = (LinearLayout) view.findViewById(R.id.pu);
		ticketLayout = (LinearLayout) view.findViewById(R.id.oU);
		paidText = (TextView) view.findViewById(R.id.cn);
		payAmountText = (TextView) view.findViewById(R.id.nT);
		payButton = (Button) view.findViewById(R.id.sl);

		orderNoText = (TextView) view.findViewById(R.id.oW);
		awaitingPaymentText = (TextView) view.findViewById(R.id.zd);
		statusHintText = (TextView) view.findViewById(R.id.hQ);

		itemCountText = (TextView) view.findViewById(R.id.mJ);
		totalText = (TextView) view.findViewById(R.id.hu);
		shipFeeText = (TextView) view.findViewById(R.id.oH);
		discountText = (TextView) view.findViewById(R.id.oJ);
		amountText = (TextView) view.findViewById(R.id.oG);

		idText = (TextView) view.findViewById(R.id.tT);
		shipNameText = (TextView) view.findViewById(R.id.nG);
		shipTelText = (TextView) view.findViewById(R.id.om);
		shipInfoText = (TextView) view.findViewById(R.id.qH);
		createDateText = (TextView) view.findViewById(R.id.oT);
		cancelButton = (Button) view.findViewById(R.id.ck);
		cardNumberText = (TextView) view.findViewById(R.id.mD);
		cardNumberLayout = (LinearLayout) view.findViewById(R.id.mE);

		returnCoinText = (TextView) view.findViewById(R.id.oK);
		returnCoinLayout = (LinearLayout) view.findViewById(R.id.li);
		homeText = (TextView) view.findViewById(R.id.xS);

		coinPaidText = (TextView) view.findViewById(R.id.oI);
		coinPaidLayout = (LinearLayout) view.findViewById(R.id.lj);

	}

	private void bindViews() {
		// Tapping the more row hides it and expands the adapter to show every item; the row stays
		// hidden until updateMoreVisibility runs on a later bind.
		moreLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// 显示所有条目
				v.setVisibility(View.GONE);
				adapter.setExpanded(true);
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		homeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Finishing the host after starting the main page (argument 0) removes this order
				// screen from the back stack.
				ActivityNavigator.startMainPage(getActivity(), 0);
				getActivity().finish();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	private void initAdapter() {
		adapter = new OrderDetailListAdapter(getActivity());
		listView.setAdapter(adapter);
		// Sets the more row from the adapter before any data arrives; bindOrderDetail recomputes
		// it once items are set.
		updateMoreVisibility(adapter.getHiddenCount());
		adapter.setClickListener(new OrderDetailListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				if (orderDetail != null) {
					// With agentid "0" the tapped item's product opens; with any other agentid the
					// first item's product opens whatever position was tapped.
					if ("0".equals(orderDetail.getAgentid())) {
						ActivityNavigator.startGoodsDetail(getActivity(), odList
								.get(position).getProductid());
					} else {
						ActivityNavigator.startGoodsDetail(getActivity(),
								odList.get(0).getProductid());
					}
				}
			}
		});
	}

	/**
	 * Shows the more row when at least one item is hidden. For example, 2 hidden items make it
	 * visible, while 0 or a negative count hide it.
	 */
	public void updateMoreVisibility(int hiddenCount) {
		if (hiddenCount >= 1) {
			// 还有新的条目可以展示
			moreLayout.setVisibility(View.VISIBLE);
		} else {
			moreLayout.setVisibility(View.GONE);
		}
	}

	private void setDeliveryText(String deliveryName, OrderDetail orderDetail) {
		// A null name leaves the delivery text as inflated; otherwise the text is rendered through
		// Html.fromHtml, so markup in it is interpreted.
		if (deliveryName != null) {
			String deliveryStr = "";
			if ("".equals(orderDetail.getInvoiceflag())) {
				deliveryStr = deliveryStr + deliveryName + "";
			} else {
				deliveryStr = deliveryStr + deliveryName + "";
			}

			deliveryText.setText(Html.fromHtml(deliveryStr));
		}

	}

	private void loadOrderDetail(String orderId) {
		String userId = AppPrefs.getUserId(getActivity());
		// Without a network the request is skipped and the cached copy is bound directly.
		if (DeviceInfo.isNetworkAvailable(getActivity())) {
			AppContext.getInstance().getPolicy()
					.getOrderDetail(getActivity(), userId, orderId,
							new FastJsonTextHttpResponse(OrderDetail.class) {
								@Override
								public void onParsed(int statusCode,
										Object entity) {
									onDetailLoaded(statusCode,
											(OrderDetail) entity);
								}

								public void onDetailLoaded(int statusCode,
										OrderDetail orderDetail) {
									// Only a response whose result is "0" is cached and bound; a
									// null or unsuccessful response leaves the screen unchanged.
									if (orderDetail != null
											&& "0".equals(orderDetail
													.getResult())) {
										// The cache key is a fixed prefix plus the order id, and
										// all three cache calls must build it the same way for
										// reads to find the written copy.
										ResponseCache
												.getInstance(getActivity(),
														"OrderDetail", false)
												.writeString(
														"https://m.paiwoya.com/readContentFromGet.jsp?orderId=" + orderId,
														JSON.toJSONString(orderDetail));
										bindOrderDetail(orderDetail);
									}
									// The base handler still receives every parsed response,
									// including null and unsuccessful ones.
									super.onParsed(statusCode, orderDetail);
								}

								@Override
								public void handleFailure(int statusCode,
										Throwable throwable) {
									// On failure the last cached copy for this order is shown; if
									// the cache yields null, bindOrderDetail leaves the views as
									// they are.
									OrderDetail orderDetail = ResponseCache
											.getInstance(getActivity(), "OrderDetail",
													false)
											.getObject(
													"https://m.paiwoya.com/readContentFromGet.jsp?orderId=" + orderId,
													OrderDetail.class);

									bindOrderDetail(orderDetail);
									Logger.getInstance().log("OrderDetail",
											throwable.toString());
									super.handleFailure(statusCode, throwable);
								}
							});

		} else {
			// Same cache name and key as the write in the success path.
			OrderDetail orderDetail = ResponseCache.getInstance(getActivity(),
					"OrderDetail", false).getObject(
					"https://m.paiwoya.com/readContentFromGet.jsp?orderId=" + orderId,
					OrderDetail.class);
			bindOrderDetail(orderDetail);
		}
	}

	private void bindOrderDetail(OrderDetail orderDetail) {
		// A null order is ignored entirely; otherwise it becomes the order read by item clicks and
		// sharing.
		if (orderDetail != null) {
			this.orderDetail = orderDetail;
			if ("".equals(orderDetail.getIsticket())) {
				ticketLayout.setVisibility(View.VISIBLE);

			} else if ("".equals(orderDetail.getIsticket())) {
				ticketLayout.setVisibility(View.GONE);
			}
			if ("".equals(orderDetail.getIsticket())) {
				cardNumberLayout.setVisibility(View.VISIBLE);
				cardNumberText.setText(""
						+ orderDetail.getOdList().get(0).getCardnumber());
			} else {
				cardNumberLayout.setVisibility(View.GONE);
			}
			orderNoText.setText(orderDetail.getId());
			// The status is matched against four string resources, each with its own visibility
			// set for the status layout, cancel button, hint and paid labels; a status matching
			// none leaves these views as they were.
			if (getString(
					R.string.jN)
					.equals(orderDetail.getStatus())) {
				statusLayout.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				statusHintText.setVisibility(View.VISIBLE);
				awaitingPaymentText.setVisibility(View.GONE);
				paidText.setVisibility(View.GONE);
			} else if (getString(
					R.string.jR)
					.equals(orderDetail.getStatus())) {
				statusLayout.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
				statusHintText.setVisibility(View.VISIBLE);
				// Only this status replaces the hint text.
				statusHintText.setText(getString(R.string.jO));
				awaitingPaymentText.setVisibility(View.GONE);
				paidText.setVisibility(View.GONE);
			} else if (getString(
					R.string.jQ)
					.equals(orderDetail.getStatus())) {
				// Only this status shows the cancel button and the awaiting-payment text.
				cancelButton.setVisibility(View.VISIBLE);
				paidText.setVisibility(View.GONE);
				statusHintText.setVisibility(View.GONE);
				awaitingPaymentText.setVisibility(View.VISIBLE);
				statusLayout.setVisibility(View.VISIBLE);
			} else if (getString(R.string.jP)
					.equals(orderDetail.getStatus())) {
				statusLayout.setVisibility(View.GONE);
				awaitingPaymentText.setVisibility(View.GONE);
				statusHintText.setVisibility(View.GONE);
				paidText.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				// Only this branch changes the pay button, hiding it; no branch here makes it
				// visible again.
				payButton.setVisibility(View.GONE);
			}
			// Both buttons share this fragment's onClick, which tells them apart by view id.
			cancelButton.setOnClickListener(this);
			payButton.setOnClickListener(this);

			odList = orderDetail.getOdList();

			totalText.setText(StringUtils.formatYuan(orderDetail.getTotal()));
			shipFeeText.setText(StringUtils.formatYuan(orderDetail.getShipfee()));
			String discount = orderDetail.getDiscount();
			String d_amount = orderDetail.getD_amount();
			// An empty discount or d_amount counts as zero so that Double.valueOf can parse it;
			// non-numeric text still throws NumberFormatException.
			discount = TextUtils.isEmpty(discount) ? "0.00" : discount;
			d_amount = TextUtils.isEmpty(d_amount) ? "0.00" : d_amount;
			// The displayed discount is the sum of both parts. For example, "5" and "2.5" give
			// 7.5, which formats as "7.50".
			double dis = Double.valueOf(discount)
					+ Double.valueOf(d_amount);
			DecimalFormat df = new DecimalFormat("0.00");
			discountText.setText(df.format(dis).concat(""));
			amountText.setText(StringUtils.formatYuan(orderDetail.getAmount()));
			// The return-coin row is shown for any value other than "0"; nothing here hides it
			// again.
			if (!orderDetail.getReturncoin().equals("0")) {
				returnCoinLayout.setVisibility(View.VISIBLE);
				returnCoinText.setText(orderDetail.getReturncoin());
			}
			// Without a coin payment (null, empty or "0.00") the paid amount is the order amount.
			// Otherwise the coin row shows the coin amount with a minus sign, and the paid amount
			// is their difference. For example, amount "100.00" and coin "30.00" give 70.0, which
			// formatAmount then formatYuan turn into the shown text.
			if (StringUtils.isNullOrEmpty(orderDetail.getCoinPaidAmount())
					|| "0.00".equals(orderDetail.getCoinPaidAmount())) {
				payAmountText.setText(StringUtils.formatYuan(orderDetail
						.getAmount()));
			} else {
				coinPaidLayout.setVisibility(View.VISIBLE);
				coinPaidText.setText(StringUtils.formatYuan("-"
						+ orderDetail.getCoinPaidAmount()));

				payAmountText
						.setText(StringUtils
								.formatYuan(StringUtils.formatAmount(Double
										.valueOf(orderDetail.getAmount())
										- Double.valueOf(orderDetail
												.getCoinPaidAmount()))));
			}
			shipNameText.setText(orderDetail.getShipname());
			shipTelText.setText(orderDetail.getShiptel());
			shipInfoText.setText(orderDetail.getShipinfo());
			createDateText.setText(orderDetail.getCreatedate());
			setDeliveryText(this.orderDetail.getDeliveryname(),
					this.orderDetail);
			if (adapter == null) {
				adapter = new OrderDetailListAdapter(getActivity());
			}
			// Refreshes the list and recomputes the more row, since the hidden count depends on
			// the new items.
			adapter.setOdList(orderDetail.getOdList());
			adapter.notifyDataSetChanged();
			updateMoreVisibility(adapter.getHiddenCount());
			// Shows the item count minus one. For example, 3 items display "2".
			itemCountText.setText(""
					+ (orderDetail.getOdList().size() - 1));
		}

	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Cancel and pay both open a screen for result with the order id; pay also passes 0 and an
		// empty string.
		switch (v.getId()) {
		case R.id.ck:
			ActivityNavigator.startCancelOrderForResult(getActivity(), orderId);
			break;

		case R.id.sl:
			ActivityNavigator.startPayOrderForResult(getActivity(), orderId, 0, "");
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A result code of 1 from either screen is passed on to the host, which then finishes. The
		// request code is not checked, and any other result code is ignored.
		switch (resultCode) {
		case 1:
			getActivity().setResult(resultCode);
			getActivity().finish();
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Uses the first item whatever position is passed. Returns the product name wrapped in "#", a
	 * fixed share message, the product picture and a string resource, or null when there are no
	 * items or the first item is null.
	 */
	public String[] getShareData(int position) {
		if (odList != null && odList.size() > 0) {
			OdInfo odInfo = odList.get(0);
			if (odInfo != null) {
				return new String[] {
						"#" + odInfo.getProductname() + "#", "我刚在拍我吖下单了，分享还送优惠券哦，你也来看看吧",
						odInfo.getProductpic(), getString(R.string.od) };
			}
		}
		return null;

	}
}

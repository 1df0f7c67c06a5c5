/*
 * Shows one film ticket order. The fragment takes orderId from the host activity's intent, asks
 * the server for that order's list using the stored user name and id, and fills its views from the
 * first order returned. The order status string decides which status text, seat section and pay
 * button are visible. Pay and cinema taps open pages built from a string resource plus a query.
 * Cancel is started for a result, and a result code of 1 closes this page with the same code.
 */
package com.welratec.paiwoya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.entity.TicketOrder;
import com.welratec.paiwoya.entity.TicketOrderList;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.StringUtils;

import java.util.List;

/**
 * 电影票订单
 * 
 */
public class FilmOrderDetailFragment extends BaseFragment {

	private static final String TAG = "FilmOrderDetailFragment";
	/**
	 * Set only after a successful load; the cancel and cinema click handlers read its first entry.
	 */
	private List<TicketOrder> orders;

	private TextView orderTimeText;
	private TextView amountLabel;
	private TextView orderIdText;
	private TextView statusText, statusHintText, refundHintText;
	private TextView filmNameText;
	private TextView cinemaNameText;
	private TextView showDateText;
	private TextView showTimeText;
	private TextView hallText;
	private TextView seatText;
	private TextView mobileText;
	private TextView payTypeText;
	private TextView amountText;
	private TextView priceText;
	private TextView payFlagText;
	private TextView discountText;
	private TextView totalText;
	private ImageView posterImage;
	private Button payButton;
	private Button cancelButton;
	private LinearLayout seatLayout;
	private LinearLayout seatInfoLayout;
	private View divider;
	private RelativeLayout cinemaLayout;

	private String orderId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bK, null);
		// Read before loadOrderStatus runs; the pay and cancel handlers also use this value, which
		// is null if the intent has no such extra.
		orderId = getActivity().getIntent().getStringExtra("orderId");
		initViews(view);
		loadOrderStatus(orderId);

		return view;
	}

	private void initViews(View view) {
		seatLayout = (LinearLayout) view.findViewById(R.id.pz);
		seatInfoLayout = (LinearLayout) view.findViewById(R.id.pu);
		divider = view.findViewById(R.id.pv);
		amountLabel = (TextView) view.findViewById(R.id.nT);
		orderIdText = (TextView) view.findViewById(R.id.oW);
		statusText = (TextView) view.findViewById(R.id.hQ);
		statusHintText = (TextView) view.findViewById(R.id.zd);
		refundHintText = (TextView) view.findViewById(R.id.cn);
		filmNameText = (TextView) view.findViewById(R.id.gR);
		cinemaNameText = (TextView) view.findViewById(R.id.dr);
		showDateText = (TextView) view.findViewById(R.id.gK);
		showTimeText = (TextView) view.findViewById(R.id.gM);
		hallText = (TextView) view.findViewById(R.id.gL);
		seatText = (TextView) view.findViewById(R.id.tC);
		mobileText = (TextView) view.findViewById(R.id.hq);
		payTypeText = (TextView) view.findViewById(R.id.py);
		amountText = (TextView) view.findViewById(R.id.gN);
		priceText = (TextView) view.findViewById(R.id.gQ);
		payFlagText = (TextView) view.findViewById(R.id.gO);
		discountText = (TextView) view.findViewById(R.id.gS);
		orderTimeText = (TextView) view.findViewById(R.id.oT);
		totalText = (TextView) view.findViewById(R.id.gJ);
		posterImage = (ImageView) view.findViewById(R.id.gT);
		payButton = (Button) view.findViewById(R.id.sl);
		cancelButton = (Button) view.findViewById(R.id.ck);
		cinemaLayout = (RelativeLayout) view.findViewById(R.id.gI);

		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The address is the string resource followed by the order id and type=mp.
				ActivityNavigator.startActProductDetailWithScan(getActivity(), getString(R.string.fo)
						+ "?orderId=" + orderId + "&type=mp", "电影票支付", "", "");
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Cancels the ticket order of the show shown: the button shows with a loaded
				// unpaid order only.
				ActivityNavigator.startCancelTicketOrderForResult(getActivity(), orderId,
						orders.get(0).getShowId(), orders.get(0).getCinemaId());
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		cinemaLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Does nothing until an order has loaded; once one has, it opens the film page
				// (type=md) for the first order's film id.
				if (orders != null) {
					ActivityNavigator
							.startActProductDetailWithScan(
									getActivity(),
					                getString(R.string.fo)+ "?type=md&filmId="
											+ orders.get(0).getFilmId(), "电影票", "", "");
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

	}

	private void loadOrderStatus(String orderId) {

		// The stored user name is sent as the login token. When the network is unavailable, no
		// request is made and every field keeps its layout default.
		String loginToken = AppPrefs.getUserName(getActivity());
		String memberId = AppPrefs.getUserId(getActivity());
		if (DeviceInfo.isNetworkAvailable(getActivity()))
			AppContext.getInstance().getPolicy()
					.getTicketOrderList(getActivity(), orderId, memberId, loginToken,
							new FastJsonTextHttpResponse(TicketOrderList.class) {
								@Override
								public void onParsed(int statusCode, Object response) {
									handleResponse(statusCode, (TicketOrderList) response);
								}

								/**
								 * 处理订单电影票订单详情的数据，如果正确，显示订单详情页面
								 * @param statusCode status code
								 * @param response 返回对象
								 */
								public void handleResponse(int statusCode, TicketOrderList response) {
									// Only a result of "0" fills the page; the base onParsed runs
									// afterwards in every case.
									if (response != null && "0".equals(response.getResult())) {
										showOrder(response);
									}
									super.onParsed(statusCode, response);
								}

								@Override
								public void handleFailure(int statusCode, Throwable e) {
									// Failures are logged under "qryOrderStatus" and then passed
									// to the base handler.
									Logger.getInstance().logError("qryOrderStatus", e.toString());
									super.handleFailure(statusCode, e);
								}
							});

	}

	/** A cancelled ticket order closes the detail with the same result, for the list to reload. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1) {
			getActivity().setResult(resultCode);
			getActivity().finish();
		}
		// Any result code other than 1 leaves the page open; the base handler runs in both cases.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A null response or an empty order list changes nothing. Otherwise only the first order is
	 * shown, and the whole list is kept for the click handlers.
	 */
	private void showOrder(TicketOrderList response) {
		if (response != null
				&& !ObjectHelper.isEmptyList(response.getOrderinfo())) {
			orders = response.getOrderinfo();
			orderTimeText.setText(orders.get(0).getOrderTime());
			amountLabel.setText(orders.get(0).getAmount());
			orderIdText.setText(orders.get(0).getOrderId());
			orderIdText.setText(orders.get(0).getOrderId());
			// "0" and "1" each show statusText with their own string and hide the seat section and
			// the pay button. "2" shows the hint text, the seat section and the pay button. Any
			// other status leaves visibility as the layout set it.
			if ("0".equals(orders.get(0).getOrderStatus())) {
				statusText.setText(getString(R.string.fm));

				statusHintText.setVisibility(View.GONE);
				statusText.setVisibility(View.VISIBLE);
				refundHintText.setVisibility(View.GONE);

				seatInfoLayout.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				seatLayout.setVisibility(View.GONE);

				payButton.setVisibility(View.GONE);

			} else if ("1".equals(orders.get(0).getOrderStatus())) {
				statusHintText.setVisibility(View.GONE);
				statusText.setVisibility(View.VISIBLE);
				refundHintText.setVisibility(View.GONE);
				statusText.setText(R.string.fn);
				seatInfoLayout.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				seatLayout.setVisibility(View.GONE);

				payButton.setVisibility(View.GONE);

			} else if ("2".equals(orders.get(0).getOrderStatus())) {

				statusHintText.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.GONE);
				refundHintText.setVisibility(View.GONE);

				seatInfoLayout.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				seatLayout.setVisibility(View.VISIBLE);

				payButton.setVisibility(View.VISIBLE);
			}
			// These fields are filled whatever the status.
			seatText.setText(orders.get(0).getSeatinfo());
			mobileText.setText(orders.get(0).getMobile());
			payTypeText.setText(orders.get(0).getPaytype());
			amountText.setText(orders.get(0).getAmount());
			payFlagText.setText(orders.get(0).getpFlag());
			discountText.setText(orders.get(0).getDiscount());
			// The total shows the same amount as amountText.
			totalText.setText(orders.get(0).getAmount());

			ImageLoader.getInstance()
					.displayImage(orders.get(0).getPicture(), posterImage,
							ImageOptions.defaultOptions());
			filmNameText.setText(orders.get(0).getFilmName());
			// An empty showDate leaves the cinema name, date, time, hall and per-seat price unset.
			if (!StringUtils.isNullOrEmpty(orders.get(0).getShowDate())) {
				// showDate holds "date|time|hall|cinema suffix" separated by '|'
				cinemaNameText.setText(orders.get(0).getCinemaName() + "("
						+ orders.get(0).getShowDate().split("\\|")[3] + ")");

				showDateText.setText((orders.get(0).getShowDate().split("\\|"))[0]);
				showTimeText.setText((orders.get(0).getShowDate().split("\\|"))[1]);
				hallText.setText((orders.get(0).getShowDate().split("\\|"))[2]);
				// The per-seat price is the amount divided by the number of '|'-separated seats.
				// Example: amount "90" with seatinfo "A1|A2|A3" gives 3 seats and the text "30.0".
				priceText.setText(""
						+ (Double.parseDouble(orders.get(0).getAmount()) / orders
								.get(0).getSeatinfo().split("\\|").length));
			}

		}
	}

}

/*
 * Lists the user's movie ticket orders and opens a detail page or a web payment page for a tapped
 * ticket. onCreateView binds the list, builds the adapter through bindViews and calls loadTickets.
 * loadTickets fetches the orders through the app policy, and showTickets passes them to the
 * adapter and toggles the empty view. The tickets field keeps the last list, and the click
 * handlers index into it by position. A result of 1 from a launched screen rebuilds the adapter
 * and fetches again.
 */
package com.welratec.paiwoya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.paiwoya.BaseActivity;
import com.welratec.paiwoya.OrderDetailActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.adapter.MyTicketOrderAdapter;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.entity.TicketOrder;
import com.welratec.paiwoya.entity.TicketOrderList;
import com.welratec.paiwoya.entity.UserInfo;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.ObjectHelper;

import java.util.List;

/**
 * 我的电影票订单
 */
public class MyTicketOrderFragment extends BaseFragment {
    private static final String TAG = "MyTicketOrderFragment";
    private ListView listView;
    private MyTicketOrderAdapter adapter;
    private List<TicketOrder> tickets;
    private BaseActivity activity;
    private View emptyView;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dx, null);

        listView = (ListView) view.findViewById(R.id.nu);
        activity = (BaseActivity) getActivity();
        emptyView = view.findViewById(R.id.gb);
        emptyText = (TextView) view.findViewById(R.id.gc);
        // The empty-state text ("no orders yet") is fixed here, whatever the reason the list is
        // empty.
        emptyText.setText("暂无订单");
        bindViews();
        loadTickets();
        return view;
    }

    private void bindViews() {
        // Each call makes a new adapter and sets it on the list, so calling bindViews again drops
        // the rows shown before.
        adapter = new MyTicketOrderAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setTicketActionListener(new MyTicketOrderAdapter.TicketActionListener() {
            @Override
            public void onItemClick(int position) {
                // Before any tickets are loaded, a tap still opens the film detail page, but with
                // an empty order id.
                if (!ObjectHelper.isEmptyList(tickets))
                    ActivityNavigator.startOrderDetailForResult(getActivity(), OrderDetailActivity.TYPE_FILM, tickets.get(position).getOrderId());
                else
                    ActivityNavigator.startOrderDetailForResult(getActivity(), OrderDetailActivity.TYPE_FILM, "");
            }

            @Override
            public void onCancelClick(int position) {
                // Opens the film payment web page for the tapped ticket, with its orderId and
                // type=mp added to the fs string URL. The title literal means "movie ticket
                // payment".
                ActivityNavigator.startWebForResult(getActivity(), getString(R.string.fo) + "?orderId=" + tickets.get(position).getOrderId() + "&type=mp", "电影票支付", "", "");
            }
        });
    }


    /**
     * Picks the user code by sync state: issynchro "n" uses the film id, anything else uses the
     * user id. The code goes as the member, then the stored user name (as the ticket order detail
     * sends them), after an empty order id.
     */
    private void loadTickets() {
        UserInfo userInfo = AppPrefs.getUserInfo(getActivity());
        String userCode = "";
        if ("n".equals(userInfo.getIssynchro())) {
            userCode = userInfo.getFilmId();
        } else {
            userCode = userInfo.getUserId();
        }
        String realName = AppPrefs.getUserName(getActivity());
        // Offline skips the request and the loading view, and shows the empty view at once.
        if (DeviceInfo.isNetworkAvailable(getActivity())) {
            activity.showLoading();
            // The order id is sent empty, and the user code and stored name identify the orders.
            AppContext.getInstance().getPolicy().getTicketOrderList(getActivity(), "", userCode, realName, new FastJsonTextHttpResponse(TicketOrderList.class) {
                @Override
                public void onParsed(int statusCode, Object response) {
                    handleOrderList(statusCode, (TicketOrderList) response);
                }

                public void handleOrderList(int statusCode, TicketOrderList orderList) {
                    if (orderList != null) {
                        activity.hideLoading();
                        // A result other than "0" counts as no orders and shows the empty view.
                        if ("0".equals(orderList.getResult())) {
                            emptyView.setVisibility(View.GONE);
                            showTickets(orderList);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    super.onParsed(statusCode, orderList);
                }

                @Override
                public void handleFailure(int statusCode, Throwable error) {
                    // A failed request hides the loading view, shows the empty view and logs the
                    // error.
                    activity.hideLoading();
                    emptyView.setVisibility(View.VISIBLE);
                    Logger.getInstance().log("OrderList", error.toString());
                    super.handleFailure(statusCode, error);
                }
            });
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A ticket order cancelled from its detail (result 1) reloads the list, into a new adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {
            // Rebuilding the adapter before the reload clears the old rows while the new request
            // runs.
            bindViews();
            loadTickets();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showTickets(TicketOrderList orderList) {
        if (orderList != null) {
            if (!ObjectHelper.isEmptyList(orderList.getOrderinfo())) {
                emptyView.setVisibility(View.GONE);
                tickets = orderList.getOrderinfo();
                if (adapter == null) {
                    adapter = new MyTicketOrderAdapter(getActivity());
                }
                // The adapter gets the whole list each time, because this screen has no paging.
                adapter.setTickets(tickets);
                adapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}

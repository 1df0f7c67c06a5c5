/*
 * Shows the user's orders under three status tabs ("w", "y", "n"), with paged loading, a
 * select-all checkbox and a merged-payment button. Choosing a tab resets pageNo, sets orderStatus
 * and the empty-state text, and then calls loadOrders. loadOrders fetches one page through
 * dataStore and passes the parsed result to showOrders, which feeds the adapter, updates the tab 0
 * count and decides between the empty view and the end of paging. The fields pageNo, orderStatus
 * and orders are shared by these calls, and the load-more listener bumps pageNo before it reloads.
 * Checked rows live in the adapter's static map, and onAllChecked shows or hides the pay bar from
 * the adapter's report.
 */
package com.welratec.paiwoya.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.OrderDetailActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.adapter.MyOrderListAdapter;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.OrderInfo;
import com.welratec.paiwoya.entity.OrderList;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.widget.CustomTabHost;
import com.welratec.paiwoya.widget.LoadMoreListView;
import com.welratec.paiwoya.widget.TabView;

import java.util.List;

/**
 * 订单列表页面
 */
public class MyOrderFragment extends BaseFragment implements MyOrderListAdapter.OnAllCheckedListener, CustomTabHost.TabSelectListener {

    private static final String TAG = "MyOrderFragment";

    /**
     * onActivityResult branches only on resultCode, so these two codes only label the single-order
     * pay launch and the merged pay launch.
     */
    private static final int REQUEST_CODE_PAY_ORDER = 54;
    private static final int REQUEST_CODE_PAY_CHECKED = 55;

    /**
     * Sent as the page size. showOrders ends paging on fewer than PAGE_SIZE rows.
     */
    private static final int PAGE_SIZE = 10;


    /** 为true时取消全选不清除已选中的项, 每次全选状态变化后重置为false*/
    public static boolean suppressCheckAll = false;

    //全选
    private CheckBox selectAllCheckBox;

    /**
     * Shared across instances. When true, initListeners skips the loading view, and onResume() loads
     * status "y", selects tab 1, then resets this to false.
     */
    public static boolean needRefresh = false;

    /** 底部控件*/
    private Button mergePayButton;

    /** 订单列表*/
    private LoadMoreListView orderListView;

    /** 适配器*/
    private MyOrderListAdapter orderAdapter;
    private View payBar;
    /** 空数据时的布局*/
    private View emptyView;

    private RelativeLayout container;

    /** 当前页码*/
    private int pageNo = 1;

    /** 所有订单*/
    private List<OrderInfo> orders;

    private CustomTabHost tabHost;

    private TextView emptyText;

    /** 订单状态*/
    private String orderStatus = "w";

    private TabView tabView;

    /** 用户id*/
    private String userId;

    /**
     * Holds the count string taken from resultObject, which is shown in the tab 0 label as
     * "(count)".
     */
    private String orderCount;



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null root, so the root view's layout params come from
        // whatever parent later attaches it.
        View view = inflater.inflate(R.layout.dv, null);
        bindViews(view);
        initListeners();
        initAdapter();
        // The first page of status "w" is requested here, and onResume, which runs afterwards,
        // requests page 1 again.
        loadOrders(orderStatus, false);
        return view;
    }

    private void bindViews(View view) {
        // The user id is read once per view creation and reused by every order request.
        userId = AppPrefs.getUserId(getActivity());
        emptyView = view.findViewById(R.id.gd);
        emptyText = (TextView) emptyView.findViewById(R.id.gc);
        tabView = (TabView) view.findViewById(R.id.zb);
        tabHost = (CustomTabHost) view.findViewById(R.id.uX);
        selectAllCheckBox = (CheckBox) view.findViewById(R.id.tL);
        payBar = view.findViewById(R.id.iP);
        container = (RelativeLayout) view.findViewById(R.id.vU);
        mergePayButton = (Button) view.findViewById(R.id.vV);
        orderListView = (LoadMoreListView) view.findViewById(R.id.nl);
        // Both views start hidden: onAllChecked reveals the pay bar, and showOrders reveals the
        // empty view.
        payBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }


    private void initListeners() {
        tabHost.setOnTabListener(this);
        // selectTab only marks tab 0; it does not call onTabSelected. The second select runs only
        // when no refresh is pending.
        tabHost.selectTab(0);
        if(!needRefresh) {
            showLoading();
            tabHost.selectTab(0);
        }

        // Checked state lives in the adapter's shared map, keyed by position in the adapter's list. Checking
        // marks every row except invoiceflag "f". Unchecking clears those positions unless
        // suppressCheckAll is set. The flag then always resets, so it covers one change only.
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                List<OrderInfo> shown = orderAdapter.getOrders();
                if (isChecked) {
                    for (int i = 0; shown != null && i < shown.size(); i++) {
                        if("f".equals(shown.get(i).getInvoiceflag())) {
                            MyOrderListAdapter.getCheckedItems().put(i, false);
                        } else {
                            MyOrderListAdapter.getCheckedItems().put(i, true);
                        }
                    }
                    orderAdapter.notifyDataSetChanged();
                } else {
                    if (!suppressCheckAll) {
                        for (int i = 0; shown != null && i < shown.size(); i++) {
                            MyOrderListAdapter.getCheckedItems().remove(i);
                        }
                        orderAdapter.notifyDataSetChanged();
                    }
                }
                suppressCheckAll = false;
            }
        });

        // A merged payment only goes ahead while the select-all box is checked; otherwise the kH
        // string is shown as a toast.
        mergePayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 确定购买
                String ids = "";
                List<OrderInfo> shown = orderAdapter.getOrders();
                if(selectAllCheckBox.isChecked() && shown != null){
                    // Only orders whose invoiceflag is "n" join the payment, even though
                    // select-all also checks rows with other flags except "f".
                    for(OrderInfo orderInfo:shown)
                    if("n".equals(orderInfo.getInvoiceflag())) {

                        ids = ids + orderInfo.getId() + ",";
                    }
                    // If no shown order has the flag "n", nothing happens and no toast is shown.
                    if (ids.length() > 0) {
                        // Drops the trailing comma. For example, ids 7 and 9 build "7,9," and
                        // become "7,9".
                        String myIds = ids.substring(0, ids.length() -1);
                        // The comma-separated id string is what lets onActivityResult recognise a
                        // merged payment and finish the host activity.
                        ActivityNavigator.startPayOrderForResult(getActivity(), myIds, REQUEST_CODE_PAY_CHECKED,
                                "0");
                    }
                } else {
                    String tip = getActivity().getString(R.string.kH);
                    MessageHelper.showToast(getActivity(), tip,Toast.LENGTH_SHORT);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    /** 初始化适配器*/
    private void initAdapter() {
        // isRetry false advances to the next page and appends. isRetry true reloads the current page
        // as a fresh list without changing pageNo.
        orderListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore(boolean isRetry) {
                if (!isRetry) {
                    pageNo++;
                }
                loadOrders(orderStatus, !isRetry);
            }
        });
        orderAdapter = new MyOrderListAdapter(getActivity());
        orderAdapter.setSelectAllBox(selectAllCheckBox);
        orderListView.setAdapter(orderAdapter);

        orderAdapter.setOrderActionListener(new MyOrderListAdapter.OrderActionListener() {
            @Override
            public void onDetail(int index) {
                // The index is a row position in the adapter's list, so the order is looked up
                // there rather than in the orders field.
                if(orderAdapter.getOrders().get(index) != null) {
                    ActivityNavigator.startOrderDetailForResult(getActivity(), OrderDetailActivity.TYPE_NORMAL, orderAdapter.getOrders().get(index).getId());
                }
            }

            @Override
            public void onCancel(int index) {
                if(orderAdapter.getOrders().get(index) != null) {
                    ActivityNavigator.startCancelOrderForResult(getActivity(), orderAdapter.getOrders().get(index).getId());
                }
            }

            @Override
            public void onPay(int index) {
                // The guard tests the fragment's last-loaded page, while the id itself is read
                // from the adapter's list at the tapped index.
                if(!ObjectHelper.isEmptyList(orders))
                ActivityNavigator.startPayOrderForResult(getActivity(), orderAdapter.getOrders().get(index).getId(), REQUEST_CODE_PAY_ORDER,
                        "0");
            }

            @Override
            public void onConfirm(int index) {
                if (orderAdapter.getOrders() != null) {
                    // Opens a tracking page whose URL is the qG string plus the company and
                    // number. For example, company "abc" and number "123" give
                    // "...?type=abc&postid=123".
                    ActivityNavigator.startWebForResult(getActivity(), getString(R.string.qG) + "?type="
                            + orderAdapter.getOrders().get(index).getExpresscompany() + "&postid="
                            + orderAdapter.getOrders().get(index).getExpressnumber(), getString(R.string.hN), "", "");
                }
            }
        });

        orderAdapter.setSelectionListener(this);
    }


    /**
     * @param status     订单状态
     * @param isLoadMore 是否是加载更多
     * @desciption 加载分页的订单
     */
    private void loadOrders(String status, final boolean isLoadMore) {

        // 如果不是加载更多 就清除掉以前的数据
        if (!isLoadMore) {
            // On a fresh load, the last page list is emptied in place and the adapter is redrawn
            // before the request returns.
            if (orders != null) {
                orders.clear();
            }
            orderAdapter.notifyDataSetChanged();
        }

        // Step1：判断当前是否是网络可用状态
        if (DeviceInfo.isNetworkAvailable(getActivity())) {
            if (!isLoadMore) {
                // A fresh load turns paging back on after showOrders may have ended it on a short
                // page.
                orderListView.setNoMoreData(false);
            }
            // Step2：调用Api获取分页订单列表信息
            dataStore.getOrderList(getActivity(), userId, status, pageNo, PAGE_SIZE,  new FastJsonTextHttpResponse(OrderList.class) {
                @Override
                public void onParsed(int statusCode, Object response) {
                    handleOrders(statusCode, (OrderList) response);
                }

                public void handleOrders(int statusCode, OrderList orderList) {
                    if (orderList != null) {
                        // Only result "0" reaches showOrders. Other results and a null parse still
                        // end loading but leave the rows as they were.
                        if ("0".equals(orderList.getResult())) {
                            showOrders(orderList, isLoadMore);
                        }
                    }
                    if (isLoadMore) {
                        orderListView.finishLoading();
                    }

                    hideLoading();
                    super.onParsed(statusCode, orderList);
                }

                @Override
                public void handleFailure(int statusCode, Throwable error) {
                    // A failed load-more shows the retry footer. A retry then reloads the same
                    // page, because the listener only bumps pageNo when isRetry is false.
                    if (isLoadMore) {
                        orderListView.showLoadFailed();
                    }

                    // 获取订单列表信息错误的时候 让它走解析成功的流程 其实可以将它的loading取消掉
                    showOrders(null, isLoadMore);
                    hideLoading();

                    Logger.getInstance().log("OrderList", error.toString());
                    super.handleFailure(statusCode, error);
                }
            });
        } else {
            // Offline is handled like a failed request: the loading view is hidden and a load-more
            // gets the retry footer.
            showOrders(null, isLoadMore);
            hideLoading();
            if (isLoadMore) {
                orderListView.showLoadFailed();
            }
        }
    }

    private void showOrders(OrderList orderList, boolean isLoadMore) {

        // setSelected changes the view's selected state, not its checked state, so the select-all
        // listener is not fired here.
        selectAllCheckBox.setSelected(false);
        // A null list changes nothing else, so failure paths keep the rows already shown.
        if(orderList != null) {
            if(!ObjectHelper.isEmptyList(orderList.getResultInfo())){
                // orders now holds only this response's page, and the adapter receives that page
                // together with isLoadMore.
                orders = orderList.getResultInfo();
                // Only the "w" tab shows a count. A resultObject of "5" gives the label text plus
                // "(5)", and an empty one gives "(0)".
                if("w".equals(orderStatus) ) {
                    if(!StringUtils.isNullOrEmpty(orderList.getResultObject())) {
                        orderCount = orderList.getResultObject();
                        // 显示个数
                        orderAdapter.notifyDataSetChanged();
                        tabView.setText(getString(R.string.qB) + "(" + orderCount + ")");
                    } else {
                        tabView.setText(getString(R.string.qB) + "(0)");
                    }
                }

                orderAdapter.updateOrders(orders, isLoadMore);
                orderAdapter.notifyDataSetChanged();

                emptyView.setVisibility(View.GONE);
                orderListView.setVisibility(View.VISIBLE);

                // A short page ends paging; for example, 7 rows is fewer than 10. A full last page
                // leaves paging on, and the next empty page falls into the else branch below.
                if(orders.size() < PAGE_SIZE) {
                    orderListView.setNoMoreData(true);
                }
            } else {
                // 显示个数
                if("w".equals(orderStatus) ) {
                    // An empty "w" page takes its count from the rows the adapter already holds.
                    tabView.setText(getString(R.string.qB) + "(" + orderAdapter.getCount() + ")");
                }
                // Only an empty first page clears the adapter and shows the empty view. An empty
                // load-more page keeps the rows already loaded.
                if(!isLoadMore) {
                    emptyView.setVisibility(View.VISIBLE);
                    orderListView.setVisibility(View.GONE);

                    orderAdapter.updateOrders(null, isLoadMore);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onTabSelected(int index, View currentView) {
        // Each tab switch restarts at page 1 with the spinner showing; the loadOrders callbacks
        // hide it again.
        showLoading();
        emptyView.setVisibility(View.GONE);
        pageNo = 1;
        switch (index) {
            case 0:
                orderStatus = "w";
                emptyText.setText(getString(R.string.iX));
                Drawable wFail = getResources().getDrawable(R.mipmap.y);
                // 这一步必须要做,否则不会显示.
                wFail.setBounds(0, 0, wFail.getMinimumWidth(), wFail.getMinimumHeight());
                emptyText.setCompoundDrawables(null, wFail, null, null);
                break;
            case 1:
                selectAllCheckBox.setSelected(false);
                // Tabs 1 and 2 hide the pay bar outright, while tab 0 leaves it to onAllChecked.
                payBar.setVisibility(View.GONE);
                orderStatus = "y";
                emptyText.setText(getString(R.string.iV));
                Drawable yFail = getResources().getDrawable(R.mipmap.x);
                // 这一步必须要做,否则不会显示.
                yFail.setBounds(0, 0, yFail.getMinimumWidth(), yFail.getMinimumHeight());
                emptyText.setCompoundDrawables(null, yFail, null, null);
                break;
            // Tab 2 sets no icon, so the empty text keeps whichever icon the previous tab set.
            // Indexes past 2 keep the previous status.
            case 2:
                selectAllCheckBox.setSelected(false);
                orderStatus = "n";
                emptyText.setText(getString(R.string.iO));
                payBar.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        loadOrders(orderStatus, false);
    }

    @Override
    public void onResume() {
        // Every resume reloads the list from page 1.
        pageNo = 1;
        if(needRefresh) {
            // With needRefresh set, the request asks for status "y" directly and does not assign
            // orderStatus.
            loadOrders("y", false);
        } else {
            loadOrders(orderStatus, false);
        }
        if(needRefresh) {
            tabHost.selectTab(1);
            needRefresh = false;
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 41 opens the payment-success screen with the returned order ids and pay id. This
        // branch reads extras from data directly.
        if (resultCode == 41) {
            ActivityNavigator.startPaySuccess(getActivity(), data.getStringExtra("orderids"),
                    data.getStringExtra("orderpayid"));

            // A comma in orderids marks a merged payment, for example "7,9", and it also closes
            // the host activity.
            if(data.getStringExtra("orderids").contains(",")) {
                getActivity().finish();
            }
        }
        // Result 1 shows a toast and reloads the current status from the first page. The request
        // code is not checked.
        switch (resultCode) {
            case 1:
                MessageHelper.showToast(getActivity(), getString(R.string.jH), Toast.LENGTH_SHORT);
                pageNo = 1;
                loadOrders(orderStatus, false);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onAllChecked(boolean noneChecked) {
        if (noneChecked) {
            payBar.setVisibility(View.GONE);
        } else {
            payBar.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void startActivity(Intent intent) {
                // Delegates unchanged to the base fragment.
                super.startActivity(intent);
    }
}

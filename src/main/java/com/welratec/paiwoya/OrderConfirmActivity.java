/*
 * Shows an order before it is created and submits it. onCreate loads the user's addresses, and
 * only when that reply arrives does handleAddressList select the first address and read the order
 * from the launching intent. The order is either a qg order, which carries actId and actName, or a
 * normal "pt" order whose price string and goods rows fill the summary and list. On submit, the
 * chosen ticket ids are joined; a normal order with an employee card entered goes to
 * OrderConfirmHandler, which checks each card with the server and creates the order once all pass,
 * and any other order is created at once. A created order opens payment, and the results of child
 * screens (address, card entry, payment, login) come back through onActivityResult.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welratec.paiwoya.adapter.ConfirmOrderAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.ToastUtils;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.entity.AddressInfo;
import com.welratec.paiwoya.entity.AddressList;
import com.welratec.paiwoya.entity.ConOrderInfo;
import com.welratec.paiwoya.entity.ConfOrder;
import com.welratec.paiwoya.entity.ConfOrderInfo;
import com.welratec.paiwoya.entity.ConfQgOrder;
import com.welratec.paiwoya.entity.CreateOrders;
import com.welratec.paiwoya.entity.CreateQgOrders;
import com.welratec.paiwoya.entity.EmployCard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderConfirmActivity extends BaseActivity {
    private View normalLayout;
    private View ticketLayout;
    private ListView listView;
    private RelativeLayout addressLayout;
    private TextView nameView;
    private TextView mobileView;
    private TextView provinceView;
    private TextView cityView;
    private TextView regionView;
    private TextView addressDetailView;
    private TextView quantityView;
    private TextView unitCountView;
    private TextView quantityLabelView;
    private TextView amountView;
    private Button submitButton;
    /**
     * Null until an address arrives or is picked; a non-ticket order cannot be submitted while it
     * is null.
     */
    private AddressInfo selectedAddress = null;//选中的地址
    private RelativeLayout emptyAddressLayout;
    private List<ConfOrderInfo> confOrderInfos;//普通订单中的商品列表
    /**
     * The normal order's resultObject split on '|': index 0 is shown as the quantity, index 3 as
     * the total and index 4 as the unit count.
     */
    private String priceParts[];
    private ConfirmOrderAdapter confirmAdapter;
    private ConOrderInfo qgOrderInfo;//抢购中的商品信息
    private Handler handler;
    private EditText remarkInput;//备注
    /**
     * Checked in onResume; while it is true, each resume swaps the empty-address panel for the
     * address panel and reloads the list.
     */
    public static boolean needRefresh = false;
    List<AddressInfo> addressList;//地址List
    String orderExtra = "";
    String extraCode = "";
    String tempCode = "";
    String provinceName = "";//省
    String priceFlag = "";
    private String addressId = "";
    private String actId;//抢购时的活动编号
    private String actName = "";//抢购时的活动名称
    private String quantityText = "";
    private String amountText = "";
    private String amountInput = "";//员工卡打入的金额
    private String remark;
    private String deliveryId;
    private String cardNumber;
    /**
     * 员工卡的配送ID,金额和卡号
     */
    Map<String, String> employCardMap = new HashMap<String, String>();
    /**
     * Card amount per delivery id, matching the amount half of employCardMap's "amount,cardNumber"
     * values; both maps gain or lose a key together in onActivityResult, and showConfOrder
     * subtracts every value here from the total.
     */
    public Map<String, String> employCardAmounts = new HashMap<String,String>();

    /**
     * Outcome of the latest card check, written by EmployCardCallback when a reply or a failure
     * arrives.
     */
    boolean employCardResult = false;
    //保存选中票的ID
    String ticketIds = "";

    /**
     * Read from the ticketExtraKey intent extra; isTicketOrder uses it to choose the layout and
     * the submit rules.
     */
    private String orderType = "";//订单类型

    //传递票的键
    public static String ticketExtraKey = "isTicket";

    /**
     * Keeps addressId in step with the shown address, because createOrder and createQgOrder send
     * addressId and not selectedAddress; a null leaves the old address in place.
     */
    private void showAddress(AddressInfo info) {
        if (info != null) {
            addressId = info.getId();
            nameView.setText(info.getName());
            mobileView.setText(info.getMobile());
            provinceView.setText(info.getProvince());
            cityView.setText(info.getCity());
            regionView.setText(info.getRegion());
            addressDetailView.setText(info.getAddrdetail());
            provinceName = info.getProvince();
        }
    }

    private void handleAddressList(AddressList addressList) {
        if (addressList != null) {
            addressLayout.setOnClickListener(this);
            // The first address in the reply becomes the selected one; an empty list swaps in the
            // empty-address panel, whose click opens EditAddressActivity with request 9.
            if (!ObjectHelper.isEmptyList(addressList.getResultInfo())) {
                selectedAddress = addressList.getResultInfo().get(0);
                showAddress(selectedAddress);
            } else {
                addressLayout.setVisibility(View.GONE);
                emptyAddressLayout.setVisibility(View.VISIBLE);
                emptyAddressLayout.setOnClickListener(this);
            }
        }
        // The order is read from the intent only here, so its summary appears after the address
        // reply; qg is checked first, so an intent holding both extras shows the qg order.
        Intent intent = getIntent();
        ConfQgOrder qgOrder = (ConfQgOrder) intent.getSerializableExtra("qg");
        ConfOrder confOrder = (ConfOrder) intent.getSerializableExtra("pt");
        //判断是否是抢购订单,否则为普通订单
        if (qgOrder != null) {
            showQgOrder(qgOrder);
            // A non-empty actId later sends submit down the qg path, which skips parsing the price
            // string.
            actId = intent.getStringExtra("actId");
            actName = intent.getStringExtra("actName");
        } else if (confOrder != null) {
            showConfOrder(confOrder);
            // The ocId extra is held in orderExtra, which createOrder later replaces with the
            // value stored in AppPrefs.
            orderExtra = intent.getStringExtra("ocId");
            if (StringUtils.isNullOrEmpty(orderExtra)) {
                extraCode = "";
            } else {
                extraCode = "";
            }
        }
    }

    /**
     * 显示普通订单
     */
    private void showConfOrder(ConfOrder confOrder) {
        // Does nothing on a null order or an empty goods list, so the previous display stays.
        if (confOrder != null && !ObjectHelper.isEmptyList(confOrder.getResultInfo())) {
            confOrderInfos = confOrder.getResultInfo();//商品明细列表
            // Needs at least five '|'-separated parts, because indices 0, 3 and 4 are read below
            // and submit parses index 4 again.
            priceParts = confOrder.getResultObject().split("\\|");//获取价格信息

            int buyCount = 0;//购买数量
            double priceCount = 0;
            for (int i = 0; i < confOrderInfos.size(); i++) {
                int quantity = StringUtils.parseIntOr(confOrderInfos.get(i).getS_quantity(), 0);
                buyCount += quantity;
                priceCount += StringUtils.parseDouble(confOrderInfos.get(i).getR_amount());
            }

            quantityView.setText("" + priceParts[0]);
            unitCountView.setText("" + priceParts[4]);
            quantityLabelView.setText("" + priceParts[0] + "");
            amountView.setText("" + priceParts[3]);
            // When employee cards are entered, the shown total is index 3 less every card amount:
            // a total of 100 with cards of 30 and 20 shows 50, formatted by
            // StringUtils.formatPrice. Because the deduction always starts again from index 3,
            // repeated redraws through message 4098 do not subtract a card twice.
            if(employCardAmounts != null && employCardAmounts.size() != 0){
                double money = Double.parseDouble("" + priceParts[3]);
                for(String str:employCardAmounts.values()){
                    money -= Double.parseDouble(str);
                }
                amountView.setText(StringUtils.formatPrice(money));
            } else{
                amountView.setText("" + priceParts[3]);
            }
            // The adapter is reused across redraws so its chosen values survive; only the delivery
            // map, the rows and the selected card are pushed in again.
            if (confirmAdapter == null) {
                confirmAdapter = new ConfirmOrderAdapter(this);
            }
            confirmAdapter.setDeliveryMap(employCardMap);
            confirmAdapter.setOrderList(confOrderInfos);
            confirmAdapter.setSelectedValue(cardNumber);
            listView.setAdapter(confirmAdapter);
            confirmAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示抢购订单
     */
    private void showQgOrder(ConfQgOrder qgOrder) {
        // The qg order holds a single goods item, so the unit count is fixed at 1; setOrderInfo is
        // called only when this call creates the adapter.
        if (qgOrder != null && qgOrder.getResultInfo() != null) {
            qgOrderInfo = new ConOrderInfo();
            qgOrderInfo = qgOrder.getResultInfo();
            quantityView.setText(qgOrderInfo.getS_quantity());
            unitCountView.setText("1");
            quantityLabelView.setText("" + qgOrderInfo.getS_quantity() + "");
            amountView.setText("" + qgOrderInfo.getS_amount());
            if (confirmAdapter == null) {
                confirmAdapter = new ConfirmOrderAdapter(this);
                confirmAdapter.setOrderInfo(qgOrderInfo);
            }
            listView.setAdapter(confirmAdapter);
            confirmAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks the server to confirm the order again; ConfirmOrderCallback passes the reply to
     * showConfOrder. Without a network nothing is sent.
     */
    private void confirmOrder(String productId, String quantity, String isGift, String isTicket, String attrId) {
        String uid = AppPrefs.getUserId(this);
		if (DeviceInfo.isNetworkAvailable(this)) {
			AppContext
					.getInstance()
					.getApi().confirmOrder(this, uid,productId,quantity,isGift,isTicket,attrId, new ConfirmOrderCallback(this,
							ConfOrder.class));
		}
    }
    /**
     * 判断是否使用员工卡
     */
    private boolean checkEmployCard(String id, String employCardnum, String employCardMoney,String cid) {
        // The server's verdict arrives later in EmployCardCallback, which sends message 2 on
        // success; the value returned here is whatever employCardResult held when the request went
        // out.
        String uid = AppPrefs.getUserId(this);
        if (DeviceInfo.isNetworkAvailable(this)) {
            AppContext
                    .getInstance()
                    .getApi()
                    .getEmployCard(this, id, uid, employCardnum, employCardMoney,cid, new EmployCardCallback(this,
                            EmployCard.class));
        } else {
            ToastUtils.show(OrderConfirmActivity.this, getString(R.string.connect_exception), Toast.LENGTH_SHORT);
        }
        return employCardResult;
    }

    /**
     * 循环检验每笔员工卡账户信息
     */
    private boolean submitEmployCards(Map<String,String> employcards) {
        // Sends one card check per delivery id, with the adapter's ocId for that delivery id as
        // the first argument. Each value splits on the comma into the amount ([0]) and the card
        // number ([1]). cardNumber and amountInput end up holding the last card's values, and the
        // method returns false in every case, since the outcome arrives through the handler.
        for (String key:employcards.keySet()) {
            amountInput = employcards.get(key).split(",")[0];
            cardNumber = employcards.get(key).split(",")[1];
            orderExtra = confirmAdapter.getOcIdMap().get(key);
            checkEmployCard(orderExtra, key, cardNumber, amountInput);
        }
        return false;
    }

    /**
     * 判断是否是折扣券
     */
    private boolean isTicketOrder(String orderType){
        // A null type is not a ticket order, so an intent without the extra gets the pay-confirm
        // layout.
        if("".equals(orderType) || "ticket".equals(orderType)){
            return true;
        }
        return false;
    }

    /**
     * 创建订单
     */
    private void createOrder(String ids) {
        // A missing stored value is sent as an empty string.
        if(AppPrefs.getOrderExtra(this) == null){
            orderExtra = "";
        }else {
            orderExtra = AppPrefs.getOrderExtra(this);
        }
        String uid = AppPrefs.getUserId(this);
        String shopid = AppPrefs.getShopId(this);
        if (DeviceInfo.isNetworkAvailable(this)) {
            // CreateOrderCallback hides the loading view on both a parsed reply and a failure.
            showLoading();
            AppContext
                    .getInstance()
                    .getApi()
                    .createOrders(this, uid, orderExtra, shopid, extraCode, addressId, ids,orderType,remark, new CreateOrderCallback(this,
                            CreateOrders.class));
        } else {
            ToastUtils.show(OrderConfirmActivity.this, getString(R.string.connect_exception), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 创建抢购订单
     */
    private void createQgOrder(String ids) {
        String uid = AppPrefs.getUserId(this);

        if (DeviceInfo.isNetworkAvailable(this)) {
            // CreateQgOrderCallback hides the loading view on both a parsed reply and a failure.
            showLoading();
            AppContext
                    .getInstance()
                    .getApi()
                    .createQgOrders(this, uid, actId, actName, addressId, quantityText, amountText,orderType,remark,new CreateQgOrderCallback(this,
                            CreateQgOrders.class));
        } else {
            ToastUtils.show(OrderConfirmActivity.this, getString(R.string.connect_exception), Toast.LENGTH_SHORT);
        }
    }

    private void initViews() {
        orderType = getIntent().getStringExtra(ticketExtraKey);
        addressLayout = (RelativeLayout) findViewById(R.id.address_info_layout);
        emptyAddressLayout = (RelativeLayout) findViewById(R.id.confirm_no_address);
        nameView = (TextView) findViewById(R.id.consignee_name);
        mobileView = (TextView) findViewById(R.id.consignee_mobile);
        provinceView = (TextView) findViewById(R.id.consignee_area);
        cityView = (TextView) findViewById(R.id.consignee_city);
        regionView = (TextView) findViewById(R.id.consignee_region);
        addressDetailView = (TextView) findViewById(R.id.consignee_address);

        quantityView = (TextView) findViewById(R.id.confirm_item_count);
        unitCountView = (TextView) findViewById(R.id.confirm_unit_price_count);
        quantityLabelView = (TextView) findViewById(R.id.good_quantity);
        amountView = (TextView) findViewById(R.id.confirm_order_total);
        submitButton = (Button) findViewById(R.id.confirm_order_submit);

        ticketLayout = findViewById(R.id.pay_confirm_layout);
        normalLayout = findViewById(R.id.submit_order_info_layout);

        remarkInput = (EditText) findViewById(R.id.confirm_order_input);
        submitButton.setOnClickListener(this);

        // A ticket-type order shows the normal submit layout and hides the pay-confirm one; any
        // other type, null included, gets the reverse.
        if(isTicketOrder(orderType)){
            ticketLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
        }else {
            ticketLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求地址
     */
    private void loadAddresses() {
        String uid = AppPrefs.getUserId(this);
        if (DeviceInfo.isNetworkAvailable(this)) {
            AppContext
                    .getInstance()
                    .getApi()
                    .getAddressList(this, uid,
                            new AddressListCallback(this, AddressList.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes are matched first: 8 and 9 bring back an address, 41 passes the payment ids
        // up to the caller and closes this screen, and 178 carries an employee card entry.
        switch (resultCode) {
            case 8:
                selectedAddress = (AddressInfo) data.getSerializableExtra("addressInfo");
                showAddress(selectedAddress);
                break;
            case 9:
                selectedAddress = (AddressInfo) data.getSerializableExtra("addressInfo");
                showAddress(selectedAddress);
                break;
            case 41:
                // Forwards orderids and orderpayid under the same result code 41, so the screen
                // that opened this one receives the payment outcome.
                Intent mIntent = new Intent();
                mIntent.putExtra("orderids", data.getStringExtra("orderids"));
                mIntent.putExtra("orderpayid", data.getStringExtra("orderpayid"));
                this.setResult(resultCode, mIntent);
                finish();
                break;
            case 178:
                // An empty amount removes that delivery id from both maps; otherwise both maps
                // store it under the delivery id, so a second card for the same delivery replaces
                // the first. cardNumber is set even when the amount is empty.
                amountInput = data.getStringExtra("amount");
                cardNumber = data.getStringExtra("carnum");
                deliveryId = data.getStringExtra("deliveryid");
                orderExtra = AppPrefs.getOrderExtra(this);
                if (!StringUtils.isNullOrEmpty(amountInput)) {
                    priceFlag = "";
                    employCardMap.put(deliveryId, amountInput + "," + cardNumber);
                    employCardAmounts.put(deliveryId, amountInput);
                }else{
                    employCardMap.remove(deliveryId);
                    employCardAmounts.remove(deliveryId);
                }
                confirmAdapter.setDeliveryMap(employCardMap);
                // The totals are redrawn half a second later through message 4098, which rebuilds
                // the order from the intent's pt extra with the new deductions.
                handler.sendEmptyMessageDelayed(4098, 500);
                break;
        }
        // Request codes are matched after result codes: 4 is the payment screen started by the
        // create callbacks, so its return closes this screen; 6 is the login started from submit,
        // after which the addresses are loaded for the logged-in user.
        switch (requestCode) {
            case 4:
                finish();
                break;
            case 6:
                loadAddresses();
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
    	
        switch (v.getId()) {
            case R.id.address_info_layout:
                ActivityNavigator.startAddressForResult(OrderConfirmActivity.this, true);
                break;
            case R.id.confirm_order_submit://提交订单
                if(isTicketOrder(orderType)) {
                    // Only ticket-type orders require a remark, which must be non-empty and pass
                    // StringUtils.isValidInput; other orders send remark as it last stood, null at
                    // first.
                    remark = remarkInput.getText().toString().trim();
                    if (StringUtils.isNullOrEmpty(remark)) {
                        ToastUtils.show(OrderConfirmActivity.this, getString(R.string.must_input_remark), Toast.LENGTH_SHORT);
                        return;
                    } else if (!StringUtils.isValidInput(remark)) {
                        ToastUtils.show(OrderConfirmActivity.this, getString(R.string.include_specific_code), Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Nothing to submit until the order's confirmation has come.
                if (confirmAdapter == null) {
                    break;
                }
                int limit = 0;
                //非抢购订单
                if (StringUtils.isNullOrEmpty(actId)) {
                    limit = Integer.parseInt(priceParts[4]);
                }
                // ticketIds is rebuilt on every submit from the adapter's chosen values joined
                // with '|', such as "12|15". With none chosen it holds one 0 per adapter row, so
                // three rows give "0|0|0".
                ticketIds = "";
                if(confirmAdapter.getInputValues() != null && !confirmAdapter.getInputValues().isEmpty()){
                    ToastUtils.show(OrderConfirmActivity.this,""+confirmAdapter.getInputValues());
                    for(int i=0; i<confirmAdapter.getInputValues().size(); i++) {
                        if (StringUtils.isNullOrEmpty(ticketIds)) {
                            ticketIds = confirmAdapter.getInputValues().get(i);
                        } else {
                            ticketIds += "|" + confirmAdapter.getInputValues().get(i);
                        }
                    }
                }else {
                    for (int i=0; i<confirmAdapter.getCount(); i++) {
                        if ("".equals(ticketIds)) {
                            ticketIds = "0";
                        } else {
                            ticketIds += "|0";
                        }
                    }
                }
                // Without a login, the login screen opens with request 6, which reloads the
                // addresses on return. A ticket-type order may go ahead without an address.
                if (AppContext.isLogin(OrderConfirmActivity.this)) {
                    if (selectedAddress == null && !isTicketOrder(orderType)) {
                        ToastUtils.show(OrderConfirmActivity.this, getString(R.string.address_null), Toast.LENGTH_SHORT);
                    } else {
                        if (StringUtils.isNullOrEmpty(actId)) {
                            //普通订单
                            if(StringUtils.isNullOrEmpty(cardNumber)){
                                // cardNumber holds the card number from the last result 178, so
                                // any normal order submitted after a card entry goes through the
                                // card checks.
                                createOrder(ticketIds);
                            }else {
                                // Message 1 makes OrderConfirmHandler check every card in
                                // employCardMap before it creates the order.
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            }

                        } else {
                            //抢购订单
                            createQgOrder(ticketIds);
                        }
                    }
                } else {
                    ActivityNavigator.startLoginForResult(OrderConfirmActivity.this, 6);
                }
                break;
            case R.id.confirm_no_address:
                if (AppContext.isLogin(OrderConfirmActivity.this)) {
                    // EditAddressActivity opens with request 9; without a login, the login screen
                    // opens with request 5 instead.
                    Intent intent = new Intent(OrderConfirmActivity.this, EditAddressActivity.class);
                    startActivityForResult(intent, 9);
                } else {
                    ActivityNavigator.startLoginForResult(OrderConfirmActivity.this, 5);
                }
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        setTitleBar(getString(R.string.order_pay_title),
                R.drawable.back_arrow, -1, true);
        listView = (ListView) findViewById(R.id.confirm_order_list);
        initViews();
        loadAddresses();
        // Created after the first requests are sent; only the card-entry result, submit and
        // EmployCardCallback use it.
        handler = new OrderConfirmHandler(OrderConfirmActivity.this);
    }

    @Override
    protected void onResume() {
        if (needRefresh) {
            emptyAddressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            loadAddresses();
        }
        super.onResume();
    }

    private static class AddressListCallback extends FastJsonTextHttpResponse<AddressList> {
        private final OrderConfirmActivity activity;

        AddressListCallback(OrderConfirmActivity activity, Class<AddressList> clazz) {
            super(clazz);
            this.activity = activity;
        }

        @Override
        public void onParsed(int statusCode, AddressList obj) {
            super.onParsed(statusCode, obj);
            // A null list is passed on as well; handleAddressList still reads and shows the order
            // from the intent in that case.
            activity.handleAddressList(obj);
        }
    }

    private static class ConfirmOrderCallback extends FastJsonTextHttpResponse<ConfOrder> {
        private final OrderConfirmActivity activity;

        ConfirmOrderCallback(OrderConfirmActivity activity, Class<ConfOrder> clazz) {
            super(clazz);
            this.activity = activity;
        }

        @Override
        public void onParsed(int statusCode, ConfOrder obj) {
            super.onParsed(statusCode, obj);
            // showConfOrder ignores a null or empty reply.
            activity.showConfOrder(obj);
        }
    }

    /**
     * Each employee card that passes is counted off by the handler; a refused one shows the
     * server's message and the order is not created.
     */
    private static class EmployCardCallback extends FastJsonTextHttpResponse<EmployCard> {
        private final OrderConfirmActivity activity;

        EmployCardCallback(OrderConfirmActivity activity, Class<EmployCard> clazz) {
            super(clazz);
            this.activity = activity;
        }

        @Override
        public void onParsed(int statusCode, EmployCard obj) {
            super.onParsed(statusCode, obj);
            // The outcome is stored before branching; a reply that is not a success and is null
            // shows no message.
            activity.employCardResult = SSResultHelper.isSuccess(obj);
            if (activity.employCardResult) {
                activity.handler.sendEmptyMessage(2);
            } else if (obj != null) {
                ToastUtils.show(activity, obj.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void handleFailure(int errCode, Throwable error) {
            super.handleFailure(errCode, error);
            activity.employCardResult = false;
            ToastUtils.show(activity, activity.getString(R.string.connect_exception), Toast.LENGTH_SHORT);
        }
    }

    /**
     * A created order goes on to payment (request 4, which closes this screen on return); the
     * order counts as committed there, so leaving the payment asks first.
     */
    private static class CreateOrderCallback extends FastJsonTextHttpResponse<CreateOrders> {
        private final OrderConfirmActivity activity;

        CreateOrderCallback(OrderConfirmActivity activity, Class<CreateOrders> clazz) {
            super(clazz);
            this.activity = activity;
        }

        @Override
        public void onParsed(int statusCode, CreateOrders obj) {
            super.onParsed(statusCode, obj);
            // The loading view is hidden before either branch; on success the ids from the reply
            // go to payment with the flag "1".
            activity.hideLoading();
            if (SSResultHelper.isSuccess(obj)) {
                ActivityNavigator.startPayOrderForResult(activity, obj.getOrderids(), 4, "1");
            } else if (obj != null) {
                ToastUtils.show(activity, obj.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void handleFailure(int errCode, Throwable error) {
            super.handleFailure(errCode, error);
            activity.hideLoading();
            ToastUtils.show(activity, activity.getString(R.string.connect_exception), Toast.LENGTH_SHORT);
        }
    }

    private static class CreateQgOrderCallback extends FastJsonTextHttpResponse<CreateQgOrders> {
        private final OrderConfirmActivity activity;

        CreateQgOrderCallback(OrderConfirmActivity activity, Class<CreateQgOrders> clazz) {
            super(clazz);
            this.activity = activity;
        }

        @Override
        public void onParsed(int statusCode, CreateQgOrders obj) {
            super.onParsed(statusCode, obj);
            // Follows the same flow as CreateOrderCallback: the loading view is hidden and on
            // success the new order ids go to payment under request 4.
            activity.hideLoading();
            if (SSResultHelper.isSuccess(obj)) {
                ActivityNavigator.startPayOrderForResult(activity, obj.getOrderids(), 4, "1");
            } else if (obj != null) {
                ToastUtils.show(activity, obj.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void handleFailure(int errCode, Throwable error) {
            super.handleFailure(errCode, error);
            activity.hideLoading();
            ToastUtils.show(activity, activity.getString(R.string.connect_exception), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 1: check every employee card, then (2, once per card passed) create the order when all
     * have passed; with no card left chosen, create it at once. 4098: show the order again with
     * the changed card amounts.
     */
    private static class OrderConfirmHandler extends Handler {
        private final OrderConfirmActivity activity;
        /**
         * Cards still waiting for a passing reply in the current submit; set on message 1 and
         * lowered on each message 2.
         */
        private int pendingCards;

        OrderConfirmHandler(OrderConfirmActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Example: two cards set the count to 2, and two passing replies take it to 1
                    // and then 0, which creates the order once. A refused card sends no message 2,
                    // so the count stays above zero until the next submit resets it.
                    pendingCards = activity.employCardMap.size();
                    if (pendingCards == 0) {
                        activity.createOrder(activity.ticketIds);
                    }
                    // With an empty map this loop sends nothing, so the order created just above
                    // is the only request.
                    activity.submitEmployCards(activity.employCardMap);
                    break;
                case 2:
                    pendingCards--;
                    if (pendingCards == 0) {
                        activity.createOrder(activity.ticketIds);
                    }
                    break;
                case 4098:
                    // Rebuilds the normal order from the original pt extra, so the card deductions
                    // are applied to the untouched total.
                    activity.showConfOrder((ConfOrder) activity.getIntent().getSerializableExtra("pt"));
                    break;
            }
        }
    }
}

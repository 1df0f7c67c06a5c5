/*
 * Keeps the selected kind of coin record in recordType ("y" for tab 0, "n" for tab 1) and loads
 * one list of records for it. A tab change clears the list at once and loads the new kind, and
 * each response is applied only if recordType still matches the kind it was requested for. The
 * adapter's plus prefix follows recordType, and an empty, unsuccessful or failed load swaps the
 * list for the reload view.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welratec.paiwoya.adapter.PbDetailsAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.entity.CoinRecordInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.widget.CustomTabHost;

import butterknife.ButterKnife;

/**
 * 拍币明细: tab 0 lists the coins gained ("y", shown with a plus sign), tab 1 the coins spent
 * ("n"). The reload view shows when a list is empty or fails; tapping it loads again.
 */
public class PbDetailsActivity extends BaseActivity implements CustomTabHost.TabSelectListener {

    CustomTabHost cthTabhost;
    ListView lvPbdetails;
    LinearLayout llReload;
    ImageView ivPbdetail;

    private PbDetailsAdapter adapter;
    private String recordType = "y";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pb_details);
        ButterKnife.bind(this);
        setTitleBar("拍币明细", -1, -1, true);

        adapter = new PbDetailsAdapter(this);
        // The prefix is set before the first load, so rows for "y" show the plus sign from the
        // start.
        adapter.setPlusPrefix(recordType);
        lvPbdetails.setAdapter(adapter);
        cthTabhost.setOnTabListener(this);
        cthTabhost.selectTab(0);
        llReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords();
            }
        });
        // selectTab(0) maps to "y", which already equals recordType. If it reaches onTabSelected,
        // nothing loads there, and this call is the only first load.
        loadRecords();
    }

    @Override
    public void onTabSelected(int index, View view) {
        String type = index == 0 ? "y" : "n";
        if (!type.equals(recordType)) {
            recordType = type;
            adapter.setPlusPrefix(type);
            // The old kind's rows are cleared and shown empty right away, so they do not stay
            // under the new tab while the request runs.
            adapter.updateRecords(null, false);
            adapter.notifyDataSetChanged();
            loadRecords();
        }
    }

    private void loadRecords() {
        // The kind is captured at request time; the reload view's tap loads whichever kind is
        // current then.
        final String type = recordType;
        showLoading();
        AppContext.getInstance().getApi().getCoinRecordInfo(this, AppPrefs.getUserId(this), type, "1", "20",
                new FastJsonTextHttpResponse<CoinRecordInfo>(CoinRecordInfo.class) {
                    @Override
                    public void onParsed(int statusCode, CoinRecordInfo result) {
                        hideLoading();
                        // A stale response, for example one for "y" arriving after tab 1 was
                        // picked, is dropped once the spinner is hidden.
                        if (!type.equals(recordType)) {
                            return;
                        }
                        boolean hasData = SSResultHelper.isSuccess(result)
                                && !ObjectHelper.isEmptyList(result.getResultInfo());
                        adapter.updateRecords(hasData ? result.getResultInfo() : null, false);
                        adapter.notifyDataSetChanged();
                        showList(hasData);
                    }

                    @Override
                    public void handleFailure(int errCode, Throwable error) {
                        hideLoading();
                        showList(false);
                    }
                });
    }

    private void showList(boolean hasData) {
        lvPbdetails.setVisibility(hasData ? View.VISIBLE : View.GONE);
        llReload.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }
}

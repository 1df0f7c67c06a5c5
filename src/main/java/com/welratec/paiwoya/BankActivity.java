/*
 * Lists bank offers fetched once when the screen is created, switching between the list and an
 * empty view. onCreate installs an empty adapter, then loadBankActivity shows the loading
 * indicator and asks the API. The parsed callback fills the adapter only for a successful,
 * non-empty result, and every other outcome, including a network failure, ends in showEmpty.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.welratec.paiwoya.adapter.AdvertisementAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.entity.BankActivityResult;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.SSResultHelper;

import butterknife.ButterKnife;

/**
 * 银行活动: the bank offers from getBankActivity in a list; the empty view shows when there are
 * none or the load fails.
 */
public class BankActivity extends BaseActivity {

    RecyclerView rvBank;
    LinearLayout llBankEmpty;

    private AdvertisementAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        ButterKnife.bind(this);
        setTitleBar("银行活动", -1, -1, true);

        // The adapter is installed empty so the callback only has to hand it data.
        rvBank.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdvertisementAdapter(this);
        rvBank.setAdapter(adapter);
        loadBankActivity();
    }

    private void loadBankActivity() {
        // Both callbacks below call hideLoading to end this.
        showLoading();
        AppContext.getInstance().getApi().getBankActivity(this,
                new FastJsonTextHttpResponse<BankActivityResult>(BankActivityResult.class) {
                    @Override
                    public void onParsed(int statusCode, BankActivityResult result) {
                        hideLoading();
                        // A failed result and a successful one with an empty list are handled the
                        // same way: both show the empty view.
                        if (SSResultHelper.isSuccess(result) && !ObjectHelper.isEmptyList(result.getResultInfo())) {
                            adapter.setAdvertisements(result.getResultInfo());
                            // Both views are set on success too, so the outcome doesn't depend on
                            // the layout's starting visibility.
                            rvBank.setVisibility(View.VISIBLE);
                            llBankEmpty.setVisibility(View.GONE);
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void handleFailure(int errCode, Throwable error) {
                        hideLoading();
                        showEmpty();
                    }
                });
    }

    private void showEmpty() {
        rvBank.setVisibility(View.GONE);
        llBankEmpty.setVisibility(View.VISIBLE);
    }
}

/*
 * Shows one list of transcript records under two tabs, keeping the current tab in type as the
 * string form of its index. Each load captures that type, and a response is applied only if the
 * tab has not changed in the meantime. Data fills the adapter and shows the list, while no data or
 * a failure hides the list and shows the error view with a hint.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.paiwoya.adapter.MyTranscriptAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.entity.MyTranscriptsInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.widget.CustomTabHost;

import butterknife.ButterKnife;

/**
 * 我的成绩单: tab 0 lists the share records ("0"), tab 1 the earn records ("1"); the error view
 * with its hint shows when a list is empty or fails.
 */
public class MyTranscriptActivity extends BaseActivity implements CustomTabHost.TabSelectListener {

    CustomTabHost cthTabHost;
    ListView listView;
    ImageView ivError;
    TextView tvHint;
    LinearLayout llError;

    private MyTranscriptAdapter adapter;
    /**
     * Holds "0" or "1", the String.valueOf of the tab index; it starts at "0" to match the first
     * tab.
     */
    private String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_transcript);
        ButterKnife.bind(this);
        setTitleBar("我的成绩单", -1, -1, true);

        adapter = new MyTranscriptAdapter(this);
        adapter.setType(type);
        listView.setAdapter(adapter);
        cthTabHost.setOnTabListener(this);
        // If selectTab(0) reports back through onTabSelected, index 0 equals the current type and
        // nothing reloads there, so the explicit load below runs once.
        cthTabHost.selectTab(0);
        loadTranscripts();
    }

    @Override
    public void onTabSelected(int index, View view) {
        String newType = String.valueOf(index);
        // Selecting the tab already shown does nothing.
        if (!newType.equals(type)) {
            type = newType;
            adapter.setType(newType);
            loadTranscripts();
        }
    }

    private void loadTranscripts() {
        final String requestType = type;
        showLoading();
        AppContext.getInstance().getApi().getMyTranscripts(this, AppPrefs.getUserId(this), "", "1", "20",
                new FastJsonTextHttpResponse<MyTranscriptsInfo>(MyTranscriptsInfo.class) {
                    @Override
                    public void onParsed(int statusCode, MyTranscriptsInfo result) {
                        hideLoading();
                        // A response for a tab the user has left is dropped after the spinner is
                        // hidden. For example, if "0" is loading and the user taps tab 1, the late
                        // "0" response leaves the list alone.
                        if (!requestType.equals(type)) {
                            return;
                        }
                        boolean hasData = SSResultHelper.isSuccess(result)
                                && !ObjectHelper.isEmptyList(result.getResultInfo());
                        // With no data the adapter is given null, and the error view shows the
                        // empty-records hint.
                        adapter.updateTranscripts(hasData ? result.getResultInfo() : null, false);
                        adapter.notifyDataSetChanged();
                        showList(hasData, "暂无成绩记录");
                    }

                    @Override
                    public void handleFailure(int errCode, Throwable error) {
                        hideLoading();
                        showList(false, "网络连接失败,请稍后重试");
                    }
                });
    }

    private void showList(boolean hasData, String hint) {
        listView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        llError.setVisibility(hasData ? View.GONE : View.VISIBLE);
        tvHint.setText(hint);
    }
}

/*
 * Loads the user's scan records once, when the screen is created, and shows them through
 * ScanCodeHistoryAdapter. A loading indicator covers the request and is hidden whether the answer
 * is parsed or the request fails. The title bar gets a right-hand button with its own label.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.widget.ListView;

import com.welratec.paiwoya.adapter.ScanCodeHistoryAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.ScanRecordTailInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;

/**
 * Shows the scan history with a right-side title button: the user's scan records from the server.
 */
public class ScanCodeHistoryActivity extends BaseActivity {
	private ListView historyList;
	private ScanCodeHistoryAdapter historyAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_code_history);
		setTitleBarWithAction(getString(R.string.scan_code_history_title), R.mipmap.title_back, getString(R.string.right_btn_title_scan_code_history), true);
		historyList=(ListView)findViewById(R.id.scan_code_history_list);
		initHistoryList();
	}

	private void initHistoryList() {
		historyAdapter=new ScanCodeHistoryAdapter(this);
		historyList.setAdapter(historyAdapter);
		showLoading();
		// The saved user id, an empty string and the fixed arguments "1" and "20" are sent. The
		// anonymous callback keeps a reference to this activity.
		AppContext.getInstance().getApi().getScanRecordTailInfo(this, AppPrefs.getUserId(this), "", "1", "20",
				new FastJsonTextHttpResponse<ScanRecordTailInfo>(ScanRecordTailInfo.class) {
					@Override
					public void onParsed(int statusCode, ScanRecordTailInfo result) {
						// Loading is hidden before the result is checked, so it disappears for any
						// parsed answer.
						hideLoading();
						if (SSResultHelper.isSuccess(result)) {
							// Only a successful answer fills the list. A rejected one shows the
							// server's message and leaves the list empty.
							historyAdapter.setRecords(result.getResultInfo());
						} else if (result != null) {
							MessageHelper.showToast(ScanCodeHistoryActivity.this, result.getMessage());
						}
					}

					@Override
					public void handleFailure(int errCode, Throwable error) {
						hideLoading();
						MessageHelper.showToast(ScanCodeHistoryActivity.this, "网络连接失败,请稍后重试");
					}
				});
	}
}

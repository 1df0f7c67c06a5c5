package com.welratec.paiwoya;

import android.os.Bundle;
import android.widget.ListView;

import com.welratec.paiwoya.adapter.ScanCodeHistoryAdapter;

/**
 * Shows the scan history with a right-side title button. The adapter is created here with this
 * activity and no data is loaded in this class.
 */
public class ScanCodeHistoryActivity extends BaseActivity {
	private ListView historyList;
	private ScanCodeHistoryAdapter historyAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_code_history);
		setTitleBarWithAction(getString(R.string.scan_code_history_title), 2130903133, getString(R.string.right_btn_title_scan_code_history), true);
		historyList=(ListView)findViewById(R.id.scan_code_history_list);
		initHistoryList();
	}

	private void initHistoryList() {
		historyAdapter=new ScanCodeHistoryAdapter(this);
		historyList.setAdapter(historyAdapter);
	}
}

/*
 * Lists gifts from PickGiftAdapter. A tap returns that row's position to the calling screen as the
 * "position" extra with RESULT_OK and closes this screen.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welratec.paiwoya.adapter.PickGiftAdapter;

public class PickGiftActivity extends BaseActivity {
	private ListView giftList;
	private PickGiftAdapter giftAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_gift);
		setTitleBar(getString(R.string.pick_gift_title), R.mipmap.title_back, -1, true);
		giftList = (ListView) findViewById(R.id.gift_list);
		initGiftList();
	}

	/**
	 * 初始化礼物列表
	 */
	private void initGiftList() {
		giftAdapter = new PickGiftAdapter(this);
		giftList.setAdapter(giftAdapter);
		giftList.setOnItemClickListener(new GiftItemClickListener(this));
	}


	/** 选中一件赠品: 把位置交回给请求的页面 */
	static class GiftItemClickListener implements AdapterView.OnItemClickListener {
		private final PickGiftActivity activity;

		GiftItemClickListener(PickGiftActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent data = new Intent();
			// The position is the row index in the adapter's order. Leaving with back sets no
			// result here, so the caller gets the platform's default RESULT_CANCELED.
			data.putExtra("position", position);
			activity.setResult(RESULT_OK, data);
			activity.finish();
		}
	}
}

/*
 * Lists auctions under three tabs (now, next and past), loading them from the network or, when
 * offline, from a cached response. The list header holds one tab strip, and a fixed strip shows
 * once the header scrolls off; two TabHelpers keep the strips checked alike. After a load,
 * showAuctions measures how long remains until the start times of the current auctions and posts a
 * reload for 10 seconds after the chosen one. onDestroy removes any posted reload.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.welratec.paiwoya.adapter.AuctionGroundListAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.util.ResponseCache;
import com.welratec.paiwoya.util.DateUtil;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.entity.ActUntilInfo;
import com.welratec.paiwoya.entity.AuctionList;
import com.welratec.paiwoya.widget.StatusTabLayout;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AuctionActivity extends BaseActivity {
	List<ActUntilInfo> pastActs,nowActs,nextActs;
	ListView listView;
	AuctionGroundListAdapter adapter;
	View headerView;
	View tabContainer;
	View stickyTabStrip;
	private TabHelper bodyTabHelper,headerTabHelper;
	/**
	 * Tracks whether the fixed strip is visible, so onScroll touches the view only when that
	 * changes.
	 */
	boolean tabShown;
	/**
	 * 0, 1 or 2; it is passed to the adapter as the mode of the rows it shows.
	 */
	int selectedTab;
	private final Handler refreshHandler=new Handler();


	private static class AuctionListCallback extends ExtAsyncCallback<AuctionList>{
		AuctionActivity activity;
		public AuctionListCallback(AuctionActivity activity, Class<AuctionList> clazz) {
			super(clazz, activity);
			this.activity=activity;
		}
		@Override
		public void onLoading(String message, long count,
				long progress) {
			super.onLoading(message, count, progress);
			activity.setLoadingVisible(activity.findViewById(android.R.id.content), true);
		}
		@Override
		public void onSuccess(AuctionList result,
				String responseBody) {
			super.onSuccess(result, responseBody);
			// Success clears the loading state, as failure does.
			activity.setLoadingVisible(activity.findViewById(android.R.id.content), false);
			activity.showAuctions(result);
		}
		@Override
		public void onFailure(String error) {
			super.onFailure(error);
			activity.setLoadingVisible(activity.findViewById(android.R.id.content), false);
			// On failure the fixed strip is shown whatever the scroll position.
			activity.stickyTabStrip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The lists are reset, then replaced by the response's lists; a null response leaves all three
	 * empty. The adapter gets the now list with mode 0 only when that list has entries; otherwise
	 * it keeps its previous rows.
	 */
	private void showAuctions(AuctionList auctionList){
		nowActs=new ArrayList<ActUntilInfo>();
		nextActs=new ArrayList<ActUntilInfo>();
		pastActs=new ArrayList<ActUntilInfo>();
		if(auctionList!=null){
			nowActs=auctionList.getActNowList();
			nextActs=auctionList.getActNextList();
			pastActs=auctionList.getActPastList();
			if(!ObjectHelper.isEmptyList(nowActs)){
				if(adapter==null)
					adapter=new AuctionGroundListAdapter(this);
				List<Long> times=new ArrayList<Long>();
				adapter.setData(nowActs,0);
				adapter.collectTimes();
				List<Long> startTimes=adapter.getUniqueTimes();
				// The current time is reduced to its time of day through "HH:mm:ss" so it can be
				// subtracted from the start times. Example: a start of 14:00:00 at 13:59:30 gives
				// 30000 ms.
				long systemTime =System.currentTimeMillis();
				Date d=new Date(systemTime);
                SimpleDateFormat f=new SimpleDateFormat("HH:mm:ss");
				String time=f.format(d);
				long sys=DateUtil.parseTimeMillis(time);
				times.clear();
				for(int i=0;i<startTimes.size();i++){
					times.add(startTimes.get(i)-sys);
				}
				// When findNearestIndex returns times.size(), no index is valid, so the last
				// difference is used instead.
				if(times.size()==adapter.findNearestIndex(times)){
					scheduleRefresh(times.get(adapter.findNearestIndex(times)-1),adapter.findNearestIndex(times));
				}else
					scheduleRefresh(times.get(adapter.findNearestIndex(times)),adapter.findNearestIndex(times));
			}
		}
	}
	private void scheduleRefresh(Long time,int position){
		// Only a positive delay is posted. The 10-second margin places the reload after the start:
		// 30000 ms posts the reload after 40000 ms.
		if(time>0){
			refreshHandler.postDelayed(new RefreshRunnable(this), time+10*1000);
		}
	}

	private void selectTab(int id){
		headerTabHelper.selectTab(id);
		bodyTabHelper.selectTab(id);
	}
	/**
	 * Puts one listener on the three tabs of a strip; both the fixed strip and the header strip
	 * are passed through here.
	 */
	private void bindTabs(View view){
		StatusTabLayout nowTabLayout=(StatusTabLayout)view.findViewById(R.id.tab_now_act);
		StatusTabLayout nextTabLayout=(StatusTabLayout)view.findViewById(R.id.tab_next_act);
		StatusTabLayout pastTabLayout=(StatusTabLayout)view.findViewById(R.id.tab_past_act);
		AuctionTabClickListener listener=new AuctionTabClickListener(this);
		nowTabLayout.setOnClickListener(listener);
		nextTabLayout.setOnClickListener(listener);
		pastTabLayout.setOnClickListener(listener);
	}
	/**
	 * Keeps one tab of a strip checked, looked up by id inside that strip.
	 */
	private static class TabHelper{
		private final View container;
		private StatusTabLayout selected;
		public TabHelper(AuctionActivity activity,View container){
			this.container=container;
		}
		public void selectTab(int id){
			StatusTabLayout tab=(StatusTabLayout)container.findViewById(id);
			// Tapping the checked tab again changes nothing. An id not found in this strip
			// unchecks the current tab and leaves none checked.
			if(tab!=selected){
				if(selected!=null)
					selected.setSelectStatus(false);
				if(tab!=null)
					tab.setSelectStatus(true);
				selected=tab;
			}
		}
	}
	/**
	 * Both strips follow the tapped tab, and the list shows that tab's auctions: now (0), next
	 * (1) or past (2).
	 */
	private static class AuctionTabClickListener implements View.OnClickListener{
		private final AuctionActivity activity;
		public AuctionTabClickListener(AuctionActivity activity){
			this.activity=activity;
		}
		@Override
		public void onClick(View v) {
			int id=v.getId();
			activity.selectTab(id);
			List<ActUntilInfo> acts;
			if(id==R.id.tab_next_act){
				activity.selectedTab=1;
				acts=activity.nextActs;
			}else if(id==R.id.tab_past_act){
				activity.selectedTab=2;
				acts=activity.pastActs;
			}else{
				activity.selectedTab=0;
				acts=activity.nowActs;
			}
			// The lists are null until the first load, so a tap before then only switches the
			// checked tab.
			if(acts!=null){
				activity.adapter.setData(acts,activity.selectedTab);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * The fixed tab strip shows once the list header with its own strip has scrolled away.
	 */
	private static class AuctionScrollListener implements AbsListView.OnScrollListener{
		private final AuctionActivity activity;
		public AuctionScrollListener(AuctionActivity activity){
			this.activity=activity;
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Position 0 is the header, so any first visible item above 0 means the header strip
			// is off screen.
			boolean show=firstVisibleItem>0;
			if(show!=activity.tabShown){
				activity.tabShown=show;
				activity.stickyTabStrip.setVisibility(show?View.VISIBLE:View.GONE);
			}
		}
	}
	/**
	 * Reloads the auctions once the next start time has passed.
	 */
	private static class RefreshRunnable implements Runnable{
		private final AuctionActivity activity;
		public RefreshRunnable(AuctionActivity activity){
			this.activity=activity;
		}
		@Override
		public void run() {
			activity.loadAuctions();
		}
	}
	private void initViews(){
		// The fixed strip is the layout's R.id.content view, separate from the strip inflated for
		// the header.
		stickyTabStrip=findViewById(R.id.content);
		headerView= LayoutInflater.from(this).inflate(R.layout.tab_strip, null);
		tabContainer=headerView.findViewById(R.id.tab_header);
		bodyTabHelper=new TabHelper(this,stickyTabStrip);
		headerTabHelper=new TabHelper(this,headerView);

		bindTabs(stickyTabStrip);
		bindTabs(tabContainer);
		// Both strips start on the "now" tab, matching the default selectedTab of 0.
		selectTab(R.id.tab_now_act);
	}
	private void initList(){
		listView=(ListView)findViewById(R.id.auction_list);
		// The header is added before setAdapter, which older Android versions require for ListView
		// headers.
		listView.addHeaderView(headerView);
		listView.setOnScrollListener(new AuctionScrollListener(this));

		adapter=new AuctionGroundListAdapter(this);
		listView.setAdapter(adapter);
	}
	final void loadAuctions(){
		if(DeviceInfo.isNetworkAvailable(this)){
			final AppContext appContext=AppContext.getInstance();
			appContext.getApi().getAuctionList(this,new AuctionListCallback(this, AuctionList.class));
		}else{
			// Offline, the cached AuctionList is shown; a missing cache gives showAuctions null,
			// which leaves the three lists empty.
			AuctionList auctionList=ResponseCache.getInstance(this, "AuctionList", false).getObject("http://m.mall.example/readContentFromGet.jsp",AuctionList.class);
			showAuctions(auctionList);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction);
		setTitleBar(getString(R.string.title_activity_auction), R.drawable.back, -1, true);
		initViews();
		initList();
		loadAuctions();
	}

	@Override
	protected void onResume() {
		// The adapter is redrawn each time the screen comes back to the front.
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Drops pending RefreshRunnables so no load starts after the screen is gone.
		refreshHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}

/*
 * Binds a list of auction entries to list rows in one of three layouts, chosen by a single type
 * passed to setData, so every row shares the same layout. setData copies the entries and calls
 * collectTimes, which gathers the distinct slot times of all entries into a sorted list that
 * getUniqueTimes returns. getView splits each entry's time|price strings, feeds them to the row's
 * time line, and for type 0 passes status styling to updateStatusView. updateStatusView reads the
 * shared holder field and records in buttonCache the positions whose action button gets the
 * R.drawable.dX background. ItemClickListener routes clicks on the picture and the two buttons to
 * detail screens, reminder dialogs or saved reminders.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.ActUntilInfo;
import com.welratec.paiwoya.fragment.HomePageNewFragment;
import com.welratec.paiwoya.util.DateUtil;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.widget.AuctionTimeLine;
import com.welratec.paiwoya.widget.CountDownView;
import com.welratec.paiwoya.widget.LowStockNoticeDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * 描述：拍卖场列表Adapter
 */
public class AuctionGroundListAdapter extends BaseAdapter {

    private static final String TAG = "AuctionGroundListAdapter";
    /**
     * Pattern used in getView to reduce the current time to a time of day before comparing it with
     * the slot times.
     */
    public static final String TIME_FORMAT = "HH:mm:ss";
    private Context context;
    /**
     * Backing list owned by the adapter; null means no data, and getCount then returns 0.
     */
    private List<ActUntilInfo> actUntilInfos;
    /**
     * Layout type for every row, set by setData; getItemViewType returns it regardless of
     * position, and the click handler branches on it.
     */
    private int viewType;
    /**
     * 100 is the sentinel for no selection; any other value is used in getView as an index into
     * the four-slot price array for type 0 rows, so it must stay within 0 to 3.
     */
    private int selectedIndex = 100;
    /**
     * Distinct slot times across all entries, in ascending order, rebuilt by collectTimes on each
     * non-empty setData; getUniqueTimes hands out this same list.
     */
    private List<Long> uniqueTimes = new ArrayList<Long>();
    /**
     * Scratch list reused by every type 0 bind: slot time minus the current time of day, one value
     * per non-null slot of the row being bound.
     */
    private List<Long> remainingTimes = new ArrayList<Long>();
    /**
     * Maps a row position to its action button; a present key selects the R.drawable.dX background
     * in getView. Entries are added and removed by updateStatusView and by the type 1 reminder
     * check.
     */
    private SparseArray<Button> buttonCache =new SparseArray<Button>();
    /**
     * Holds slot times as Long values, so equal times from different entries are kept once.
     */
    private HashSet<Long> timeSet = new HashSet<Long>();
    /**
     * A field, not a local: updateStatusView reads it, so it sees the holder
     * of the row bound most recently.
     */
    ViewHolder holder = null;
    /**
     * Per-row time and price strings, overwritten for each bind in getView; slots past the entry's
     * length stay null.
     */
    String[] timeArray;
    String[] priceArray ;


    /**
     * Data arrives later through setData; until then getCount is 0.
     */
    public AuctionGroundListAdapter(Context context) {
        this.context = context;

    }


    /**
     * Must run after actUntilInfos is set, since it iterates it; setData calls it right after
     * copying a non-empty list. Each entry string is split on the pipe, and only the part before
     * it is parsed.
     */
    public void collectTimes() {
        timeSet.clear();
        for (ActUntilInfo info : actUntilInfos) {
            String[] auctionArray = info.getAuctionArray();
            if (auctionArray != null) {
                for (int i = 0; i < auctionArray.length; i++) {
                    long timeMillis;
                    timeMillis = DateUtil.parseTimeMillis(auctionArray[i].split("\\|")[0]);
                    // timeSet is cleared at the start of this method, so uniqueTimes holds only
                    // the distinct times of the current list.
                    timeSet.add(timeMillis);
                }
            } else {
                // An entry without an auction array contributes no times; the toast is shown once
                // per such entry and the loop continues.
                MessageHelper.showToast(context, "timePrice为空", Toast.LENGTH_SHORT);

            }
        }

        // Hands the set to fillUniqueTimes, which copies and sorts it, because a HashSet has no
        // order.
        fillUniqueTimes(timeSet);
    }

    /**
     * Refills uniqueTimes in place, so a list obtained earlier from getUniqueTimes sees the new
     * values.
     */
    private void fillUniqueTimes(HashSet<Long> timeSet) {
        uniqueTimes.clear();
        for (Long time : timeSet) {
            uniqueTimes.add(time);
        }
        sortTimes(uniqueTimes);
    }

    /**
     * Ascending bubble sort in place. Example: the first pass turns [30, 10, 20] into [10, 30, 20]
     * and then [10, 20, 30]; the second pass finds nothing to swap. An empty or one-item list is
     * left as is, because the outer bound is size - 1.
     */
    public void sortTimes(List<Long> list) {//冒泡排序
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 0; j < list.size() - i - 1; j++) {
                if (list.get(j) > list.get(j + 1)) {
                    long temp = list.get(j);
                    list.set(j, list.get(j + 1));
                    list.set(j + 1, temp);
                }
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so it changes on the next setData.
     */
    public List<Long> getUniqueTimes() {
        return uniqueTimes;
    }


    /**
     * Returns the index of the smallest non-negative value, taking the last element as the
     * starting candidate, or list.size() when that last element is negative. The list must not be
     * empty, because get(-1) throws; a one-element list returns 0 whatever its sign.
     */
    public int findNearestIndex(List<Long> list) {
        int index = list.size() - 1;
        long nearestTime = list.get(index); //初始状态指向最后一个有效index
        // The loop stops before the last index, which already seeded the candidate. Trace with
        // [-5000, 2000, 7000, 12000]: it starts at 3 with 12000, skips the negative at 0, takes
        // 2000 at 1, keeps it against 7000, and returns 1. With [-9, -5, -3, -1] the first
        // iteration sees -1 and returns 4.
        for (int i = 0; i < list.size() - 1; i++) {
            // nearestTime can only be negative here before any replacement, because every
            // replacement is non-negative, so this fires on the first iteration or not at all.
            if (nearestTime < 0) {
                index = list.size();
                break;
            }
            // The comparison is strict, so on equal values the current candidate is kept.
            if (list.get(i) >= 0 && nearestTime > list.get(i)) {
                nearestTime = list.get(i);
                index = i;
            } else if (list.get(i) >= 0 && nearestTime < list.get(i)) {
                //do nothing
            } else if (list.get(i) < 0) {
                //do nothing
            }
        }
        return index;

    }
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Not range-checked here; getView indexes priceArray with it for type 0 rows.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;

    }
    @Override
    public int getCount() {
        return actUntilInfos == null ? 0 : actUntilInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return actUntilInfos == null ? null : actUntilInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Equals viewType for every position, so all rows inflate and recycle the same layout.
        int type = getItemViewType(position);
        if (convertView == null) {
            // Inflated without a parent; the ViewHolder constructor stores itself as the view's
            // tag, which the else branch reads back.
            convertView = LayoutInflater.from(context).inflate(getLayoutForType(type), null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Guards against a position beyond the backing list; such a row is returned without
        // binding.
        if (position < actUntilInfos.size()) {

            // Fresh four-slot arrays for each bind, so values from the previously bound row do not
            // carry over; each time|price string fills the slot with the same index.
            timeArray = new String[4];
            priceArray = new String[4];
            List<Long> tempTimeList = new ArrayList<Long>();
            String[] auctionArray = actUntilInfos.get(position).getAuctionArray();
            if(auctionArray !=null) {
                for (int i = 0; i < auctionArray.length; i++) {
                    // The text before the pipe is the slot time, and the text after it is the slot
                    // price.
                    timeArray[i] = auctionArray[i].split("\\|")[0];
                    priceArray[i] = auctionArray[i].split("\\|")[1];
                }

                tempTimeList.clear();
                // Only filled slots are parsed, so tempTimeList has as many values as the entry
                // has strings.
                for (int i = 0; i < timeArray.length; i++) {
                    if (timeArray[i] != null) {
                        tempTimeList.add(DateUtil.parseTimeMillis(timeArray[i]));
                    }
                }

                // The time line gets all four slots, null ones included.
                holder.timeLine.setData(timeArray, priceArray);

            }

            String qgStatus = actUntilInfos.get(position).getQgStatus();
            // The picture's click is handled by the R.id.jb case, which opens the product detail.
            ImageLoader.getInstance().displayImage(actUntilInfos.get(position).getPicture(), holder.picture, ImageOptions.defaultOptions());
            holder.picture.setOnClickListener(new  ItemClickListener(position));

            String price = actUntilInfos.get(position).getPrice();
            holder.productName.setText(actUntilInfos.get(position).getProductname());
            holder.priceText.setText(price);

            //所有状态 点击图片都跳转详情界面
            holder.picture.setOnClickListener(new  ItemClickListener(position));

            if (type == 0) {

                holder.countText.setText(context.getString(R.string.as) + actUntilInfos.get(position).getProductnum() + context.getString(R.string.fL));
                holder.marketPrice.setText(actUntilInfos.get(position).getMarketprice());
                holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // With a selection set, the price shown is that slot's price instead of the
                // entry's price.
                if(AuctionGroundListAdapter.this.selectedIndex!=100){
                    holder.priceText.setText(priceArray[AuctionGroundListAdapter.this.selectedIndex]);
                }

                // Must follow the holder assignment above, because updateStatusView reads the
                // holder field.
                updateStatusView(qgStatus, position);

                // 处理时间横线列表
                if(!tempTimeList.isEmpty()) {

                    // The current time is formatted to a time of day and parsed back with the same
                    // DateUtil call used for slot times, so both sides of the subtraction share
                    // one scale. Example: slot value 5000 minus current value 3000 leaves 2000, a
                    // slot still ahead; a negative result marks a slot already passed.
                    long nowMillis = System.currentTimeMillis();
                    Date nowDate = new Date(nowMillis);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT);
                    String nowTimeString = simpleDateFormat.format(nowDate);
                    long nowTimeMillis = DateUtil.parseTimeMillis(nowTimeString);
                    remainingTimes.clear();
                    for (int i = 0; i < tempTimeList.size(); i++) {
                        remainingTimes.add(tempTimeList.get(i) - nowTimeMillis);
                    }

                    // For ascending slots this is the last slot already passed: with remaining
                    // [-5000, 2000, 7000, 12000], findNearestIndex returns 1 and the time line
                    // gets 0. When every slot has passed it gets the last index, and when the
                    // first slot is still ahead it gets -1.
                    holder.timeLine.setCurrentIndex(findNearestIndex(remainingTimes) - 1);
                }

                // This must come after updateStatusView, which fills buttonCache for the current
                // status; a cached position gets R.drawable.dX. updateStatusView first drops the
                // position's entry, so the background follows the current status.
                holder.actionButton.setBackgroundResource(buttonCache.get(position)==null?R.drawable.jw:R.drawable.dX);
            }

            // Type 1 rows: a saved reminder for the entry's id puts the button in buttonCache,
            // which selects R.drawable.dX below; without one, the cache entry is dropped and
            // R.drawable.ip is used.
            if (type == 1) {

                holder.countText.setText(context.getString(R.string.as) + actUntilInfos.get(position).getDaySum() + context.getString(R.string.fL));
                if (AppPrefs.isRemindGoods(context, actUntilInfos.get(position).getId())) {
                    buttonCache.put(position,holder.actionButton);
                    holder.actionButton.setText(context.getString(R.string.bw));
                    holder.actionButton.setClickable(true);
                    holder.actionButton.setOnClickListener(new ItemClickListener(position));

                } else {
                    buttonCache.remove(position);
                    holder.actionButton.setText(context.getString(R.string.aI));
                    holder.actionButton.setClickable(true);
                    holder.actionButton.setOnClickListener(new ItemClickListener(position));
                }

                // Shows the first slot's price, which is null when the entry had no auction array.
                holder.priceText.setText(priceArray[0]);
                String beginDate = actUntilInfos.get(position).getBegindate();
                String serverDate = actUntilInfos.get(position).getServerdate();

                // The countdown runs to the begin date, parsed with the fragment's date pattern.
                long beginDateTime = StringUtils.parseTimestamp(beginDate, HomePageNewFragment.DATE_PATTERN);
                long serverDateTime = System.currentTimeMillis();

                holder.countDown.setEndTime(beginDateTime);
                holder.countDown.start();

                holder.actionButton.setBackgroundResource(buttonCache.get(position)==null?R.drawable.ip:R.drawable.dX);

            }

            if (type == 2) {// 成交

                // Picks the last slot whose price equals the deal price; with no match the index
                // stays 0. Example: prices [a, b, b, c] with deal price b give 2.
                int dealIndex = 0 ;
                for (int i = 0; i < priceArray.length; i++) {
                    if (price.equals(priceArray[i])) {
                        dealIndex = i ;
                    }
                }


                   holder.timeLine.setCurrentIndex(dealIndex);

                holder.statusText.setVisibility(View.VISIBLE);
                // Compares the deal price with the fourth slot only; statusLabel gets text only in
                // this branch, and hintText is hidden only in the other.
                if (price.equals(priceArray[3])) {
                    holder.statusText.setText(context.getString(R.string.mp));
                    holder.statusLabel.setText(context.getString(R.string.at));
                } else {
                    holder.statusText.setText(context.getString(R.string.mn));
                    holder.hintText.setVisibility(View.GONE);
                }

                // In type 2 rows, the action button's click opens the product detail.
                holder.actionButton.setOnClickListener(new  ItemClickListener(position));
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three layouts of getLayoutForType, types 0 to 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {

        return viewType;
    }

    /**
     * Unknown types fall back to the type 0 layout.
     */
    public int getLayoutForType(int type) {
        int layoutRes = R.layout.bb;
        switch (type) {
            case 0:
                layoutRes = R.layout.bb;
                break;
            case 1:
                layoutRes = R.layout.dD;
                break;
            case 2://成交记录
                layoutRes = R.layout.cf;
                break;
            default:
                break;
        }
        return layoutRes;
    }

    /**
     * itemType applies to all rows and takes effect even when the list is empty or null.
     */
    public void setData(List<ActUntilInfo> actUntilInfos, int itemType) {
        viewType = itemType;

        if (actUntilInfos != null) {
            if (this.actUntilInfos == null) {
                this.actUntilInfos = new ArrayList<ActUntilInfo>();
            }
            // An empty list leaves the previous rows and unique times in place; only a non-empty
            // list replaces them.
            if (actUntilInfos.size() > 0) {
                this.actUntilInfos.clear();
                // Copies references into the adapter's own list, so later changes to the caller's
                // list do not reach the adapter.
                this.actUntilInfos.addAll(actUntilInfos);
                collectTimes();
            }
        } else {
            // Null clears the data, so getCount returns 0.
            this.actUntilInfos = null;
        }

        // Runs in every case, re-binding the visible rows with the new viewType.
        notifyDataSetChanged();
    }

    /**
     * Click handler bound to one row position; the entry is looked up at click time, so it
     * reflects the backing list as it is then.
     */
    @NBSInstrumented
    class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }


        @Override
        public void onClick(View v) {
            // The trace engine's enter and exit calls bracket the handler body.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            String actId = actUntilInfos.get(position).getId();
            String phone = "";
            // The phone stays empty unless the user is logged in; it is passed to the reminder
            // dialogs.
            if (AppContext.isLoggedIn(context)) {
                phone = AppPrefs.getUserName(context);
            }
            // Dispatch by the clicked view's id: per the ViewHolder lookups, R.id.oh is
            // secondButton, R.id.qW is actionButton and R.id.jb is picture.
            switch (v.getId()) {
                case R.id.oh:
                    // With no saved reminder, the dialog opens with the static isNewMode flag set
                    // before show().
                    if (!AppPrefs.isRemindGoods(context, actId)) {//未提醒

                        LowStockNoticeDialog noticeDialog = new LowStockNoticeDialog(context, actId, phone);
                        LowStockNoticeDialog.isNewMode = true;
                        noticeDialog.show();

                    } else {//已提醒
                        // With a saved reminder, saveRemindGoods is called with the current time,
                        // the button text changes, and notifyDataSetChanged re-binds rows so they
                        // re-read the preferences.
                        MessageHelper.showToast(context, "进来了", Toast.LENGTH_SHORT);
                        long currentTime = System.currentTimeMillis();
                        AppPrefs.saveRemindGoods(context, actId, null, "", currentTime);
                        ((Button) v).setText(context.getString(R.string.mo));
                        notifyDataSetChanged();
                    }

                    break;
                case R.id.qW:
                    // The action button's effect depends on the adapter-wide viewType: types 0 and
                    // 2 open the detail, and type 1 opens the dialog in modify mode only when no
                    // reminder is saved.
                    if (viewType == 0) {// 查看详情
                        ActivityNavigator.startAuctionProductDetail(context, actId);
                    }

                    if (viewType == 1) {
                        if (!AppPrefs.isRemindGoods(context, actId)) {

                            LowStockNoticeDialog noticeDialog = new LowStockNoticeDialog(context, actId, phone);
                            LowStockNoticeDialog.isModifyMode = true;
                            noticeDialog.show();
                        }
                    }
                    if (viewType == 2) {// 查看详情
                        ActivityNavigator.startAuctionProductDetail(context, actId);
                    }

                    break;
                case R.id.jb:   // 点击图片(查看详情)
                    ActivityNavigator.startAuctionProductDetail(context, actId);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    /**
     * 关注相关状态
     *
     * @param status
     * @param position
     */
    private void updateStatusView(String status, int position) {

        // Drops the cached button first, so a position keeps its cache entry only if the current
        // status adds it back: "w", "ol", "o" or "e".
        buttonCache.remove(position);
        // Parse failures fall back to 0.
        int count = StringUtils.parseIntOr(actUntilInfos.get(position).getProductnum(), 0);// 总数
        int currentCount = StringUtils.parseIntOr(actUntilInfos.get(position).getSellcount(), 0);// 当前数量

        DecimalFormat df = new DecimalFormat("0%");
        DecimalFormat df2 = new DecimalFormat("0");

        // The ratio is sell count over sell count plus product count. Example: sellcount 30 and
        // productnum 70 give 0.3, formatted as "30%", so percentageInt is 30. When both are 0 the
        // division gives NaN, which the next check replaces with 0.
        double percentageCount = (currentCount * 1.0 / (currentCount + count));
        if ((currentCount + count) == 0) {
            percentageCount = 0;
        }
        // The "0%" pattern multiplies by 100 and rounds to a whole number, so splitting at the
        // percent sign leaves an integer string for the progress bar.
        int percentageInt = Integer.parseInt(df.format(percentageCount).split("%")[0]);
        String percentageString = df.format(percentageCount);
        // Any status not matched below, null included, changes nothing in the row, so a recycled
        // row keeps the views set for its previous item.
        if ("w".equals(status)) {
            // 按钮不可点击

            buttonCache.put(position,holder.actionButton);
            holder.actionButton.setText(context.getString(R.string.az));
            holder.actionButton.setClickable(false);

            holder.countText.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            holder.secondButton.setVisibility(View.GONE);//隐藏 关注
            holder.hintText.setVisibility(View.GONE);
        } else if ("s".equals(status)) {
            // 按钮可点击
            // 顶部计数 变为百分比 进度条出现

            if (AppPrefs.isRemindGoods(context, actUntilInfos.get(position).getId())) {
                holder.secondButton.setText(context.getString(R.string.bx));
            } else {
                holder.secondButton.setText(context.getString(R.string.mo));
                // Only the not-reminded case sets a background on secondButton.
                holder.secondButton.setBackgroundResource(R.color.es);
            }
            holder.hintText.setVisibility(View.VISIBLE);
            holder.hintText.setText(context.getString(R.string.aL));
            holder.secondButton.setVisibility(View.VISIBLE);//显示 关注
            holder.secondButton.setOnClickListener(new  ItemClickListener(position));
            holder.actionButton.setOnClickListener(new  ItemClickListener(position));
            holder.actionButton.setText(context.getString(R.string.aH));

            holder.actionButton.setClickable(true);
            holder.statusText.setVisibility(View.GONE);
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(percentageString + context.getString(R.string.aA));
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(percentageInt);
        } else if ("b".equals(status)) {
            // 按钮可以点击
            // 没有关注
            // 进度条计数
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(percentageString + context.getString(R.string.aA));
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(percentageInt);

            holder.actionButton.setText(context.getString(R.string.aC));
            holder.actionButton.setClickable(true);
            holder.actionButton.setOnClickListener(new  ItemClickListener(position));
            holder.secondButton.setVisibility(View.GONE);//隐藏 关注
            holder.hintText.setVisibility(View.VISIBLE);
            holder.hintText.setText(context.getString(R.string.aM));
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(context.getString(R.string.mp));
        } else if ("ol".equals(status)) {
            // 按钮不可点击
            // 没有关注
            // 进度条消失
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(context.getString(R.string.om));
            holder.progressBar.setVisibility(View.GONE);
            holder.actionButton.setText(context.getString(R.string.aG));
            holder.actionButton.setClickable(false);

            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(context.getString(R.string.mn));
            holder.secondButton.setVisibility(View.GONE);//隐藏 关注
            holder.hintText.setVisibility(View.VISIBLE);
            holder.hintText.setText(context.getString(R.string.aN));
            buttonCache.put(position,holder.actionButton);

        } else if ("o".equals(status)) {
            // 按钮不可点击
            // 进度条消失
            holder.actionButton.setText(context.getString(R.string.aF));
            holder.actionButton.setClickable(false);

            holder.secondButton.setVisibility(View.GONE);//隐藏 关注

            holder.hintText.setVisibility(View.VISIBLE);
            holder.hintText.setText(context.getString(R.string.aM));


            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(context.getString(R.string.om));
            holder.progressBar.setVisibility(View.GONE);

            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(context.getString(R.string.mp));

            buttonCache.put(position,holder.actionButton);

        } else if ("e".equals(status)) {
            // 按钮不可点击并置灰
            // 进度条消失
            holder.actionButton.setText(context.getString(R.string.aD));
            holder.actionButton.setClickable(false);
            // getView sets this same background again afterwards, because the position is cached
            // below.
            holder.actionButton.setBackgroundResource(R.drawable.dX);

            holder.secondButton.setVisibility(View.GONE);//隐藏 关注

            holder.hintText.setVisibility(View.VISIBLE);
            holder.hintText.setText(context.getString(R.string.mp));

            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(context.getString(R.string.om));
            holder.progressBar.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(context.getString(R.string.mp));

            buttonCache.put(position,holder.actionButton);

        }
    }


    /**
     * Caches a row's views; each layout uses only some of these fields, and findViewById returns
     * null for ids a layout lacks.
     */
    public class ViewHolder {

        //标签列表
        private AuctionTimeLine timeLine;
        //商品名称
        private TextView productName;
        //拍卖状态
        private TextView statusText;
        //缩略图
        private ImageView picture;

        private TextView countText;
        //进度条
        private ProgressBar progressBar;
        //价格
        private TextView priceText;
        private TextView labelText;
        //操作按钮
        private Button actionButton;
        //底部提示
        private TextView hintText;

        //关注
        private Button secondButton;

        private CountDownView countDown;

        private TextView detailText;
        private TextView statusLabel;
        private TextView subtitleText;
        private TextView marketPrice;

        public ViewHolder(View view) {
            timeLine = (AuctionTimeLine) view.findViewById(R.id.vK);
            productName = (TextView) view.findViewById(R.id.jc);
            statusText = (TextView) view.findViewById(R.id.kj);
            picture = (ImageView) view.findViewById(R.id.jb);
            countText = (TextView) view.findViewById(R.id.uI);
            progressBar = (ProgressBar) view.findViewById(R.id.uH);
            priceText = (TextView) view.findViewById(R.id.qt);
            labelText = (TextView) view.findViewById(R.id.qn);
            actionButton = (Button) view.findViewById(R.id.qW);
            hintText = (TextView) view.findViewById(R.id.aL);
            secondButton = (Button) view.findViewById(R.id.oh);
            countDown = (CountDownView) view.findViewById(R.id.eH);
            detailText = (TextView) view.findViewById(R.id.eG);
            statusLabel = (TextView) view.findViewById(R.id.uC);
            subtitleText = (TextView) view.findViewById(R.id.cm);
            marketPrice = (TextView) view.findViewById(R.id.me);
            // Storing the holder as the tag lets getView reuse it for recycled views.
            view.setTag(this);


        }


    }

}

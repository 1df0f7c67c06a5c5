/*
 * Shows an hours, minutes and seconds countdown in three styled boxes separated by colon labels. A
 * single-thread scheduler posts tick to the view once a second. Each tick moves an internal clock,
 * currentMillis, forward one second instead of reading the system time, then shows endMillis minus
 * that clock. At zero it resets, tells the listener, and may go on to the next end time taken from
 * a sorted pending set. Detaching stops the scheduler and records whether it was running, so
 * reattaching starts it again.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DeviceInfo;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 倒计时组件
 */
public class CountDownView extends LinearLayout {

	private static final String TAG = "CountDownView";

	private static final String ZERO_TIME = "00:00:00";
	private long currentMillis;						// 当前时间
	private long endMillis;						// 终止时间
	private TreeSet<Long> pendingTimes;
	private CountDownListener listener;
	private Context context;
	private int timeTextSize;
	private TextView hoursView, minutesView, secondsView;
	private ScheduledExecutorService scheduler;
	/**
	 * True only between a detach that stopped a running scheduler and the next attach or stop.
	 */
	private boolean resumeOnAttach;

	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		readAttributes(context, attrs);
		setOrientation(HORIZONTAL);
		initViews();
		reset();
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.mX);
		// Text size comes from attribute index 0 of the styleable, with 15sp as the default.
		timeTextSize = a.getDimensionPixelSize(0,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, DeviceInfo.getDisplayMetrics(context)));
		a.recycle();
	}

	private void initViews() {
		hoursView = createTimeView();
		minutesView = createTimeView();
		secondsView = createTimeView();

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		addView(hoursView, params);
		addView(getTimeMark(), params);
		addView(minutesView, params);
		addView(getTimeMark(), params);
		addView(secondsView, params);
	}

	private TextView createTimeView() {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.df);
		textView.setTextColor(android.graphics.Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);

		DisplayMetrics dm = DeviceInfo.getDisplayMetrics(context);
		int vPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
		int hPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
		textView.setPadding(hPadding, vPadding, hPadding, vPadding);
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		return textView;
	}

	private TextView getTimeMark() {
		TextView mark = new TextView(context);
		mark.setText(":");
		mark.setTextColor(getResources().getColor(R.color.eu));
		mark.setGravity(Gravity.BOTTOM);
		mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				DeviceInfo.getDisplayMetrics(context));
		mark.setPadding(padding, 0, padding, 0);
		mark.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		return mark;
	}

	/**
	 * 设置起止时间
	 */
	public void setTimes(long startTime, long endTime) {
		currentMillis = startTime;
		endMillis = endTime;
	}

	public void setEndTime(long time) {
		setTimes(System.currentTimeMillis(), time);
	}

	// 仅当所有时间都不早于当前时间时才生效
	public void setPendingTimes(long current, TreeSet<Long> times) {
		// Rejects the whole set if current is 0 or any entry is earlier than current. The set is
		// stored by reference, so pollFirst later removes entries from the caller's set. This call
		// does not start the scheduler.
		if (null == times || times.size() == 0 || current == 0) {
			return;
		}

		Iterator<Long> it = times.iterator();
		while (it.hasNext()) {
			if (current > it.next()) {
				return;
			}
		}
		this.pendingTimes = times;
		currentMillis = current;
		scheduleNext();
	}

	// 安排下一轮的倒计时并设置
	private boolean scheduleNext() {
		boolean next = false;

		if (pendingTimes == null || pendingTimes.size() == 0) {
			return next;
		}

		// Takes the earliest pending end. The start stays at currentMillis, the clock advanced by
		// ticks.
		Long end = pendingTimes.pollFirst();
		if (null != end) {
			setTimes(currentMillis, end);
			next = true;
		}
		return next;
	}

	public void start() {
		if (null == scheduler) {
			// Only one scheduler is created, so calling start while running does nothing. The
			// first tick comes after 200 ms, then one every 1000 ms.
			scheduler = Executors.newSingleThreadScheduledExecutor();
			scheduler.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					post(new Runnable() {
						@Override
						public void run() {
							tick();
						}
					});
				}
			}, 200, 1000, TimeUnit.MILLISECONDS);
		}
	}

	public void stop() {
		resumeOnAttach = false;
		if (null != scheduler) {
			scheduler.shutdownNow();
			scheduler = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (resumeOnAttach) {
			resumeOnAttach = false;
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Whether it was running is read before stop, because stop clears both the scheduler and
		// resumeOnAttach.
		boolean running = null != scheduler;
		stop();
		resumeOnAttach = running;
		super.onDetachedFromWindow();
	}

	public void reset() {
		// Calling stop here also cancels any pending resume on attach.
		stop();
		hoursView.setText("" + "00");
		minutesView.setText("" + "00");
		secondsView.setText("" + "00");
	}

	public void tick() {
		// With currentMillis 1000 and endMillis 4000, the first tick shows 2000 ms as 00:00:02.
		// The second tick shows 00:00:01, and the third reaches 0 and finishes.
		currentMillis += 1000;
		long remaining = endMillis - currentMillis;
		if (remaining <= 0L) {
			reset();
			if (null != listener) {
				listener.onFinish();
			}

			// reset has already stopped the scheduler, so start creates a new one. The next round
			// counts from currentMillis, which is at or past the old end.
			if (scheduleNext()) {
				this.start();
			}
		} else {
			updateViews(formatTime(remaining));
		}
	}

	/**
	 * Changes only the display. The internal clock and end time are left as they are.
	 */
	public void setCurrentTime(long remaining) {
		updateViews(formatTime(remaining));
	}

	private void updateViews(String time) {
		// Depends on formatTime always producing exactly two colons.
		String[] times = time.split(":");
		hoursView.setText(times[0]);
		minutesView.setText(times[1]);
		secondsView.setText(times[2]);
	}

	private String formatTime(long remaining) {
		String time = ZERO_TIME;

		if (remaining > 0L) {
			try {
				// 3,725,000 ms is 3725 s, which gives 1 h, 2 min and 5 s, shown as 01:02:05. Hours
				// are not wrapped, so 100 or more shows three digits.
				long totalSeconds = remaining / 1000;
				int hours = (int) (totalSeconds / 3600);
				int minutes = (int) ((totalSeconds - hours * 3600) / 60);
				int seconds = (int) (totalSeconds - hours * 3600 - minutes * 60);

				time = pad(hours) + ":" + pad(minutes) + ":" + pad(seconds);
			} catch (Exception e) {
				Logger.getInstance().debug(TAG, e.getMessage());
			}
		}
		return time;
	}

	private String pad(int num) {
		String res = num + "";
		// Adds a leading zero only below 10, so 7 becomes "07" and 12 stays "12".
		return num < 10 ? "0" + num : res;
	}

	public void setOnCountDownListener(CountDownListener listener) {
		this.listener = listener;
	}

	public interface CountDownListener {
		public void onFinish();
	}
}

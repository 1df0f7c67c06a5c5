/*
 * Shows a month calendar with signed days marked and lets the user sign in once a day. Signed days
 * live in signedDays, filled from the points records loaded in loadSignedDays and by a successful
 * sign(); today also counts as signed when AppPrefs holds today's date. showMonth redraws the grid
 * for monthOffset and showSignState redraws the image and label, and each change to the signed
 * days calls both. onCreate draws once from prefs before the records arrive, then draws again when
 * they do.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.CoinRecordInfo;
import com.welratec.paiwoya.entity.CoinRecordList;
import com.welratec.paiwoya.entity.GetCoinInfo;
import com.welratec.paiwoya.util.DateUtil;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import butterknife.ButterKnife;

/**
 * 每日签到: a month calendar (the month buttons page through it) and the sign-in image. Signing
 * in once a day earns coins; the day signed is kept with AppPrefs.saveEverydaySign. The calendar
 * marks the days signed, as the points records of the sign-in reward show them.
 */
public class EverydaySignActivity extends BaseActivity {

    Button btnPrevMonth;
    Button btnNextMonth;
    TextView tvEverydaysignSignday;
    ImageView ivEverydaysignImage;
    TextView tvEverydaysignPb;
    TextView tvLeftimg;
    TextView tvRightimg;
    TextView tvMonth;
    GridView gridView;

    /** The sign-in's task: the type it is asked for by, and the method of its points records. */
    private static final String SIGN_TASK = "ep";

    /** Months away from the current one. */
    private int monthOffset = 0;
    /** The days signed, as yyyy-MM-dd. */
    private final Set<String> signedDays = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday_sign);
        ButterKnife.bind(this);
        setTitleBar("每日签到", -1, -1, true);

        btnPrevMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offset has no bound, so paging can go any number of months back or forward.
                monthOffset--;
                showMonth();
            }
        });
        btnNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthOffset++;
                showMonth();
            }
        });
        ivEverydaysignImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign();
            }
        });
        // Drawn from prefs first so the screen isn't blank while the records load.
        showMonth();
        showSignState();
        loadSignedDays();
    }

    private void loadSignedDays() {
        AppContext.getInstance().getApi().getCoinRecordInfo(this, AppPrefs.getUserId(this), "y", "1", "100",
                new FastJsonTextHttpResponse<CoinRecordInfo>(CoinRecordInfo.class) {
                    @Override
                    public void onParsed(int statusCode, CoinRecordInfo result) {
                        if (SSResultHelper.isSuccess(result) && result.getResultInfo() != null) {
                            for (CoinRecordList record : result.getResultInfo()) {
                                // Only records of the sign-in task that have a creation date count
                                // as signed days.
                                if (SIGN_TASK.equals(record.getGetmethod()) && record.getCreatedate() != null) {
                                    // The first ten characters give the yyyy-MM-dd form that the
                                    // calendar and today's check look up.
                                    signedDays.add(record.getCreatedate().substring(0, 10));
                                }
                            }
                            // Redrawn only after a successful load; otherwise the first drawing
                            // stays.
                            showMonth();
                            showSignState();
                        }
                    }
                });
    }

    private boolean isSignedToday() {
        // Either source is enough: the date sign() saved in AppPrefs, or today among the records
        // loaded from the server.
        return DateUtil.formatToday().equals(AppPrefs.getEverydaySign(this))
                || signedDays.contains(DateUtil.formatToday());
    }

    private void showSignState() {
        boolean signed = isSignedToday();
        ivEverydaysignImage.setSelected(signed);
        tvEverydaysignSignday.setText(signed ? "今日已签到" : "今日未签到");
    }

    /**
     * Fills the grid with the month's days, blank cells first so day 1 falls on its weekday
     * (Sunday first).
     */
    private void showMonth() {
        Calendar calendar = Calendar.getInstance();
        // The offset is applied before day 1 is set; Calendar.add clamps the day, so on the 31st,
        // one month ahead into a 30-day month lands on its 30th, not in the month after.
        calendar.add(Calendar.MONTH, monthOffset);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        tvMonth.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        List<String> days = new ArrayList<String>();
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7); a month starting on a Wednesday (4)
        // gets three blank cells.
        for (int i = Calendar.SUNDAY; i < calendar.get(Calendar.DAY_OF_WEEK); i++) {
            days.add("");
        }
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= dayCount; day++) {
            days.add(String.valueOf(day));
        }
        // A prefix such as yyyy-MM- built once per month, final so the adapter can use it.
        final String month = new SimpleDateFormat("yyyy-MM-").format(calendar.getTime());
        gridView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_sign_day, R.id.sign_day_text, days) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast needs item_sign_day's root view to be a TextView, since super.getView
                // returns the whole item view.
                TextView cell = (TextView) super.getView(position, convertView, parent);
                String day = getItem(position);
                // Single-digit days are zero-padded to match stored dates, so day 7 becomes month
                // + "07"; blank cells are never marked.
                boolean signed = !day.isEmpty() && signedDays.contains(month + (day.length() == 1 ? "0" : "") + day);
                // Set on every bind, and super.getView has already reset the text, so a recycled
                // cell carries no mark from its previous day.
                cell.setActivated(signed);
                if (signed) {
                    cell.setText(day + "\n已签");
                }
                return cell;
            }
        });
    }

    private void sign() {
        // Checked before any request, so a second tap on the same day costs no call.
        if (isSignedToday()) {
            MessageHelper.showToast(this, "今天已经签到过了");
            return;
        }
        showLoading();
        AppContext.getInstance().getApi().getCoinInfo(this, AppPrefs.getUserId(this), SIGN_TASK,
                new FastJsonTextHttpResponse<GetCoinInfo>(GetCoinInfo.class) {
                    @Override
                    public void onParsed(int statusCode, GetCoinInfo result) {
                        hideLoading();
                        if (SSResultHelper.isSuccess(result)) {
                            // Today is saved before the set and the screen are updated, so a later
                            // isSignedToday holds even before any records load.
                            AppPrefs.saveEverydaySign(EverydaySignActivity.this, DateUtil.formatToday());
                            if (!TextUtils.isEmpty(result.getResultInfo())) {
                                // The earned amount is shown only when the server returns one.
                                tvEverydaysignPb.setText("+" + result.getResultInfo() + "拍币");
                            }
                            MessageHelper.showToast(EverydaySignActivity.this, "签到成功");
                            signedDays.add(DateUtil.formatToday());
                            showMonth();
                            showSignState();
                        } else if (result != null) {
                            // Reached only for a non-null failed result; a null result shows
                            // nothing.
                            MessageHelper.showToast(EverydaySignActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void handleFailure(int errCode, Throwable error) {
                        hideLoading();
                        MessageHelper.showToast(EverydaySignActivity.this, "网络连接失败,请稍后重试");
                    }
                });
    }
}

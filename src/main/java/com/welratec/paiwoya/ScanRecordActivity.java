/*
 * Loads the scan summary for one month and fills the counters and panels from it; the month is
 * chosen by monthOffset, counted back from the current month. The month buttons change the offset
 * and reload, and the offset never goes above zero, so no month after the current one is
 * requested. A successful result with info goes to showRecord, which picks the visible panels from
 * the day count and the serial flag. The share buttons read back the texts that showRecord wrote.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.ScanRecordHeadInfo;
import com.welratec.paiwoya.entity.ScanRecordResultInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import butterknife.ButterKnife;

/**
 * 扫码记录: the month's scan days (the month buttons page through months), the share of users
 * beaten, and the serial-scan bonus. A month without scans shows the "never" panel with its
 * share button.
 */
public class ScanRecordActivity extends BaseActivity {

    TextView tvDatanum;
    TextView tvData;
    TextView tvSmalldatanum;
    TextView tvDay;
    TextView tvPercent;
    Button btnSharetranscript;
    LinearLayout llDay;
    TextView tvDay2;
    TextView tvInsist;
    TextView tvGainpb;
    LinearLayout llNotday;
    LinearLayout llNotNumber;
    LinearLayout llInsist;
    Button btnSharenever;
    LinearLayout llNever;
    Button btnPrevMonth;
    Button btnNextMonth;
    Button btnMytranscript;
    Button btnRankinglist;
    TextView tvLeftImg;
    TextView tvRightImg;

    /** Months away from the current one. */
    private int monthOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_record);
        ButterKnife.bind(this);
        setTitleBar("扫码记录", -1, -1, true);
        loadRecord();
    }

    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_sharetranscript:
            case R.id.btn_sharenever:
                share();
                break;
            case R.id.btn_prev_month:
                // Going back has no lower limit.
                monthOffset--;
                loadRecord();
                break;
            case R.id.btn_next_month:
                // Moves forward only while in the past, so the offset stays at most 0; the
                // button's enabled state set in loadRecord follows the same limit.
                if (monthOffset < 0) {
                    monthOffset++;
                    loadRecord();
                }
                break;
            case R.id.btn_mytranscript:
                ActivityNavigator.startMyTranscript(this);
                break;
            case R.id.btn_rankinglist:
                ActivityNavigator.startGradeRankingList(this);
                break;
            default:
                break;
        }
    }

    /** The share buttons share the month's scan days and the share of users beaten. */
    @Override
    protected String[] getShareContent(int platform) {
        // The texts are read from the screen at share time, so the share carries whatever month is
        // shown. For 12 days and a rate of 85 it reads "本月已扫码12天，击败了85%的用户".
        return new String[] {"我在拍沃呀扫码领派币",
                "本月已扫码" + tvDatanum.getText() + "天，击败了" + tvPercent.getText() + "的用户",
                null, getString(R.string.web_home_page)};
    }

    private void loadRecord() {
        Calendar calendar = Calendar.getInstance();
        // Adding a negative month also rolls the year: offset -1 in January gives December of the
        // year before, which is sent as "yyyy-MM".
        calendar.add(Calendar.MONTH, monthOffset);
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.getTime());
        // Calendar.MONTH counts from 0, hence the +1. The title changes before the request
        // answers.
        tvData.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        btnNextMonth.setEnabled(monthOffset < 0);
        showLoading();
        AppContext.getInstance().getApi().getScanRecordHeadInfo(this, AppPrefs.getUserId(this), month,
                new FastJsonTextHttpResponse<ScanRecordHeadInfo>(ScanRecordHeadInfo.class) {
                    @Override
                    public void onParsed(int statusCode, ScanRecordHeadInfo result) {
                        hideLoading();
                        // An unsuccessful result toasts the server's message. A null result
                        // changes nothing, so the figures already on screen stay.
                        if (SSResultHelper.isSuccess(result) && result.getResultInfo() != null) {
                            showRecord(result.getResultInfo());
                        } else if (result != null) {
                            MessageHelper.showToast(ScanRecordActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void handleFailure(int errCode, Throwable error) {
                        hideLoading();
                        MessageHelper.showToast(ScanRecordActivity.this, "网络连接失败,请稍后重试");
                    }
                });
    }

    private void showRecord(ScanRecordResultInfo info) {
        // An empty day count reads as "0", and only the exact string "0" means no scans.
        String dayNum = TextUtils.isEmpty(info.getDayNum()) ? "0" : info.getDayNum();
        boolean hasScan = !"0".equals(dayNum);
        boolean serial = "y".equals(info.getIsSerialScan());
        tvDatanum.setText(dayNum);
        // Without a start date the range is empty; otherwise it reads "start至end".
        tvSmalldatanum.setText(info.getStartDate() == null ? "" : info.getStartDate() + "至" + info.getEndDate());
        // A missing rate shows as "0%"; a rate of "85" shows as "85%".
        tvPercent.setText((info.getRate() == null ? "0" : info.getRate()) + "%");
        tvDay2.setText(dayNum);
        tvInsist.setText(info.getNextBonusesDayNum() == null ? "" : info.getNextBonusesDayNum());
        tvGainpb.setText(info.getBonusesCoinNum() == null ? "" : info.getBonusesCoinNum());

        // There are three cases. No scans shows llNotNumber and llNever only. Scans with serial
        // "y" show llDay and llInsist. Scans without it show llDay and llNotday.
        llDay.setVisibility(hasScan ? View.VISIBLE : View.GONE);
        llInsist.setVisibility(hasScan && serial ? View.VISIBLE : View.GONE);
        llNotday.setVisibility(hasScan && !serial ? View.VISIBLE : View.GONE);
        llNotNumber.setVisibility(hasScan ? View.GONE : View.VISIBLE);
        llNever.setVisibility(hasScan ? View.GONE : View.VISIBLE);
    }
}

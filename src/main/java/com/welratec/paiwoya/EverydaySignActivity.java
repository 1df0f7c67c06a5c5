package com.welratec.paiwoya;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.GetCoinInfo;
import com.welratec.paiwoya.util.DateUtil;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 每日签到: a month calendar (the month buttons page through it) and the sign-in image. Signing
 * in once a day earns coins; the day signed is kept with AppPrefs.saveEverydaySign.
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

    /** Months away from the current one. */
    private int monthOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday_sign);
        ButterKnife.bind(this);
        setTitleBar("每日签到", -1, -1, true);

        btnPrevMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        showMonth();
        showSignState();
    }

    private boolean isSignedToday() {
        return DateUtil.formatToday().equals(AppPrefs.getEverydaySign(this));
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
        calendar.add(Calendar.MONTH, monthOffset);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        tvMonth.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        List<String> days = new ArrayList<String>();
        for (int i = Calendar.SUNDAY; i < calendar.get(Calendar.DAY_OF_WEEK); i++) {
            days.add("");
        }
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= dayCount; day++) {
            days.add(String.valueOf(day));
        }
        gridView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_sign_day, R.id.sign_day_text, days));
    }

    private void sign() {
        if (isSignedToday()) {
            MessageHelper.showToast(this, "今天已经签到过了");
            return;
        }
        showLoading();
        AppContext.getInstance().getApi().getCoinInfo(this, AppPrefs.getUserId(this), "qd",
                new FastJsonTextHttpResponse<GetCoinInfo>(GetCoinInfo.class) {
                    @Override
                    public void onParsed(int statusCode, GetCoinInfo result) {
                        hideLoading();
                        if (SSResultHelper.isSuccess(result)) {
                            AppPrefs.saveEverydaySign(EverydaySignActivity.this, DateUtil.formatToday());
                            if (!TextUtils.isEmpty(result.getResultInfo())) {
                                tvEverydaysignPb.setText("+" + result.getResultInfo() + "拍币");
                            }
                            MessageHelper.showToast(EverydaySignActivity.this, "签到成功");
                            showSignState();
                        } else if (result != null) {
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

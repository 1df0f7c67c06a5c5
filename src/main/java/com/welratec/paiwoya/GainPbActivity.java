/*
 * Shows the user's coin balance, the award button and four daily-task rows, all refreshed from
 * getEarnCoinInfo each time the screen resumes. onClickEvent routes taps by view id to the task
 * screens, to collectAward or to hiding the first-visit hint. collectAward asks getCoinInfo for
 * the award and, on success, reloads so the balance and the award button catch up. The hint and
 * the red point are kept in AppPrefs.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.DailyTaskList;
import com.welratec.paiwoya.entity.EarnCoinInfo;
import com.welratec.paiwoya.entity.EarnCoinList;
import com.welratec.paiwoya.entity.GetCoinInfo;
import com.welratec.paiwoya.util.DateUtil;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.zxing.activity.CaptureActivity;

import java.util.List;

import butterknife.ButterKnife;

/**
 * 赚拍币: the user's coins and the four daily tasks (scan, sign in, share, shop), in the order
 * getEarnCoinInfo lists them. Each task row opens its screen; the award button collects coins
 * not yet activated. The first-visit hint shows until it is tapped once.
 */
public class GainPbActivity extends BaseActivity {

    TextView tvMypbmoney;
    Button btnPbaward;
    TextView tvFigureScan;
    TextView tvEverydayscan;
    TextView tvFigureSign;
    TextView tvEverydaySign;
    TextView tvFigureShare;
    TextView tvWXshare;
    TextView tvFigureShop;
    TextView tvShop;
    View gainFirstHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gain_pb);
        ButterKnife.bind(this);
        setTitleBar("赚拍币", -1, -1, true);

        // Only the exact text "false" hides the hint; an unset value shows it.
        gainFirstHint.setVisibility("false".equals(AppPrefs.getGain(this)) ? View.GONE : View.VISIBLE);
        // Seen today: the person tab's red point on this entry goes until tomorrow.
        AppPrefs.saveRedPoint(this, DateUtil.formatToday());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so coming back from a task screen shows its updated state.
        loadEarnCoinInfo();
    }

    /**
     * Routes a tap by view id; unknown ids do nothing.
     */
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.bE:       // 领取奖励
                collectAward();
                break;
            case R.id.ho:       // 首次提示
                gainFirstHint.setVisibility(View.GONE);
                // Saving "false" is what the check in onCreate looks for, so the hint stays hidden
                // on later visits.
                AppPrefs.saveGain(this, "false");
                break;
            case R.id.sr:       // 扫码
                startActivity(new Intent(this, CaptureActivity.class));
                break;
            case R.id.ss:       // 签到
                ActivityNavigator.startEverydaySign(this);
                break;
            case R.id.su:       // 分享
                share();
                break;
            case R.id.st:       // 购物
                ActivityNavigator.startMainPage(this, 0);
                break;
            case R.id.bC:       // 拍币明细
                ActivityNavigator.startPbDetails(this);
                break;
            case R.id.bD:       // 我的成绩单
                ActivityNavigator.startMyTranscript(this);
                break;
            case R.id.bF:       // 排行榜
                ActivityNavigator.startGradeRankingList(this);
                break;
            default:
                break;
        }
    }

    private void loadEarnCoinInfo() {
        AppContext.getInstance().getApi().getEarnCoinInfo(this, AppPrefs.getUserId(this),
                new FastJsonTextHttpResponse<EarnCoinInfo>(EarnCoinInfo.class) {
                    @Override
                    public void onParsed(int statusCode, EarnCoinInfo result) {
                        // A failed or empty answer leaves the last values on screen.
                        if (SSResultHelper.isSuccess(result) && result.getResultInfo() != null) {
                            showEarnCoin(result.getResultInfo());
                        }
                    }
                });
    }

    private void showEarnCoin(EarnCoinList info) {
        // An empty coin count is shown as 0.
        tvMypbmoney.setText(TextUtils.isEmpty(info.getMyCoinNum()) ? "0" : info.getMyCoinNum());
        // Visible only when the server flags unactivated coins with "y".
        btnPbaward.setVisibility("y".equals(info.getIsUnactivatedCoin()) ? View.VISIBLE : View.GONE);
        List<DailyTaskList> tasks = info.getDailyTaskList();
        // Rows are matched by position: task 0 fills the scan row, 1 sign-in, 2 share and 3 shop,
        // so the server's order decides which row gets which task.
        TextView[] figures = {tvFigureScan, tvFigureSign, tvFigureShare, tvFigureShop};
        TextView[] states = {tvEverydayscan, tvEverydaySign, tvWXshare, tvShop};
        // Stops at the shorter of the task list and the four rows: six tasks fill four rows, two
        // tasks leave the last two rows as the layout set them, and a null list changes none.
        for (int i = 0; tasks != null && i < tasks.size() && i < figures.length; i++) {
            DailyTaskList task = tasks.get(i);
            figures[i].setText("+" + task.getCoinNum());
            // A complete task shows 已完成 instead of its name.
            states[i].setText("y".equals(task.getIsComplete()) ? "已完成" : task.getTaskName());
        }
    }

    private void collectAward() {
        AppContext.getInstance().getApi().getCoinInfo(this, AppPrefs.getUserId(this), "jl",
                new FastJsonTextHttpResponse<GetCoinInfo>(GetCoinInfo.class) {
                    @Override
                    public void onParsed(int statusCode, GetCoinInfo result) {
                        if (SSResultHelper.isSuccess(result)) {
                            // The award amount comes straight from resultInfo; the reload then
                            // updates the balance and the award button.
                            MessageHelper.showToast(GainPbActivity.this, "恭喜获得" + result.getResultInfo() + "拍币");
                            loadEarnCoinInfo();
                        } else if (result != null) {
                            // A null result shows no message.
                            MessageHelper.showToast(GainPbActivity.this, result.getMessage());
                        }
                    }
                });
    }
}

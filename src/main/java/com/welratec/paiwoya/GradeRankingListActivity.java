/*
 * Fetches the ranking once on creation and hands the rows to a list adapter, with a loading
 * indicator covering the request.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.widget.ListView;

import com.welratec.paiwoya.adapter.GradeRankLisAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.MyRankInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;

import butterknife.ButterKnife;

/**
 * 成绩排行榜: the ranking rows from getMyRankInfo.
 */
public class GradeRankingListActivity extends BaseActivity {

    ListView lvGraderank;

    private GradeRankLisAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_ranking_list);
        ButterKnife.bind(this);
        setTitleBar("排行榜", -1, -1, true);

        // Attached empty; the callback fills it.
        adapter = new GradeRankLisAdapter(this);
        lvGraderank.setAdapter(adapter);
        loadRanking();
    }

    private void loadRanking() {
        // Both callbacks call hideLoading to end this.
        showLoading();
        AppContext.getInstance().getApi().getMyRankInfo(this,
                new FastJsonTextHttpResponse<MyRankInfo>(MyRankInfo.class) {
                    @Override
                    public void onParsed(int statusCode, MyRankInfo result) {
                        hideLoading();
                        if (SSResultHelper.isSuccess(result)) {
                            // The adapter gets the new list and is then told to redraw.
                            adapter.setRankList(result.getResultInfo());
                            adapter.notifyDataSetChanged();
                        } else if (result != null) {
                            MessageHelper.showToast(GradeRankingListActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void handleFailure(int errCode, Throwable error) {
                        hideLoading();
                        // A network failure also ends loading, with a fixed message.
                        MessageHelper.showToast(GradeRankingListActivity.this, "网络连接失败,请稍后重试");
                    }
                });
    }
}

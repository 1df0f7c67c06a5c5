/*
 * Pairs a two-page ViewPager with two tab texts and a sliding indicator. The adapter holds the
 * under-way and finished topic fragments in that order, so page indexes 0 and 1 match the two tab
 * clicks. Swipes and clicks both end in the pager, and its listener moves the indicator and marks
 * the selected tab, which keeps the three views in step.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welratec.paiwoya.adapter.FragmentListPagerAdapter;
import com.welratec.paiwoya.fragment.TopicFinishFragment;
import com.welratec.paiwoya.fragment.TopicUnderwayFragment;

import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * 热门话题: two pages, the topics under way and the finished ones, switched by their tab texts
 * or by swiping; the indicator bar (half the width) follows the pager.
 */
public class HotTopicActivity extends BaseActivity {

    TextView tvHotTopicOn;
    TextView tvHotTopicFinish;
    ViewPager vpHotTopic;
    FrameLayout flHotTopicIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic);
        ButterKnife.bind(this);
        setTitleBar("热门话题", -1, -1, true);

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new TopicUnderwayFragment());
        fragments.add(new TopicFinishFragment());
        vpHotTopic.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // The translation is the scrolled page count times the indicator's own width. Half way
        // from page 0 to page 1 (position 0, offset 0.5) shifts it by 0.5 widths, and resting on
        // page 1 shifts it one full width.
        vpHotTopic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                flHotTopicIndicator.setTranslationX((position + positionOffset) * flHotTopicIndicator.getWidth());
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        tvHotTopicOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only moves the pager; the page listener then moves the indicator and
                // updates the selected tab.
                vpHotTopic.setCurrentItem(0);
            }
        });
        tvHotTopicFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpHotTopic.setCurrentItem(1);
            }
        });
        // The pager reports no page selection for its first page, so tab 0 is marked here.
        selectTab(0);
    }

    private void selectTab(int position) {
        tvHotTopicOn.setSelected(position == 0);
        tvHotTopicFinish.setSelected(position == 1);
    }
}

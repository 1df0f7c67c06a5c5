/*
 * Binds TopicBean items into RecyclerView rows through BaseQuickAdapter. convert fills the cover
 * image, the title in "#…#" form, the sponsor, the subtitle and the comment count. It wires both
 * the cover and the row to open the topic's detail screen and then redraws the avatar strip from
 * the topic's head-image list. Every avatar slot is hidden first, so a recycled row never shows
 * avatars left over from an earlier topic.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.entity.TopicBean;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.widget.PressAlphaTouchListener;

import java.util.List;

/**
 * 主题RecyclerView适配器
 */
public class TopicAdapter extends BaseQuickAdapter<TopicBean, TopicAdapter.TopicViewHolder> {

    public TopicAdapter(int layoutResId, List<TopicBean> data) {
        super(layoutResId, data);
    }

    @NBSInstrumented
    private static class TopicClickListener implements View.OnClickListener {

        private String topicId;
        private Context context;

        TopicClickListener(Context context, String topicId) {
            this.context = context;
            this.topicId = topicId;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Wrapped in the trace engine's enter and exit calls, so the click is recorded around
            // the navigation.
            ActivityNavigator.startTopicDetail(context, topicId);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @Override
    protected void convert(TopicViewHolder viewHolder, TopicBean item) {

        // String.valueOf turns the count into text, so a numeric count is never handed to setText
        // as a resource id.
        viewHolder.commentCount.setText(String.valueOf(item.getCommentnum()));

        // An empty picture gives an empty URL, a value containing "http" is used as-is, and
        // anything else is appended to the fixed image host.
        String url = TextUtils.isEmpty(item.getPicture()) ? "" : item.getPicture().contains("http") ? item.getPicture() : "https://pic.shop.example/pic/" + item.getPicture();
        ImageLoader.getInstance().displayImage(url, viewHolder.coverImage, ImageOptions.defaultOptions());

        viewHolder.title.setText("#" + item.getTitle() + "#");
        viewHolder.sponsor.setText(item.getSponsor());
        viewHolder.subtitle.setText(item.getSubtitle());
        TopicClickListener listener = new TopicClickListener(viewHolder.itemView.getContext(),
                item.getTopicid());
        viewHolder.coverImage.setOnClickListener(listener);
        viewHolder.itemView.setOnClickListener(listener);

        // Clears any like-button listener a recycled holder may still carry.
        viewHolder.likeButton.setOnClickListener(null);

        String[] headList = item.getHeadurlList();

        for (int k = 0; k < viewHolder.avatarContainer.getChildCount(); k++) {
            viewHolder.avatarContainer.getChildAt(k).setVisibility(View.GONE);
        }

        // 最多显示五个头像，满五个时第一个位置显示“更多”图标
        if (null != headList && headList.length > 0) {
            // With 7 heads, len is 5. Slot 0 shows the "more" icon, and slots 1 to 4 show
            // headList[3], [2], [1] and [0], so only the first four heads appear, in reverse. With
            // 3 heads, slots 0 to 2 show headList[2], [1] and [0]. The container must hold at
            // least len ImageView children.
            int len = headList.length >= 5 ? 5 : headList.length;
            for (int i = 0; i < len; i++) {
                ImageView view = (ImageView) viewHolder.avatarContainer.getChildAt(i);
                view.setVisibility(View.VISIBLE);
                if (len == 5) {
                    if (i == 0) {
                        view.setImageResource(R.mipmap.aT);
                    } else {
                        String urlTemp = TextUtils.isEmpty(headList[len - 1 - i]) ? "" : headList[len - 1 - i].contains("http") ? headList[len - 1 - i] : "https://pic.shop.example/pic/" + headList[len - 1 - i];
                        ImageLoader.getInstance().displayImage(urlTemp, view, ImageOptions.avatarOptions());
                    }
                } else {
                    String urlTemp = TextUtils.isEmpty(headList[len - 1 - i]) ? "" : headList[len - 1 - i].contains("http") ? headList[len - 1 - i] : "https://pic.shop.example/pic/" + headList[len - 1 - i];
                    ImageLoader.getInstance().displayImage(urlTemp, view, ImageOptions.avatarOptions());
                }
            }
        }
    }


    public class TopicViewHolder extends BaseViewHolder {

        private ImageView coverImage;
        private ImageView badgeImage;
        private TextView commentCount;
        private TextView subtitle;
        private TextView sponsor;
        private TextView title;

        private RelativeLayout avatarContainer;
        private LinearLayout likeButton;

        private PressAlphaTouchListener touchListener;

        /**
         * The cover image gets its press-alpha touch listener once, at holder creation.
         */
        public TopicViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.jK);
            badgeImage = (ImageView) view.findViewById(R.id.jI);
            commentCount = (TextView) view.findViewById(R.id.xq);
            subtitle = (TextView) view.findViewById(R.id.xt);
            sponsor = (TextView) view.findViewById(R.id.xs);
            title = (TextView) view.findViewById(R.id.fW);
            avatarContainer = (RelativeLayout) view.findViewById(R.id.sw);
            likeButton = (LinearLayout) view.findViewById(R.id.kP);
            touchListener = new PressAlphaTouchListener();
            coverImage.setOnTouchListener(touchListener);
        }

    }

}

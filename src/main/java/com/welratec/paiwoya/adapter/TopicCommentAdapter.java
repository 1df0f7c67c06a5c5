/*
 * Binds topic comments into RecyclerView rows through BaseQuickAdapter. Each row shows the
 * commenter's alias and avatar, a relative creation time, the text, the praise count and a status
 * icon. The holder registers one child view for BaseQuickAdapter's child-click handling, so taps
 * on it go to whatever item-child listener the adapter's user sets.
 */
package com.welratec.paiwoya.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.TopicCommentBean;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.widget.CircleImageViews;

import java.util.List;

/**
 * 主题评论RecyclerView适配器
 */
public class TopicCommentAdapter
        extends BaseQuickAdapter<TopicCommentBean, TopicCommentAdapter.CommentViewHolder> {

    public TopicCommentAdapter self = this;

    public TopicCommentAdapter(int layoutResId, List<TopicCommentBean> data) {
        super(layoutResId, data);
    }

    public class CommentViewHolder extends BaseViewHolder {

        private CircleImageViews avatar;
        private ImageView statusIcon;
        private TextView alias;
        private TextView createDate;
        private TextView praiseCount;
        private TextView content;

        public CommentViewHolder(View view) {
            super(view);
            statusIcon = (ImageView) view.findViewById(R.id.jJ);
            avatar = (CircleImageViews) view.findViewById(R.id.dt);
            alias = (TextView) view.findViewById(R.id.xo);
            createDate = (TextView) view.findViewById(R.id.xr);
            praiseCount = (TextView) view.findViewById(R.id.xq);
            content = (TextView) view.findViewById(R.id.xp);
            // The child-click registration is done once per holder, not on each bind.
            addOnClickListener(R.id.sx);
        }

    }

    @Override
    protected void convert(CommentViewHolder holder, TopicCommentBean item) {
        holder.alias.setText(item.getAlias());
        String headurl = item.getHeadurl();
        // With an empty head URL the load is skipped, so the avatar keeps whatever image the view
        // already had. A URL without "http" is appended to the fixed image host.
        if(!TextUtils.isEmpty(headurl)) {
            ImageLoader.getInstance().displayImage(headurl.contains("http") ? headurl : "https://pic.shop.example/pic/" + headurl, holder.avatar, ImageOptions.avatarOptions());
        }
        // The create date is passed to StringUtils.timeAgo together with the pattern "yyyy-MM-dd
        // HH:mm:ss".
        holder.createDate.setText(StringUtils.timeAgo(item.getCreatedate(), "yyyy-MM-dd HH:mm:ss"));
        holder.content.setText(item.getContent());
        holder.praiseCount.setText(item.getPraisenum());
        // Only a status of exactly "1" selects the dn icon. Any other value, including null since
        // TextUtils.equals accepts null, selects dm.
        holder.statusIcon.setImageResource(TextUtils.equals("1", item.getStatus()) ?
                R.mipmap.dn : R.mipmap.dm);
    }

}

/*
 * Renders NewsBean items as rows with a title, detail text and picture for the news tab list, with
 * the base adapter's footer driven by the fragment's setState calls. Both texts pass through
 * replaceBlank, which removes all whitespace, before display. Pictures load with Glide using
 * mContext, so setContext must be called before any row is bound.
 */
package com.fenrarex.user.main.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenrarex.user.R;
import com.fenrarex.user.base.BaseRecyclerAdapter;
import com.fenrarex.user.main.bean.NewsBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TabLayoutAdapter extends BaseRecyclerAdapter<NewsBean> {
    /**
     * Set only through setContext, separately from the constructor, and used as the Glide context
     * for every row.
     */
    private Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    public TabLayoutAdapter(Context context) {
        // ONLY_FOOTER asks BaseRecyclerAdapter to add a footer row but no header; the footer shows
        // the load-more or no-more state.
        super(context, ONLY_FOOTER);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_layout_list_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, NewsBean item, int position) {
        if (holder instanceof ViewHolder) {
            // The bean is read from mItems at position rather than taken from the item parameter.
            NewsBean bean = mItems.get(position);
            ((ViewHolder) holder).initView(bean);
        }
    }

    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // \s* also matches empty strings, and replaceAll("") on those changes nothing. The net
            // effect is that every run of whitespace is deleted, so "Hello world\n" becomes
            // "Helloworld". A null input yields the empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private TextView tvTitle;
        private TextView tvContent;
        private ImageView imvPicture;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            imvPicture = itemView.findViewById(R.id.imv_picture);
        }

        @SuppressLint("SetTextI18n")
        public void initView(NewsBean newsBean) {
            tvTitle.setText(replaceBlank(newsBean.getTitle()));
            tvContent.setText(replaceBlank(newsBean.getDetail()));

            // fitCenter scales the whole picture into the view without cropping. The kepu image is
            // shown while loading and on failure, and DiskCacheStrategy.ALL caches both source and
            // resized data.
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.mipmap.kepu)
                    .error(R.mipmap.kepu)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext).load(newsBean.getPic()).apply(options).into(imvPicture);
        }
    }
}

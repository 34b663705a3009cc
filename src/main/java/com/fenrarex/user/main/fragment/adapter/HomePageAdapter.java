/*
 * Binds the home screen's mixed list of a banner, icon-and-label entries, popular departments,
 * section titles, a three-picture block and articles. The constructor maps each item type to a
 * layout. convert branches on getItemType and casts the item to the matching bean class, so every
 * item's type must agree with its class. Each item sets its own grid width through getSpanSize,
 * via the SpanSizeLookup the adapter registers on itself. Banner-page and picture taps go to the
 * two listeners set through the setters, while the title's "more" button goes through the base
 * adapter's child-click mechanism.
 */
package com.fenrarex.user.main.fragment.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrarex.user.R;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.main.GlideImageLoader;
import com.fenrarex.user.main.bean.BannerPictureList;
import com.fenrarex.user.main.bean.BaseHomeMultiItemBean;
import com.fenrarex.user.main.bean.NewsBean;
import com.fenrarex.user.main.bean.PopularDepartBean;
import com.fenrarex.user.main.bean.UIThreePartBean;
import com.fenrarex.user.main.bean.UiImageTextBean;
import com.fenrarex.user.main.bean.UiTitleBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.TwoFlanksShowTransformer;

import java.util.List;

public class HomePageAdapter extends BaseMultiItemQuickAdapter<BaseHomeMultiItemBean, BaseViewHolder> implements BaseQuickAdapter.SpanSizeLookup {
    private OnBannerClickListener onBannerClickListener;
    private OnThreeClickListener onThreeClickListener;
    /**
     * The corner radius for article thumbnails, converted to pixels once when the adapter is
     * constructed.
     */
    private int cornerPx = EztApplication.context().getResources().getDimensionPixelSize(R.dimen.dp_2);

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    public void setOnThreeClickListener(OnThreeClickListener onThreeClickListener) {
        this.onThreeClickListener = onThreeClickListener;
    }

    public HomePageAdapter(List data) {
        super(data);
        // Registers this adapter as its own SpanSizeLookup, so getSpanSize below decides how wide
        // each grid cell is.
        setSpanSizeLookup(this);
        addItemType(BaseHomeMultiItemBean.ITEM_TYPE_BANNER, R.layout.banner_layout);
        addItemType(BaseHomeMultiItemBean.ITEM_TYPE_IMG_TEXT, R.layout.img_text_layout);
        // Image-text entries and popular departments share one layout, and both are bound through
        // R.id.tv_icon.
        addItemType(BaseHomeMultiItemBean.ITEM_TYPE_HOT_DEPARTMENT, R.layout.img_text_layout);
        addItemType(BaseHomeMultiItemBean.ITEM_TYPE_TITLE, R.layout.standard_title_layout);
        addItemType(BaseHomeMultiItemBean.ITEM_TYPE_PART, R.layout.three_part_laytout);
        addItemType(BaseHomeMultiItemBean.ITEM_TYPE_ARTICLE, R.layout.new_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseHomeMultiItemBean item) {
        if (item.getItemType() == BaseHomeMultiItemBean.ITEM_TYPE_BANNER) {
            BannerPictureList bannerPictureList = (BannerPictureList) item;
            // When the picture list is null, the banner view is left unconfigured and not started.
            if (bannerPictureList.getBannerPictures() != null) {
                Banner banner = helper.getView(R.id.banner);
                banner.setImageLoader(new GlideImageLoader());
                banner.setImages(bannerPictureList.getBannerPictures());
                banner.setPaddingLeftRight(banner.getContext().getResources().getDimensionPixelSize(R.dimen.dp_20));
                banner.setPageTransformer(true, new TwoFlanksShowTransformer());

                // Expects setOnBannerClickListener to have been called by the time a page is
                // tapped. The position is the banner page index.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        onBannerClickListener.onBannerClick(position);
                    }
                });
                // 5 * 1000 ms gives five seconds between automatic page turns.
                banner.setDelayTime(5 * 1000);
                banner.setIndicatorGravity(6);
                // start is called last, after the images, loader, transformer and timing have all
                // been set.
                banner.start();
            }
        } else if (item.getItemType() == BaseHomeMultiItemBean.ITEM_TYPE_IMG_TEXT) {
            UiImageTextBean imgText = (UiImageTextBean) item;
            TextView tvIcon = helper.getView(R.id.tv_icon);
            tvIcon.setText(imgText.getName());
            // getIcon is a drawable resource id here. setCompoundDrawables draws nothing without
            // bounds, so the bounds are set to the drawable's minimum size first.
            Drawable drawable = ContextCompat.getDrawable(tvIcon.getContext(), imgText.getIcon());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvIcon.setCompoundDrawables(null, drawable, null, null);
        } else if (item.getItemType() == BaseHomeMultiItemBean.ITEM_TYPE_HOT_DEPARTMENT) {
            PopularDepartBean hotDepartment = (PopularDepartBean) item;
            TextView tvIcon = helper.getView(R.id.tv_icon);
            tvIcon.setText(hotDepartment.getName());
            // The top drawable is cleared first so that a recycled view does not show the previous
            // icon while Glide loads the new one.
            tvIcon.setCompoundDrawables(null, null, null, null);
            // Target.SIZE_ORIGINAL loads the icon at its own size, and the custom ViewTarget
            // places it as the top compound drawable instead of an ImageView source.
            Glide.with(tvIcon.getContext())
                    .load(hotDepartment.getIcon())
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    .into(new ViewTarget<TextView, Drawable>(tvIcon) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            resource.setBounds(0, 0, resource.getMinimumWidth(), resource.getMinimumHeight());
                            view.setCompoundDrawables(null, resource, null, null);
                        }
                    });
        } else if (item.getItemType() == BaseHomeMultiItemBean.ITEM_TYPE_TITLE) {
            UiTitleBean uiTitle = (UiTitleBean) item;
            helper.setText(R.id.tv_title, uiTitle.getTitle());
            helper.setVisible(R.id.tv_more, true);
            // The "more" click is delivered through the base adapter's item-child click listener,
            // not through this class.
            helper.addOnClickListener(R.id.tv_more);
        } else if (item.getItemType() == BaseHomeMultiItemBean.ITEM_TYPE_PART) {
            UIThreePartBean uiThreePart = (UIThreePartBean) item;
            ImageView imvLeftTop = helper.getView(R.id.left_top);
            ImageView imvLeftBottom = helper.getView(R.id.left_bottom);
            ImageView imvRight = helper.getView(R.id.right);
            // Indexes 0, 1 and 2 stand for left-top, left-bottom and right, the same order used to
            // pick from getPictures below. The listener must be set before the user taps.
            imvLeftTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onThreeClickListener.onThreeClick(0);
                }
            });
            imvLeftBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onThreeClickListener.onThreeClick(1);
                }
            });

            imvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onThreeClickListener.onThreeClick(2);
                }
            });

            // getPictures must hold at least three entries, or the get calls throw
            // IndexOutOfBoundsException.
            Glide.with(imvLeftTop.getContext()).load(uiThreePart.getPictures().get(0)).into(imvLeftTop);
            Glide.with(imvLeftBottom.getContext()).load(uiThreePart.getPictures().get(1)).into(imvLeftBottom);
            Glide.with(imvRight.getContext()).load(uiThreePart.getPictures().get(2)).into(imvRight);
        } else if (item.getItemType() == BaseHomeMultiItemBean.ITEM_TYPE_ARTICLE) {
            NewsBean newsBean = (NewsBean) item;
            helper.setText(R.id.tv_title, newsBean.getTitle());

            // Center-crop is applied before rounding the corners by cornerPx, so the rounding
            // follows the cropped frame. The same kepu image serves as placeholder and error
            // image, and DiskCacheStrategy.ALL caches both the source and the transformed result.
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(cornerPx))
                    .placeholder(R.mipmap.kepu)
                    .error(R.mipmap.kepu)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // The request is tied to the lifecycle of the title view's host, and the image goes
            // into imv_picture.
            Glide.with(helper.getView(R.id.tv_title))
                    .load(newsBean.getPic())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.imv_picture));
            helper.setText(R.id.tv_label, newsBean.getTypeName());
        }
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // The span count comes from the bean at that position. For example, in a four-span grid an
        // item returning 1 takes a quarter of a row and one returning 4 fills the whole row.
        return getData().get(position).getSpanSize();
    }

    /**
     * position is 0, 1 or 2, as set in convert for the three pictures.
     */
    public interface OnThreeClickListener {
        void onThreeClick(int position);
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }
}

/*
 * Turns HomePageData into the rows of the video home list and binds them. setHomePageData counts
 * one banner row, then up to three live rows, then static rows, with two videos per row, and
 * records where each section starts. getView uses those counts to pick a view type: the banner
 * appears as a horizontal strip in landscape or an auto-scrolling pager in portrait, and every
 * other row is bound through ItemHolder, which maps a row back to list indexes. The holders read
 * the adapter's lists and counters directly, and their click listeners reach the
 * GsdHomePageAdapterListener given to setListener through each holder's homePageAdapter field. The
 * sort choice lives in static flags shared by every instance.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.data.HomePageData;
import com.uu.gsd.sdk.data.HomePageItem;
import com.uu.gsd.sdk.listener.GsdHomePageAdapterListener;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.util.PermissionUtil;
import com.uu.gsd.sdk.view.AutoScrollViewPager;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.PageIndicatorView;
import com.uu.gsd.sdk.view.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter for the homepage videos.
 *
 */
public final class HomePageAdapter extends BaseAdapter {

    /** true for hot sort, false for time sort. */
    public static boolean sortHot = false;

    /** true for time sort, false for hot sort. */
    static boolean sortTime = false;

    /** count of list items. */
    private int itemCount = 0;

    /** count of live list rows. */
    private int liveRowCount = 0;

    /** count of static list rows. */
    private int staticRowCount = 0;

    /** offset of live list. */
    private int liveStart = 0;

    /** offset of static list. */
    private int staticStart = 0;

    /** result. */
    private HomePageData homeData = null;

    /** list of banner. */
    private ArrayList bannerList = null;

    /** list of static videos. */
    private ArrayList staticList = null;

    /** list of live videos. */
    private ArrayList liveList = null;

    /** whether the time sort has been selected by default. */
    private boolean sortInitialized;

    /** Context. */
    private Context context = null;

    /** listener. */
    GsdHomePageAdapterListener listener = null;

    /**
     * Creates a new HomePageAdapter.
     *
     * @param context
     *            context
     */
    public HomePageAdapter(final Context context) {
        // The stored context inflates the list row and portrait banner layouts and resolves
        // resource names in the holders; the landscape banner uses the parent's context instead.
        this.context = context;
    }

    /**
     * set home page data.
     *
     * @param data
     *            GsdHomePageData
     */
    public final void setHomePageData(final HomePageData data) {
        // Null data is ignored, so the previous rows and lists stay in place; otherwise the
        // counters are rebuilt in section order: banner, live, static. Example: 3 banners, 5 live
        // and 7 static videos give one banner row, liveStart 1 with 3 live rows, staticStart 4
        // with 4 static rows, and itemCount 8.
        if (null != data) {
            itemCount = 0;
            liveRowCount = 0;

            bannerList = data.bannerList;
            // An empty banner list is stored as null, so later checks on bannerList alone decide
            // whether row 0 is the banner.
            if (bannerList != null && bannerList.size() > 0) {
                ++itemCount;
            } else {
                bannerList = null;
            }

            liveList = data.liveList;
            // A non-null but empty live list still sets liveStart and adds zero rows.
            if (null != liveList) {
                int size = liveList.size();
                // The cap limits only the row count; liveList keeps every entry, and bindLiveRow
                // shows the more button when it holds more than 6.
                if (size > 6) {
                    size = 6;// no more than 6 live videos
                }
                liveStart = itemCount;
                // Two videos per row, rounded up: 5 videos give 2 + 1 = 3 rows.
                liveRowCount = size / 2 + size % 2;
                itemCount += liveRowCount;
            }

            staticList = data.videoList;
            if (null != staticList && staticList.size() > 0) {
                // Same rounding as live rows: 7 videos give 3 + 1 = 4 rows, and the odd last video
                // leaves that row's right half empty.
                staticRowCount = staticList.size() / 2 + staticList.size() % 2;
                staticStart = itemCount;
                itemCount += staticRowCount;
            } else {
                staticList = null;
            }

            // Stored last; until the first non-null data arrives, getCount reports 0 rows.
            homeData = data;
        }
    }

    /**
     * set homePageAdapterListener.
     *
     * @param listener
     *            homePageAdapterListener
     */
    public final void setListener(final GsdHomePageAdapterListener listener) {
        // Read by each click listener class through holder.homePageAdapter.listener; the item,
        // banner and more listeners check it for null before calling.
        this.listener = listener;
    }

    /**
     * return count.
     */
    @Override
    public int getCount() {
        // Nothing is shown until data has been set.
        return null == homeData ? 0 : itemCount;
    }

    /**
     * return item.
     */
    @Override
    public Object getItem(final int position) {
        // Every position returns the whole HomePageData; rows find their videos through the
        // adapter's list fields instead.
        return homeData;
    }

    /**
     * return item id.
     */
    @Override
    public long getItemId(final int position) {
        // The row position doubles as the id.
        return position;
    }

    /**
     * return count of view type.
     */
    @Override
    public int getViewTypeCount() {
        // Type 0 is the banner row and type 1 every list row, so the list hands a recycled view
        // back only to a row of the same type.
        return 2;
    }

    /**
     * return item view type.
     */
    @Override
    public int getItemViewType(final int position) {
        // Only row 0 can be the banner, and only when a non-empty banner list was set; without a
        // banner, row 0 is the first live or static row.
        return position == 0 && bannerList != null ? 0 : 1;
    }

    /**
     * return view.
     */
    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent) {
        // Type 0 binds the banner according to the current orientation; type 1 inflates or reuses
        // a row and lets ItemHolder.bind fill it.
        int type = getItemViewType(position);
        switch (type) {
        case 0: {// banner.
            // Orientation is read from the system resources' configuration at each call, choosing
            // between the landscape strip and the portrait pager.
            int orientation = Resources.getSystem().getConfiguration().orientation;
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                Context context = parent.getContext();
                LandBannerHolder landBannerHolder;
                if (convertView == null) {
                    // Inflated against the parent so its layout params apply, without adding it to
                    // the parent.
                    convertView = LayoutInflater.from(context).inflate(
                            MR.getIdByLayoutName(context,
                                    "gsd_land_video_banner"),
                            parent, false);
                    landBannerHolder = new LandBannerHolder(context,
                            convertView);
                    convertView.setTag(landBannerHolder);
                } else {
                    landBannerHolder = (LandBannerHolder)convertView.getTag();
                }

                // Banners are read again from homeData; with no data or no banners, the row is
                // returned without any items.
                HomePageData homePageData = homeData;
                if (null == homePageData) return convertView;
                List<HomePageItem> banners = homePageData.bannerList;
                if (null == banners || banners.size() == 0) return convertView;
                landBannerHolder.container.removeAllViews();// first clear up the previous layout
                int count = banners.size();
                int space = DensityUtil.dip2px(landBannerHolder.context, 10.0F);// margin between every two items
                // space << 2 is 4 * space; with the extra 2 * space, each width is (screenWidth -
                // 6 * space) / 2, so two items fit across. Example: a screen width of 1920 and a
                // space of 30 give (1920 - 180) / 2 = 870 pixels, and a height of 435 from the 2:1
                // ratio below.
                int pictureWidth = (SdkConfig.getInstance().getScreenWidth() - (space << 2) - space*2) / 2;// width of item
                for (int i = 0; i < count; i++) {
                    View item = landBannerHolder.inflater.inflate(MR.getIdByLayoutName(landBannerHolder.context, "gsd_index_gallery_item"), landBannerHolder.container, false);
                    LinearLayout.LayoutParams itemParam = (LinearLayout.LayoutParams)item.getLayoutParams();
                    // The last item gets no right margin, so the strip ends flush with its final
                    // picture.
                    if (i != count - 1) {
                        itemParam.rightMargin = space;
                    }
                    itemParam.width = pictureWidth;
                    itemParam.height= pictureWidth / 2;
                    GsdNetworkImageView imgOfItem = (GsdNetworkImageView)item.findViewById(MR.getIdByIdName(landBannerHolder.context, "gsd_index_land_gallery_item_img"));
                    GsdNetworkImageView iconOfItem = (GsdNetworkImageView)item.findViewById(MR.getIdByIdName(landBannerHolder.context, "gsd_index_land_gallery_item_icon"));
                    TextView tvOnItem = (TextView)item.findViewById(MR.getIdByIdName(landBannerHolder.context, "gsd_index_land_gallery_item_tv"));
                    TextView viewerOnItem = (TextView)item.findViewById(MR.getIdByIdName(landBannerHolder.context, "gsd_video_banner_item_viewer"));
                    HomePageItem banner = banners.get(i);

                    int style = banner.type;
                    imgOfItem.setTopicListImageUrl(banner.imageUrl);
                    // Live banners show the live icon with the live name and viewer count; every
                    // other type hides the icon and shows the description and the formatted view
                    // count. Each branch casts getInfo() to the info class its type implies.
                    if (HomePageItem.TYPE_LIVE == style) {
                        iconOfItem.setVisibility(View.VISIBLE);
                        iconOfItem.setImageResource(MR.getIdByDrawableName(landBannerHolder.context, "gsd_video_live_img"));
                        GsdVideoLiveInfo liveVideo = (GsdVideoLiveInfo)banner.getInfo();
                        tvOnItem.setText(liveVideo.name);
                        viewerOnItem.setText(liveVideo.viewerCount);
                    } else {
                        iconOfItem.setVisibility(View.GONE);
                        viewerOnItem.setVisibility(View.VISIBLE);
                        GsdVideoInfo video = (GsdVideoInfo)banner.getInfo();
                        tvOnItem.setText(video.description);
                        viewerOnItem.setText(GsdVideoInfo.formatCount(video.viewCount));
                    }

                    // The listener keeps the banner index i, which goes to
                    // onVideoTopPageItemClickListener on click.
                    item.setOnClickListener(new LandBannerItemClickListener(landBannerHolder, i));
                    landBannerHolder.container.addView(item, itemParam);
                }

                // With more than two items, the strip is scrolled by half an item plus half a gap;
                // posting the runnable defers the scroll until after this call. Example: a width
                // of 870 and a space of 30 scroll to 435 + 15 = 450 pixels.
                if (count > 2) {
                    landBannerHolder.scrollView.post(new BannerScrollRunnable(landBannerHolder, pictureWidth, space));
                }
                break;
            } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                BannerHolder bannerHolder;
                if (convertView == null) {
                    // if the view is display first time, find view from xml layout
                    convertView = LayoutInflater.from(context).inflate(MR
                            .getIdByLayoutName(context,
                                    "gsd_video_adapter_home_page_top"), null);
                    // The portrait layout is inflated with no parent, and BannerHolder.findViews
                    // starts the pager's auto scroll once per inflated view.
                    bannerHolder = new BannerHolder();
                    bannerHolder.findViews(convertView);
                    convertView.setTag(bannerHolder);
                } else {
                    bannerHolder = (BannerHolder)convertView.getTag();
                }

                // Runs on every bind, even for a reused view, so the pager gets an adapter built
                // from the current bannerList.
                bannerHolder.bindBanner();
                break;
            }
        }
            // any other orientation falls through to a list row
        case 1: {// live and static.
            // All type 1 rows share one layout; the holder shows or hides the title, sort and
            // right-half views, so a recycled row can become either a live or a static row.
            final ItemHolder holder;
            if (convertView == null) {
                // if the view is display first time, find view from xml layout
                holder = new ItemHolder();
                convertView = LayoutInflater
                        .from(context)
                        .inflate(
                                MR.getIdByLayoutName(context,
                                        "gsd_video_item_home_page_list"), null);
                holder.findViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // Binding by position decides between live and static and which two videos fill the
            // row.
            holder.bind(position);
        }
            break;
        default:
            break;
        }
        return convertView;
    }

    /**
     * holder for list view item. include live and static.
     *
     */
    final class ItemHolder {

        /** the enclosing adapter. */
        final HomePageAdapter homePageAdapter = HomePageAdapter.this;

        /** row view holder. */
        private View staticHolderView;

        /** the view contain sort type. */
        private View sortOptionView;

        /** text of static video title. */
        private TextView titleView;

        /** image link to live video. */
        private XCRoundRectImageView leftImage;

        /** title of live video. */
        private TextView liveTitleView;

        /** text of view count. */
        private TextView liveViewCountView;

        /** text of live video's viewers. */
        private TextView liveViewerView;

        /** text of static video's detail. */
        private TextView liveDetailView;

        /** more button. */
        private TextView moreButton;

        /** image link to another live video. */
        private XCRoundRectImageView rightImage;

        /** title of another live video. */
        private TextView rightTitleView;

        /** text of view count. */
        private TextView rightViewCountView;

        /** text of another live video's viewers. */
        private TextView rightViewerView;

        /** text of static video's detail. */
        private TextView rightDetailView;

        /** right item container. */
        private View rightContainer;

        /** sort by hot. */
        TextView sortHotView;

        /** sort by time. */
        TextView sortTimeView;

        /** position of the bound row. */
        private int boundPosition = 0;

        /**
         * get and set view contents for live or static.
         * @param position position.
         *
         */
        public void bind(final int position) {
            // Stores the row position, then sends rows inside the live range to bindLiveRow and
            // the rest to bindStaticRow. Row 0 is compared with liveRowCount alone, and other rows
            // with liveStart + liveRowCount. Example: liveStart 1 and liveRowCount 3 make rows 1
            // to 3 live and row 4 onward static. When both lists are null, the row is left as it
            // was.
            boundPosition = position;
            if (0 == boundPosition) {
                if (null != liveList && position < liveRowCount) {
                    bindLiveRow(position);
                } else if (null != staticList) {
                    bindStaticRow(position);
                }
            } else {
                if (null != liveList && position < liveStart + liveRowCount) {
                    bindLiveRow(position);
                } else if (null != staticList) {
                    bindStaticRow(position);
                }
            }
        }

        /**
         * bind static row's view contents.
         *
         * @param position
         *            position.
         */
        private void bindStaticRow(final int position) {
            int item;
            GsdVideoInfo video;
            // The first static row carries the section title, its icon and both sort options;
            // later rows hide them all.
            if (position == staticStart) {// this row is title row
                titleView.setText(MR.getIdByStringName(context, "gsd_video_static_title"));
                Drawable staticTitleDrawable = MR.getDrawableByName(context, "gsd_video_title_icon");
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                staticTitleDrawable.setBounds(0, 0, staticTitleDrawable.getMinimumWidth(), staticTitleDrawable.getMinimumHeight());
                titleView.setCompoundDrawables(staticTitleDrawable, null, null, null);
                titleView.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
                sortOptionView.setVisibility(View.VISIBLE);
                staticHolderView.setVisibility(View.VISIBLE);
                sortTimeView.setVisibility(View.VISIBLE);
                // The first static title bound by this adapter makes time sort the default;
                // sortInitialized belongs to this adapter, while sortTime is static and shared by
                // all adapters.
                if (!sortInitialized) {
                    sortTimeView.setSelected(true);// display sort time at first
                    sortTime = true;
                    sortInitialized = true;
                }
                // Selection comes from the static flags, so a choice made by the sort listeners
                // survives rebinding and recycling.
                sortHotView.setSelected(sortHot);
                sortTimeView.setSelected(sortTime);
                // Each bind creates new listeners that capture this holder, whose two sort views
                // they toggle.
                sortTimeView.setOnClickListener(new SortTimeClickListener(this));
                sortHotView.setVisibility(View.VISIBLE);
                sortHotView.setOnClickListener(new SortHotClickListener(this));
            } else {// this row is video inf row
                titleView.setVisibility(View.GONE);
                sortOptionView.setVisibility(View.GONE);
                staticHolderView.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                sortTimeView.setVisibility(View.GONE);
                sortHotView.setVisibility(View.GONE);
            }

            // Maps the row back to the index of its left video: subtracting the banner row, if
            // any, and the live rows gives the row's offset in the static section, which is then
            // doubled. Example: with a banner and 3 live rows, row 4 maps to index 0 and row 7 to
            // index 6.
            if (position != 0) {
                if (null == bannerList) {
                    item = (position - liveRowCount) * 2;
                } else {
                    item = (position - liveRowCount - 1) * 2;
                }
            } else {
                item = 0;
            }
            video = (GsdVideoInfo) staticList.get(item);
            leftImage.setTopicListImageUrl(video.coverUrl);
            // The listener gets the video's index in staticList, not the row position.
            leftImage.setOnClickListener(new StaticItemClickListener(this, item));

            liveViewCountView.setText(GsdVideoInfo.formatCount(video.viewCount));
            liveViewCountView.setVisibility(View.VISIBLE);
            liveTitleView.setText(video.title);
            liveViewerView.setVisibility(View.GONE);
            liveDetailView.setVisibility(View.VISIBLE);
            liveDetailView.setText(video.description);

            // right item
            int rightItem = item + 1;
            // The right half shows the next video if there is one. Example: with 7 static videos,
            // index 6 sits alone on the last row because 7 is not below the size of 7, so the
            // right half is hidden but keeps its space.
            if (rightItem < staticList.size()) {
                rightContainer.setVisibility(View.VISIBLE);
                video = (GsdVideoInfo) staticList.get(rightItem);
                rightImage.setTopicListImageUrl(video.coverUrl);
                rightImage.setOnClickListener(new RightStaticItemClickListener(this, rightItem));

                rightViewCountView.setText(GsdVideoInfo.formatCount(video.viewCount));
                rightViewCountView.setVisibility(View.VISIBLE);
                rightTitleView.setText(video.title);
                rightViewerView.setVisibility(View.GONE);
                rightDetailView.setVisibility(View.VISIBLE);
                rightDetailView.setText(video.description);
            } else {
                rightContainer.setVisibility(View.INVISIBLE);// this item should still occupy half width of row
            }
        }

        /**
         * bind live row's view contents.
         *
         * @param position
         *            position
         */
        private void bindLiveRow(final int position) {
            int liveItem;
            GsdVideoLiveInfo liveVideo;
            // A recycled static title row may have shown its sort options and holder view.
            sortOptionView.setVisibility(View.GONE);
            staticHolderView.setVisibility(View.GONE);
            // The first live row shows the plain section title; compound drawables are cleared in
            // case the recycled view was the static title.
            if (position == liveStart) {// this row is title row
                titleView.setText(MR.getIdByStringName(context, "gsd_video_live_title"));
                titleView.setCompoundDrawables(null, null, null, null);
                titleView.setVisibility(View.VISIBLE);
                // More than 6 live videos means setHomePageData's three-row cap left some out, so
                // the more button appears; otherwise it and the sort options turn invisible rather
                // than gone, so the title row keeps its layout.
                if (6 < liveList.size()) {
                    moreButton.setVisibility(View.VISIBLE);
                    moreButton.setOnClickListener(new LiveMoreClickListener(this));
                } else {
                    sortOptionView.setVisibility(View.INVISIBLE);
                    moreButton.setVisibility(View.INVISIBLE);// no more list, hide the more button
                }
            } else {// this row is video inf row
                titleView.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
            }

            // left image
            if (null == bannerList) {
                if (position != 0) {
                    liveItem = position * 2;
                } else {
                    liveItem = 0;
                }
            } else {
                if (position != 0) {
                    liveItem = (position - 1) * 2;
                } else {
                    liveItem = 0;
                }
            }
            liveVideo = (GsdVideoLiveInfo) liveList.get(liveItem);
            leftImage.setTopicListImageUrl(liveVideo.coverUrl);
            leftImage.setOnClickListener(new LiveItemClickListener(this, liveItem));
            // The viewer line formats viewerCount with the gsd_how_many_online_watch string; live
            // rows hide the view count and detail views that static rows use.
            liveViewerView.setText(String.format(
                    MR.getStringByName(context, "gsd_how_many_online_watch"),
                    liveVideo.viewerCount));
            liveViewerView.setVisibility(View.VISIBLE);
            liveTitleView.setText(liveVideo.title);
            liveViewCountView.setVisibility(View.GONE);
            liveDetailView.setVisibility(View.GONE);

            // right image
            int liveNext = liveItem + 1;
            // Same right-half rule as static rows: with 5 live videos and a banner, row 3 holds
            // index 4 alone, so the right half is hidden.
            if (liveNext < liveList.size()) {
                rightContainer.setVisibility(View.VISIBLE);
                liveVideo = (GsdVideoLiveInfo) liveList.get(liveNext);
                rightImage.setTopicListImageUrl(liveVideo.coverUrl);
                rightImage.setOnClickListener(new RightLiveItemClickListener(this, liveNext));
                rightViewerView.setText(String.format(
                        MR.getStringByName(context, "gsd_how_many_online_watch"),
                        liveVideo.viewerCount));
                rightViewerView.setVisibility(View.VISIBLE);
                rightTitleView.setText(liveVideo.title);
                rightViewCountView.setVisibility(View.GONE);
                rightDetailView.setVisibility(View.GONE);
            } else {
                rightContainer.setVisibility(View.INVISIBLE);// this item should still occupy half width of row
            }
        }

        /**
         * to find live, static and sort layout in xml layout.
         *
         * @param view the view inflate from xml layout.
         */
        public void findViews(final View view) {
            // Every view the bind methods touch is found here by resource id name, once per
            // inflated row, and kept for later rebinding.
            titleView = (TextView) view.findViewById(MR.getIdByIdName(context, "gsd_video_home_page_static_title"));
            leftImage = (XCRoundRectImageView) view.findViewById(MR.getIdByIdName(context, "gsd_video_live_item_img"));
            liveViewerView = (TextView) view.findViewById(MR.getIdByIdName(context, "gsd_video_live_item_viewer"));
            liveTitleView = (TextView) view.findViewById(MR.getIdByIdName(context, "gsd_video_live_item_title"));
            liveViewCountView = (TextView) view.findViewById(MR.getIdByIdName(context, "gsd_video_view_count"));
            liveDetailView = (TextView) view.findViewById(MR.getIdByIdName(context, "gsd_video_detail"));
            moreButton = (TextView) view.findViewById(MR.getIdByIdName(context, "gsd_video_home_page_live_more"));
            rightImage = (XCRoundRectImageView) view.findViewById(MR.getIdByIdName(context, "gsd_video_live_item_img_right"));
            rightViewerView = (TextView) view.findViewById(MR.getIdByIdName(context, "gsd_video_live_item_viewer_right"));
            rightTitleView = (TextView) view.findViewById(MR.getIdByIdName(context, "gsd_video_live_item_title_right"));
            rightViewCountView = (TextView) view.findViewById(MR.getIdByIdName(context, "gsd_video_view_count_right"));
            rightDetailView = (TextView) view.findViewById(MR.getIdByIdName(context, "gsd_video_detail_right"));
            rightContainer = view.findViewById(MR.getIdByIdName(context, "gsd_live_right_rl"));
            sortTimeView = (TextView) view.findViewById(MR.getIdByIdName(context, "id_video_item_sort_time"));
            sortHotView = (TextView) view.findViewById(MR.getIdByIdName(context, "id_video_item_sort_hot"));
            sortOptionView = view.findViewById(MR.getIdByIdName(context, "id_static_right_opt"));
            staticHolderView = view.findViewById(MR.getIdByIdName(context, "id_static_holder_view"));
        }
    }

    /**
     * Holder class for head banner.
     *
     */
    final class BannerHolder {
        /** the enclosing adapter. */
        final HomePageAdapter homePageAdapter = HomePageAdapter.this;

        /** image slide view pager. */
        private AutoScrollViewPager pager = null;

        /** adapter for image slide. */
        private GsdVideoBannerAdapter bannerAdapter = null;
        /** banner page indicator. */
        public PageIndicatorView pageIndicator;

        /**
         * bind banner.
         */
        public void bindBanner() {
            // Does nothing without banners; otherwise it builds a new GsdVideoBannerAdapter over
            // bannerList, sizes the indicator and resets it to page 0.
            if (null != bannerList) {
                bannerAdapter = new GsdVideoBannerAdapter(context, bannerList);
                bannerAdapter.setOnItemClickListener(new BannerItemClickListener(this));
                // The indicator width is dip2px(10) per banner minus dip2px(4); if those convert
                // to 30 and 12 pixels, 5 banners give 150 - 12 = 138.
                int pageIndicatorWidth = bannerList.size() * DensityUtil.dip2px(context, 10.0F) - DensityUtil.dip2px(context, 4.0F);
                ViewGroup.LayoutParams layoutParams = pageIndicator.getLayoutParams();
                layoutParams.width = pageIndicatorWidth;
                pageIndicator.setLayoutParams(layoutParams);
                pager.setAdapter(bannerAdapter);
                pageIndicator.setTotalPage(bannerList.size());
                pageIndicator.setCurrentPage(0);
                pageIndicator.invalidate();
            }
        }

        /**
         * to find image slide and static nav layout in xml layout.
         *
         * @param view
         *            the view inflate from xml layout.
         */
        public void findViews(final View view) {
            // Called once per inflated banner view: from here on the pager auto scrolls every 5000
            // ms, and a BannerPagerListener for this holder is passed to PermissionUtil.attach
            // with the pager.
            pager = (AutoScrollViewPager) view.findViewById(MR
                    .getIdByIdName(context,
                            "gsd_video_home_page_banner_gallery"));
            pager.setInterval(5000L);
            pager.startAutoScroll();
            PermissionUtil.attach(pager, new BannerPagerListener(this));
            pageIndicator = (PageIndicatorView) view.findViewById(MR.getIdByIdName(context, "gsd_tag_point"));
        }
    }

    /**
     * Holds the landscape banner's scroll view, the item container inside it, and the context and
     * inflater used to add items; BannerScrollRunnable and LandBannerItemClickListener reach the
     * scroll view and the adapter through it.
     */
    final class LandBannerHolder {
        /** the enclosing adapter. */
        final HomePageAdapter homePageAdapter = HomePageAdapter.this;
        Context context;
        LayoutInflater inflater;
        HorizontalScrollView scrollView;
        LinearLayout container;

        /**
         * Views are found by id name in the inflated gsd_land_video_banner layout.
         */
        public LandBannerHolder(Context context, View convertView) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            scrollView = (HorizontalScrollView)MR.getViewByIdName(context, convertView, "gsd_index_land_hs");
            container = (LinearLayout)MR.getViewByIdName(context, convertView, "gsd_index_land_img_container");
        }
    }
}

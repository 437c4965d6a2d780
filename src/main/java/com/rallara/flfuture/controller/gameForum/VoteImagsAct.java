/*
 * Shows the images of a vote as a swipeable full-screen pager, one page per vote option, each with
 * the option's number and title, a vote button and a "current/total" title in the action bar.
 * onCreate reads the serialized thread detail and the start index from the launching Intent and
 * builds the image URL list from its voteInfo entries; the pager adapter then builds each page
 * from that same shared detail. The action-bar grid icon opens VoteImagsGridAct, and the index it
 * returns moves the pager. A page's vote button returns that index to this screen's caller and
 * finishes, and tapping the photo only finishes.
 */
package com.rallara.flfuture.controller.gameForum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarAct;
import com.rallara.flfuture.libs.ui.widget.PhotoView.HackyViewPager;
import com.rallara.flfuture.libs.ui.widget.PhotoView.PhotoView;
import com.rallara.flfuture.libs.ui.widget.PhotoView.PhotoViewAttacher;
import com.rallara.flfuture.libs.ui.widget.view.VoteImageItemView;
import com.rallara.flfuture.libs.ui.widget.view.VoteView;
import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;
import com.rallara.flfuture.model.bean.VoteInfoData;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.MyActionProvider;
import com.rallara.flfuture.utils.NoZoomWebView;
import com.rallara.flfuture.utils.image.ImageUtility;
import com.kbeanie.imagechooser.api.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fl_forum_imgs_view_vote_layout)
public class VoteImagsAct extends BaseActionBarAct implements
		ViewPager.OnPageChangeListener, MyActionProvider.ActionProviderOnClickListener {
	/**
	 * Image loader settings shared by every page; built in init before the adapter exists, because
	 * instantiateItem reads them.
	 */
	DisplayImageOptions options;
	@InjectView(R.id.viewpage)
	HackyViewPager mHackyViewPager;
	/**
	 * Zero-based index of the page on screen; onPageSelected keeps it in step with the pager, and
	 * updateTitle reads it.
	 */
	private int pagerPosition;
	/**
	 * Image URLs in the same order as mThreadListItemDetail.voteInfo, so index i in both lists
	 * refers to the same option; the adapter depends on this.
	 */
	private ArrayList<String> mDatas;

	// 投票粗类
	private ThreadListItemDetail mThreadListItemDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * The start index defaults to 0 when "position" is absent. A missing "ItemDetailData" extra or
	 * a null voteInfo makes the loop throw a NullPointerException.
	 */
	private void getIntentData() {
		mThreadListItemDetail = (ThreadListItemDetail) getIntent()
				.getSerializableExtra("ItemDetailData");
		pagerPosition = getIntent().getIntExtra("position", 0);

		mDatas = new ArrayList<String>();
		for (int i = 0; i < mThreadListItemDetail.voteInfo.size(); i++) {
			VoteInfoData voteInfoData = mThreadListItemDetail.voteInfo.get(i);
			mDatas.add(voteInfoData.image);
		}
	}

	/**
	 * getIntentData must run first, because the adapter and updateTitle read mDatas and the
	 * detail. setCurrentItem comes after setAdapter so the index refers to loaded pages, and
	 * updateTitle then sets the title for the start page.
	 */
	private void init() {
		getIntentData();
		// The view is cleared before each load and files are cached on disk. Images are not scaled
		// down and are decoded as RGB_565, which uses 2 bytes per pixel, and they fade in over 300
		// ms.
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		mHackyViewPager.setOnPageChangeListener(this);
		mHackyViewPager.setAdapter(new ImagePagerAdapter(mDatas));
		mHackyViewPager.setCurrentItem(pagerPosition);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		updateTitle();

	}

	/**
	 * Shows a one-based position over the total: with pagerPosition 2 and five images the title
	 * reads "3/5".
	 */
	private void updateTitle() {
		getSupportActionBar().setTitle(
				new StringBuilder(String.valueOf(pagerPosition + 1)).append("/")
						.append(mDatas.size()).toString());
	}

	/**
	 * Hooks this activity up as the click listener of the right-hand menu item's action provider.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_right, menu);
		MenuItem cartMenuItem = menu.findItem(R.id.fl_forum_menu_right);
		MyActionProvider actionProvider = (MyActionProvider) cartMenuItem
				.getActionProvider();
		actionProvider.setActionProviderOnClickListener(this);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Builds a new detail that carries only the vote-state flags, the voter count and the voteInfo
	 * list for the grid screen. The list itself is shared, not copied, and every other field keeps
	 * its default.
	 */
	private ThreadListItemDetail getThreadListItemDetail(
			ThreadListItemDetail oData) {
		ThreadListItemDetail newThreadListItemDetail = new ThreadListItemDetail();
		newThreadListItemDetail.isvotefinish = oData.isvotefinish;
		newThreadListItemDetail.votepersoncount = oData.votepersoncount;
		newThreadListItemDetail.hasvoted = oData.hasvoted;
		newThreadListItemDetail.isvoteresultvisible = oData.isvoteresultvisible;
		newThreadListItemDetail.isvotesingle = oData.isvotesingle;
		newThreadListItemDetail.voteInfo = oData.voteInfo;
		return newThreadListItemDetail;
	}

	/**
	 * Builds the action-bar grid icon; its click opens the grid screen for a result under
	 * Config.VOTE_GRID_REQUEST_CODE.
	 */
	@Override
	public View initLayoutView() {
		View view = View.inflate(this,
				R.layout.fl_forum_actionbar_right_layout, null);
		ImageView mImageView = (ImageView) view
				.findViewById(R.id.fl_forum_actionbar_right);
		mImageView.setBackgroundResource(R.drawable.action_bar_grid_img_bg);
		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent aIntent = new Intent(VoteImagsAct.this,
						VoteImagsGridAct.class);
				aIntent.putExtra("ItemDetailData",
						getThreadListItemDetail(mThreadListItemDetail));
				startActivityForResult(aIntent, Config.VOTE_GRID_REQUEST_CODE);
			}
		});
		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the grid screen's reply with VOTE_GRID_RESPONSE_CODE moves the pager, and a missing
		// "position" means page 0. When setCurrentItem changes the page, onPageSelected updates
		// pagerPosition before updateTitle reads it.
		if (requestCode == Config.VOTE_GRID_REQUEST_CODE && resultCode == Config.VOTE_GRID_RESPONSE_CODE) {
			int position = data.getIntExtra("position", 0);
			mHackyViewPager.setCurrentItem(position);
			updateTitle();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each page is inflated fresh in instantiateItem and removed in destroyItem; views are never
	 * reused, so every button starts from its layout defaults.
	 */
	public class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<String> images;
		private LayoutInflater inflater;

		public ImagePagerAdapter(ArrayList<String> images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container,
				final int position) {
			// The page holds four views: a zoomable photo, a progress spinner, a WebView for
			// animated GIFs and a WebView for images too large to decode.
			View imageLayout = inflater.inflate(
					R.layout.fl_forum_vote_imges_item_layout, container, false);
			final PhotoView imageView = (PhotoView) imageLayout
					.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			final NoZoomWebView gif = (NoZoomWebView) imageLayout
					.findViewById(R.id.gif);
			final WebView largeView = (WebView) imageLayout
					.findViewById(R.id.large);

			// 投票名字
			final TextView titleTextView = (TextView) imageLayout
					.findViewById(R.id.vote_details);
			// 投票按钮
			final Button button = (Button) imageLayout
					.findViewById(R.id.vote_image_item_button);
			// 处理数据
			VoteInfoData data = mThreadListItemDetail.voteInfo.get(position);
			// 设置名字
			titleTextView.setText(new StringBuilder(String.valueOf(position + 1)).append("、")
					.append(data.votetitle).toString());
			// Button width is half of the screen width minus three 10dp gaps, and its height keeps
			// a 35:135 ratio. Example: a 1080 px screen at density 3 gives (1080 − 90) / 2 = 495
			// px wide and 495 × 35 / 135 = 128 px high after integer division.
			int mWidth = (AppUtil.getWidth(VoteImagsAct.this)
					- AppUtil.dip2px(VoteImagsAct.this, 10.0f) * 3) / 2;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth,
					(mWidth * 35) / 135);
			button.setLayoutParams(layoutParams);
			// 投票按钮的点击事件
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Hands this option's index to the activity that started this screen, under
					// Config.VOTE_RESPONSE_CODE, and closes the pager.
					Intent aIntent = new Intent();
					aIntent.putExtra("position", position);
					setResult(Config.VOTE_RESPONSE_CODE, aIntent);
					finish();
				}
			});
			// 初始化按钮状态
			VoteImageItemView.VoteButtonState buttonState = VoteView.getImageVoteState(
					mThreadListItemDetail, data);
			// The state comes from VoteView.getImageVoteState, which combines the whole vote's
			// detail with this option's data.
			setButtonState(button, data, buttonState);
			// 点击图片关闭页面
			imageView
					.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
						@Override
						public void onPhotoTap(View view, float x, float y) {
							finish();
						}
					});
			gif.setBackgroundColor(getResources().getColor(R.color.transparent));
			// The listener shows the spinner while loading, reports failures and, once the bitmap
			// is ready, picks the view that displays it.
			ImageLoader.getInstance().displayImage(images.get(position),
					imageView, options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							// message stays null for OUT_OF_MEMORY, and for any failure type the
							// switch does not list, so no toast appears; on out-of-memory a
							// default image is shown as the background instead.
							String message = null;
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "图片已删除";
								break;
							case DECODING_ERROR:
								message = "图片无法解析";
								break;
							case NETWORK_DENIED:
								message = "图片无法下载";
								break;
							case OUT_OF_MEMORY:
								imageView
										.setBackgroundResource(DefaultImage.getImageDefault1());
								break;
							case UNKNOWN:
								message = "未知错误";
								break;
							}
							if (message != null) {
								Toast.makeText(VoteImagsAct.this, message,
										Toast.LENGTH_SHORT).show();
							}
							// The spinner is hidden on every failure.
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
							// GIF URLs on API levels above GINGERBREAD_MR1 are played in the
							// WebView from the HTML that getLoadGifUrl returns, with the asset
							// folder as base URL; this branch leaves imageView's visibility
							// unchanged.
							if (images.get(position).endsWith(".gif")
									&& Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
								gif.setVisibility(View.VISIBLE);
								gif.loadDataWithBaseURL(
										"file:///android_asset/",
										gif.getLoadGifUrl(images.get(position)),
										"text/html", "utf-8", null);
							} else {
								// For other images the cached file's path is checked. A bitmap too
								// large to read goes to largeView, and if showLargeImageView
								// returns a negative value it falls back to the PhotoView and
								// hides largeView.
								String pathName = FileUtils
										.getImagePathFromUrl(imageUri);
								boolean isThisBitmapTooLarge = ImageUtility
										.isThisBitmapTooLargeToRead(pathName);
								if (isThisBitmapTooLarge) {
									if (ImageUtility.showLargeImageView(
											largeView, imageUri, pathName) < 0) {
										imageView.setVisibility(View.VISIBLE);
										largeView.setVisibility(View.GONE);
									}
								} else {
									imageView.setVisibility(View.VISIBLE);
								}
							}
						}
					});

			// The layout itself is the page key that isViewFromObject compares by equals, and
			// destroyItem removes it again.
			container.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, and restoreState ignores whatever it receives.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		/**
		 * Both normal states keep the layout's background, use white text and stay clickable;
		 * normal_with_result also appends "(votedcount)". The three disabled states switch to the
		 * disabled drawable and dark text, turn clicks off and append the count.
		 */
		public void setButtonState(Button mVoteButton, VoteInfoData mData,
				VoteImageItemView.VoteButtonState state) {
			switch (state) {
			case normal:
				mVoteButton.setTextColor(getResources().getColor(
						R.color.color_ffffff));
				mVoteButton.setClickable(true);
				mVoteButton.setText(getResources().getString(R.string.vote));
				break;

			case normal_with_result:
				mVoteButton.setTextColor(getResources().getColor(
						R.color.color_ffffff));
				mVoteButton.setClickable(true);
				mVoteButton.setText(new StringBuilder(getResources().getString(
						R.string.vote)).append("(").append(mData.votedcount).append(")")
						.toString());
				break;
			case finish_voted:
				mVoteButton
						.setBackgroundResource(R.drawable.fl_forum_imagevote_vote_disable);
				mVoteButton.setClickable(false);
				mVoteButton.setTextColor(getResources().getColor(
						R.color.color_313131));
				mVoteButton.setText(new StringBuilder(getResources().getString(
						R.string.voted)).append("(").append(mData.votedcount).append(")")
						.toString());
				break;
			case disable_notvote:
				mVoteButton
						.setBackgroundResource(R.drawable.fl_forum_imagevote_vote_disable);
				mVoteButton.setClickable(false);
				mVoteButton.setTextColor(getResources().getColor(
						R.color.color_313131));
				mVoteButton.setText(new StringBuilder(getResources().getString(
						R.string.vote)).append("(").append(mData.votedcount).append(")")
						.toString());
				break;
			case disable_voted:
				mVoteButton
						.setBackgroundResource(R.drawable.fl_forum_imagevote_vote_disable);
				mVoteButton.setClickable(false);
				mVoteButton.setTextColor(getResources().getColor(
						R.color.color_313131));
				String string = new StringBuilder(getResources().getString(
						R.string.voted)).append("(").append(mData.votedcount).append(")")
						.toString();
				// The red span starts at character 3 whatever the label is. With a two-character
				// label such as "xx(12)", index 3 falls just after "(", so "12)" turns red; a
				// longer label would have part of its text turn red as well.
				SpannableStringBuilder builder = new SpannableStringBuilder(
						string);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
				builder.setSpan(redSpan, 3, string.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				mVoteButton.setText(builder);
				break;
			// An unlisted state leaves the button exactly as the layout inflated it.
			default:
				break;
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the index and title in step with swipes and with setCurrentItem calls.
		pagerPosition = arg0;
		updateTitle();
	}

	/**
	 * The base class's network hooks are stubbed here; this screen loads images only through
	 * ImageLoader.
	 */
	@Override
	public HttpEntity getRequestEntity() {
		return null;
	}

	@Override
	public String getDefaultURL() {
		return null;
	}

	@Override
	public int getActionBarTitle() {
		return 0;
	}

	@Override
	public void onNetSuccess(int statusCode, Object response) {

	}

	@Override
	public RequestHandle execute(AsyncHttpClient client, String URL,
			Header[] headers, HttpEntity entity,
			ResponseHandlerInterface responseHandler) {
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the runtime for a garbage collection after the base cleanup, which the runtime may
		// ignore.
		System.gc();
	}
}

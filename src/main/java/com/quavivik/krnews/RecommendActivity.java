/*
 * Shows a six-tab recommendation screen: a radio toolbar picks a column from columnIds, column
 * 1000 uses listView with a header (random headline image plus forum entry) and the other columns
 * share pullToRefreshListView. Each column first fills from rows cached in the inherited
 * dbAdapter, then starts one of the nested AsyncTask subclasses to fetch from the network. Their
 * onPostExecute methods rebuild the list and adapter, restore the scroll position and set a
 * per-column flag so the automatic fetch happens once. Callbacks compare their result against
 * currentTab and drop data for a tab the user has left. The database is opened in onCreate before
 * any read and closed in onDestroy.
 */
package com.quavivik.krnews;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.news.HotEntityTask;
import app.news.ImageGridAdapter;
import app.news.HeadImageLoader;
import app.news.HttpHelper;
import app.news.LoadMoreListView;
import app.news.NewsCategory;
import app.news.NewsDatabase;
import app.news.NewsFetchTask;
import app.news.NewsItem;
import app.news.RecommendRootView;
import app.news.RssCateTask;
import app.news.TimeFormatter;

public class RecommendActivity extends BaseActivityForTab{

	private ProgressBar		progressBar;
	private ImageButton		refresh_btn;
	private RadioGroup 		rg_toolbar;
	private LoadMoreListView	listView;
	/**
	 * Serves every column except 1000; setOtherList hides both lists and makes visible only the
	 * one it fills.
	 */
	private LoadMoreListView	pullToRefreshListView;
	private ImageGridAdapter		hotListAdapter;
	private ImageGridAdapter		newsListAdapter;
	private RecommendRootView	rootView;
	private ImageView 		imageView_header;  	//头条图像ImageView
	private TextView 		textView_head;         //头条标题
	private ImageView imageview_move;
	private ImageButton mAddWallBtn;			// 积分墙入口按钮

	//增加成员变量存取当前推荐list
	private List<NewsItem> hotEntityList = null;
	/**
	 * Items behind newsListAdapter for the current non-hot column; replaced on each tab switch or
	 * full refresh, appended to in place by paging.
	 */
	private List<NewsItem> newsList = null;
	/**
	 * Width of the sliding marker image; the marker for tab index i sits at x = i * width.
	 */
	private int width;
	private TranslateAnimation ta;
	/**
	 * Where the marker currently rests, so the next animation starts from there.
	 */
	private int currentX = 0;
	/**
	 * Always one of columnIds; async callbacks compare against it to decide whether their data
	 * still belongs on screen.
	 */
	private int currentTab = 1000;  // 默认为热点资讯
	/**
	 * Set after a successful hot-list fetch; from then on setTopList and setHeadList skip their
	 * automatic network fetch.
	 */
	private boolean isTopUpdate = false ;
	/**
	 * These five flags cover columns 1001 to 1005 in order; refreshOtherList skips a column whose
	 * flag is set, while refreshOtherListByMenu ignores them.
	 */
	private boolean isAuditionUpdate = false ;
	private boolean isOralUpdate = false ;
	private boolean isIeltsUpdate = false ;
	private boolean isMovieUpdate = false ;
	private boolean isWorkUpdate = false ;
	/**
	 * Kept so refreshHeadList does not start a second headline task while one is still pending or
	 * running.
	 */
	private GetHeadNewsThread ghnt = null;
	
    /**
     * rbs, rbIds, columnIds and stringIds are parallel arrays indexed by tab position, index 0
     * being the hot column; e.g. index 2 pairs recommend_btn_oral with column 1002 and
     * R.string.oral.
     */
    private RadioButton[] rbs = new RadioButton[6];
    private int[] rbIds = {R.id.recommend_btn_top, R.id.recommend_btn_audition, R.id.recommend_btn_oral,
                           R.id.recommend_btn_ielts, R.id.recommend_btn_movie, R.id.recommend_btn_work};
    private int[] columnIds = {1000, 1001, 1002, 1003,
    						   1004, 1005};
    private int[] stringIds = {R.string.top, R.string.audition, R.string.oral,
    						   R.string.ielts, R.string.movie, R.string.work};
    
    protected Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The root view is built in code; the marker image is obtained from it rather than by id.
		rootView = new RecommendRootView(this);
		setContentView(rootView);
		
		mContext = this;
		
		imageview_move = rootView.getMoveImageView();
		// Must run before setTopList below, which reads through dbAdapter.
		openDataBase();
		// Uses the declared layout width, which is available before the view is measured.
		width = imageview_move.getLayoutParams().width;
		currentX = 0;
		progressBar = (ProgressBar)findViewById(R.id.recommend_progressBar);
		refresh_btn = (ImageButton)findViewById(R.id.recommend_refresh_btn);
		refresh_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				refreshContentList();
			}
		});
		listView = (LoadMoreListView)findViewById(R.id.recommend_list1);
		pullToRefreshListView = (LoadMoreListView)findViewById(R.id.recommend_list2);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position==0){
					// 放置一个广告栏
				} else {
					// 数组从0计起，为了避开广告栏，推荐新闻列表从hotEntityList的[1]开始。
					// 所以跳出的NewsShowActivity传参需要position-1.
					startNewsShowActivity(position -1,hotEntityList,getString(stringIds[0]));
				}
			}
		});
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The loop starts at 1 because column 1000 is handled by listView; if currentTab
				// matches nothing, the label stays empty. E.g. currentTab 1003 stops at i = 3 and
				// uses R.string.ielts.
				String idString = "";
				int length= columnIds.length;
				for(int i=1; i<length; i++) {
					if(currentTab==columnIds[i]) {
						idString = getString(stringIds[i]);
						break;
					}
				}
				startNewsShowActivity(position,newsList,idString);
			}
		});
		
		// The header is added before setTopList sets the adapter, and it becomes list position 0,
		// which is why the item listener above subtracts one.
		View header =((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.top_header, null);
		listView.addHeaderView(header);
		initBBS(header);
		imageView_header = (ImageView) header.findViewById(R.id.top_header_imageview);
		imageView_header.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The content ID was placed in the tag by onRefreshHeadNews; until a headline is
				// stored there is nothing to open.
				Long cid = (Long) v.getTag();
				if (cid == null) {
					return;
				}
				// Only the title and content ID of the headline are known, so a one-item list is
				// built and opened at index 0.
				List<NewsItem> list = new ArrayList<NewsItem> ();
				NewsItem ni = new NewsItem();
				ni.setTitle(textView_head.getText().toString());
				ni.setContentId(cid.longValue());
				list.add(ni);
				startNewsShowActivity(0, list, getString(stringIds[0]));
			}
		});
		textView_head = (TextView) header.findViewById(R.id.textview_head);
		
		// Pages the hot list from the cursor: the cursor holds every cached row for column 1000
		// while hotEntityList holds a prefix of it. E.g. 45 rows with 20 shown adds rows 20 to 39,
		// count reaches 20 and the load button stays; the next call adds rows 40 to 44, count is 5
		// and the footer is removed.
		listView.setOnRefreshOldListener(new LoadMoreListView.OnRefreshOldListener() {

			public void onRefreshOld() {
				Cursor c = dbAdapter.getRecommends(1000);
				startManagingCursor(c);
				int total = 0;
				// total stays 0 unless the cursor has rows beyond what is already shown, which
				// sends control to the footer removal below.
				if(c.getCount()> hotEntityList.size()) {
					total = c.getCount();
				}
				if(total>0) {
					int start = hotEntityList.size();
					int count = 0;
					for(int i=start; i<total; i++) {
						hotEntityList.add(HttpHelper.cursorToNewsItem(c, i));
						count++;
						if(count==20){
							break;
						}
					}
					hotListAdapter.notifyDataSetChanged();
					if(count<20){
						listView.removeFooter();
					} else {
						listView.showButton();
					}
				} else {
					listView.removeFooter();
				}
			}
		});
		
		// Fetches older items for the current column, passing the publish date of the last item in
		// the list as the anchor; the category per tab matches refreshOtherList, and tab 1000
		// starts nothing here.
		pullToRefreshListView.setOnRefreshOldListener(new LoadMoreListView.OnRefreshOldListener() {

			public void onRefreshOld() {
				GetMoreRssByCateAndTagThread gmrt = new GetMoreRssByCateAndTagThread();
				int num = newsList.size();
				String pubDate = newsList.get(num-1).getPubDate();
				if(currentTab==1001) {
					gmrt.execute("cateID", "15025", pubDate);
				} else if(currentTab==1002) {
					gmrt.execute("cateID", "15028", pubDate);
				} else if(currentTab==1003) {
					gmrt.execute("cateID", "15024", pubDate);
				} else if(currentTab==1004) {
					gmrt.execute("cateID", "15041", pubDate);
				} else if(currentTab==1005) {
					gmrt.execute("cateID", "15043", pubDate);
				} 
			}
		});
		// The toolbar is set up before the first load; its default check is made before the change
		// listener exists, so setTopList on the next line does the initial load instead.
		toolbar_radioSet(rootView);
		setTopList();  // 设置推荐新闻list
		findviews();
	}
	
	private void findviews() {
		mAddWallBtn = (ImageButton) findViewById(R.id.btn_adwall);
		// Starts the activity by class name; FLAG_ACTIVITY_SINGLE_TOP reuses an instance already
		// on top of the task instead of stacking a new one.
		mAddWallBtn.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClassName(mContext, "com.hj.adwall.ADWallActivity");
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Picks a random cached headline and shows its title and image; with no cached rows the header
	 * is left as it was.
	 */
	private void onRefreshHeadNews(){
		Cursor c = dbAdapter.getHeadNews();
		startManagingCursor(c);
		if(c.getCount()>0){
			// Math.random() is in [0, 1), so the index runs from 0 to count - 1; e.g. 5 rows and
			// 0.73 give row 3.
			int index = (int)(Math.random() * c.getCount());
			c.moveToPosition(index);
			textView_head.setText(c.getString(c.getColumnIndex("ImageTitle")));
			String imageUrl = c.getString(c.getColumnIndex("ImageUrl"));
			long cID = c.getLong(c.getColumnIndex("ContentID"));
			// The tag is set before loading so the callback below applies an image only if its cID
			// still matches, keeping a late image for an earlier pick off a newer headline.
			imageView_header.setTag(cID);
			Drawable d = new HeadImageLoader().loadImage(imageUrl, cID, new HeadImageLoader.OnImageLoadedListener() {
				
				@Override
				public void imageLoaded(Drawable imageDrawable, Long cID) {
					if(imageDrawable!=null) {
						long lcid = (Long) imageView_header.getTag();
						if(cID.longValue()==lcid) {
							imageView_header.setImageDrawable(imageDrawable);
						}
					}
				}
			});
			// A drawable returned right away is shown; otherwise the default banner shows until
			// the callback supplies the image.
			if(d!=null) {
				imageView_header.setImageDrawable(d);
			} else {
				imageView_header.setImageResource(R.drawable.default_banner_img);
			}
		}
	}
	
    @Override
    protected void onResume() {
    		super.onResume();
    		// Picks a new random headline each time the screen returns to the foreground.
    		onRefreshHeadNews();
	}
    
	@Override
	protected void onDestroy() {
		// The database is closed before the superclass teardown.
		closeDataBase();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.recommend_menu, menu);
		return true;
	}

	private void refreshContentList() {
		// The hot tab refreshes both headlines and list; other tabs use the menu variant, which
		// fetches even when the column was already updated.
		if(currentTab == 1000) {
			refreshHeadList();
			refreshTopList();
		} else {
			refreshOtherListByMenu();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.recommend_menu_refresh:
				refreshContentList();
				break;
	
			default:
				break;
		}
		// The superclass result is returned even when the refresh item was handled.
		return super.onOptionsItemSelected(item);
	}

	// 刷新推荐的新闻列表 
	private void refreshTopList(){
		// Unlike the automatic fetch in setTopList, an explicit refresh tells the user when there
		// is no network.
		if(HttpHelper.isNetworkAvailable(this)) {
			GetHotEntityRssThread gert = new GetHotEntityRssThread(dbAdapter);
			gert.execute();
		} else {
			shortToast(R.string.NetWorkUnavailable);
		}
	}
	
	/**
	 * Order: headline fetch, then up to 20 cached rows, then one network fetch unless isTopUpdate
	 * is set. With an empty cache the list is left as is until GetHotEntityRssThread fills it.
	 * E.g. 35 cached rows show 20, and onRefreshOld pages in the other 15.
	 */
	private void setTopList() {

		// 设置headlist
		setHeadList();
		
		Cursor c = dbAdapter.getRecommends(1000);
		startManagingCursor(c);
		if(c.getCount()==0){  
			// 数据库中无新闻 初次加载或写数据库失败  从网络抓取
			refreshTopList();
		} else{
			hotEntityList = new ArrayList<NewsItem>();
			int count = (c.getCount()>20)?20:c.getCount();
			for(int i=0; i<count; i++) {
				hotEntityList.add(HttpHelper.cursorToNewsItem(c, i));
			}
			hotListAdapter = new ImageGridAdapter(this, hotEntityList,listView);
			listView.setAdapter(hotListAdapter);
			listView.setVisibility(View.VISIBLE);
			if(!isTopUpdate) {
				if(HttpHelper.isNetworkAvailable(this)) { //检测网络 如果可用 则去抓取
					GetHotEntityRssThread gert = new GetHotEntityRssThread(dbAdapter);
					gert.execute();
				} 
			}
		} 

	}
	
    private void refreshHeadList(){  //刷新头条list
        if(HttpHelper.isNetworkAvailable(this)){
        	// A new task is made only when none exists or the last one has finished, because an
        	// AsyncTask instance can execute only once.
        	if(ghnt==null || ghnt.getStatus()==AsyncTask.Status.FINISHED) {
        		ghnt = new GetHeadNewsThread(dbAdapter);
                ghnt.execute();
        	}
        }
    }
	
	private void setHeadList(){    //设置头条list
		if(!isTopUpdate) {   //判断header是否已经完成一次更新，如果没有 则更新
			refreshHeadList();
		}
	}
	
	// 刷新其他内容列表
	private void refreshOtherList(){
		// One task per call; when no branch matches, because the column is already updated or the
		// tab is 1000, nothing is executed.
		GetRssByCateAndTagThread gcat = new GetRssByCateAndTagThread(dbAdapter);
		if(currentTab==1001 && !isAuditionUpdate) {
			// The current time takes the place the paging task fills with the last item's publish
			// date.
			gcat.execute("cateID", "15025", TimeFormatter.getCurrentTime());
		} else if(currentTab==1002 && !isOralUpdate) {
			gcat.execute("cateID", "15028", TimeFormatter.getCurrentTime());
		} else if(currentTab==1003 && !isIeltsUpdate) {
			gcat.execute("cateID", "15024", TimeFormatter.getCurrentTime());
		} else if(currentTab==1004 && !isMovieUpdate) {
			gcat.execute("cateID", "15041", TimeFormatter.getCurrentTime());
		} else if(currentTab==1005 && !isWorkUpdate) {
			gcat.execute("cateID", "15043", TimeFormatter.getCurrentTime());
		} 

	}
	
	// 点击Menu 刷新
	private void refreshOtherListByMenu() {
		// Same column-to-category mapping as refreshOtherList but without the updated flags, so a
		// menu refresh always fetches.
		GetRssByCateAndTagThread gcat = new GetRssByCateAndTagThread(dbAdapter);
		if(currentTab==1001) {
			gcat.execute("cateID", "15025", TimeFormatter.getCurrentTime());
		} else if(currentTab==1002) {
			gcat.execute("cateID", "15028", TimeFormatter.getCurrentTime());
		} else if(currentTab==1003) {
			gcat.execute("cateID", "15024", TimeFormatter.getCurrentTime());
		} else if(currentTab==1004) {
			gcat.execute("cateID", "15041", TimeFormatter.getCurrentTime());
		} else if(currentTab==1005) {
			gcat.execute("cateID", "15043", TimeFormatter.getCurrentTime());
		} 	
	}
	
	private void setOtherList() {
		
		// Both lists are hidden first so only the one filled below becomes visible; with an empty
		// cache the list stays hidden until the fetch result arrives.
		listView.setVisibility(View.GONE);
		pullToRefreshListView.setVisibility(View.GONE);
		
		if(currentTab == 1000) {
			setTopList();
		} else {
		
			Cursor c = dbAdapter.getRecommends(currentTab);
			startManagingCursor(c);
			if(c.getCount()==0){
				// 数据库中无新闻 初次加载或写数据库失败  从网络抓取
				refreshOtherList();
			} else {
				// Unlike the hot column, every cached row is loaded here, with no 20-row cap.
				newsList = new ArrayList<NewsItem>();
				int count = c.getCount();
				for(int i=0; i<count; i++) {
					newsList.add(HttpHelper.cursorToNewsItem(c, i));
				}
				newsListAdapter = new ImageGridAdapter(this, newsList,pullToRefreshListView);
				pullToRefreshListView.setAdapter(newsListAdapter);
				pullToRefreshListView.setVisibility(View.VISIBLE);
				pullToRefreshListView.showButton();
				// Even with a cache, a fetch is tried when online; refreshOtherList itself skips
				// columns already updated.
				if(HttpHelper.isNetworkAvailable(this)) {
					//检测网络 如果可用 则去抓取
					refreshOtherList();
				}
			}
		}
	}
	
	/**
	 * Fills the forum entry row inside the list header: a two-part title with the second part at
	 * 0.8 size, a fixed description and icon, and the audio icon hidden.
	 */
	private void initBBS(View header) {
		View entry = header.findViewById(R.id.luntan_layout);
		TextView topTextView = (TextView) header.findViewById(R.id.list_text_title);
		TextView bottomTextView = (TextView) header.findViewById(R.id.list_text_desc);
		ImageView imageView = (ImageView) header.findViewById(R.id.list_image_icon);
		ImageView imageAudioView = (ImageView)header.findViewById(R.id.list_image_audio_icon);
		SpannableString sp_title = new SpannableString("示例论坛 | ");
		sp_title.setSpan(new RelativeSizeSpan(1.0f), 0, "示例论坛 | ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		topTextView.append(sp_title);
		sp_title = new SpannableString("学习、社交两不误");
		sp_title.setSpan(new RelativeSizeSpan(0.8f), 0, "学习、社交两不误".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		topTextView.append(sp_title);
		bottomTextView.setText("新鲜学习话题和考试信息交流平台");
		imageView.setImageResource(R.drawable.icon_luntan);
		imageAudioView.setVisibility(View.GONE);
		
		entry.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Records an analytics event before opening the forum screen.
				MobclickAgent.onEvent(RecommendActivity.this, "BBSEnter");
				Intent intent = new Intent();
				intent.setClass(RecommendActivity.this, BBSActivity.class);
				startActivity(intent);
			}
		});
	}
	
    private void toolbar_radioSet(View root) {
    	
        rg_toolbar = (RadioGroup)root.findViewById(R.id.recommend_toolbar_radio);
        
        int l = rbs.length;
        for(int i=0; i<l; i++) {
        	// Buttons are looked up on the activity, not on root, and enabled one by one in tab
        	// order.
        	rbs[i] = (RadioButton) findViewById(rbIds[i]);
        	rbs[i].setEnabled(true);
        }
        
        // 默认开始是热帖
        rbs[0].setChecked(true);
        
        // Maps the checked button to its tab index; e.g. the third button (i = 2) sets currentTab
        // to 1002, slides the marker from currentX to 2 * width and reloads through setOtherList.
        rg_toolbar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int l = rbs.length;
				for(int i=0; i<l; i++) {
					if(rbs[i].getId()==checkedId) {
						currentTab = columnIds[i];
						floatAnimation(currentX, i*width);
						setOtherList();
						break;
					}
				}
			}
		});
        
    }
    
	
	/**
	 * setFillAfter keeps the marker at its end position; currentX is updated at once, so a quick
	 * second switch starts from the target even if this animation is still running.
	 */
	private void floatAnimation(int fromX, int toX) {     //选中标记移动动画
		ta = new TranslateAnimation(fromX, toX, 0, 0);
		currentX = toX;
		ta.setDuration(200);
		ta.setFillAfter(true);
		ta.setInterpolator(new AccelerateInterpolator());
		imageview_move.startAnimation(ta);
	}
	
	/**
	 * 异步抓取推荐二级货架数据List
	 */
	class GetHotEntityRssThread extends HotEntityTask {

		/**
		 * Fetches the hot list; onPostExecute caps the shown rows at 20 and marks the column
		 * updated.
		 */
		public GetHotEntityRssThread(NewsDatabase dbAdapter) {
		    super(dbAdapter);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The refresh button is hidden while loading so another refresh cannot be started from
			// it.
			progressBar.setVisibility(View.VISIBLE);
			refresh_btn.setVisibility(View.GONE);
		}

		@Override
		protected void onPostExecute(List<NewsItem> result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.GONE);
			refresh_btn.setVisibility(View.VISIBLE);
			// Results are applied only if the user is still on the hot tab; otherwise isTopUpdate
			// stays false and the next setTopList fetches again.
			if(currentTab == 1000) {
				if(result!=null){
					int num = result.size();
					if(num>0){
						int MaxNum = 0;
						// Same 20-row cap as setTopList; e.g. 50 results show 20.
						if(num>20) {
							MaxNum = 20;
						} else {
							MaxNum = num;
						}
						int index = 0;
						// The scroll position is captured only while the list is on screen and
						// restored after the new adapter is set.
						if(listView.isShown()) {
							index = listView.getFirstVisiblePosition();
						}
						hotEntityList = new ArrayList<NewsItem>();
						for(int i=0; i<MaxNum; i++) {
							hotEntityList.add(result.get(i));
						}
						hotListAdapter = new ImageGridAdapter(RecommendActivity.this, hotEntityList,listView);
						listView.setAdapter(hotListAdapter);
						listView.setVisibility(View.VISIBLE);
						listView.setSelection(index);
						isTopUpdate = true;
					} else {
						shortToast(R.string.noAvailableData);
					}
				} else {
					shortToast(R.string.NetWorkError);
				}
			}
		}	
	}
	
	/**
	 * 异步抓取头条列表
	 */
    class GetHeadNewsThread extends NewsFetchTask {  //抓取头条列表线程

		public GetHeadNewsThread(NewsDatabase nDB) {
			super(nDB);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Only a result of 1 reloads the headline from the database; any other value leaves
			// the header as it is.
			if(result==1){   // 更新到数据库不为空
				onRefreshHeadNews();
			} 			
		}
    }
	
    class GetRssByCateAndTagThread extends RssCateTask{

		public GetRssByCateAndTagThread(NewsDatabase dbAdapter) {
			// Full fetch for a column; onPostExecute replaces newsList with every returned item.
			super(dbAdapter, true);//全部更新
		}
        @Override
        protected void onPreExecute() {
        	super.onPreExecute();
        	progressBar.setVisibility(View.VISIBLE);
			refresh_btn.setVisibility(View.GONE); 
        }
        
        @Override
        protected void onPostExecute(NewsCategory result){
        	super.onPostExecute(result);
        	progressBar.setVisibility(View.GONE);
			refresh_btn.setVisibility(View.VISIBLE);               
        	
            if(result == null) {
				shortToast(R.string.NetWorkError);
			} else {
		   		// A result for a column the user has left is dropped, and that column's updated
		   		// flag stays unset.
		   		if(result == null || result.getCateID()!= currentTab) return;
					
				int num = result.getNewsList().size();
				if(num>0){

					
					int index = 0;
					
					// The position is read before the adapter is replaced and restored afterwards
					// so a refresh does not jump to the top.
					newsList = new ArrayList<NewsItem>();
					if(pullToRefreshListView.isShown()) {
						index = pullToRefreshListView.getFirstVisiblePosition();
					}
					for(int i=0; i<num; i++) {
						newsList.add(result.getNewsList().get(i));
					}
					newsListAdapter = new ImageGridAdapter(RecommendActivity.this, newsList, pullToRefreshListView);
					pullToRefreshListView.setAdapter(newsListAdapter);
					pullToRefreshListView.setVisibility(View.VISIBLE);
					pullToRefreshListView.setSelection(index);
					pullToRefreshListView.showButton();
					// Marks the column so later tab switches show the cache without an automatic
					// fetch.
					if(currentTab==1001) {
						isAuditionUpdate = true;
					} else if(currentTab==1002) {
						isOralUpdate = true;
					} else if(currentTab==1003) {
						isIeltsUpdate = true;
					} else if(currentTab==1004) {
						isMovieUpdate = true;
					} else if(currentTab==1005) {
						isWorkUpdate = true;
					} 
				} else {
					shortToast(R.string.noAvailableData);
				}
			}
        }
    }
    
    class GetMoreRssByCateAndTagThread extends RssCateTask{

		public GetMoreRssByCateAndTagThread() {
			// Paging task with no database; its results are appended in onPostExecute.
			super(null, false);
		}
        @Override
        protected void onPreExecute() {
        	super.onPreExecute();
        }
        
        @Override
        protected void onPostExecute(NewsCategory result){
        	super.onPostExecute(result);   		
            // The load button is restored whether or not the fetch returned data.
            pullToRefreshListView.showButton();
			if(result == null) {
				shortToast(R.string.NetWorkError); 
			} else {
		   		if(result == null || result.getCateID()!= currentTab){
		   			return;
		   		}
				int num = result.getNewsList().size();
				if(num>0){
					// Appends to the existing list in place and notifies the existing adapter, so
					// the scroll position is kept without being saved.
					for(int i=0; i<num; i++) {
						newsList.add(result.getNewsList().get(i));
					}
					newsListAdapter.notifyDataSetChanged();
				} else {
					shortToast(R.string.noAvailableData);
				}
			}
        }
    }
}

/*
 * Shows one article from a list passed in the launching Intent and lets the user page through it,
 * read and post comments, agree, share, collect, and listen to an audio track. onCreate reads the
 * list and position, builds the views and wires app.news listeners that each receive this
 * activity, then calls loadCurrentNews. loadCurrentNews cancels the previous audio and detail
 * tasks and starts a NewsDetailTask; its onNewsLoaded fills the WebView from an asset HTML
 * template, stores comments and the agree count, and may start an AudioDownloadTask, whose success
 * posts a message to the shared handler. The public static accessors let those outside listener
 * and handler classes read and change this activity's private state. The lifecycle methods pause
 * and restart the shared Timer's ProgressTask and release tasks, audio and the phone listener.
 */
package com.quavivik.krnews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.news.ArticleDetail;
import app.news.AudioPlayer;
import app.news.CollectionAddTask;
import app.news.CollectionToggleListener;
import app.news.CommentClickListener;
import app.news.CommentInputShowListener;
import app.news.CommentSubmitListener;
import app.news.DeleteCollectionTask;
import app.news.FinishClickListener;
import app.news.FullscreenChromeClient;
import app.news.LinkAgreeTask;
import app.news.MediaControllerView;
import app.news.NewsApiConstants;
import app.news.NewsActionListener;
import app.news.NewsContent;
import app.news.NewsDatabase;
import app.news.NewsItem;
import app.news.NewsShowHandler;
import app.news.NewsWebViewClient;
import app.news.NextPageClickListener;
import app.news.PrevPageClickListener;
import app.news.ProgressTask;
import app.news.ReviewPostTask;
import app.news.ScrollTouchListener;
import app.news.ShareDialogListener;
import app.news.TimeFormatter;

public class NewsShowActivity extends BaseActivity {
	private ScrollView scrollView;
	private RelativeLayout newsShowLayout;
	// 语音条布局
	private LinearLayout playSoundLayout;
	
	/**
	 * Shows the audio download state: the loading text, then the loading text plus a percentage,
	 * or a prompt to mount the SD card.
	 */
	private TextView playSoundHint;
	

	// 语音条对象
	private MediaControllerView soundBar;
	// 回复/返回按钮
	private Button replyButton, backButton, btnAgree, btnPrev, btnNext;
	// 进度条
	private ProgressBar progressBar, replyProgressBar;
	// 回复编辑框
	private EditText replyEditText;
	// 分享按钮
	private ImageButton shareButton;
	// 收藏按钮
	private ImageButton collectButton;
	// 图片回复
	private ImageButton replyImgButton;
	// 勾选框
	private CheckBox replyCheckBox;
	// 布局文档
	private LinearLayout showLayout,
	                     commentLayout,
	                     replyLayout,
	                     replyEditLayout;
	
	// 新闻详情WebView
	private WebView contentWebView;
	// 新闻详情、新闻列表
	private NewsContent newsDetail = null;
	/**
	 * Comes from the "newslist" extra; newsCount is its size, fixed once in onCreate.
	 */
	private List<NewsItem> newsList = null;
	// 总新闻部数
	private int newsCount;
	// 当前位置
	private int position;
	// 电话管理器
	private TelephonyManager telManager = null;
	// 下载音频异步任务
	private AudioDownloadTask audioTask = null;
	// 新闻详情异步任务
	private NewsDetailTask newsTask = null;
	// 评论列表
	private List<ArticleDetail> commentList = new ArrayList<ArticleDetail>();
	// 输入法管理
	private InputMethodManager inputMethodManager = null;
	/**
	 * Inflated in initAgreeView with the agree button, comment title and comment list, and
	 * appended to showLayout under the WebView; it starts GONE.
	 */
	private View agreeView;
	private TextView commentTitle;
	// 评论布局填充器
	private LayoutInflater inflater;
	// 用户名、用户Id
	private String userName = "", userId = "";
	// 满意数
	private String agreeCount;
	// 进度任务
	private ProgressTask progressTask = null;
	// 定时器
	private Timer timer;
	
	/**
	 * Both scroll values are only written and read through the static accessors, by classes
	 * outside this file.
	 */
	private int scrollY = 0;
	private int lastScrollY = 0;
	/**
	 * Set and read only through setAudioPlaying and isAudioPlaying.
	 */
	private boolean audioPlaying = false;
	/**
	 * True once onPause has cancelled a live progressTask, so onResume knows it must schedule a
	 * new one.
	 */
	private boolean timerStopped = false;
	private AudioPlayer audioPlayer = null;
	
	/**
	 * Kept as a field so onBackPressed can ask it to hide a full-screen custom view.
	 */
	private WebChromeClient webChromeClient;
	/**
	 * Non-null while the page shows a full-screen custom view; set through setCustomView from
	 * outside this file.
	 */
	private View customView = null;
	// 自定义视图回调
	private WebChromeClient.CustomViewCallback customViewCallback = null;
	// 是否第一次加载页面
	private boolean firstLoad = true;
	// 消息处理器
	private Handler handler;
	
	
	// 字段访问方法
	public static boolean isAudioPlaying(NewsShowActivity activity) {
		return activity.audioPlaying;
	}
	public static NewsContent getNewsDetail(NewsShowActivity activity) {
		return activity.newsDetail;
	}
	public static int getLastScrollY(NewsShowActivity activity) {
		return activity.lastScrollY;
	}
	/**
	 * Post-decrement: returns the old value, so with position 3 it returns 3 and leaves position
	 * at 2.
	 */
	public static int decrementPosition(NewsShowActivity activity) {
		return activity.position--;
	}
	public static void triggerLoadNews(NewsShowActivity activity) {
		activity.loadCurrentNews();
	}
	public static int getNewsCount(NewsShowActivity activity) {
		return activity.newsCount;
	}
	public static InputMethodManager getInputMethodManager(NewsShowActivity activity) {
		return activity.inputMethodManager;
	}
	public static CheckBox getReplyCheckBox(NewsShowActivity activity) {
		return activity.replyCheckBox;
	}
	public static LinearLayout getReplyEditLayout(NewsShowActivity activity) {
		return activity.replyEditLayout;
	}
	public static void triggerShareDialog(NewsShowActivity activity) {
		activity.showShareDialog();
	}
	/**
	 * Returns the value just stored, so a caller can use the assignment inline.
	 */
	public static int setScrollY(NewsShowActivity activity, int scrollY) {
		return activity.scrollY = scrollY;
	}
	public static Handler getHandler(NewsShowActivity activity) {
		return activity.handler;
	}
	/**
	 * Returns the same view it stores so the call can be chained or assigned.
	 */
	public static View setCustomView(NewsShowActivity activity, View view) {
		activity.customView = view;
		return view;
	}
	public static WebChromeClient.CustomViewCallback setCustomViewCallback(NewsShowActivity activity, 
			WebChromeClient.CustomViewCallback callback) {
		activity.customViewCallback = callback;
		return callback;
	}
	public static String getShareContent(NewsShowActivity activity,
			String title, long newsId) {
		return activity.getShareContent(title, newsId);
	}
	public static AudioPlayer setAudioPlayer(NewsShowActivity activity, AudioPlayer p) {
		activity.audioPlayer = p;
		return p;
	}
	public static ProgressTask setProgressTask(NewsShowActivity activity, ProgressTask task) {
		activity.progressTask = task;
		return task;
	}
	public static boolean setAudioPlaying(NewsShowActivity activity, boolean playing) {
		activity.audioPlaying = playing;
		return playing;
	}
	public static int setLastScrollY(NewsShowActivity activity, int scrollY) {
		activity.lastScrollY = scrollY;
		return scrollY;
	}
	public static String getUserName(NewsShowActivity activity) {
		return activity.userName;
	}
	public static ProgressBar getProgressBar(NewsShowActivity activity) {
		return activity.progressBar;
	}
	public static View getAgreeView(NewsShowActivity activity) {
		return activity.agreeView;
	}
	public static int getPosition(NewsShowActivity activity) {
		return activity.position;
	}
	public static List<NewsItem> getNewsList(NewsShowActivity activity) {
		return activity.newsList;
	}
	public static Button getAgreeButton(NewsShowActivity activity) {
		return activity.btnAgree;
	}
	/**
	 * Post-increment: with position 3 it returns 3 and leaves position at 4.
	 */
	public static int incrementPosition(NewsShowActivity activity) {
		return activity.position++;
	}
	public static ScrollView getScrollView(NewsShowActivity activity) {
		return activity.scrollView;
	}
	public static WebView getContentWebView(NewsShowActivity activity) {
		return activity.contentWebView;
	}
	public static String getAgreeCount(NewsShowActivity activity) {
		return activity.agreeCount;
	}
	public static LinearLayout getReplyLayout(NewsShowActivity activity) {
		return activity.replyLayout;
	}
	public static String getUserId(NewsShowActivity activity) {
		return activity.userId;
	}
	public static void triggerRefreshComments(NewsShowActivity activity) {
		activity.refreshComments();
	}
	public static View getCustomView(NewsShowActivity activity) {
		return activity.customView;
	}
	public static int getScrollY(NewsShowActivity activity) {
		return activity.scrollY;
	}
	public static AudioPlayer getAudioPlayer(NewsShowActivity activity) {
		return activity.audioPlayer;
	}
	public static MediaControllerView getSoundBar(NewsShowActivity activity) {
		return activity.soundBar;
	}
	public static ProgressTask getProgressTask(NewsShowActivity activity) {
		return activity.progressTask;
	}
	public static EditText getReplyEditText(NewsShowActivity activity) {
		return activity.replyEditText;
	}
	public static LinearLayout getPlaySoundLayout(NewsShowActivity activity) {
		return activity.playSoundLayout;
	}
	public static RelativeLayout getNewsShowLayout(NewsShowActivity activity) {
		return activity.newsShowLayout;
	}
	public static TelephonyManager getTelephonyManager(NewsShowActivity activity) {
		return activity.telManager;
	}
	public static TextView getPlaySoundHint(NewsShowActivity activity) {
		return activity.playSoundHint;
	}
	public static Timer getTimer(NewsShowActivity activity) {
		return activity.timer;
	}
	public static WebChromeClient.CustomViewCallback getCustomViewCallback(NewsShowActivity activity) {
		return activity.customViewCallback;
	}

	// 重写回退事件监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the reply edit box is visible, Back only hides it and the key is consumed, so the
		// screen stays open; otherwise the default handling runs.
		if (replyEditLayout.isShown() && keyCode == KeyEvent.KEYCODE_BACK) {
			replyEditLayout.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_body);
		this.newsShowLayout = (RelativeLayout) findViewById(R.id.news_show_layout);

		// 初始化系统服务
		this.inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.telManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// One Timer serves the whole screen: onResume schedules ProgressTask instances on it and
		// onDestroy cancels it.
		this.timer = new Timer();
		this.inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// 打开数据库
		this.openDataBase();
		// 获取用户名和用户id
		this.userName = this.getUserName();
		this.userId = this.getLoginUserId();
		// 获取intent传递的数据
		Intent intent = this.getIntent();
		Bundle extras = intent.getExtras();

		// The Intent must carry extras holding an int "position" and a serialized list under
		// "newslist"; newsCount is taken from that list's size.
		this.position = extras.getInt("position");
		this.newsList = (List<NewsItem>) extras.getSerializable("newslist");
		this.newsCount = newsList.size();

		// Must run before initSoundBar, which passes handler into the MediaControllerView
		// constructor; called later it would pass null.
		initHandler();
		// Every init step here must finish before loadCurrentNews, which touches playSoundLayout,
		// playSoundHint, scrollView, replyLayout and, through the task, contentWebView.
		this.initReplyViews();
		// The back button is labelled with the "from" extra.
		this.initNavButtons(extras.getString("from"));
		this.initSoundBar();

		scrollView = (ScrollView) this.findViewById(R.id.show_sv);
		// 设置新闻详情滑动触摸事件
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
		// Must come before showLayout.addView(agreeView), which needs the inflated view.
		this.initAgreeView();

		// 布局文件
		showLayout = (LinearLayout) this.findViewById(R.id.show_ll);
		showLayout.addView(agreeView);

		this.initWebView();

		// 加载新闻详情
		this.loadCurrentNews();
	}
	
	//init views
	private void initSoundBar() {
		//sound bar
		playSoundLayout = (LinearLayout) this.findViewById(R.id.play_sound_bar);
		//sound bar hint
		playSoundHint = (TextView) this.findViewById(R.id.play_sound_hint);
		// The sound bar is built with the shared handler and placed inside the audio bar layout.
		soundBar = new MediaControllerView(this, handler);
		playSoundLayout.addView(soundBar);
	}
	private void initAgreeView() {
		// Inflated with no parent, so it is only attached when onCreate adds it to showLayout.
		agreeView = inflater.inflate(R.layout.agree_layout, null, false);
		agreeView.setVisibility(View.GONE);
		btnAgree = (Button) agreeView.findViewById(R.id.btn_agree);
		// 满意按钮事件绑定
		btnAgree.setOnClickListener(new CommentClickListener(this));
		// 评论布局
		commentLayout = (LinearLayout) agreeView.findViewById(R.id.comment_ll);
		commentTitle = (TextView) agreeView.findViewById(R.id.txt_comment_title);
	}
	private void initNavButtons(String from) {
		// 反回按钮
		backButton = (Button) this.findViewById(R.id.newsbody_button_back);
		backButton.setText(from);
		backButton.setOnClickListener(new FinishClickListener(this));
		
		// 翻页按钮
		btnPrev = (Button) findViewById(R.id.btn_prev);
		btnPrev.setOnClickListener(new PrevPageClickListener(this));
		btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(new NextPageClickListener(this));
		// 进度条
		progressBar = (ProgressBar) this.findViewById(R.id.newsbody_progressBar);
	}
	private void initReplyViews() {

		replyLayout = (LinearLayout) this.findViewById(R.id.reply_ll);
		// Hidden at start; loadCurrentNews also hides it on every page change.
		replyLayout.setVisibility(View.GONE);

		replyEditLayout = (LinearLayout) this.findViewById(R.id.reply_edittext_ll);
		replyEditText = (EditText) this.findViewById(R.id.reply_edittext);
		replyCheckBox = (CheckBox) this.findViewById(R.id.reply_checkBox);
		replyProgressBar = (ProgressBar) this.findViewById(R.id.reply_progressBar);

		replyButton = (Button) this.findViewById(R.id.reply_button);
		replyButton.setOnClickListener(new CommentSubmitListener(this));
		replyImgButton = (ImageButton) this.findViewById(R.id.reply_img_button);
		replyImgButton.setOnClickListener(new CommentInputShowListener(this));
		// 绑定分享按钮事件
		shareButton = (ImageButton) this.findViewById(R.id.share_button);
		shareButton.setOnClickListener(new NewsActionListener(this));

		// 绑定收藏按钮事件
		collectButton = (ImageButton) this.findViewById(R.id.collect_button);
		collectButton.setOnClickListener(new CollectionToggleListener(this));		
	}
	private void initWebView() {
		// 定义显示文档的WebView
		contentWebView = (WebView) this.findViewById(R.id.newsbody_webview_content);
		contentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// 使能JavaScript
		WebSettings settings = contentWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		settings.setNeedInitialFocus(false);
		// LOAD_DEFAULT lets the WebView use its cache as the HTTP headers allow.
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		// 为WebView添加监听器（显示新闻详情）
		contentWebView.setWebViewClient(new NewsWebViewClient(this));
		// 创建WebChromeClient对象，支持全屏
		webChromeClient = new FullscreenChromeClient(this);
		// 为WebView设置WebChromeClient
		contentWebView.setWebChromeClient(webChromeClient);
	}
	
	//when back pressed while a custom view is shown, hide it
	@Override
	public void onBackPressed() { 
		 // With a full-screen custom view showing, Back exits that view through the chrome client
		 // instead of leaving the screen.
		 if (customView == null)
			 super.onBackPressed(); 
		 else 
			 webChromeClient.onHideCustomView(); 
	}
	
	/**
	 * Rebuilds the comment rows from commentList. With no comments the title switches to noComment
	 * and only the trailing blank row is added; with 3 comments there are 4 children, and the
	 * third row's divider is hidden. onNewsLoaded fills commentList but does not call this;
	 * outside callers reach it through triggerRefreshComments.
	 */
	private void refreshComments() {
		// Clears old rows, including any that CommentTask inserted, before the list is rebuilt.
		this.commentLayout.removeAllViewsInLayout();
		int commentsCount = commentList.size();
		if (commentsCount == 0) {
			this.commentTitle.setText(this.getString(R.string.noComment));
		} else {
			this.commentTitle.setText(this.getString(R.string.latestComment));
		}
		for (int k = 0; k < commentsCount; k++) {
			ArticleDetail comment = commentList.get(k);
			LinearLayout detailLayout = (LinearLayout) inflater.inflate(R.layout.comment_item, null);
			TextView txtUserName = (TextView) detailLayout.findViewById(R.id.text_username);
			TextView txtCommentTime = (TextView) detailLayout.findViewById(R.id.text_time);
			// 评论内容
			TextView txtCommentContent = (TextView) detailLayout.findViewById(R.id.text_comment);
			txtCommentContent.setText(comment.getContent());
			txtUserName.setText(comment.getAuthor());
			txtCommentTime.setText(comment.getPublishTime());
			if (k == commentsCount - 1)
				detailLayout.findViewById(R.id.comment_divider).setVisibility(View.GONE);
			this.commentLayout.addView(detailLayout);
		}
		// 底部添加空白回复
		LinearLayout detailLayout = (LinearLayout) inflater.inflate(R.layout.comment_item, null);
		commentLayout.addView(detailLayout);
	}
	//reset the views and start loading the news at the current position
	private void loadCurrentNews() {
		// Resets the audio bar and hint, scrolls to the top, hides the reply box, shows a 1-based
		// counter (position 0 of 10 shows "1/10"), stops any audio, cancels running tasks, and
		// then starts a NewsDetailTask for the current id.
		this.playSoundLayout.setVisibility(View.GONE);
		this.playSoundHint.setVisibility(View.GONE);
		this.playSoundHint.setText(R.string.audioIsLoading);
		// 滚动到顶部
		scrollView.scrollTo(0, 0);
		// 隐藏回复框
		if (replyLayout.isShown()) {
			replyLayout.setVisibility(View.GONE);
		}
		this.shortToast(position+1+"/"+newsCount);
		// 停止音频及音频异步任务
		if (audioPlayer != null) {
			audioPlayer.stop();
			audioPlayer = null;
		}
		// After cancel(true), AsyncTask calls onCancelled rather than onPostExecute, so a late
		// result for the previous article never reaches the views.
		if (audioTask != null && audioTask.getStatus() == AsyncTask.Status.RUNNING) {
			audioTask.cancel(true);
			audioTask = null;
		}

		// 检查新闻详情任务状态并取消
		if (newsTask != null && newsTask.getStatus() == AsyncTask.Status.RUNNING) {
			newsTask.cancel(true);
			newsTask = null;
		}
		// 开启新闻详情任务
		newsTask = new NewsDetailTask();
		// Clamps position into the list: -1 becomes 0, and with 10 items 10 becomes 9.
		if (position < 0)
			position = 0;
		else if (position >= newsList.size())
			position = newsList.size() - 1;
		// The article id is passed to the task as a decimal string.
		newsTask.execute(Long.toString(newsList.get(position).getId()));
	}
	
	//init handler
	private void initHandler() {
		// The handler gets this activity so the messages it handles can act on the screen.
		handler = new NewsShowHandler(this);
	}

	// 通过反射调用WebView的无参方法
	private void invokeWebViewMethod(String methodName) {
		// Looks up a public no-argument WebView method by name and calls it on contentWebView. Any
		// lookup or call failure is printed and ignored, and nothing happens while contentWebView
		// is null.
		if (contentWebView != null) {
			try {
				Class webViewClass = WebView.class;
				Method method = webViewClass.getMethod(methodName);
				method.invoke(contentWebView);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A cancelled TimerTask stops running; timerStopped records that one was live so onResume
		// can replace it.
		if (progressTask != null) {
			this.progressTask.cancel();
			progressTask = null;
			this.timerStopped = true;
		}
		this.invokeWebViewMethod("onPause");
		// Playing audio is only shown as paused through the sound bar when the screen loses focus.
		if (this.audioPlayer != null && audioPlayer.isPlaying()) {
			this.soundBar.switchToPause();
		}
	}

	//resume timer if timer is stopped before
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh ProgressTask is built because a cancelled TimerTask cannot be scheduled again;
		// it runs at once and then every 1000 ms.
		if (timerStopped) {
			timerStopped = false;
			// 重新开始任务
			progressTask = new ProgressTask(handler);
			timer.scheduleAtFixedRate(progressTask, 0, 1000);
		}
		this.invokeWebViewMethod("onResume");

		// Reloaded on every resume so a change of logged-in user made while this screen was hidden
		// is used by later comment and agree actions.
		this.userName = this.getUserName();
		this.userId = this.getLoginUserId();
	}
	//close db, stop audio play and cancel running asyncTasks
	@Override
	protected void onDestroy() {
		// Cancelling the Timer drops any scheduled ProgressTask before the other resources are
		// released.
		this.timer.cancel();
		// 释放音频、并发任务资源
		// 关闭数据库
		this.closeDataBase();
		if (audioPlayer != null) {
			audioPlayer.stop();
		}
		// The cast holds because initHandler always creates a NewsShowHandler; LISTEN_NONE removes
		// its call-state listener from the TelephonyManager.
		telManager.listen(((NewsShowHandler) handler).callStateListener, PhoneStateListener.LISTEN_NONE);
		if (audioTask != null && audioTask.getStatus() == AsyncTask.Status.RUNNING) {
			audioTask.cancel(true);
			audioTask = null;
		}

		if (this.newsTask != null && newsTask.getStatus() == AsyncTask.Status.RUNNING) {
			newsTask.cancel(true);
			newsTask = null;
		}

		super.onDestroy();
	}
	//menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.newsbody_menu, menu);
		return true;
	}
	//response for user selction of menu event
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both items open another screen, and the result of the base class is returned in every
		// case.
		switch (item.getItemId()) {
		case R.id.newsbody_menu_account:
			// 跳转到账号设置ac
			Intent intAccount = new Intent(this, AccountSettingActivity.class);
			this.startActivity(intAccount);
			break;
		case R.id.newsbody_menu_collect:
			// 跳转到收藏夹ac
			Intent intCollect = new Intent(this, CollectActivity.class);
			this.startActivity(intCollect);
			break;
		}
		return super.onOptionsItemSelected(item);
	}


	// 弹出自定义分享对话框
	private void showShareDialog() {
		// A null listener on the cancel button just dismisses the dialog; choices from share_ways
		// go to ShareDialogListener.
		new AlertDialog.Builder(this).setTitle(this.getString(R.string.pleaseChooseShareWay))
				.setItems(R.array.share_ways, new ShareDialogListener(this))
				.setNegativeButton(R.string.Cancel, null).create().show();
	}

	// 分享内容拼接
	private String getShareContent(String title, long newsId) {
		// Fills the shareContent string: every "#title#" becomes the title and every "#contentID#"
		// the id, so id 42 puts "42" in place of each "#contentID#".
		return this.getString(R.string.shareContent).replace("#title#", title)
				.replace("#contentID#", Long.toString(newsId));
	}
	//inner class collect/decollect/agree/comment task and audio download task
	// 收藏异步任务
	public class CollectTask extends CollectionAddTask {

		/**
		 * Disables the collect button while the request runs and re-enables it on any result. A
		 * reply containing "True" shows the collected icon and a success toast; null shows a
		 * network error; one containing "False" shows a failure toast; any other reply, such as
		 * "", only re-enables the button.
		 */
		public CollectTask(NewsDatabase newsDb) {
			super(newsDb);
		}
		@Override
		protected void onPreExecute() {
			NewsShowActivity.this.collectButton.setEnabled(false);
		}
		@Override
		protected void onPostExecute(Object result) {
			 this.onResult((String)result);
		};
		@Override
		protected void onResult(String reply) {
			NewsShowActivity.this.collectButton.setEnabled(true);
			if (!TextUtils.isEmpty(reply) && reply.contains("True")) {
				NewsShowActivity.this.collectButton.setImageResource(R.drawable.collect_button_selector);
				NewsShowActivity.this.shortToast(R.string.collectSuccess);
			} else if (reply == null) {
				NewsShowActivity.this.shortToast(R.string.NetWorkError);
			} else if (reply.contains("False")) {
				NewsShowActivity.this.shortToast(R.string.collectFail);
			}
		}
	}
	// 取消收藏异步任务
	public class CancelCollectTask extends DeleteCollectionTask {

		/**
		 * Same flow as CollectTask, but success switches to the not-collected icon and shows the
		 * uncollect toasts.
		 */
		public CancelCollectTask(NewsDatabase newsDb) {
			super(newsDb);
		}

		@Override
		protected void onPreExecute() {
			NewsShowActivity.this.collectButton.setEnabled(false);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.onCancelCollectResult((String)result);
		}

		protected void onCancelCollectResult(String reply) {
			NewsShowActivity.this.collectButton.setEnabled(true);
			if (!TextUtils.isEmpty(reply) && reply.contains("True")) {
				NewsShowActivity.this.collectButton.setImageResource(R.drawable.collect_cancel_selector);
				NewsShowActivity.this.shortToast(R.string.uncollectSuccess);
			} else if (reply == null) {
				NewsShowActivity.this.shortToast(R.string.NetWorkError);
			} else if (reply.contains("False")) {
				NewsShowActivity.this.shortToast(R.string.cancelCollectFail);
			}
		}
	}
	//online News Detail loading task
	class NewsDetailTask extends app.news.NewsDetailTask {

		/**
		 * Built only by loadCurrentNews, which keeps it in newsTask so the next page change can
		 * cancel it.
		 */
		private NewsDetailTask() {
		}

		@Override
		protected void onPreExecute() {
			// 开启进度条
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.onNewsLoaded((NewsDetailData)result);
		}

		// 显示新闻内容、保存评论并更新收藏状态
		protected void onNewsLoaded(NewsDetailData detailData) {
			// A null result means the load failed and only a network error toast is shown; the
			// page keeps whatever it showed before.
			progressBar.setVisibility(View.GONE);
			if (detailData != null) {
				newsDetail = detailData.getNewsContent();
				

				// The comments are copied into commentList, replacing the previous article's
				// entries, but the rows are not rebuilt here.
				commentList.clear();
				int listSize = detailData.getList().size();
				// 拼接评论
				for (int k = 0; k < listSize; k++) {
					commentList.add(detailData.getList().get(k));
				}
				// 满意数
				agreeCount = detailData.getAgreeCount();
				// 读取新闻Html模板
				String htmlTemplate = "";
				try {
					// The template is read from the app assets; if reading fails the error is
					// logged and an empty template is used, so the WebView gets no page body.
					byte[] htmlBuffer = TimeFormatter.readBytes(getAssets().open("NewsDetail.html"));
					htmlTemplate = new String(htmlBuffer);
				} catch (Exception e) {
					Log.e("error", e.toString());
				}
				
				// 获取音频链接地址
				String audioUrl = NewsShowActivity.this.newsDetail.getAudioUrl();

				// An empty audio URL means the article has no sound, so the hint stays hidden and
				// no download starts.
				if (!audioUrl.equals("")) {
					// 启动异步任务下载音频
					NewsShowActivity.this.playSoundHint.setVisibility(View.VISIBLE);
					audioTask = new AudioDownloadTask(audioUrl);
					audioTask.execute(audioUrl);
				}

				// 格式化新闻正文
				String newsContent = TimeFormatter.formatHtml(TimeFormatter.formatText(newsDetail
						.getContent()));
				// 拼接网页模板
				contentWebView.loadDataWithBaseURL(NewsApiConstants.ASSET_BASE_URL, htmlTemplate
						.replace("#title#", TextUtils.htmlEncode(newsDetail.getTitle()))
						.replace("#time#", TextUtils.htmlEncode(newsDetail.getTime())).replace("#content#", newsContent),
						"text/html", "utf-8", null);
				
				//判断该新闻是否已经存储在收藏表中（显示星标）
				if (dbAdapter.isCollected(newsDetail.getId())) {
					// The star icon reflects the local collection table, not the server.
					collectButton.setImageResource(R.drawable.collect_button_selector);
				} else {
					collectButton.setImageResource(R.drawable.collect_cancel_selector);
				}
			} else {
				// 提示网络故障
				shortToast(R.string.NetWorkError);
			}
		}

	}
	//满意异步任务
	public class AgreeTask extends LinkAgreeTask {

		/**
		 * A reply containing "True" sets the button text to the stored count plus one, so "12"
		 * becomes "13"; agreeCount must hold a decimal integer or parseInt throws. A reply
		 * containing "False" shows the hadUp toast and disables the button; null shows a network
		 * error.
		 */
		@Override
		protected void onPostExecute(Object result) {
			this.onAgreeResult((String)result);
		}
		protected void onAgreeResult(String reply) {
			if (!TextUtils.isEmpty(reply)&&reply.contains("True")) {
				btnAgree.setText(Integer.parseInt(NewsShowActivity.getAgreeCount(NewsShowActivity.this)) + 1 + "");
			} else if (reply == null) {
				shortToast(R.string.NetWorkError);
			} else if (reply.contains("False")) {
				shortToast(R.string.hadUp);
				// 按钮点击事件不可用
				btnAgree.setEnabled(false);
			}
		}
	}
	//inner class of audio download task
	class AudioDownloadTask extends app.news.AudioDownloadTask {

		public AudioDownloadTask(String url) {
			super(url);
		}

		@Override
		protected void onPostExecute(Object result) {
			// Result 0 shows the SD card prompt and 1 hands the downloaded file to the handler;
			// any other value leaves the hint unchanged.
			this.onAudioResult((Integer)result);
		}
		protected void onAudioResult(Integer result) {
			super.onPostExecute(result);
			if (result == 0) {
				// 提示挂载SD卡
				playSoundHint.setText(R.string.pleaseMountSDCard);
			} else if (result == 1) {
				// 下载完成，通知播放音频
				Message msg = handler.obtainMessage();
				// The handler receives code 10 with the path stored under the "audio" key.
				msg.what = 10;
					
				Bundle bundle = new Bundle();
				bundle.putString("audio", filePath);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}

		@Override
		protected void onProgressUpdate(Integer[] values) {
			this.onAudioProgress(values);
		}

		protected void onAudioProgress(Integer... values) {
			super.onProgressUpdate(values);
			// Appends the first progress value and a percent sign to the loading text, so 45 shows
			// the loading text followed by "45%".
			playSoundHint.setText(NewsShowActivity.this.getString(R.string.audioIsLoading) + values[0] + "%");
		}

	}
	//comment review post task
	public class CommentTask extends ReviewPostTask {

		/**
		 * Shows the reply progress bar before the post starts and hides it when any result
		 * arrives.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			replyProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.onCommentResult((ReviewResult)result);
		}
		protected void onCommentResult(ReviewResult  reviewResult) {
			super.onPostExecute(reviewResult);
			replyProgressBar.setVisibility(View.GONE);
			// Null means the post failed at the network level.
			if (reviewResult == null) {
				
				shortToast(R.string.NetWorkError);
			} else if (!TextUtils.isEmpty(reviewResult.getResult())
					&& reviewResult.getResult().contains("True")) {//review posted
				replyEditLayout.setVisibility(View.GONE);
				// 清空编辑框文本
				replyEditText.setText("");
				// 原无评论时更新评论标题
				if (commentTitle.getText().toString().equals(NewsShowActivity.this.getString(R.string.noComment))) {
					commentTitle.setText(NewsShowActivity.this.getString(R.string.latestComment));
				}
				// 显示评论内容
				ArticleDetail comment = reviewResult.getComment();
				LinearLayout detailLayout = (LinearLayout) inflater.inflate(
						R.layout.comment_item, null);
				TextView txtUserName = (TextView) detailLayout
						.findViewById(R.id.text_username);
				TextView txtCommentTime = (TextView) detailLayout
						.findViewById(R.id.text_time);
				TextView txtCommentContent = (TextView) detailLayout
						.findViewById(R.id.text_comment);

				txtCommentContent.setText(comment.getContent());
				txtUserName.setText(comment.getAuthor());
				txtCommentTime.setText(comment.getPublishTime());

				// The new comment row goes in at index 0, above older ones; commentList itself is
				// not changed, so a later refreshComments rebuilds only the loaded comments.
				commentLayout.addView(detailLayout, 0);
				shortToast(R.string.pubCommentSuccess);
			} else if (reviewResult.getResult().contains("False")) {
				shortToast(R.string.pubCommentFail);
			}
		}
	}

}

/*
 * Shared title-bar and pop-up menu handling for screens whose layout includes common_title_layout.
 * onCreate wires the title views and applies the theme colours, so subclasses must call
 * setContentView before super.onCreate. The setters then show and hook up title parts as needed.
 * The pop-up menu is built on first tap. Its items depend on pageState: article-detail actions go
 * to a ChildMenuDoCallBack, and the normal state shows logged-in or logged-out items. onResume
 * refreshes those items and onPause closes the menu.
 */
package com.evvovio.appplatform.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

public class BaseActivity extends AlertActivity implements View.OnClickListener{

	/**
	 * pageState value that switches the menu to article actions and changes the menu icon.
	 */
	protected static final int ARTICLE_DETAIL = 1;
	
	protected ImageView titleImg;
	
	private final static int NORMAL = 0;
	
	/**
	 * Must be assigned before the menu is shown in ARTICLE_DETAIL state, because item building and
	 * items 9 to 11 call it without a null check.
	 */
	public ChildMenuDoCallBack menuCallBack;
	
	private RelativeLayout mTopLayout;
	private TextView mTitleText;
	private Button mBack;
	private ImageView mSearch;
	private TextView mTitleRightText;
	private ImageView mMenu;
	private ImageView logo;
	private RelativeLayout searchLayout;
	
	/**
	 * Read only when the pop-up is first created, so a width passed to setMenu after that has no
	 * effect on the existing menu.
	 */
	private int menuWidth;
	private HomePopMenu popmenu;
	
	private ThemeStyle themeStyle;
	
	private int pageState=NORMAL;
	
	/**
	 * Ids 1 to 7 open screens by class name through Utils.intentEPortal, and only when an intent
	 * with a resolved component comes back. Ids 9 to 11 are handed to menuCallBack. Any other id,
	 * such as 4 or 8, does nothing.
	 */
	private final AdapterView.OnItemClickListener itemClicklistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			HomePopMenu.ItemBean info = (HomePopMenu.ItemBean) parent.getItemAtPosition(position);
			switch (info.getItemId()) {
			case 1:
				Intent intent = Utils.intentEPortal(BaseActivity.this, "com.evvovio.appplatform.common.ui.UserRegistActivity");
				if( intent!=null && intent.getComponent()!=null){
					BaseActivity.this.startActivity(intent);
				}
				break;
			case 2:
				Intent loginIntent = Utils.intentEPortal(BaseActivity.this, "com.evvovio.appplatform.common.ui.UserLogin");
				if( loginIntent!=null && loginIntent.getComponent()!=null){
					BaseActivity.this.startActivity(loginIntent);
				}
				break;
			case 3:
				Intent loginIntent2 = Utils.intentEPortal(BaseActivity.this, "com.evvovio.appplatform.common.ui.UserCenterActivity");
				if( loginIntent2!=null && loginIntent2.getComponent()!=null){
					BaseActivity.this.startActivity(loginIntent2);
				}
				break;
			case 5:
				Intent loginIntent5 = Utils.intentEPortal(BaseActivity.this, "com.evvovio.appplatform.common.ui.SetPasswordActivity");
				if( loginIntent5!=null && loginIntent5.getComponent()!=null){
					BaseActivity.this.startActivity(loginIntent5);
				}
				break;
			case 6:
				Intent loginIntent6 = Utils.intentEPortal(BaseActivity.this, "com.evvovio.appplatform.common.ui.CaptureActivity");
				if( loginIntent6!=null && loginIntent6.getComponent()!=null){
					BaseActivity.this.startActivity(loginIntent6);
				}
				break;
			case 7:
				Intent loginIntent7 = Utils.intentEPortal(BaseActivity.this, "com.evvovio.appplatform.common.ui.SearchActivity");
				if( loginIntent7!=null && loginIntent7.getComponent()!=null){
					BaseActivity.this.startActivity(loginIntent7);
				}
				break;
			case 9:
				menuCallBack.collectArticle();
				break;
			case 10:
				menuCallBack.showAssociatedView();
				break;
			case 11:
				menuCallBack.shareArticle();
				break;
			default:
				break;
			}
		}
	};
	
	private void setArticleDetailItemList(){
		// The collected flag picks between the two collect icons, so each rebuild reflects the
		// article's current state.
		boolean isCollect = menuCallBack.reflushCollect();
		
		HomePopMenu.ItemBean[] items = new HomePopMenu.ItemBean[] {
				popmenu.new ItemBean(9, isCollect?R.drawable.store_show:R.drawable.store_cancel,getString(R.string.article_menu_collect)),
				popmenu.new ItemBean(10, R.drawable.btn_article_detail_review,getString(R.string.article_menu_review)),
				popmenu.new ItemBean(11, R.drawable.btn_share,getString(R.string.article_menu_share))
				};
		popmenu.setItemList(items);
	}
	
	private void setHaveLogonItemList(){
		HomePopMenu.ItemBean[] items = new HomePopMenu.ItemBean[] {
				popmenu.new ItemBean(3, R.drawable.registration,getString(R.string.usercenter)),
				popmenu.new ItemBean(5, R.drawable.midifypwd,getString(R.string.center_modify)),
				popmenu.new ItemBean(6, R.drawable.menu_qrcode,getString(R.string.qr_scan)),
				popmenu.new ItemBean(7, R.drawable.title_search, getString(R.string.hotel_search))
				};
		popmenu.setItemList(items);		
	}

	private void setNotLogonItemList(){
		HomePopMenu.ItemBean[] items = new HomePopMenu.ItemBean[] {
				popmenu.new ItemBean(1, R.drawable.registration,getString(R.string.register)),
				popmenu.new ItemBean(2, R.drawable.cipher,getString(R.string.login)),
				popmenu.new ItemBean(6, R.drawable.menu_qrcode,getString(R.string.qr_scan)),
				popmenu.new ItemBean(7, R.drawable.title_search, getString(R.string.hotel_search))
				};
		popmenu.setItemList(items);		
	}
	
	public ImageView getLogo(){
		// Getting the logo also makes it visible as a side effect.
		logo.setVisibility(View.VISIBLE);
		return logo;
	}
	
	public RelativeLayout getmTopLayout() {
		return mTopLayout;
	}
	
	public void goneSearch(){
		mSearch.setVisibility(View.GONE);
		// Despite hiding the search icon, this shows the search_layout bar in its place.
		searchLayout.setVisibility(View.VISIBLE);
	}

	public void hideArticleMenu(){
		mMenu.setVisibility(View.GONE);
	}
	
	public void hideImg() {
		titleImg.setVisibility(View.GONE);
	}

	public void hideTitleRight() {
		mTitleRightText.setVisibility(View.GONE);
	}

	public void hideTitleText(){
		mTitleText.setVisibility(View.GONE);
	}
	
	public void initCommonView() {
		themeStyle = BaseApplication.getInstance().getThemeStyle();
		// When the layout has no common_title_layout, every title field stays null, and the title
		// setters below would throw on such screens.
		mTopLayout = (RelativeLayout) findViewById(R.id.common_title_layout);
		if(mTopLayout != null){
			mTitleText = (TextView) findViewById(R.id.tv_title);
			mBack = (Button) findViewById(R.id.btn_title_left);
			mSearch = (ImageView) findViewById(R.id.btn_title_search);
			mTitleRightText = (TextView) findViewById(R.id.tv_title_right);
			mMenu = (ImageView) findViewById(R.id.menu);
			titleImg = (ImageView) findViewById(R.id.btn_title);
			logo = (ImageView) findViewById(R.id.logo);
	        menuWidth = getResources().getDimensionPixelSize(R.dimen.popmenu_width);
	        searchLayout=(RelativeLayout) findViewById(R.id.search_layout);
	        
            menuWidth = getResources().getDimensionPixelSize(R.dimen.popmenu_width);
            // Theme colours apply only when a theme exists and the colour string is non-empty;
            // otherwise the layout's own colours remain.
            if(themeStyle!=null && !TextUtils.isEmpty(themeStyle.getTitlebgcolor()))
            mTopLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor()));
            if(themeStyle!=null && !TextUtils.isEmpty(themeStyle.getTitlefontcolor())){
                mTitleText.setTextColor(Utils.getSimpleColor(themeStyle.getTitlefontcolor()));
                mTitleRightText.setTextColor(Utils.getSimpleColor(themeStyle.getTitlefontcolor()));
            }
		}
	}
	
	/**
	 * Fills the given placeholder layout's image and title, then makes it visible.
	 */
	public void initUnexpectedLayout(final FrameLayout unexcepetLayout,int imageId ,String initString){
		ImageView mEmptyImg = (ImageView)unexcepetLayout.findViewById(R.id.empty_img);
		mEmptyImg.setImageResource(imageId);
		TextView mEmptyTitle = (TextView)unexcepetLayout.findViewById(R.id.empty_title);
		mEmptyTitle.setText(initString);
		unexcepetLayout.setVisibility(View.VISIBLE);
	}
	
	public void itemSwitchTag(Category category){
		if(category != null){
			// AppConfig decides the target screen from the category. A null category, or an intent
			// without a component, starts nothing.
			Intent intent = AppConfig.intentConfig(category, BaseActivity.this);
			if( intent!=null && intent.getComponent()!=null){
				BaseActivity.this.startActivity(intent);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu:
			showPopMenu();
			break;
		case R.id.btn_title_search:
			Intent intent = Utils.intentEPortal(this, "com.evvovio.appplatform.common.ui.SearchActivity");
			if( intent!=null && intent.getComponent()!=null){
				startActivity(intent);
			}
			break;
		case R.id.btn_title_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.getInstance().setmContext(this);
		initCommonView();
	}
	
	@Override
	protected void onPause() {
		// Closing the pop-up here keeps it from staying attached while the activity is not in the
		// foreground.
		if(popmenu != null){
			popmenu.dismiss();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Nothing happens until the menu has been built once, because it is created lazily in
		// showPopMenu.
		if(popmenu != null){
			switch (pageState) {
			default:
				// The normal menu is rebuilt only when the application flags a menu change, for
				// example after a login state switch, choosing the item set by whether a user is
				// present.
				if(BaseApplication.getInstance().isNotifyMenuChange()){
					if(BaseApplication.getInstance().getUser_2() == null){
						setNotLogonItemList();
					}else{
						setHaveLogonItemList();
					}
					popmenu.refreshData();
				}
				break;
			case ARTICLE_DETAIL:
				// Article menus are rebuilt on every resume so the collect icon follows
				// reflushCollect.
				setArticleDetailItemList();
				break;
			}
		}
	}
	
	public void setImg(int imgId) {
		titleImg.setVisibility(View.VISIBLE);
		titleImg.setOnClickListener(this);
		titleImg.setImageResource(imgId);
	}
	
	public void setLeftButton(){
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(this);
	}

	public void setMenu(){
		mMenu.setVisibility(View.VISIBLE);
		mMenu.setOnClickListener(this);
		pageState = NORMAL;
	}
	
	/**
	 * In ARTICLE_DETAIL state the menu icon is resized to wrap its content and swapped for the
	 * settings drawable. The width given replaces the pop-up width from dimens.
	 */
	public void setMenu(int pageState,int width){
		mMenu.setVisibility(View.VISIBLE);
		mMenu.setOnClickListener(this);
		this.pageState = pageState;
		if(this.pageState==ARTICLE_DETAIL){
			ViewGroup.LayoutParams params = mMenu.getLayoutParams();
			params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
			params.width= ViewGroup.LayoutParams.WRAP_CONTENT;
			mMenu.setLayoutParams(params);
			mMenu.setImageResource(R.drawable.usercenter_bgsetting);
		}
		this.menuWidth = width;
	}
	/**
	 * Sets the icon on every item whose id matches and then reapplies the list. It does nothing if
	 * the menu has not been built or no id matches.
	 */
	public void setMenuItemIcon(int item, int icon){
		if(popmenu != null){
			HomePopMenu.ItemBean[] items = popmenu.getItemList();
			int length = items.length;
			for(int i=0;i<length;i++){
				if(items[i].getItemId() == item){
					items[i].setResId(icon);
				}
			}
			popmenu.setItemList(items);
		}
	}
	
	public void setSearch(){
		mSearch.setVisibility(View.VISIBLE);
		mSearch.setOnClickListener(this);
	}
	
	/**
	 * Shows the back button. A null listener falls back to this activity, where the back button
	 * finishes the screen.
	 */
	public void setSearchListener(View.OnClickListener click){
		mBack.setVisibility(View.VISIBLE);
		if(click == null){
			mBack.setOnClickListener(this);
		}else{
			mBack.setOnClickListener(click);
		}
	}
	
	public void setTitleRightText(int resid){
		setTitleRightText(getString(resid));
	}
	
	public void setTitleRightText(String title){
		mTitleRightText.setText(title);
		mTitleRightText.setOnClickListener(this);
		mTitleRightText.setVisibility(View.VISIBLE);
	}
	public void setTitleText(int resid){
		setTitleText(getString(resid));
	}

	public void setTitleText(String title){
		mTitleText.setText(title);
		mTitleText.setVisibility(View.VISIBLE);
	}
	public void showPopMenu() {
		if (popmenu == null) {
			// Horizontal anchor for the pop-up: for example, a 40px-wide icon whose right edge is
			// at 700 gives 20 + 700 = 720.
			int popx = mMenu.getWidth() / 2 + mMenu.getRight();
			popmenu = new HomePopMenu(BaseActivity.this, menuWidth, popx);
			// Items are chosen once, when the menu is built; onResume handles later changes.
			switch (pageState) {
			default:
				if(BaseApplication.getInstance().getUser_2() == null){
					setNotLogonItemList();
				}else{
					setHaveLogonItemList();
				}
				break;
			case ARTICLE_DETAIL:
				setArticleDetailItemList();
				break;
			}
			popmenu.setOnItemClickListener(itemClicklistener);
		}
		// Dropped below the whole title bar instead of the menu icon.
		popmenu.showAsDropDown(mTopLayout);
	}

	/**
	 * Actions the hosting screen supplies for article-detail menu items 9, 10 and 11, plus the
	 * collected state used to pick the collect icon.
	 */
	public interface ChildMenuDoCallBack{
		public boolean reflushCollect();
		public void collectArticle();
		public void showAssociatedView();
		public void shareArticle();
	}
}

/*
 * Shows a three-level shop category tree. One request with parentId 0 fetches the whole tree.
 * Top-level categories become expandable groups, and the open group's second-level categories are
 * laid out four to a child row. Tapping a second-level item with children redraws the list so its
 * row grows a block of third-level items, also four per row. Tapping a childless item, or any
 * third-level item, opens the common list screen. Fields carry the state: centerCateList holds the
 * open group's children, SelectedCenterPosition the chosen index, and buttomCateList that item's
 * children.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.CategoryResult;
import com.evvovio.appplatform.sell.bean.ShopCategory;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: ClassifyActivity
 * @Description: 分类
 */
public class ClassifyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, Response.Listener<Object>,
		Response.CacheListener<Object>, Response.ErrorListener {

	/**
	 * Set to this activity in onCreate before initView, which needs it for every ResourceUtil
	 * lookup.
	 */
	private Context context;
	private ExpandableListView categoryNewExpandList;
	private ExpandableAdapter adapter;
	private ImageLoader imageLoader;
	/**
	 * Top-level categories, one per group; a successful response replaces the whole list
	 * reference.
	 */
	private List<ShopCategory> topCateList = new ArrayList<ShopCategory>();
	/**
	 * Second-level categories of the group last opened by a click; every group's child rows are
	 * drawn from this one list.
	 */
	private List<ShopCategory> centerCateList = new ArrayList<ShopCategory>();
	/**
	 * Children of the selected second-level item; when null, getChildView draws no third-level
	 * block.
	 */
	private List<ShopCategory> buttomCateList = new ArrayList<ShopCategory>();

	/**
	 * Filled by requestDataSource and shown by onCreate, so the title can only be set after
	 * initControl has run.
	 */
	private String topTitle;

	private VolleyHttpClient volleyHttpClient;

	/**
	 * Group position of the last clicked group that had children; -1 until such a click.
	 */
	private int SelectedTopPosition = -1;
	/**
	 * Index into centerCateList of the selected second-level item, -1 for none; reset whenever a
	 * group with children is clicked.
	 */
	private int SelectedCenterPosition = -1;

	private Intent intent;


	/**
	 * Number of child rows, the ceiling of centerCateList.size() / 4, written by getChildrenCount
	 * and read by getChildView to tell full rows from the last one.
	 */
	private int selectedSubLevels = -1;

	/**
	 * Working layouts for setThirdStage; addTextToView appends to whatever horizontalLayout
	 * currently holds.
	 */
	private LinearLayout verticalLayout;
	private LinearLayout horizontalLayout;
	


	/**
	 * 初始化控制参数
	 */
	private void initControl() {
		// Finishes at once without an intent; otherwise shows the loading dialog before the
		// request so onResponse or onErrorResponse can dismiss it.
		intent = getIntent();
		if (intent == null) {
			// 没有传入参数
			finish();
		} else {
			// 显示进度条
			showProgress(true);
			// 加载数据
			requestDataSource();

		}
	}

	/**
	 * @Title: start
	 * @param categoryId
	 * @param name
	 * @return void
	 */
	public void start(String categoryId, String name) {
		// Opens the list screen for a category, returning silently when Utils.intentEPortal yields
		// no intent or one without a resolved component.
		final Intent intent = Utils.intentEPortal(this,
				"com.evvovio.appplatform.sell.ui.SellCommonListActivity");
		if (null == intent || null == intent.getComponent()) {
			return;

		}
		intent.putExtra("searchbean", categoryId);
		intent.putExtra("common_listview_type", 18);
		intent.putExtra("parentname", name);
		startActivity(intent);

	}

	/**
	 * 添加TextView到HorizontalView中
	 */
	public void addTextToView(int level) {
		// The level argument is an index into buttomCateList; each item is fixed at 64dp wide with
		// a 13dp left margin and 4dp top and bottom margins.
		TextView horizontalTextview = (TextView) LayoutInflater.from(
				ClassifyActivity.this).inflate(
				ResourceUtil.getLayoutId(context, "category_expandlv_itemthree"), null);

		horizontalTextview.setWidth(Utils.withDensity(ClassifyActivity.this,64));
		LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		flp.setMargins(Utils.withDensity(ClassifyActivity.this, 13), Utils
				.withDensity(ClassifyActivity.this, 4), 0, Utils
				.withDensity(ClassifyActivity.this, 4));
		horizontalTextview.setLayoutParams(flp);
		horizontalTextview.setText(buttomCateList.get(level).getName());
		// The category itself is the tag, so one shared handler shape opens whichever item was
		// tapped.
		horizontalTextview.setTag(buttomCateList.get(level));
		horizontalTextview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShopCategory sc = (ShopCategory) v.getTag();
				start( sc.getId(), sc.getName());
			}
		});
		// Appends to the current row field, so setThirdStage must create horizontalLayout before
		// calling this.
		horizontalLayout.addView(horizontalTextview);
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		// Sets up the client, list view and adapter; this must run before initControl because
		// requestDataSource uses all three.
		super.setLeftButton();
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		categoryNewExpandList = (ExpandableListView) findViewById(ResourceUtil.getId(context, "category_new_expandList"));
		adapter = new ExpandableAdapter();

		imageLoader = BaseApplication.getInstance().getImageLoader();
		// 点击大类时切换二级列表，没有子类时不展开
		categoryNewExpandList
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// A group with children becomes the shared source of child rows and clears
						// the old second-level selection; returning false lets the list expand it,
						// while returning true consumes the click on a childless group so it never
						// expands.
						List<ShopCategory> list = topCateList.get(
								groupPosition).getChild();
						if (list != null && list.size() > 0) {
							centerCateList = null;
							centerCateList = list;
							SelectedCenterPosition = -1;
							SelectedTopPosition = groupPosition;
							return false;
						} else {
							return true;
						}

					}
				});
	}

	@Override
	public void onCacheResponse(Object response) {
		// A cached result goes through the same path as a network one, so it also dismisses the
		// dialog and fills the list.
		onResponse(response);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 显示布局
		super.setContentView(ResourceUtil.getLayoutId(this, "main_type"));

		// The layout is set before super.onCreate; initView then initControl follow, and
		// setTitleText comes last because topTitle is only assigned inside requestDataSource.
		super.onCreate(savedInstanceState);

		// 设置上下文
		this.context = this;

		// 初始化控件
		initView();

		// 初始化控制参数
		initControl();

		super.setTitleText(topTitle);

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Dismisses the dialog opened in initControl and passes the error's status and message to
		// Utils.error.
		cancelProgress();
		Utils.error(error.mStatus, ClassifyActivity.this, error.message);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onResponse(Object response) {
		cancelProgress();
		response(response);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	/**
	 * 加载数据
	 */
	public void requestDataSource() {
		// Assigned here so that onCreate can show it after initControl returns.
		topTitle = getString(ResourceUtil.getStringId(context, "more_classify"));// 设置标题

		Map<String, String> parameter = new HashMap<String, String>();
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=Shops&a=mall_getcategorylist");
		parameter.put("token", BaseApplication.getInstance()
				.getmToken());
		// Only this one request is made; lower levels are read from each ShopCategory's getChild()
		// rather than fetched separately.
		parameter.put("parentId", String.valueOf(0));
		// This activity is passed as success, cache and error listener, with CategoryResult as the
		// parsed type.
		volleyHttpClient.get(url, CategoryResult.class, this, this, this,
				parameter);
		// The adapter is attached here while topCateList is still the empty initial list.
		categoryNewExpandList.setAdapter(adapter);

	}

	public void response(Object response) {
		// A result of 1 means success: the list is replaced and the adapter redrawn; any other
		// value shows the server's error text in a toast.
		CategoryResult categoryResult = (CategoryResult) response;
		if (categoryResult.getResult() == 1) {
			topCateList = categoryResult.getCateslist();
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, categoryResult.getError(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void showProgress(boolean showprogress) {
		// Supplies the loading message string to the base class's two-argument showProgress.
		showProgress(
				ResourceUtil.getStringId(context, "dialog_message_load"),
				showprogress);
	}

	/**
	 * Groups come from topCateList; children are rows of up to four second-level items taken from
	 * centerCateList whatever groupPosition is asked for, with positions used as ids.
	 */
	class ExpandableAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// 第二级，每行最多四个
			boolean selectItemThree = false;
			// Example with 6 second-level items: getChildrenCount gives 2 rows. Row 0 passes
			// childPosition + 1 < 2, so slots one to four show indices 0 to 3. Row 1 fails that
			// test; levelControl = 6 - 4 = 2 and moreThanseven = 2, so slot two (index 5) shows
			// because 2 > 1, while slots three and four fail their tests.
			int count2 = centerCateList.size();
			int levelControl = count2 - childPosition * 4;
			int moreThanseven = levelControl % 4;
			// A new row is inflated on every call; convertView is not reused.
			final ChildHoler childHoler = new ChildHoler();
			View childView = LayoutInflater.from(ClassifyActivity.this).inflate(
					ResourceUtil.getLayoutId(context, "category_item"), null);
			childHoler.one = (TextView) childView
					.findViewById(ResourceUtil.getId(context, "category_tvone_itemtwo"));
			childHoler.two = (TextView) childView
					.findViewById(ResourceUtil.getId(context, "category_tvtwo_itemtwo"));
			childHoler.three = (TextView) childView
					.findViewById(ResourceUtil.getId(context, "category_tvthree_itemtwo"));
			childHoler.four = (TextView) childView
					.findViewById(ResourceUtil.getId(context, "category_tvfour_itemtwo"));
			childHoler.itemtwo = (LinearLayout) childView
					.findViewById(ResourceUtil.getId(context, "category_llyt_itemtwo"));
			childHoler.itemtwo_three = (LinearLayout) childView
					.findViewById(ResourceUtil.getId(context, "category_llyt_itemtwo_three"));
			childHoler.rlyt_twoitem = (RelativeLayout) childView
					.findViewById(ResourceUtil.getId(context, "category_rlyt_twoitem"));
			childHoler.itemtwo.setTag(childPosition);
			childHoler.rlyt_twoitem.setPadding(Utils.withDensity(
					ClassifyActivity.this,  13), Utils.withDensity(
					ClassifyActivity.this,  8), Utils
					.withDensity(ClassifyActivity.this,  13),
					Utils.withDensity(ClassifyActivity.this, 8));

			childHoler.one.setBackgroundResource(ResourceUtil.getDrawableId(context, "login_edit_bg"));
			childHoler.two.setBackgroundResource(ResourceUtil.getDrawableId(context, "login_edit_bg"));
			childHoler.three.setBackgroundResource(ResourceUtil.getDrawableId(context, "login_edit_bg"));
			childHoler.four.setBackgroundResource(ResourceUtil.getDrawableId(context, "login_edit_bg"));


			// Empties and hides the third-level container; it is made visible again only at the
			// end, when this row holds the selection.
			if (childHoler.itemtwo_three.getChildCount() > 0) {
				childHoler.itemtwo_three.removeAllViews();
				childHoler.itemtwo_three.setVisibility(View.GONE);
			}
			childHoler.rlyt_twoitem.setBackgroundResource(ResourceUtil
					.getDrawableId(context, "login_edit_bg"));


			// 第一个二级菜单
			int childFirstId = childPosition * 4;
			// Slot one shows index childPosition * 4, which exists in every row because there are
			// ceil(size / 4) rows.
			if (childFirstId == SelectedCenterPosition) {
				// 选中后触发第三级事件
				selectItemThree = true;
				setTextViewBg(childHoler.one);

			} else {
				childHoler.one
						.setBackgroundResource(ResourceUtil.getDrawableId(context,
								"login_edit_bg"));
			}

			childHoler.one.setText(centerCateList.get(childFirstId).getName());
			childHoler.one.setTag(centerCateList.get(childFirstId));
			childHoler.one.setVisibility(View.VISIBLE);
			childHoler.one.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clicked) {
					// Records the slot's absolute index and loads that item's children; with none
					// it opens the list screen, otherwise it redraws so the row holding this index
					// builds the third-level block.
					SelectedCenterPosition = (childPosition * 4);
					buttomCateList = null;
					buttomCateList = centerCateList.get(
							SelectedCenterPosition).getChild();

					if (buttomCateList == null
							|| buttomCateList.isEmpty()) {
						ShopCategory selected = centerCateList
								.get(SelectedCenterPosition);
						start( selected.getId(), selected.getName());
					}else{
						adapter.notifyDataSetChanged();
					}
				}
			});
			// 第二个二级菜单
			if (childPosition + 1 < selectedSubLevels || moreThanseven == 0
					|| moreThanseven > 1) {
				// Slot two shows in any row but the last, or in the last row when its remainder is
				// 0 (full) or at least 2.
				childFirstId =( childPosition * 4) + 1;
				if (childFirstId == SelectedCenterPosition) {// 触发下一级事件
					// 选中后触发第三级事件
					selectItemThree = true;
					setTextViewBg(childHoler.two);
				} else {
					childHoler.two
							.setBackgroundResource( ResourceUtil.getDrawableId(context,
									"login_edit_bg"));
				}
				childHoler.two
						.setText(centerCateList.get(childFirstId).getName());
				childHoler.two.setTag(centerCateList.get(childFirstId));
				childHoler.two.setVisibility(View.VISIBLE);
				childHoler.two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View clicked) {
						SelectedCenterPosition = (childPosition * 4) + 1;
						buttomCateList = null;
						buttomCateList = centerCateList.get(SelectedCenterPosition).getChild();

						if (buttomCateList == null || buttomCateList.isEmpty()) {
							ShopCategory selected = centerCateList.get(SelectedCenterPosition);
							start( selected.getId(), selected.getName());
						}else{
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
			// 第三个二级菜单
			if (childPosition + 1 < selectedSubLevels || moreThanseven == 0
					|| moreThanseven > 2) {
				// Slot three needs a row that is not the last, or a last row with remainder 0 or
				// 3.
				childFirstId = (childPosition * 4) + 2;
				if (childFirstId == SelectedCenterPosition) {// 触发下一级事件
					// 选中后触发第三级事件
					selectItemThree = true;
					setTextViewBg(childHoler.three);
				} else {
					childHoler.three
							.setBackgroundResource( ResourceUtil.getDrawableId(context,
									"login_edit_bg"));
				}
				childHoler.three
						.setText(centerCateList.get(childFirstId).getName());
				childHoler.three.setTag(centerCateList.get(childFirstId));
				childHoler.three.setVisibility(View.VISIBLE);
				childHoler.three.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View clicked) {
						SelectedCenterPosition = (childPosition * 4) + 2;
						buttomCateList = null;
						buttomCateList = centerCateList.get(
								SelectedCenterPosition).getChild();

						if (buttomCateList == null
								|| buttomCateList.isEmpty()) {
							ShopCategory selected = centerCateList
									.get(SelectedCenterPosition);
							start( selected.getId(), selected.getName());
						}else{
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
			// 第四个二级菜单
			if (childPosition + 1 < selectedSubLevels || moreThanseven == 0) {

				// Slot four shows only in a row that is not the last or in a full last row with
				// remainder 0.
				childFirstId = (childPosition * 4) + 3;
				if (childFirstId == SelectedCenterPosition) {// 触发下一级事件
					// 选中后触发第三级事件
					selectItemThree = true; 
					setTextViewBg(childHoler.four);
				} else {
					childHoler.four
							.setBackgroundResource(ResourceUtil.getDrawableId(context,
									"login_edit_bg"));
				}
				childHoler.four
						.setText(centerCateList.get(childFirstId).getName());
				childHoler.four.setTag(centerCateList.get(childFirstId));
				childHoler.four.setVisibility(View.VISIBLE);
				childHoler.four.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View clicked) {
						SelectedCenterPosition = (childPosition * 4) + 3;
						buttomCateList = null;
						buttomCateList = centerCateList.get(
								SelectedCenterPosition).getChild();

						if (buttomCateList == null
								|| buttomCateList.isEmpty()) {
							ShopCategory selected = centerCateList
									.get(SelectedCenterPosition);
							start( selected.getId(), selected.getName());
						}else{
							adapter.notifyDataSetChanged();
						}
					}
				});
			}

			// Only the row containing SelectedCenterPosition, and only while buttomCateList is
			// non-null, gets the third-level block.
			if (selectItemThree && buttomCateList != null) {
				// 展开第三级菜单
				 childHoler.rlyt_twoitem.setPadding(Utils.withDensity(ClassifyActivity.this, 13), Utils.withDensity(ClassifyActivity.this, 8), Utils.withDensity(ClassifyActivity.this, 13), Utils.withDensity(ClassifyActivity.this, 8));
				 childHoler.itemtwo_three.setVisibility(View.VISIBLE);
				setThirdStage(childHoler.itemtwo_three);
			}
			return childView;
		}

		/**
		 * 二级菜单点击后，设置Item样式
		 * 
		 * @param view
		 */
		private void setTextViewBg(TextView view) {
			// Restyles the selected slot only when it has children; a childless pick opens the
			// list screen instead of staying selected.
			if (buttomCateList != null && buttomCateList.size() > 0) {
				view.setBackgroundResource(
						ResourceUtil.getDrawableId(context, "login_edit_bg"));
				view.setGravity(Gravity.CENTER_HORIZONTAL);
				view.setPadding(Utils.withDensity(ClassifyActivity.this, 1), Utils
						.withDensity(ClassifyActivity.this, 10), Utils
						.withDensity(ClassifyActivity.this, 1), 0);
			}
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			Log.d("getChildrenCount", "getChildrenCount");

			// Row count is the ceiling of size / 4: 6 gives 2, 8 gives 2, 9 gives 3, 0 gives 0.
			// The value is cached in selectedSubLevels for getChildView.
			int levelControl = centerCateList.size() % 4;
			if (levelControl == 0) {
				selectedSubLevels = centerCateList.size() / 4;
			} else {
				selectedSubLevels = centerCateList.size() / 4 + 1;
			}
			return selectedSubLevels;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return topCateList.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return topCateList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		class GroupHoler {
			private ImageView ivItemone;
			private TextView tvOneitem;
			private ImageView itemoneArrow;
			private ImageView itemSharp;
			private RelativeLayout oneitem;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Group rows reuse convertView, keeping their views in a GroupHoler set as its tag.
			ShopCategory sc = topCateList.get(groupPosition);
			GroupHoler holer = null;
			if (convertView == null) {
				holer = new GroupHoler();
				convertView = LayoutInflater.from(ClassifyActivity.this).inflate(
						ResourceUtil.getLayoutId(context, "category_expandlv_itemone"),
						null);
				holer.ivItemone = (ImageView) convertView
						.findViewById(ResourceUtil.getId(context, "category_iv_itemone"));
				holer.tvOneitem = (TextView) convertView
						.findViewById(ResourceUtil.getId(context, "category_tv_oneitem"));
				holer.itemoneArrow = (ImageView) convertView
						.findViewById(ResourceUtil.getId(context, "category_iv_itemone_arrow"));
				holer.itemSharp = (ImageView) convertView
						.findViewById(ResourceUtil.getId(context,"sharp"));
				holer.oneitem = (RelativeLayout) convertView
						.findViewById(ResourceUtil.getId(context, "category_rlyt_oneitem"));
				convertView.setTag(holer);
			} else {
				holer = (GroupHoler) convertView.getTag();
			}
			// The arrow direction and the sharp marker follow the group's expanded state.
			if (isExpanded) {
				holer.itemoneArrow.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(context, "category_iv_oneitem_arrow_up")));
				holer.itemSharp.setVisibility(View.VISIBLE);
			} else {
				holer.itemoneArrow.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(context, "category_iv_oneitem_arrow_down")));
				holer.itemSharp.setVisibility(View.GONE);
			}
			imageLoader.displayImage(sc.getIcon(), holer.ivItemone);
			holer.tvOneitem.setText(sc.getName());

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			Log.d("hasStableIds", "hasStableIds");
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public void onGroupExpanded(int groupPosition) {
			Log.d("onGroupExpanded", "onGroupExpanded");

			// Collapses every other group so only one stays open; child rows all read the single
			// centerCateList, so two open groups would show the same items.
			for (int i = 0; i < this.getGroupCount(); i++) {
				if (groupPosition != i) {

					categoryNewExpandList.collapseGroup(i);
				}
			}
		}

		/**
		 * Holds the four second-level slots, the row layout and the third-level container for one
		 * freshly inflated child row.
		 */
		class ChildHoler {
			private LinearLayout itemtwo;
			private TextView one, two, three, four;

			private LinearLayout itemtwo_three;
			private RelativeLayout rlyt_twoitem;
		}
	}

	private void setThirdStage(LinearLayout horizontalView) {
		// Builds a vertical stack of rows of at most four third-level items. With 6 items, i = 0
		// to 3 fill the first row. At i = 4 the full row is added and a new one started. i = 5 is
		// the last index, so the second row of two is added. A row is added either when it is full
		// and the next item arrives, or at the final index.
		verticalLayout = new LinearLayout(ClassifyActivity.this);
		verticalLayout.setOrientation(LinearLayout.VERTICAL);

		horizontalLayout = new LinearLayout(ClassifyActivity.this);
		horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);

		// An empty list hides the container; the loop then adds nothing and an empty stack is
		// still attached.
		if (buttomCateList.size() <= 0) {
			horizontalView.setVisibility(View.GONE);
		}


		// 每行最多四个，满四个换行
		for (int i = 0; i < buttomCateList.size(); i++) {
		
			if (horizontalLayout.getChildCount() < 4) {

				addTextToView(i);
				if (i == buttomCateList.size() - 1) {
					verticalLayout.addView(horizontalLayout);
				}
			} else if (horizontalLayout.getChildCount() == 4) {
				verticalLayout.addView(horizontalLayout);
				horizontalLayout = new LinearLayout(ClassifyActivity.this);
				horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);

				addTextToView(i);
				if (i == buttomCateList.size() - 1) {
					verticalLayout.addView(horizontalLayout);
				}
			}

		}
		// The stack goes into the row's third-level container, which getChildView has already made
		// visible.
		horizontalView.addView(verticalLayout);
	}

}

/*
 * Lets a user choose a spec and a quantity for one product, then either add it to the server-side
 * cart or go on to an order screen. The intent extra "is_select" picks how the product arrives.
 * When it is true, the detail is fetched by the goods id. When it is false, a ProductDetail is
 * taken from the intent. paddingData fills the views and wires the add button according to
 * "activity_type". The grid adapter writes the tapped spec into the shared goodSpac field.
 * onResponse serves both the detail fetch and the cart post, and the isSelect flag tells the two
 * apart.
 */
package com.evvovio.appplatform.sell.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodSpac;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.sell.bean.GoodDetail;
import com.evvovio.appplatform.sell.bean.ProductDetail;
import com.evvovio.appplatform.sell.utils.Utils;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class ChooseSerialsActivity.
 */
public class ChooseSerialsActivity extends BaseActivity implements
		View.OnClickListener, Response.Listener<Object>,
		Response.CacheListener<Object>, Response.ErrorListener {

	/** The goodsItem. */
	private GoodsItem goodsItem;

	/** The product. */
	private ProductDetail productDetail;

	/**
	 * Goods detail shown on screen; its goodsId goes into the cart post, and the quantity dialog
	 * writes the chosen buy number back into it.
	 */
	private GoodDetail detail;

	/**
	 * Spec list of the product; when it is non-empty a spec must be chosen before adding, and when
	 * it is null or empty the default spec id is sent instead.
	 */
	private List<GoodSpac> spacs;

	/**
	 * Currently chosen spec; paddingData presets it to the first spec, grid taps replace it, and
	 * onClick fills in a default one when the product has no specs.
	 */
	private GoodSpac goodSpac;

	/** The context. */
	private Context context;

	/** The volley http client. */
	private VolleyHttpClient volleyHttpClient;

	/** The image loader. */
	private ImageLoader imageLoader;

	/** The product img. */
	private ImageView productImg;

	/** The product name. */
	private TextView productName;

	/** The product price. */
	private TextView productPrice;

	/** The number editor. */
	private TextView numberEditor;

	/** The add cart. */
	private LinearLayout addCart;

	/**
	 * True while the product detail still has to be fetched; onResponse reads it to tell the
	 * detail load from the cart post and clears it after the load.
	 */
	private boolean isSelect;

	/**
	 * Upper bound handed to the quantity dialog; it comes from getMaxBuyNum for an intent-supplied
	 * detail and from getGoods_number for a fetched one.
	 */
	private int maxNum;

	/** The grid view. */
	private GridView gridView;

	/**
	 * Id passed to showDialog and removeDialog and matched in onCreateDialog.
	 */
	private static final int CART_NUM_DIALOG = 1;

	/**
	 * Spec id sent for products without specs; it is sent as the string "0".
	 */
	private static final int SPEC_DETAULT_ID = 0;
	/**
	 * Read from the intent extra "activity_type" and must be present, since paddingData and the
	 * adapter call equals on it; "common" posts to the cart, "integralMall" shows a score, and any
	 * other value shows the activity price.
	 */
	private String activityType;

	private TextView buyTextView;

	/**
	 * Cached responses are ignored, so only network responses reach onResponse.
	 */
	@Override
	public void onCacheResponse(Object obj) {

	}

	/**
	 * Adds the shopping cart.
	 */
	private void addShoppingCart() {
		// The progress shown here is cancelled in onResponse or onErrorResponse.
		showProgress();
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_usedShoppiungCart");
		Map<String, String> params = new HashMap<String, String>();

		params.put("user_id", BaseApplication.getInstance().getUser_2()
				.getUserid());
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("operating", "add");
		params.put("goodsId", detail.getGoodsId());
		// Quantity comes from the displayed text, which the quantity dialog's confirm button
		// updates.
		params.put("good_num", numberEditor.getText().toString().trim());
		// onClick guarantees goodSpac is non-null here, either the chosen spec or a default whose
		// id is 0.
		params.put("spec_id", goodSpac.getSpec_id());

		// The reply arrives in onResponse with isSelect already false, so it is treated as a
		// successful add and the screen closes.
		volleyHttpClient.post(url, BaseResponse.class, null, params, this,
				this, this, false);

	}

	/**
	 * Gets the groupon info.
	 */
	private void getGroupOnInfo() {
		showProgress();
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=Goodsdetail&a=mall_getgooddetail");
		Map<String, String> params = new HashMap<String, String>();
		// goodsItem was read from the intent in initializeView; the ProductDetail reply is handled
		// by the isSelect branch of onResponse.
		params.put("goodsId", goodsItem.getId());
		params.put("token", BaseApplication.getInstance().getmToken());
		volleyHttpClient.get(url, ProductDetail.class, this, this, this, params);

	}

	/**
	 * Adds the spec items to the layout.
	 */
	public void addSpecToLayout() {
		// Builds one label per spec by joining the non-empty spec_1 to spec_4 values with "、". For
		// example, "Red", empty, "L" and empty give "Red、L". An empty spec_1 followed by "X" gives
		// "、X".
		List<String> spac = new ArrayList<String>();
		if ((spacs != null) && !spacs.isEmpty()) {
			for (int i = 0; i < spacs.size(); i++) {
				String spac_name = "";
				String spac_1 = spacs.get(i).getSpec_1();
				if (!TextUtils.isEmpty(spac_1)) {
					spac_name += spac_1;
				}
				String spac_2 = spacs.get(i).getSpec_2();
				if (!TextUtils.isEmpty(spac_2)) {
					spac_name += "、" + spac_2;
				}
				String spac_3 = spacs.get(i).getSpec_3();
				if (!TextUtils.isEmpty(spac_3)) {
					spac_name += "、" + spac_3;
				}
				String spac_4 = spacs.get(i).getSpec_4();
				if (!TextUtils.isEmpty(spac_4)) {
					spac_name += "、" + spac_4;
				}

				spac.add(spac_name);
			}

			// Labels keep the order of spacs, so a grid position indexes straight into spacs when
			// a cell is tapped.
			SpacAdapter adapter = new SpacAdapter(this, spac);
			gridView.setAdapter(adapter);

		}
	}

	/**
	 * Initialize view.
	 */
	public void initializeView() {
		// Must run after onCreate assigns context, because every ResourceUtil lookup below uses
		// it.
		imageLoader = BaseApplication.getInstance().getImageLoader();
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();

		productImg = (ImageView) this.findViewById(ResourceUtil.getId(context,
				"groupon_serial_product_img"));
		productName = (TextView) this.findViewById(ResourceUtil.getId(context,
				"groupon_serial_product_name_tv"));
		gridView = (GridView) this.findViewById(ResourceUtil.getId(context,
				"product_spec_gridview"));
		productPrice = (TextView) this.findViewById(ResourceUtil.getId(context,
				"groupon_serial_product_price_tv"));

		numberEditor = (TextView) this.findViewById(ResourceUtil.getId(context,
				"buy_number_editor"));

		addCart = (LinearLayout) this.findViewById(ResourceUtil.getId(context,
				"add_to_cart"));

		buyTextView = (TextView) this.findViewById(ResourceUtil.getId(context,
				"buy_text"));

		activityType = this.getIntent().getStringExtra("activity_type");

		isSelect = this.getIntent().getBooleanExtra("is_select", false);

		if (isSelect) {
			goodsItem = (GoodsItem) this.getIntent().getSerializableExtra(
					"goodsItem");
			// The quantity starts at 1 while the detail is still loading.
			numberEditor.setText(String.valueOf(1));

			getGroupOnInfo();
		} else {
			productDetail = (ProductDetail) this.getIntent()
					.getSerializableExtra("productDetail");

			// Intent path: maxNum is the detail's max buy number and the starting quantity is its
			// saved buy number.
			detail = productDetail.getDetail();
			spacs = productDetail.getSpec();
			maxNum = detail.getMaxBuyNum();
			numberEditor.setText(String.valueOf(detail.getBuyNum()));
			paddingData(detail, spacs);
		}

	}

	/* (non-Javadoc)
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// View ids are resolved by resource name at run time, so they are compared with
		// ResourceUtil.getId rather than R constants.
		if (v.getId() == ResourceUtil.getId(context, "buy_number_editor")) {
			// 购买数量
			removeDialog(CART_NUM_DIALOG);
			showDialog(CART_NUM_DIALOG);
		} else if (v.getId() == ResourceUtil.getId(context, "add_to_cart")) {
			// A user who is not logged in is sent to the login screen when that intent resolves,
			// and nothing is posted.
			if (BaseApplication.getInstance().getUser_2() == null) {
				Intent intent = Utils
						.intentEPortal(ChooseSerialsActivity.this,
								"com.evvovio.appplatform.common.ui.UserLogin");
				if (intent != null && intent.getComponent() != null) {
					startActivity(intent);
				}

			} else {
				    //规格
                    if ((spacs != null) && !spacs.isEmpty()) {
                            // paddingData preselects the first spec, so this toast appears only if
                            // no preselection took place.
                            if (goodSpac == null) {
                                    showToast(ResourceUtil.getStringId(context,
                                                    "select_spec"));
                                    return;
                            }
                    } else {
                            // Without specs, a fresh GoodSpac carries the default id so
                            // addShoppingCart can read getSpec_id.
                            goodSpac = new GoodSpac();
                            goodSpac.setSpec_id(String.valueOf(SPEC_DETAULT_ID));
                    }

                    addShoppingCart();
			}

		}

	}

	/* (non-Javadoc)
         * @see android.app.Activity#onCreate(android.os.Bundle)
         */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setContentView(ResourceUtil.getLayoutId(this,
				"groupon_choose_serial_view"));
		super.onCreate(savedInstanceState);

		// Set before initializeView, which resolves every view id through this context.
		context = this;
		super.setLeftButton();
		super.setTitleText(ResourceUtil
				.getStringId(context, "group_good_serail_default"));

		initializeView();
	}

	/* (non-Javadoc)
         * @see android.app.Activity#onCreateDialog(int)
         */
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case CART_NUM_DIALOG:
			final GrouponDetailDialogView detailDialogView = new GrouponDetailDialogView(
					this, null);
			final EditText editText = (EditText) detailDialogView
					.findViewById(ResourceUtil.getId(context,
							"cart_num_buynum_edittext"));
			// Parses the displayed quantity, which each entry path and the confirm button set to a
			// number.
			detailDialogView.setData(
					Integer.valueOf(numberEditor.getText().toString().trim()),
					maxNum);
			
			
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(getString(ResourceUtil.getStringId(context,
					"num_choose_dialog_title")));

			builder.setContentView(detailDialogView);
			builder.setPositiveButton(
					ResourceUtil.getStringId(context, "common_title_confirm"),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Hides the soft keyboard opened for the quantity field before the
							// dialog closes.
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
							Log.d("Num", detailDialogView.getCurrentNum());
							// 购买数量
							numberEditor.setText(detailDialogView
									.getCurrentNum());
							// Also stored on detail so the non-"common" path, which hands detail
							// to the order list, carries the chosen quantity.
							detail.setBuyNum(Integer
									.valueOf(detailDialogView.getCurrentNum()));
						}
					});
			builder.setNegativeButton(
					ResourceUtil.getStringId(context, "version_update_cancel"),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
							dialog.dismiss();
						}
					});

			dialog = builder.create();
			Utils.setCustomDialogSize(dialog, this);

			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;

	}

	/* (non-Javadoc)
         * @see com.evvovio.framework.volley.Response.ErrorListener#onErrorResponse(com.evvovio.framework.volley.VolleyError)
         */
	@Override
	public void onErrorResponse(VolleyError error) {
		// The progress is cancelled and the error is shown; the screen stays open for a retry.
		cancelProgress();
		showToast(Utils.error(error.mStatus, this, error.message));
	}

	/* (non-Javadoc)
         * @see com.evvovio.framework.volley.Response.Listener#onResponse(java.lang.Object)
         */
	@Override
	public void onResponse(Object t) {
		cancelProgress();
		// isSelect is still true only for the first response after a fetch, which is the product
		// detail.
		if (isSelect) {
			productDetail = (ProductDetail) t;
			detail = productDetail.getDetail();
			spacs = productDetail.getSpec();
			// A fetched product takes its limit from goods_number, unlike the intent path.
			maxNum = detail.getGoods_number();
			numberEditor.setText(String.valueOf(1));
			paddingData(detail, spacs);

			// Clearing the flag routes the next response, the cart post, to the success branch.
			isSelect = false;
		} else {

			showToast(ResourceUtil.getStringId(context, "add_success"));
			finish();
		}

	}

	/**
	 * Padding data.
	 *
	 * @param result
	 *            the result
	 * @param spacItemList
	 *            the spec list
	 */
	public void paddingData(final GoodDetail result, final List<GoodSpac>  spacItemList) {

		// For "common" the activity's own onClick handles the add button; other types get the
		// order flow below.
		if (activityType.equals("common")) {
			addCart.setOnClickListener(this);
		} else {
			buyTextView.setText(getResources().getString(
					ResourceUtil.getStringId(context, "good_add_to_cart")));

			addCart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (BaseApplication.getInstance().getUser_2() == null) {
						Intent intent = Utils
								.intentEPortal(
										ChooseSerialsActivity.this,
										"com.evvovio.appplatform.common.ui.UserLogin");
						if (intent != null && intent.getComponent() != null) {
							startActivity(intent);
						}

					} else {
						// With specs, the chosen spec id is stored on the detail; without specs
						// the detail goes on without one.
						if ((spacItemList != null) && !spacItemList.isEmpty()) {
							if (goodSpac == null) {
								showToast(ResourceUtil.getStringId(context,
										"select_spec"));
								return;
							}
							result.setSpacId(goodSpac.getSpec_id());
						}

						// The detail is appended to the static list kept by ShopHomeActivity.
						// AddOrderActivity is then opened with the activity type and the "actId"
						// extra passed through, and this screen finishes only when that intent
						// resolves.
						ShopHomeActivity.getGoodsItems().add(result);
						Intent intent = Utils
								.intentEPortal(
										ChooseSerialsActivity.this,
										"com.evvovio.appplatform.sell.ui.AddOrderActivity");
						if (intent != null
								&& intent.getComponent() != null) {
							// 传递参数
							intent.putExtra("activity_type", activityType);
							intent.putExtra(
									"actId",
									getIntent().getStringExtra("actId"));
							startActivity(intent);
							finish();

						}
					}
				}
			});
		}

		// The quantity text opens the number dialog through onClick.
		numberEditor.setOnClickListener(this);

		imageLoader.displayImage(Utils.appendUrl(result.getGoods_img()),
				productImg);
		productName.setText(result.getGoods_name());
		if (activityType.equals("integralMall")) {
			// 积分商城
			productPrice.setText(String.format(
					getString(ResourceUtil.getStringId(context, "score")),
					Integer.valueOf(result.getScore())));
		} else if (activityType.equals("common")) {

			// 商城详情
			if ((spacItemList != null) && !spacItemList.isEmpty()) {
				// "common" shows the first spec's price, matching the spec preselected below. With
				// no specs the price text is left unchanged.
				productPrice.setText(String.format(
						getString(ResourceUtil.getStringId(context,
								"group_good_price")), Double.valueOf(spacItemList.get(0).getPrice())));
			}
		} else {
			// 商城详情
			productPrice.setText(String.format(
					getString(ResourceUtil.getStringId(context,
							"group_good_price")), Double.valueOf(result.getActivity_price())));
		}
		// Preselecting index 0 keeps goodSpac in step with the adapter, whose highlighted index
		// also starts at 0.
		if ((spacs != null) && !spacs.isEmpty()) {
			goodSpac  = spacs.get(0);
		}
		addSpecToLayout();
	}

	/**
	 * The Class SpacAdapter.
	 */
	class SpacAdapter extends BaseAdapter {

		/** The con. */
		private Context con;

		/** The list. */
		private List<String> list;

		private List<Boolean> show = new ArrayList<Boolean>();

		/**
		 * Position drawn with the blue background; it starts at 0 to match the preselected first
		 * spec.
		 */
		private int index = 0;

		/**
		 * Holder of the most recently bound row, reassigned on every getView call.
		 */
		private ViewCouponHoler hole;

		/**
		 * Instantiates a new spac adapter.
		 *
		 * @param con
		 *            the con
		 * @param list
		 *            the list
		 */
		public SpacAdapter(Context con, List<String> list) {
			this.list = list;
			this.con = con;
			hole = new ViewCouponHoler();

			for (int i = 0; i < list.size(); i++) {
				show.add(false);
			}
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			return list.size();
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row inflates the layout and stores its holder as a tag, and a recycled row
			// reuses that tag.
			if (convertView == null) {
				hole = new ViewCouponHoler();
				convertView = LayoutInflater.from(con).inflate(
						ResourceUtil.getLayoutId(con, "good_spec_item"), null);
				hole.name = (TextView) convertView.findViewById(ResourceUtil
						.getId(con, "tv_spec"));
				hole.rlView = (RelativeLayout) convertView
						.findViewById(ResourceUtil.getId(con, "rl_view"));

				convertView.setTag(hole);

			} else {
				hole = (ViewCouponHoler) convertView.getTag();
			}

			hole.name.setText(list.get(position));

			// Only the row at index is drawn blue and all others white, so each rebind repaints
			// the whole selection.
			if (index == position) {
				hole.rlView.setBackgroundColor(con.getResources().getColor(
						ResourceUtil.getColorId(con, "blue_color")));
			} else {

				hole.rlView.setBackgroundColor(con.getResources().getColor(
						ResourceUtil.getColorId(con, "white")));
			}

			// A new listener is set on each bind, so it captures the row's current position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Grid positions match spacs order, as addSpecToLayout builds the labels in
					// that order.
					goodSpac = spacs.get(position);
					hole.rlView.setBackgroundColor(con.getResources().getColor(
							ResourceUtil.getColorId(con, "blue_color")));

					// Only "common" prices depend on the spec; score and activity prices stay
					// fixed.
					if (activityType.equals("common")) {
						productPrice.setText(String.format(
								getString(ResourceUtil.getStringId(con,
										"group_good_price")), Double.valueOf(spacs.get(position).getPrice())));
					}

					// notifyDataSetChanged rebinds every row, so the old highlight turns white and
					// only the tapped row stays blue.
					index = position;
					notifyDataSetChanged();

				}
			});

			return convertView;
		}

		/**
		 * The Class ViewCouponHoler.
		 */
		class ViewCouponHoler {

			/** The name. */
			private TextView name;

			/** The r l view. */
			private RelativeLayout rlView;
		}
	}
}

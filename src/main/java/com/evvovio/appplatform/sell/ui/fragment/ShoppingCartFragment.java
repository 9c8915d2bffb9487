/*
 * Shows the signed-in user's shopping cart as a checkable list, keeps a price total for checked,
 * in-stock items, and lets the user change quantities, delete items and go on to checkout.
 * onResume chooses between the login prompt and a reload, getShoppingCart fetches one page at a
 * time, and onResponse chains further page requests, adding goods to list until the last page
 * arrives and then builds a CartAdapter. The fragment and its adapter share the same list object,
 * the position-keyed isCheck map and productTotal, so any change to list order must be copied into
 * isCheck before computePrice or storageGoods reads it. Quantity edits and deletions post to the
 * same server action and change local state only in their success callbacks.
 */
package com.evvovio.appplatform.sell.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodSpac;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.bean.GoodsItemList;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.sell.bean.GoodDetail;
import com.evvovio.appplatform.sell.ui.GrouponDetailDialogView;
import com.evvovio.appplatform.sell.ui.ShopHomeActivity;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the Volley listener interfaces so getShoppingCart can pass the fragment itself as
 * both the response and the error listener of the cart request.
 */
public class ShoppingCartFragment extends HomeFragment implements Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener {

    /**
     * An item whose getState() equals this value is shown as out of stock, is forced unchecked,
     * and is left out of every price total.
     */
    private static final int STATE_NO = 1;
    private List<GoodsItem> list;
    private ListView mProductListView;
    private CartAdapter adapter;
    private TextView mProductTotalPrice;
    private Button mProductSettle;
    private VolleyHttpClient volleyHttpClient;
    private ImageLoader imageLoader;
    /**
     * Running total of checked, in-stock items, shared by computePrice, which rebuilds it from
     * scratch, and removePosition, which subtracts one row from it.
     */
    private double productTotal;
    private RelativeLayout mLoginLayout;
    private RelativeLayout cartNullLayout;
    private RelativeLayout mShoppingCartLayout;
    /**
     * Maps a list position to its checked flag, keyed by index rather than by item, so it must be
     * shifted whenever a row is removed; CartAdapter.initMap replaces it with a new map.
     */
    private Map<Integer, Boolean> isCheck;

    /**
     * Mirrors the adapter's isModel flag; the title button toggles it, and a completed cart load
     * resets it to false.
     */
    private boolean isEditModel = false;
    /** 下一次请求的购物车页码, 请求后回到第一页 */
    private int cartPage = 1;
    /**
     * Holds the most recently built delete confirmation dialog.
     */
    private CustomDialog dialog;
	/**
	 * Formats prices with at least one integer digit and exactly two decimals, for example 5
	 * becomes "5.00" and 1234.5 becomes "1234.50".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("##0.00");


    /**
     * Asks for confirmation before deleting; only the positive button goes on to deleteProduct,
     * and it passes along the position captured when the row was bound.
     */
    private void deleteDialog(final String id, final int position, final GoodsItem goodsItem) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage(getString(ResourceUtil.getStringId(getActivity(), "confirm_detele_goods")));
        builder.setTitle(getString(ResourceUtil.getStringId(getActivity(), "hint")));
        builder.setPositiveButton(getString(ResourceUtil.getStringId(getActivity(), "version_update_confirm")),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteProduct(id, position, goodsItem);
                    }
                });
        builder.setNegativeButton(getString(ResourceUtil.getStringId(getActivity(), "cancel")),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 获取购物车商品列表
     */
    private void getShoppingCart() {
        // The progress indicator shown here is cancelled in onResponse, so each chained page
        // request shows and cancels it once.
        mActivity.showProgress();
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_getShoppingCart");
        Map<String,String> map = new HashMap<String,String>();
        map.put("user_id",BaseApplication.getInstance().getUser_2().getUserid());
        map.put("token", BaseApplication.getInstance().getmToken());
        // The server returns at most 8 goods per request; onResponse requests the remaining pages.
        map.put("pageRecords",String.valueOf(8));
        map.put("currentPage",String.valueOf(cartPage));
        // Resetting right after reading means any call that onResponse has not prepared starts
        // again from page 1.
        cartPage = 1;
        volleyHttpClient.post(url,GoodsItemList.class,null,map,this,null,this,false);
    }

    /*
     * 初始化视图
     */
    private void initViews(View view) {
        // Looks up every view through ResourceUtil by name, then applies the optional theme
        // colours, which are used only when set and non-empty.
        imageLoader = BaseApplication.getInstance().getImageLoader();
        cartNullLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(getActivity(), "rl_cart_null"));
        mProductListView = (ListView) view.findViewById(ResourceUtil.getId(getActivity(), "listview"));
        mProductSettle = (Button) view.findViewById(ResourceUtil.getId(getActivity(), "product_settle"));
        mProductTotalPrice = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "product_price"));
        mLoginLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(getActivity(), "mystore_none_relative"));
        mShoppingCartLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(getActivity(), "shopping_cart_layout"));
        mTopLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(getActivity(),"common_title_layout"));
        mTitleText = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "tv_title"));
        mBack = (Button) view.findViewById(ResourceUtil.getId(getActivity(), "btn_title_left"));
        if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
            mTopLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor()));
        }
        if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlefontcolor())) {
            mTitleText.setTextColor(Utils.getSimpleColor(themeStyle.getTitlefontcolor()));
        }
        setLeftButton();
        setTitleText(ResourceUtil.getStringId(getActivity(), "nav_cart"));
        // The total starts at zero and stays hidden until computePrice runs after the first
        // successful load.
        mProductTotalPrice.setText(String.format(getString(ResourceUtil.getStringId(getActivity(), "group_good_price")),0.00));
        titleImg = (ImageView) view.findViewById(ResourceUtil.getId(getActivity(),"btn_title"));
        setImg(ResourceUtil.getDrawableId(getActivity(),"compile"));
        titleImg.setVisibility(View.GONE);
        mProductSettle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                storageGoods();
            }
        });
        // Toggles edit mode, which swaps the icon between "compile" and "submit" and makes the
        // adapter show delete buttons in place of checkboxes and prices; the adapter must already
        // exist when this runs.
        titleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditModel) {
                    setImg(ResourceUtil.getDrawableId(getActivity(),"submit"));
                    isEditModel = true;
                } else {
                    setImg(ResourceUtil.getDrawableId(getActivity(),"compile"));
                    isEditModel = false;
                }
                adapter.setEditModel(isEditModel);
                adapter.notifyDataSetChanged();
            }
        });
        // Starts the login screen with request code 10001, which onActivityResult handles; nothing
        // happens if the intent resolves no component.
        view.findViewById(ResourceUtil.getId(getActivity(), "mystore_login_btn")).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.common.ui.UserLogin");
                        if (intent != null && intent.getComponent() != null) {
                            startActivityForResult(intent, 10001);
                        }
                    }
                });
        mProductTotalPrice.setVisibility(View.GONE);
    }

    /*
     * 	修改购物车商品
     */
    private void modifyCartGoods(final CartAdapter.ViewHolder holder, final GoodsItem goodsItem,final String goodNum) {
        // The new quantity is posted first, and goodsItem is changed only after the server accepts
        // it, so a failed request leaves the list and the total unchanged.
        mActivity.showProgress();
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_usedShoppiungCart");
        Map<String,String> map = new HashMap<String,String>();
        map.put("user_id",BaseApplication.getInstance().getUser_2().getUserid());
        map.put("token",BaseApplication.getInstance().getmToken());
        map.put("operating","edit");
        map.put("goodsId",goodsItem.getId());
        map.put("good_num",goodNum);
        // A null spec id is sent as "0"; deleteProduct uses the same rule.
        if (goodsItem.getSpecs().getSpec_id() == null) {
            map.put("spec_id","0");
        } else {
            map.put("spec_id",goodsItem.getSpecs().getSpec_id());
        }
        volleyHttpClient.post(url, BaseResponse.class, null, map,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        mActivity.cancelProgress();
                        // goodNum must parse as an integer, because Integer.valueOf throws on
                        // anything else before the total is recomputed.
                        goodsItem.setGoodsNum(Integer.valueOf(goodNum));
                        computePrice();
                        adapter.notifyDataSetChanged();
                    }

                }, null, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mActivity.cancelProgress();
                        // On failure only a toast is shown; the row keeps its old quantity.
                        mActivity.showToast(Utils.error(error.mStatus, getActivity(), error.message));

                    }
                }, false);
    }

    /**
     * 结算
     */
    private void storageGoods() {
        // Setting the refresh flag makes onResume reload the cart when the user returns from the
        // order screen.
        BaseApplication.getInstance().setRefreshCart(true);
        List<GoodDetail> goodList = new ArrayList<GoodDetail>();
        for (int i = 0; i < list.size(); i++) {
            // Copies every position whose isCheck entry is true into a GoodDetail; isCheck.get
            // must have an entry for each index, as initMap guarantees.
            if (isCheck.get(i)) {
                GoodsItem productInfo = list.get(i);
                GoodDetail detail = new GoodDetail();
                detail.setGoodsId(productInfo.getId());
                detail.setGoods_name(productInfo.getName());
                detail.setBuyNum(productInfo.getGoodsNum());
                detail.setShop_price(productInfo.getSpecs().getPrice());
                detail.setGiveIntegral(productInfo.getIntegration());
                detail.setIs_shopping(productInfo.getIs_shopping());
                detail.setSpacId(productInfo.getSpecs().getSpec_id());
                goodList.add(detail);
            }
        }
        // The selection is handed to the order screen through a static setter on ShopHomeActivity
        // rather than through the intent.
        ShopHomeActivity.setGoodsItems(goodList);
        Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.AddOrderActivity");
        // The order screen opens only if the intent resolves a component.
        if (intent != null && intent.getComponent() != null) {
            intent.putExtra("activity_type", "common");
            startActivity(intent);
        }
    }

    /*
     * 自定义adapter
     */
    @SuppressLint("UseSparseArrays")
    class CartAdapter extends BaseAdapter {
        /**
         * The same list object the fragment holds, so removing an item here also removes it from
         * the fragment's list.
         */
        public List<GoodsItem> list;
        private Context context;
        private boolean isModel = false;// 是否编辑模式


        /**
         * Building an adapter resets isCheck, so every item starts checked after each full reload.
         */
        public CartAdapter(Context context, List<GoodsItem> list) {
            this.context = context;
            this.list = list;
            initMap();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public GoodsItem getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one row, reusing a recycled view through the ViewHolder stored in its tag, and
         * re-attaches every listener on each bind so it refers to the current position and item.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final GoodsItem goodsItem = getItem(position);
            GoodSpac goodSpac = goodsItem.getSpecs();
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(ResourceUtil.getLayoutId(context, "shopping_cart_item"), null);
                holder.checkBox = (CheckBox) convertView.findViewById(ResourceUtil.getId(context, "checkbox"));
                holder.imageView = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "product_image"));
                holder.mTvProductTitle = (TextView) convertView.findViewById(ResourceUtil.getId(context, "product_name"));
                holder.productNum = (TextView) convertView.findViewById(ResourceUtil.getId(context, "product_num"));
                holder.mTvNowPrice = (TextView) convertView.findViewById(ResourceUtil.getId(context, "now_price"));
                holder.mTvActPrice = (TextView) convertView.findViewById(ResourceUtil.getId(context, "act_price"));
                holder.mTvNoneStock = (TextView) convertView.findViewById(ResourceUtil.getId(context, "none_stock"));
                holder.productSpec = (TextView) convertView.findViewById(ResourceUtil.getId(context, "product_spec"));
                holder.deleteBtnFalse = (Button) convertView.findViewById(ResourceUtil.getId(context,"btn_delete_false"));
                holder.mProductPriceLayout = (LinearLayout) convertView.findViewById(ResourceUtil.getId(context,
                                "product_price_layout"));
                holder.deleteBtn = (Button) convertView.findViewById(ResourceUtil.getId(context, "btn_delete"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The listener is replaced before setChecked runs below, so a checked-state change on
            // a recycled row is written to this row's position, not to the one the view showed
            // before.
            holder.checkBox.setOnCheckedChangeListener(new CheckOnCheckChangeListener(position));
            imageLoader.displayImage(Utils.appendUrl(goodsItem.getImgUrl()), holder.imageView);
            holder.mTvProductTitle.setText(goodsItem.getName());
            holder.productNum.setText(String.valueOf(goodsItem.getGoodsNum()));
            // A market price of 0 hides the struck-through original price; otherwise it is shown
            // struck through next to the spec price.
            if (goodsItem.getMarketPrice() == 0){
				holder.mTvNowPrice.setVisibility(View.GONE);
            } else {
				holder.mTvNowPrice.setVisibility(View.VISIBLE);
                holder.mTvNowPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), decimalFormat.format(goodsItem.getMarketPrice())));
                holder.mTvNowPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            holder.mTvActPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), decimalFormat.format(goodsItem.getSpecs().getPrice())));
            holder.productNum.setOnClickListener(new ChooseChangeLisener(holder, goodsItem, position));
            // The spec line is hidden only when all four spec names are empty; otherwise it shows
            // the "standard" label followed by the four spec values joined with no separator.
            if (TextUtils.isEmpty(goodSpac.getSpec_1_name()) && TextUtils.isEmpty(goodSpac.getSpec_2_name())
                    && TextUtils.isEmpty(goodSpac.getSpec_3_name()) && TextUtils.isEmpty(goodSpac.getSpec_4_name())) {
                holder.productSpec.setVisibility(View.GONE);
            } else {
                holder.productSpec.setText(getString(ResourceUtil.getStringId(context, "standard")) + goodSpac.getSpec_1() + goodSpac.getSpec_2()
                        + goodSpac.getSpec_3() + goodSpac.getSpec_4());
            }

            // An out-of-stock row is forced unchecked in isCheck and cannot be checked or have its
            // quantity changed.
            if (goodsItem.getState() == STATE_NO) {
                holder.mTvNoneStock.setVisibility(View.VISIBLE);
                isCheck.put(position, false);
                holder.checkBox.setChecked(false);
                holder.checkBox.setClickable(false);
                holder.productNum.setClickable(false);
            } else {
                holder.mTvNoneStock.setVisibility(View.GONE);
                holder.checkBox.setChecked(isCheck.get(position));
                holder.checkBox.setClickable(true);
                holder.productNum.setClickable(true);
            }
            // In edit mode the checkbox and price are hidden and the delete button opens the
            // confirmation dialog for this row.
            if (isModel) {
                holder.deleteBtnFalse.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                holder.mProductPriceLayout.setVisibility(View.GONE);
                holder.deleteBtn.setVisibility(View.VISIBLE);
                holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteDialog(goodsItem.getId(), position, goodsItem);
                    }
                });
            } else {
                holder.deleteBtnFalse.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.mProductPriceLayout.setVisibility(View.VISIBLE);
                holder.deleteBtn.setVisibility(View.GONE);
            }
            // Tapping a row opens the product detail with the item serialized under "productbean"
            // and sets the refresh flag so the cart reloads on return.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    BaseApplication.getInstance().setRefreshCart(true);
                    Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
                    if (intent != null && intent.getComponent() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("productbean", goodsItem);
                        intent.putExtra("activity_type", "common");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });

            return convertView;
        }

        /**
         * 初始化map,设置所有item为初始为选中状态
         */
        public void initMap() {
            // Fills positions 0 to size-1 with true, so a cart of 3 items starts as {0:true,
            // 1:true, 2:true}.
            isCheck = new HashMap<Integer, Boolean>();
            for (int i = 0; i < list.size(); i++) {
                isCheck.put(i, true);
            }
        }

        /**
         * Removes one row after a successful server delete, adjusts the total and shifts the
         * checked flags, then shows the empty-cart layout if nothing is left.
         */
        public void removePosition(int position) {
            // 只有已计入总价的商品才从总价中扣除
            if (isCheck.get(position) && list.get(position).getState() != STATE_NO) {
                productTotal = productTotal -
                        (list.get(position).getSpecs().getPrice() * list.get(position).getGoodsNum());
            }
            // Unlike computePrice, this formats productTotal with String.format directly, not
            // through decimalFormat.
            mProductTotalPrice.setText(String.format(getString(ResourceUtil.getStringId(context,"group_good_price")),productTotal));
            list.remove(position);
            // 选中状态随列表位置前移
            for (int i = position; i < list.size(); i++) {
                isCheck.put(i, isCheck.get(i + 1));
            }
            // After the shift the highest key is a duplicate; with 3 items and position 0 removed,
            // keys 0 and 1 take the old values of 1 and 2, and key 2 is dropped.
            isCheck.remove(list.size());
            // With no items left, the title button, the login prompt and the cart body are hidden
            // and the empty-cart layout is shown.
            if (list.size() == 0) {
                titleImg.setVisibility(View.GONE);
                mLoginLayout.setVisibility(View.GONE);
                cartNullLayout.setVisibility(View.VISIBLE);
                mShoppingCartLayout.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }

        /**
         * Only stores the flag; the caller must call notifyDataSetChanged for rows to redraw.
         */
        public void setEditModel(boolean model) {
            isModel = model;
        }

        /**
         * Caches a row's views so a recycled row skips the findViewById lookups.
         */
        class ViewHolder {
            CheckBox checkBox;
            ImageView imageView;
            TextView mTvProductTitle;
            TextView mTvNowPrice;
            TextView mTvActPrice;
            TextView productNum;
            TextView productSpec;
            TextView mTvNoneStock;
            Button deleteBtnFalse;
            Button deleteBtn;
            LinearLayout mProductPriceLayout;

        }

        /**
         * 记录CheckBox的选中状态并重新计价
         */
        class CheckOnCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
            /**
             * The position is fixed when the listener is created, which is why getView creates a
             * new listener on every bind.
             */
            private int position;

            public CheckOnCheckChangeListener(int position) {
                this.position = position;
            }

            /**
             * Each check or uncheck rebuilds the whole total instead of adjusting it by one row.
             */
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck.put(position, isChecked);
                computePrice();
            }
        }

        /**
         * 选择商品数量
         */
        class ChooseChangeLisener implements View.OnClickListener {
            /**
             * Keeps the row's holder and item so the dialog can read the displayed quantity and
             * send the edit for the right goods.
             */
            private final ViewHolder viewHolder;
            private final GoodsItem goodsItem;

            public ChooseChangeLisener(ViewHolder holder, GoodsItem goodsItem, int position) {
                this.viewHolder = holder;
                this.goodsItem = goodsItem;
            }

            @Override
            public void onClick(View v) {
                final GrouponDetailDialogView detailDialogView = new GrouponDetailDialogView(getActivity(), null);
                // Seeds the dialog with the quantity currently shown in the row, parsed from its
                // text, plus the value 99.
                detailDialogView.setData(Integer.valueOf(viewHolder.productNum.getText().toString().trim()), 99);
                CustomDialog.Builder build = new CustomDialog.Builder(getActivity());
                build.setTitle(getString(ResourceUtil.getStringId(context,"num_choose_dialog_title")));
                build.setContentView(detailDialogView);
                build.setPositiveButton(ResourceUtil.getStringId(context, "common_title_confirm"),
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ((InputMethodManager) getActivity().getSystemService(
                                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                        viewHolder.productNum.getWindowToken(), 0);
                                // The keyboard is hidden first; the server update and the local
                                // change then happen in modifyCartGoods.
                                modifyCartGoods(viewHolder, goodsItem, detailDialogView.getCurrentNum());

                            }
                        });
                build.setNegativeButton(ResourceUtil.getStringId(context, "version_update_cancel"),
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ((InputMethodManager) getActivity().getSystemService(
                                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                        viewHolder.productNum.getWindowToken(), 0);
                                dialog.dismiss();
                            }
                        });
                CustomDialog dialog = build.create();
                Utils.setCustomDialogSize(dialog, getActivity());
                dialog.show();
            }
        }
    }

    /**
     * 计价
     */
    public void computePrice() {
        // Sums price times quantity over checked, in-stock rows; for example, checked rows of
        // 12.50 x 2 and 3.00 x 1 give 28.00, and an unchecked or out-of-stock row adds nothing.
        productTotal = 0.00;
        for (int i = 0; i < list.size(); i++) {
            if (isCheck.get(i)) {
                if (list.get(i).getState() != STATE_NO) {
                    productTotal += (list.get(i).getSpecs().getPrice() * list.get(i).getGoodsNum());
                }
            }
        }
		mProductTotalPrice.setVisibility(View.VISIBLE);
        mProductTotalPrice.setText(String.format(getString(ResourceUtil.getStringId(getActivity(),"group_good_price")),decimalFormat.format(productTotal)));
        // A total of exactly zero, such as when nothing is checked, makes the settle button
        // unclickable with the gray background; any other total enables it with the
        // "big_red_button_disable" drawable.
        if (productTotal == 0.00) {
            mProductSettle.setClickable(false);
            mProductSettle.setBackgroundDrawable(getResources().getDrawable(
                    ResourceUtil.getDrawableId(getActivity(),"big_gray_button_disable")));
        } else {
            mProductSettle.setClickable(true);
            mProductSettle.setBackgroundDrawable(getResources().getDrawable(
                    ResourceUtil.getDrawableId(getActivity(),"big_red_button_disable")));
        }
    }


    /**
     * 删除购物车商品 position : listView的位置
     */
    public void deleteProduct(String goodId,final int position,final GoodsItem goodsItem) {
        // Posts a delete for this item and spec to the same action that modifyCartGoods uses; the
        // row is removed locally only in the success callback.
        mActivity.showProgress();
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_usedShoppiungCart");
        Map<String,String> map = new HashMap<String,String>();
        map.put("user_id",BaseApplication.getInstance().getUser_2().getUserid());
        map.put("token",BaseApplication.getInstance().getmToken());
        map.put("operating","delete");
        map.put("goodsId",goodId);
        if (goodsItem.getSpecs().getSpec_id() == null){
            map.put("spec_id","0");
        } else {
            map.put("spec_id",goodsItem.getSpecs().getSpec_id());
        }
        volleyHttpClient.post(url,BaseResponse.class,null,map,
                new Response.Listener<Object>() {

                    @Override
                    public void onResponse(Object response) {
                        mActivity.cancelProgress();
                        mActivity.showToast(ResourceUtil.getStringId(getActivity(),"delete_success"));
                        // Removes by the position captured when the row was bound, so list order
                        // must not change between binding the row and the server's reply.
                        adapter.removePosition(position);

                    }
                }, null, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mActivity.cancelProgress();
                        mActivity.showToast(Utils.error(error.mStatus, getActivity(), error.message));

                    }
                }, false);
    }

    /**
     * Handles the return from the login screen started with request code 10001; other request
     * codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10001:
                // 登录后进入
                if (BaseApplication.getInstance().getUser_2() != null) {
                    mLoginLayout.setVisibility(View.GONE);
                    getShoppingCart();
                } else{
                    mLoginLayout.setVisibility(View.VISIBLE);
                    mShoppingCartLayout.setVisibility(View.GONE);
                    cartNullLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Left empty; the cart list is filled only in onResponse.
     */
    @Override
    public void onCacheResponse(Object response) {

    }

    /**
     * The HTTP client is fetched before initViews so it exists before onResume can call
     * getShoppingCart.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                ResourceUtil.getLayoutId(getActivity(), "activity_shopping_cart"),
                container, false);
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        initViews(view);
        return view;
    }

    /**
     * Collects cart pages into list and shows the result only once the last page has arrived.
     */
    @Override
    public void onResponse(Object response) {
        mActivity.cancelProgress();
        GoodsItemList cart = (GoodsItemList) response;
        // Pages after the first are prefixed with the goods gathered so far; with 20 items and a
        // page count of 3, page 1 gives 8 items, page 2 gives 16, and page 3 gives 20.
        if (cart.getPageinfo().getCurrentPage() > 1) {
            cart.getGoodsList().addAll(0, list);
        }
        list = cart.getGoodsList();
        // While pages remain, this returns early, so no adapter is built and the progress
        // indicator is shown again by the next request.
        if (cart.getPageinfo().getCurrentPage() < cart.getPagecount()) {
            // 购物车按页返回, 接着取下一页
            cartPage = cart.getPageinfo().getCurrentPage() + 1;
            getShoppingCart();
            return;
        }
        // A non-empty cart leaves edit mode and gets a new adapter, which resets every row to
        // checked before the total is computed.
        if (list.size() > 0) {
            isEditModel = false;
            setImg(ResourceUtil.getDrawableId(getActivity(), "compile"));
            mLoginLayout.setVisibility(View.GONE);
            cartNullLayout.setVisibility(View.GONE);
            mShoppingCartLayout.setVisibility(View.VISIBLE);
            adapter = new CartAdapter(getActivity(),list);
            mProductListView.setAdapter(adapter);
            computePrice();
        } else {
            // For an empty cart the old adapter's rows are cleared so the list does not keep
            // showing stale rows behind the empty layout.
            if (adapter != null){
                adapter.list.clear();
                adapter.notifyDataSetChanged();
            }
            mLoginLayout.setVisibility(View.GONE);
            cartNullLayout.setVisibility(View.VISIBLE);
            mShoppingCartLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Runs on every return to the fragment and reloads only when something has set the refresh
     * flag, such as checkout or opening a product detail.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BaseApplication.getInstance().getUser_2() == null) {
            titleImg.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
            cartNullLayout.setVisibility(View.GONE);
            mShoppingCartLayout.setVisibility(View.GONE);
        }else if (BaseApplication.getInstance().isRefreshCart()) {
            // Starts from an empty list so the first page of the reload does not mix with the old
            // goods.
            list = new ArrayList<GoodsItem>();
            getShoppingCart();
        }
        // Cleared on every resume, including when no user is signed in, so a reload request is not
        // carried over to a later resume.
        BaseApplication.getInstance().setRefreshCart(false);
    }

    /**
     * Adds nothing to the default start behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();

    }
}

/*
 * Renders goods items in one of two row styles chosen by the bind type string passed at
 * construction. "GoodTag", "NewsestGood" and "GoodCate" use a product card with a price, a
 * struck-through market price and a cart button. "WAPArticle" and "WAPProduct" share a picture,
 * title and description template. getView inflates and caches the holder for the style, binds the
 * item, and installs a row click listener. That listener opens a detail screen resolved by class
 * name through Utils.intentEPortal: product detail for goods, company goods detail for WAP
 * products and article detail for WAP articles.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.text.DecimalFormat;
import java.util.List;

public class RecommGoodsAdapter extends BaseAdapter {
	private List<GoodsItem> cateList;
	private Context context;
	private final LayoutInflater mInflater;
	private ImageLoader mLoader;
	private String bindType;
	/**
	 * Held as a field rather than a local, and overwritten at the start of every getView, so it
	 * only refers to the row being bound.
	 */
	private ViewHolder viewHolder;

	public RecommGoodsAdapter(Context context, List<GoodsItem> cateList,
			ImageLoader imageLoader, String bindType) {
		this.context = context;
		this.cateList = cateList;
		this.mInflater = LayoutInflater.from(this.context);
		this.mLoader = imageLoader;
		this.bindType = bindType;
	}

	@Override
	public int getCount() {
		return cateList == null ? 0 : cateList.size();
	}

	@Override
	public Object getItem(int position) {
		return cateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();

			// The bind type is fixed for the adapter's lifetime, so every row uses one layout and
			// a recycled view always carries a holder with the matching fields.
			if (bindType.equals("GoodTag")
					|| bindType.equals("NewsestGood")
					|| bindType.equals("GoodCate")) {
				convertView = mInflater.inflate(R.layout.product_item, null);
				viewHolder.goodImg = (ImageView) convertView
						.findViewById(R.id.product_picture);
				viewHolder.goodTitle = (TextView) convertView
						.findViewById(R.id.product_title);
				viewHolder.goodPrice = (TextView) convertView
						.findViewById(R.id.product_price);
				viewHolder.marketPrice = (TextView) convertView
						.findViewById(R.id.price_delete);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.product_name);
				viewHolder.addcart = (Button) convertView
						.findViewById(R.id.addcart_imageview);
				viewHolder.state = (TextView) convertView
						.findViewById(R.id.product_state);

				// Set once at inflation and kept by the recycled view. setFlags replaces the
				// paint's existing flags with strike-through only.
				viewHolder.marketPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
			} else if (bindType.equals("WAPArticle")) {
				convertView = mInflater.inflate(
						R.layout.listview_item_template_two, null);
				viewHolder.itemLitpic = (ImageView) convertView
						.findViewById(R.id.item_litpic);
				viewHolder.itemTitle = (TextView) convertView
						.findViewById(R.id.item_title);
				viewHolder.itemDescription = (TextView) convertView
						.findViewById(R.id.item_description);
			} else if (bindType.equals("WAPProduct")) {
				convertView = mInflater.inflate(
						R.layout.listview_item_template_two, null);
				viewHolder.itemLitpic = (ImageView) convertView
						.findViewById(R.id.item_litpic);
				viewHolder.itemTitle = (TextView) convertView
						.findViewById(R.id.item_title);
				viewHolder.itemDescription = (TextView) convertView
						.findViewById(R.id.item_description);
			}

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (bindType.equals("GoodTag")
				|| bindType.equals("NewsestGood")
				|| bindType.equals("GoodCate")) {
			final GoodsItem goodsItem = (GoodsItem) cateList.get(position);
			// "##0.00" always prints two decimals and at least one integer digit: 5 becomes
			// "5.00", 12.5 becomes "12.50", and 0.456 becomes "0.46".
			DecimalFormat df = new DecimalFormat("##0.00");
			mLoader.displayImage(Utils.appendUrl(goodsItem.getImgUrl()),
					viewHolder.goodImg);
			viewHolder.goodTitle.setText(goodsItem.getName());
			viewHolder.goodPrice.setText(String.format(
					context.getString(R.string.group_good_price),
					df.format(goodsItem.getNowPrice())));
			// A market price of 0 hides the line. Visibility is set in both branches, so a
			// recycled row never keeps the previous item's state.
			if (goodsItem.getMarketPrice() != 0) {
				viewHolder.marketPrice.setVisibility(View.VISIBLE);
				viewHolder.marketPrice.setText(String.format(
						context.getString(R.string.group_good_price),
						df.format(goodsItem.getMarketPrice())));
			} else {
				viewHolder.marketPrice.setVisibility(View.GONE);
			}
			// INVISIBLE hides the state label but keeps its space in the layout, unlike GONE.
			viewHolder.state.setVisibility(View.INVISIBLE);
			// The listener is replaced on every bind and captures this row's final goodsItem, so a
			// recycled button acts on the item it currently shows.
			viewHolder.addcart
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// When getUser_2 returns null, the button shows a toast and opens the
							// login screen instead of the product detail.
							if (BaseApplication.getInstance().getUser_2() == null) {
								Toast.makeText(
										context,
										context.getResources().getString(
												R.string.fisrt_logon),
										Toast.LENGTH_SHORT).show();
								Intent intent = Utils
										.intentEPortal(
												context,
												"com.evvovio.appplatform.common.ui.UserLogin");
								// Nothing starts unless intentEPortal returns an intent that
								// resolved to a component.
								if (intent != null
										&& intent.getComponent() != null) {
									context.startActivity(intent);
								}
							} else {

								Intent intent = Utils
										.intentEPortal(
												context,
												"com.evvovio.appplatform.sell.ui.ProductDetailActivity");
								if (intent != null
										&& intent.getComponent() != null) {
									intent.putExtra("productbean", goodsItem);
									intent.putExtra("activity_type", "common");
									// Only the cart button adds "isshow" = 1. The row click below
									// opens the same screen without it.
									intent.putExtra("isshow", 1);

									context.startActivity(intent);
								}
							}
						}
					});
		} else if (bindType.equals("WAPArticle")) {
			GoodsItem goodItem = (GoodsItem) cateList.get(position);
			mLoader.displayImage(goodItem.getImgUrl(),
					viewHolder.itemLitpic);
			viewHolder.itemTitle.setText(goodItem.getName());
			viewHolder.itemDescription.setText(goodItem.getDesc());
		} else if (bindType.equals("WAPProduct")) {
			GoodsItem goodItem = (GoodsItem) cateList.get(position);
			mLoader.displayImage(goodItem.getImgUrl(),
					viewHolder.itemLitpic);
			viewHolder.itemTitle.setText(goodItem.getName());
			viewHolder.itemDescription.setText(goodItem.getDesc());
		}

		// The click looks up the item by the captured position when the click happens, so it reads
		// whatever cateList holds at that index at that moment.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bindType.equals("GoodTag")
						|| bindType.equals("NewsestGood")
						|| bindType.equals("GoodCate")) {
					GoodsItem goodsItem = (GoodsItem) cateList.get(position);
					Intent intent = Utils.intentEPortal(context,
							"com.evvovio.appplatform.sell.ui.ProductDetailActivity");
					if (intent != null && intent.getComponent() != null) {
						intent.putExtra("productbean", goodsItem);
						intent.putExtra("activity_type", "common");
						context.startActivity(intent);
					}

				} else if (bindType.equals("WAPProduct")) {
					GoodsItem goodsItem = (GoodsItem) cateList.get(position);
					Intent intent = Utils
							.intentEPortal(
									context,
									"com.evvovio.appplatform.common.ui.CompanyGoodsDetailActivity");
					if (intent != null && intent.getComponent() != null) {
						// The item id must be a decimal integer string, because Integer.parseInt
						// throws NumberFormatException for anything else.
						intent.putExtra("productId",
								Integer.parseInt(goodsItem.getId()));
						context.startActivity(intent);
					}
				} else if (bindType.equals("WAPArticle")) {
					GoodsItem goodsItem = (GoodsItem) cateList.get(position);
					Intent intent = Utils
							.intentEPortal(
									context,
									"com.evvovio.appplatform.news.ui.ArticleDetailActivity");
					if (intent != null && intent.getComponent() != null) {
						// The article id is passed as a string, and the item name goes in
						// "parentname".
						intent.putExtra("articleId", String.valueOf(goodsItem
								.getId()));
						intent.putExtra("parentname", goodsItem.getName());
						context.startActivity(intent);
					}
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView goodImg;
		private TextView goodTitle;
		private TextView goodPrice;
		private TextView marketPrice;
		private TextView name;
		private ImageView itemLitpic;
		private TextView itemTitle;
		private TextView itemDescription;
		private Button addcart;
		private TextView state;
	}
}

/*
 * Builds two-column category tiles with the image above the name. Each tile is half the screen
 * width high, and its colors come from the category's bgcolor, with deep black and white text as
 * the fallback.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * 双列网格(黑底), 每格上图下文字, 格子为正方形
 */
public class DoubleRowAdapter extends CategoryTileAdapter {

	public DoubleRowAdapter(Context context, List<Category> cateList,
			ImageLoader loader) {
		super(context, cateList, loader, R.layout.double_row_template_adapter,
				R.id.item_img, R.id.item_name);
	}

	@Override
	protected void onCreateTile(View view) {
		// Width follows the grid column and height is half the screen width, so on a 1080 px
		// screen each tile is 540 px high; with two columns across the screen the tile is square.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				BaseApplication.getInstance().getScreenWidth() / 2));
	}

	@Override
	protected void bindTile(int position, View view, TextView itemName) {
		if (TextUtils.isEmpty(cateList.get(position).getBgcolor())) {
			view.setBackgroundColor(context.getResources().getColor(
					R.color.deepblack));
			itemName.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			view.setBackgroundColor(Utils.getSimpleColor(cateList.get(
					position).getBgcolor()));
			// Only this six-digit white, in any letter case, gets the default font color so the
			// name stays readable; every other bgcolor keeps white text.
			if ("#ffffff".equalsIgnoreCase(cateList.get(position).getBgcolor())) {
				itemName.setTextColor(context.getResources()
						.getColor(R.color.font_default_color));
			} else {
				itemName.setTextColor(context.getResources()
						.getColor(R.color.white));
			}
		}
	}

}

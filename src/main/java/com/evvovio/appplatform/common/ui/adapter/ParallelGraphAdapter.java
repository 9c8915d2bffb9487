/*
 * Lays out category rows in which a title block fills one third of the screen width and an image
 * fills the other two thirds, with the two swapping sides on alternate rows. Every getView call
 * reads the display size again to compute widths and a shared row height. The title's background
 * comes from the category colour and its text is white. An empty or white colour falls back to a
 * white background with the default font colour. refreshData swaps in a new list and tells the
 * attached view to redraw.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.ArrayList;
import java.util.List;

public class ParallelGraphAdapter extends BaseAdapter {

	private List<Category> categotylist = new ArrayList<Category>();
	private final Context context;
	private final ImageLoader imageLoader;

	/**
	 * Used with position + 1 to tell alternate rows apart.
	 */
	private static final int DIVISOR_GETMOD = 2;

	/**
	 * The title takes screenWidth / 3 and the image takes the remainder.
	 */
	private static final int DIVISOR_GETWIDTH = 3;

	/**
	 * Remainder that puts the image on the left and the title on its right.
	 */
	private static final int NUMBER_EVEN = 0;

	/**
	 * Remainder that puts the title on the left and the image on its right.
	 */
	private static final int NUMBER_ODD = 1;

	public ParallelGraphAdapter(List<Category> categotylist, Context context) {
		this.categotylist = categotylist;
		this.context = context;
		this.imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		return categotylist == null ? 0 : categotylist.size();
	}

	@Override
	public Object getItem(int position) {
		return categotylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_template_pgraph_item, null);
			holder.vTitle = (TextView) convertView
					.findViewById(R.id.item_title);
			holder.vImg = (ImageView) convertView.findViewById(R.id.item_img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		// Height is the screen height minus 60dp converted to pixels with rounding, divided by
		// five. Example: a 1920 px display at density 3.0 gives 60 * 3 + 0.5 = 180.5, truncated to
		// 180, so each row is (1920 - 180) / 5 = 348 px high.
		int height = (wm.getDefaultDisplay().getHeight() - (int) (60 * context
				.getResources().getDisplayMetrics().density + 0.5f)) / 5;

		// New layout params are built on every call, so a recycled row never keeps positioning
		// rules from the position it showed before. Example: on a 1080 px wide screen the title
		// gets 360 px and the image gets 720 px.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				screenWidth / DIVISOR_GETWIDTH, height);
		RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(
				screenWidth - screenWidth / DIVISOR_GETWIDTH, height);

		// Position 0 gives (0 + 1) % 2 = 1, so the title goes on the left. Position 1 gives 2 % 2
		// = 0, so the image goes on the left, and so on.
		switch ((position + 1) % DIVISOR_GETMOD) {
		case NUMBER_EVEN:
			mlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// The gap is 6 raw pixels, not density-independent units, between the left view and
			// the one placed to its right.
			mlp.rightMargin = 6;
			rlp.addRule(RelativeLayout.RIGHT_OF, R.id.item_img);
			break;
		case NUMBER_ODD:
			rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rlp.rightMargin = 6;
			mlp.addRule(RelativeLayout.RIGHT_OF, R.id.item_title);
			break;
		}
		holder.vTitle.setLayoutParams(rlp);
		holder.vImg.setLayoutParams(mlp);
		Category category = categotylist.get(position);
		// An empty colour and "#ffffff" in any letter case both lead to a white background with
		// the default font colour, which keeps the text readable. Any other colour gets white text
		// on that colour.
		if (TextUtils.isEmpty(category.getBgcolor())) {
			holder.vTitle.setBackgroundColor(Utils.getSimpleColor("#ffffff"));
			holder.vTitle.setTextColor(context.getResources().getColor(
					R.color.font_default_color));
		} else if ("#ffffff".equalsIgnoreCase(category.getBgcolor())) {
			holder.vTitle.setBackgroundColor(Utils.getSimpleColor("#ffffff"));
			holder.vTitle.setTextColor(context.getResources().getColor(
					R.color.font_default_color));
		} else {
			holder.vTitle.setBackgroundColor(Utils.getSimpleColor(category
					.getBgcolor()));
			holder.vTitle.setTextColor(Utils.getSimpleColor("#ffffff"));
		}
		holder.vTitle.setText(category.getCateName());

		int screenwidth = screenWidth - screenWidth / DIVISOR_GETWIDTH;
		imageLoader.displayImage(category.getImageUrl(), holder.vImg);
		return convertView;
	}

	/**
	 * Replacing the list reference and then notifying makes the attached list view ask getCount
	 * and getView again. A null list shows zero rows.
	 */
	public void refreshData(List<Category> categotylist) {
		this.categotylist = categotylist;
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		private ImageView vImg;
		private TextView vTitle;
	}
}

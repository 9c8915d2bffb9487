/*
 * Adapts one page of the emoji panel. The constructor copies the application's face map values and
 * slices out this page's NUM resource ids. getCount always reports NUM + 1 cells, and the last
 * cell is the delete key. Cells past the page's faces stay blank and disabled, so a short last
 * page keeps the same grid shape.
 */
package com.evvovio.appplatform.communication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.dcxc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板的一页: BaseApplication.NUM 个表情格, 最后一格(位置 NUM)是删除键
 */
public class FaceAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	/** 本页的表情图片 */
	private final List<Integer> mFaces = new ArrayList<Integer>();

	public FaceAdapter(Context context, int page) {
		mInflater = LayoutInflater.from(context);
		List<Integer> all = new ArrayList<Integer>(BaseApplication.getInstance().getFaceMap().values());
		// Worked case with NUM 20 and 45 faces: page 2 runs i from 40 to 44, so its cells 5 to 19
		// are blank and cell 20 is delete.
		int end = Math.min(all.size(), (page + 1) * BaseApplication.NUM);
		for (int i = page * BaseApplication.NUM; i < end; i++) {
			mFaces.add(all.get(i));
		}
	}

	@Override
	public int getCount() {
		// Fixed, so the delete key sits in the same cell however many faces the page holds.
		return BaseApplication.NUM + 1;
	}

	@Override
	public Object getItem(int position) {
		// Blank cells and the delete cell return null.
		return position < mFaces.size() ? mFaces.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Must be false because isEnabled turns some cells off.
		return false;
	}

	/** 没有表情的空格不可点 */
	@Override
	public boolean isEnabled(int position) {
		return position == BaseApplication.NUM || position < mFaces.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) (convertView != null ? convertView
				: mInflater.inflate(R.layout.face_item, parent, false));
		if (position == BaseApplication.NUM) {
			image.setImageResource(android.R.drawable.ic_input_delete);
		} else if (position < mFaces.size()) {
			image.setImageResource(mFaces.get(position));
		} else {
			// Clears a recycled view so a blank cell shows nothing left over from earlier use.
			image.setImageDrawable(null);
		}
		return image;
	}
}

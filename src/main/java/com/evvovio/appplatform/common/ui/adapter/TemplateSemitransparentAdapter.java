/*
 * Reuses the full semi-transparent adapter unchanged, so tiles in the two-column template with a
 * background picture look the same as those in the vertical list.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.common.bean.Category;

import java.util.List;

/**
 * 半透明模板(背景图+两列网格)的分类格子: 与竖版半透明列表的格子相同
 */
public class TemplateSemitransparentAdapter extends TemplateFullSemitransparentAdapter {

    public TemplateSemitransparentAdapter(Context context, List<Category> cateList, ImageLoader mLoader) {
        super(context, cateList, mLoader);
    }

}

/*
 * Drives a bottom navigation bar in which each LinearLayout tab holds an ImageView at child 0 and
 * a TextView at child 1, and pairs tab i with fragment i in one container. The constructor
 * resolves theme colors, adds fragment 0, and paints tab 0 as selected and the other tabs as
 * unselected. Each tab click repaints every tab as unselected, then repaints the clicked one with
 * its pressed icon and selected colors. It then pauses the current fragment, resumes or adds the
 * target, and calls showTab, which hides every fragment but the target and updates currentTab.
 * Icons are recolored by changeDrawableColor, which rasterizes a drawable and passes it with a
 * color to Utils.createRGBImage.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.List;

/**
 * 底部导航 Tab 切换
 */
public class FragmentTabAdapter implements View.OnClickListener
{
    private List<Fragment> fragments;
    private List<LinearLayout> layouts;
    private FragmentActivity fragmentActivity;
    private int fragmentContentId;
    /**
     * Index into fragments and layouts of the shown tab. It starts at 0, matching the fragment
     * added in the constructor, and is changed only by showTab.
     */
    private int currentTab;

    private ThemeStyle appTheme;
    private int menuColor;

    private int selmenuColor;
    private int unselmenuColor;
    /**
     * Color for the selected tab's text and icon; white when the theme leaves it null or empty.
     */
    private int selmenuimgcolor;

    // 底栏图标资源ID
    private int[] buttomImageSelecter;
    // 按下状态的底栏图标资源ID
    private int[] buttomImage;

    @SuppressLint("NewApi")
    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId,
            List<LinearLayout> layouts)
    {
        this.fragments = fragments;
        this.layouts = layouts;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;

        // Each color below takes the theme string parsed by Utils.getSimpleColor when that string
        // is non-empty, and otherwise a color resource looked up by name, so an unset theme falls
        // back to the app's default colors.
        appTheme = BaseApplication.getInstance().getThemeStyle();
        // 背景颜色
        menuColor = TextUtils.isEmpty(appTheme.getMenucolor())
                ? fragmentActivity.getResources()
                        .getColor(ResourceUtil.getColorId(fragmentActivity, "bottom_nav_default_menucolor")) : Utils
                        .getSimpleColor(appTheme.getMenucolor());
        // 未选中菜单背景颜色
        unselmenuColor = TextUtils.isEmpty(appTheme.getUnselmenucolor())
                ? fragmentActivity.getResources().getColor(
                        ResourceUtil.getColorId(fragmentActivity, "bottom_nav_default_unselmenucolor"))
                : Utils.getSimpleColor(appTheme.getUnselmenucolor());
        // 选中菜单背景颜色
        selmenuColor = TextUtils.isEmpty(appTheme.getSelmenucolor())
                ? fragmentActivity.getResources().getColor(
                        ResourceUtil.getColorId(fragmentActivity, "bottom_nav_default_selmenucolor"))
                : Utils.getSimpleColor(appTheme.getSelmenucolor());
        // 选中文字或图标的颜色
        if (appTheme.getSelmenuimgcolor() != null)
        {
            selmenuimgcolor = TextUtils.isEmpty(appTheme.getSelmenuimgcolor())
                    ? fragmentActivity.getResources().getColor(ResourceUtil.getColorId(fragmentActivity, "white"))
                    : Utils.getSimpleColor(appTheme.getSelmenuimgcolor());
        }
        else
        {
            selmenuimgcolor = fragmentActivity.getResources().getColor(ResourceUtil.getColorId(fragmentActivity, "white"));
        }

        // Both arrays hold five icons in the order of the five navigation_* drawables. Their
        // length caps the number of tabs, since onClick indexes them with each layout's position.
        buttomImageSelecter = new int[] { ResourceUtil.getDrawableId(fragmentActivity, "navigation_homebutton"),
                ResourceUtil.getDrawableId(fragmentActivity, "navigation_typebutton"),
                ResourceUtil.getDrawableId(fragmentActivity, "navigation_mystorebutton"),
                ResourceUtil.getDrawableId(fragmentActivity, "navigation_cartbutton"),
                ResourceUtil.getDrawableId(fragmentActivity, "navigation_infobutton") };

        buttomImage = new int[] { ResourceUtil.getDrawableId(fragmentActivity, "navigation_homebutton_press"),
                ResourceUtil.getDrawableId(fragmentActivity, "navigation_typebutton_press"),
                ResourceUtil.getDrawableId(fragmentActivity, "navigation_mystorebutton_press"),
                ResourceUtil.getDrawableId(fragmentActivity, "navigation_cartbutton_press"),
                ResourceUtil.getDrawableId(fragmentActivity, "navigation_infobutton_press") };

        // Only fragment 0 is added up front; other fragments are added on their first click in
        // onClick.
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(fragmentContentId, fragments.get(0));
        ft.commit();

        // 首页初始化
        ImageView img = (ImageView) layouts.get(0).getChildAt(0);
        // Tab 0 starts selected and is tinted with selmenuimgcolor (type 0), while tabs 1 to 3 are
        // tinted white. All of them use the unpressed icons here, and layouts must have at least
        // four entries.
        img.setBackgroundDrawable(changeDrawableColor(fragmentActivity.getResources().getDrawable(buttomImageSelecter[0]), 0));
        img.setSelected(true);
        ((TextView) layouts.get(0).getChildAt(1)).setTextColor(selmenuimgcolor);

        // 分类初始化
        img = (ImageView) layouts.get(1).getChildAt(0);
        img.setBackgroundDrawable(changeDrawableColor(fragmentActivity.getResources().getDrawable(buttomImageSelecter[1]), 1));

        // 我的小店初始化
        img = (ImageView) layouts.get(2).getChildAt(0);
        img.setBackgroundDrawable(changeDrawableColor(fragmentActivity.getResources().getDrawable(buttomImageSelecter[2]), 1));

        // 购物车初始化
        img = (ImageView) layouts.get(3).getChildAt(0);
        img.setBackgroundDrawable(changeDrawableColor(fragmentActivity.getResources().getDrawable(buttomImageSelecter[3]), 1));

        // Tab 0 keeps the selected background. Every other tab gets the unselected background and
        // white text, and every tab, including tab 0, routes its clicks to onClick.
        layouts.get(0).setBackgroundColor(selmenuColor);
        for (int i = 0; i < layouts.size(); i++)
        {
            layouts.get(i).setOnClickListener(this);
            // 首页保持选中状态的颜色
            if (i != 0)
            {
                layouts.get(i).setBackgroundColor(unselmenuColor);
                ((TextView) layouts.get(i).getChildAt(1)).setTextColor(fragmentActivity.getResources().getColor(
                        ResourceUtil.getColorId(fragmentActivity, "white")));
            }
        }
    }

    /**
     * 设置图标颜色
     * @param img 原图标
     * @param type 0 为选中颜色，其他为白色
     */
    @SuppressLint("NewApi")
    private Drawable changeDrawableColor(Drawable img, int type)
    {
        // 取 drawable 的长宽
        int w = img.getIntrinsicWidth();
        // getIntrinsicWidth and getIntrinsicHeight return -1 for a drawable without an intrinsic
        // size, and Bitmap.createBitmap throws for non-positive sizes, so only drawables with a
        // real size can be recolored.
        int h = img.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Config config = (img.getOpacity() != PixelFormat.OPAQUE) ? Config.ARGB_8888 : Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the bitmap size makes draw fill the whole bitmap. Non-opaque
        // drawables got ARGB_8888 above so their transparency survives, and opaque ones got the
        // smaller RGB_565.
        img.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        img.draw(canvas);

        // type 0 gives the selected icon color and any other value gives white; for example, the
        // constructor passes 1 for tabs 1 to 3.
        if (type == 0)
        {
            // 新建一个 Drawable
            img = new BitmapDrawable(Utils.createRGBImage(bitmap, selmenuimgcolor));
        }
        else
        {
            // 新建一个 Drawable
            img = new BitmapDrawable(Utils.createRGBImage(bitmap, fragmentActivity.getResources().getColor(
                    ResourceUtil.getColorId(fragmentActivity, "white"))));
        }

        return img;
    }

    private FragmentTransaction obtainFragmentTransaction(int index)
    {
        // Each call starts a new transaction on the activity's support FragmentManager, whatever
        // the index.
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        return ft;
    }

    // 切换
    private void showTab(int idx)
    {
        // Each fragment gets its own transaction and commit, and only index idx is shown while all
        // others are hidden. For example, idx 2 with five fragments commits five transactions,
        // hiding 0, 1, 3 and 4 and showing 2.
        for (int i = 0; i < fragments.size(); i++)
        {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = obtainFragmentTransaction(idx);

            if (idx == i)
            {
                ft.show(fragment);
            }
            else
            {
                ft.hide(fragment);
            }
            ft.commit();
        }
        // currentTab is updated only after the transactions are committed, so callers that read
        // getCurrentFragment before showTab still get the old tab.
        currentTab = idx; // 更新目标tab为当前tab
    }

    public Fragment getCurrentFragment()
    {
        // Returns the fragment for the last tab passed to showTab, or fragment 0 before any click.
        return fragments.get(currentTab);
    }

    public int getCurrentTab()
    {
        return currentTab;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v)
    {
        // The first pass resets every tab: unpressed icon tinted white, not selected, white text
        // and the unselected background.
        for (int i = 0; i < layouts.size(); i++)
        {
            ImageView img = (ImageView) layouts.get(i).getChildAt(0);
            img.setBackgroundDrawable(changeDrawableColor(fragmentActivity.getResources().getDrawable(buttomImageSelecter[i]), 1));
            img.setSelected(false);

            ((TextView) layouts.get(i).getChildAt(1)).setTextColor(fragmentActivity.getResources().getColor(
                    ResourceUtil.getColorId(fragmentActivity, "white")));
            layouts.get(i).setBackgroundColor(unselmenuColor);
            // The clicked tab is found by view id, so each layout needs its own id.
            if (layouts.get(i).getId() == v.getId())
            {
                // Clicking the last layout sets the application's refresh-cart flag.
                if (i == layouts.size() - 1)
                {
                    BaseApplication.getInstance().setRefreshCart(true);// 通知购物车刷新
                }

                img = (ImageView) layouts.get(i).getChildAt(0);
                // The selected look uses the pressed icon array buttomImage, tinted with
                // selmenuimgcolor.
                img.setBackgroundDrawable(changeDrawableColor(fragmentActivity.getResources().getDrawable(buttomImage[i]), 0));
                img.setSelected(true);

                ((TextView) layouts.get(i).getChildAt(1)).setTextColor(selmenuimgcolor);
                layouts.get(i).setBackgroundColor(selmenuColor);

                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = obtainFragmentTransaction(i);

                // The current fragment is paused before showTab changes currentTab; swapping these
                // steps would pause the target instead. Lifecycle methods are called directly
                // here, not through the FragmentManager.
                getCurrentFragment().onPause(); // 暂停当前tab

                // A fragment that is already added only gets onResume; one clicked for the first
                // time is queued in ft for adding to the container.
                if (fragment.isAdded())
                {
                    fragment.onResume(); // 启动目标tab的onResume()
                }
                else
                {
                    ft.add(fragmentContentId, fragment);
                }
                showTab(i); // 切换

                // ft carries only the add, if there is one, and is committed after showTab's show
                // and hide commits. For example, clicking layout 2 while on tab 0 pauses fragment
                // 0, adds fragment 2 if it is new, hides 0, 1, 3 and 4, shows 2 and sets
                // currentTab to 2.
                ft.commit();
            }
        }
    }

}

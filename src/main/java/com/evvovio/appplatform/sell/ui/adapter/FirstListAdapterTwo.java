/*
 * Binds top-level shop categories into list rows for TypeFragment, showing each category's icon
 * through the application's ImageLoader, its name, and a "/"-joined preview of at most its first
 * three child names. Rows are inflated once from a layout resolved by name and reused through a
 * ViewHolder kept in the view's tag. A click stores the position in selectedPosition, sets hadLine
 * to false, calls notifyDataSetChanged so all visible rows rebind with the new check mark and
 * divider, and hands the position to the fragment's listShow. The selected row shows its mark
 * whether or not the category has children.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.ShopCategory;
import com.evvovio.appplatform.sell.ui.fragment.TypeFragment;

import java.util.List;

public class FirstListAdapterTwo extends BaseListAdapter<ShopCategory>
{
    private List<ShopCategory> list;
    private String goodsNames;

    private ImageLoader imageLoader;

    private Context context;
    private ViewHolder holer;
    private ViewHolder holerLast;
    /**
     * -1 until the first click, so no row starts marked; refreshData does not reset it.
     */
    private int selectedPosition = -1;
    /**
     * Starts true so rows show padding_line; the first click switches every row to line_view.
     */
    public boolean hadLine = true;
    /**
     * Receives the clicked position directly, so clicks need no cast of the context.
     */
    private TypeFragment typeFragment;

    public FirstListAdapterTwo(Context context, TypeFragment typeFragment, List<ShopCategory> list)
    {
        this.typeFragment = typeFragment;
        this.context = context;
        this.list = list;

        imageLoader = BaseApplication.getInstance().getImageLoader();
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // 优化 ViewHolder
        if (convertView == null)
        {
            holer = new ViewHolder();
            LinearLayout linear = (LinearLayout) LinearLayout.inflate(context,
                    ResourceUtil.getLayoutId(context, "shop_goods_fl_item"), null);
            // 初始化View
            holer.goodsImg = (ImageView) linear.findViewById(ResourceUtil.getId(context, "shop_goods_picture"));
            holer.choose = (ImageView) linear.findViewById(ResourceUtil.getId(context, "choose"));
            holer.goodsName = (TextView) linear.findViewById(ResourceUtil.getId(context, "shop_goods_name"));
            holer.goodsNameTwo = (TextView) linear.findViewById(ResourceUtil.getId(context, "shop_goods_classify"));
            holer.paddingLine = linear.findViewById(ResourceUtil.getId(context, "padding_line"));
            holer.lineView = linear.findViewById(ResourceUtil.getId(context, "line_view"));

            // 把自定义的holer保存在convertView中
            linear.setTag(holer);
            convertView = linear;
        }
        else
        {
            holer = (ViewHolder) convertView.getTag();
        }

        ShopCategory manage = (ShopCategory) list.get(position);
        imageLoader.displayImage(manage.getIcon(), holer.goodsImg);

        holer.goodsName.setText(manage.getName());

        List<ShopCategory> child = manage.getChild();
        // An empty child list gets "" here; the size < 4 block below also matches it, but its loop
        // does not run, so the empty string stays. One to three children are all joined, and four
        // or more keep only the first three, e.g. A, B, C, D gives "A/B/C". Every case overwrites
        // goodsNames, so a previous row's text never carries over.
        if (child.size() == 0)
        {
            goodsNames = "";
        }

        if (child.size() < 4)
        {
            for (int i = 0; i < child.size(); i++)
            {
                if (i == 0)
                {
                    goodsNames = child.get(i).getName();
                }
                else
                {
                    goodsNames = goodsNames + "/" + child.get(i).getName();
                }
            }
        }

        if (child.size() >= 4)
        {
            for (int i = 0; i < 3; i++)
            {
                if (i == 0)
                {
                    goodsNames = child.get(i).getName();
                }
                else
                {
                    goodsNames = goodsNames + "/" + child.get(i).getName();
                }
            }
        }

        holer.goodsNameTwo.setText(goodsNames);
        // The mark depends only on the position, so a category with no children still shows it
        // when selected.
        holer.choose.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        if (hadLine)
        {
            holer.paddingLine.setVisibility(View.VISIBLE);
            holer.lineView.setVisibility(View.GONE);
        }
        else if (!hadLine)
        {
            holer.paddingLine.setVisibility(View.GONE);
            holer.lineView.setVisibility(View.VISIBLE);
        }

        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The holder is read from the clicked view's tag, because the holer field tracks
                // the last row getView bound, not the clicked one.
                holer = (ViewHolder) v.getTag();
                if (holerLast != null)
                {
                    holerLast.choose.setVisibility(View.GONE);
                }

                // Gives immediate feedback on the two touched rows; the later rebind sets the same
                // state from selectedPosition.
                holer.choose.setVisibility(View.VISIBLE);
                holerLast = holer;
                selectedPosition = position;
                hadLine = false;
                notifyDataSetChanged();

                typeFragment.listShow(position);
            }
        });

        return convertView;
    }

    @Override
    public void refreshData(List<ShopCategory> refreshData)
    {
        // Replaces only the list reference; selection and divider state carry over to the new
        // data.
        list = refreshData;
        notifyDataSetChanged();
    }

    class ViewHolder
    {
        private ImageView goodsImg;
        private ImageView choose;
        private TextView goodsName;
        private TextView goodsNameTwo;
        private View paddingLine;
        private View lineView;
    }
}

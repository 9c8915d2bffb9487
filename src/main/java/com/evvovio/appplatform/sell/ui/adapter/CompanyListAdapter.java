/*
 * Lists companies, showing each one's name, phone and address. A field that is null or blank is
 * replaced with a localized placeholder string from resources. Rows are recycled through a holder
 * kept in the view tag, and refreshData swaps in a new list and redraws.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.CompanyItem;

import java.util.List;

public class CompanyListAdapter extends BaseListAdapter<CompanyItem> {

    private Context context;
    private List<CompanyItem> companyList;

    public CompanyListAdapter(Context context, List<CompanyItem> companyList) {
        this.context = context;
        this.companyList = companyList;
    }

    @Override
    public int getCount() {
        // Assumes a non-null list; there is no null guard as in the other adapters.
        return companyList.size();
    }

    @Override
    public Object getItem(int position) {
        return companyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder = null;

        // Views are inflated and looked up only for a new row; recycled rows reuse the holder.
        if (convertView == null){
            holder = new HolderView();
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "company_item"), null);
            holder.companyName = (TextView) convertView.findViewById(ResourceUtil.getId(context, "company_name"));
            holder.companyTel = (TextView) convertView.findViewById(ResourceUtil.getId(context, "company_tel"));
            holder.companyAddress = (TextView) convertView.findViewById(ResourceUtil.getId(context, "company_address"));
            convertView.setTag(holder);
        }else {
            holder = (HolderView) convertView.getTag();
        }

        CompanyItem companyItem = companyList.get(position);

        // Trimming makes a whitespace-only name such as "  " count as blank. Both branches set
        // text, so a recycled row never shows the previous company's value.
        if (companyItem.getName() != null && !companyItem.getName().trim().isEmpty()){
            holder.companyName.setText(companyItem.getName());
        }else {
            holder.companyName.setText(context.getString(ResourceUtil.getStringId(context, "get_company_name")));
        }
        if (companyItem.getTel() != null && !companyItem.getTel().trim().isEmpty()){
            holder.companyTel.setText(companyItem.getTel());
        }else {
            holder.companyTel.setText(context.getString(ResourceUtil.getStringId(context,"get_company_phone")));
        }
        if (companyItem.getAddress() != null && !companyItem.getAddress().trim().isEmpty()){
            holder.companyAddress.setText(companyItem.getAddress());
        }else {
            holder.companyAddress.setText(context.getString(ResourceUtil.getStringId(context, "get_company_address")));
        }

        return convertView;
    }

    @Override
    public void refreshData(List<CompanyItem> list) {
        // Replaces the list reference rather than copying into the old list, then redraws.
        this.companyList=list;
        this.notifyDataSetChanged();
    }

    class HolderView{
        private TextView companyName;
        private TextView companyTel;
        private TextView companyAddress;
    }
}

/*
 * Shows the user's delivery addresses, one row each with consignee, region, detail address and
 * phone, plus a default checkbox, an edit link and a delete link; the show-only flag hides all
 * three controls. A map keyed by address id holds each address's default state; it is built from
 * the list at construction, extended by appends and trimmed on delete. Delete goes through a
 * confirmation dialog and then a POST to the user-center address endpoint. Only the success
 * listener changes local state: the user's cached default address, the order screen's static
 * selected-address fields, and the list row. Edit opens the address management screen for result
 * with the row's address in the bundle.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.sell.bean.DeliveryAddress;
import com.evvovio.appplatform.sell.bean.StoreResult;
import com.evvovio.appplatform.sell.ui.AddOrderActivity;
import com.evvovio.appplatform.sell.ui.SellCommonListActivity;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示收货地址列表的Adapter
 */
public class AddressAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * When true, rows are display-only: the default checkbox, edit and delete controls are set to
     * GONE on every bind.
     */
    private final boolean isShow;
    private final VolleyHttpClient volleyHttpClient;

    /**
     * The list is kept by reference, so later removals here also change the caller's list. It must
     * be non-null, because initDefault iterates it straight away.
     */
    public AddressAdapter(Context context, List<DeliveryAddress> addressList, boolean isShow) {
        this.isShow = isShow;
        this.mContext = context;
        this.list = addressList;
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        initDefault();
    }

    /**
     * Address id to "is default". A duplicate id keeps one entry, holding the state of the last
     * address with that id.
     */
    private Map<String, Boolean> isCheck;
    private CustomDialog dialog;

    /**
     * Confirms before deleting. The id and position are captured so the confirm button can hand
     * them to deleteAddress; cancel only dismisses and nothing is sent.
     */
    private void deleteDialog(final String id, final int position) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
        customBuilder.setMessage(mContext.getResources().getString(
                ResourceUtil.getStringId(mContext, "del_address")));
        customBuilder.setTitle(mContext.getResources().getString(
                ResourceUtil.getStringId(mContext, "hint")));
        customBuilder.setPositiveButton(
                mContext.getResources().getString(
                        ResourceUtil.getStringId(mContext, "confirm")),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the request starts, so it does not stay open
                        // during the network call.
                        dialog.dismiss();
                        deleteAddress(id, position);
                    }
                });
        customBuilder.setNegativeButton(
                mContext.getResources().getString(
                        ResourceUtil.getStringId(mContext,
                                "version_update_cancel")),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog = customBuilder.create();
        dialog.show();
    }

    /**
     * Rebuilds the map from the current list: is_default 1 maps to true, and 0 or any other value
     * maps to false.
     */
    private void initDefault() {
        isCheck = new HashMap<String, Boolean>();
        for (int i = 0; i < list.size(); i++) {
            DeliveryAddress address = list.get(i);
            if (address.getIs_default() == 1) {
                isCheck.put(address.getAddress_id(), true);
            } else {
                isCheck.put(address.getAddress_id(), false);
            }
        }
    }

    private List<DeliveryAddress> list;

    /**
     * May create the list if it is null, but relies on isCheck already existing, which the
     * constructor guarantees. The loop reads the appended items, not the whole list, so existing
     * entries keep their state.
     */
    public void appends(List<DeliveryAddress> list) {
        if (this.list == null) {
            this.list = new ArrayList<DeliveryAddress>();
        }
        this.list.addAll(list);
        for (DeliveryAddress address : list) {
            isCheck.put(address.getAddress_id(), address.getIs_default() == 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Sends user id, token, operating "delete" and addressId, and parses the reply as StoreResult.
     * Nothing local changes until the success listener runs; a failure leaves list and map
     * untouched.
     */
    public void deleteAddress(final String id, final int position) {
        String url = Utils
                .createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_userAddress");
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id",
                BaseApplication.getInstance().getUser_2().getUserid());
        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("operating", "delete");
        params.put("addressId", String.valueOf(id));

        Response.Listener<Object> listener = new Response.Listener<Object>() {
            @Override
            public void onResponse(Object obj) {
                // The row is read before it is removed. If it was the default, the user's cached
                // default address is cleared.
                if (list.get(position).getIs_default() == 1) {
                    BaseApplication.getInstance().getUser_2()
                            .setDefaultAddress(null);
                }
                // Runs when the deleted address is the one the order screen has selected. The
                // screen is flagged to reload. If the user still has a default address with a
                // non-empty detail, the selection moves to the last row flagged default, or stays
                // "" if no row is flagged. Otherwise the selection is cleared.
                if (list.get(position).getAddress_id()
                        .equals(AddOrderActivity.ISIDCHANGE)) {
                    AddOrderActivity.ISCHANGE = true;
                    if (BaseApplication.getInstance().getUser_2()
                            .getDefaultAddress() != null
                            && !BaseApplication.getInstance().getUser_2()
                            .getDefaultAddress().getAddressdetail()
                            .equals("")) {
                        AddOrderActivity.ISIDCHANGE = "";
                        for (DeliveryAddress address : list) {
                            if (address.getIs_default() == 1) {
                                AddOrderActivity.ISIDCHANGE = address.getAddress_id();
                            }
                        }
                    } else {
                        AddOrderActivity.ISIDCHANGE = "";
                    }
                }
                // The map entry and the list row are removed together so the two stay in step, and
                // only then does the list redraw.
                isCheck.remove(id);
                list.remove(position);
                AddressAdapter.this.notifyDataSetChanged();
                Toast.makeText(
                        mContext,
                        mContext.getResources().getString(
                                ResourceUtil.getStringId(mContext,
                                        "delete_success")), Toast.LENGTH_SHORT)
                        .show();
            }
        };

        // Shows the message Utils.error builds from the HTTP status, with "delete_failure" text as
        // the fallback; the row stays.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(
                        mContext,
                        Utils.error(error.mStatus, mContext, mContext
                                .getResources().getString(
                                        ResourceUtil.getStringId(mContext,
                                                "delete_failure"))),
                        Toast.LENGTH_SHORT).show();
            }
        };
        volleyHttpClient.post(url, StoreResult.class, null, params, listener,
                null, errorListener, false);

    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list.size() < position) {
            return null;
        } else {
            return list.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        final DeliveryAddress item = list.get(position);
        // A layout is inflated only when there is no recycled row; otherwise the cached holder in
        // the view tag is reused.
        if (convertView == null) {
            vHolder = new ViewHolder();
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(
                    mContext).inflate(
                    ResourceUtil.getLayoutId(mContext, "my_receiver_text"),
                    null);
            vHolder.receiverName = (TextView) itemView
                    .findViewById(ResourceUtil.getId(mContext,
                            "tv_consignee_name"));
            vHolder.provinceCity = (TextView) itemView
                    .findViewById(ResourceUtil.getId(mContext,
                            "tv_province_city"));
            vHolder.addressDetail = (TextView) itemView
                    .findViewById(ResourceUtil.getId(mContext,
                            "tv_detail_address"));
            vHolder.edit = (TextView) itemView.findViewById(ResourceUtil
                    .getId(mContext, "receiver_edit"));
            vHolder.delete = (TextView) itemView.findViewById(ResourceUtil
                    .getId(mContext, "receiver_delete"));
            vHolder.phoneNumber = (TextView) itemView
                    .findViewById(ResourceUtil.getId(mContext,
                            "tv_phone_number"));
            vHolder.defaultAddress = (CheckBox) itemView.findViewById(ResourceUtil
                    .getId(mContext, "cb_default_address"));
            convertView = itemView;
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        if (isShow) {
            vHolder.defaultAddress.setVisibility(View.GONE);
            vHolder.edit.setVisibility(View.GONE);
            vHolder.delete.setVisibility(View.GONE);
        } else {
            // Unboxes the map value, so every shown address id must have an entry; initDefault and
            // appends put one in for each address they see.
            vHolder.defaultAddress.setChecked(isCheck.get(item.getAddress_id()));
            vHolder.defaultAddress
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {

                        }
                    });
        }
        vHolder.receiverName.setText(item.getConsignee());
        // A null district becomes "", so province "A" and city "B" give "A B " with a trailing
        // space.
        vHolder.provinceCity.setText(item.getProvince() + " "
                + item.getCity() + " "
                + (item.getDistrict() == null ? "" : item.getDistrict()));
        vHolder.addressDetail.setText(item.getAddress());
        vHolder.phoneNumber.setText(item.getMobile());
        // Rebound on every bind so a recycled row deletes the address now shown in it, not the one
        // it first held.
        vHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog(item.getAddress_id(), position);
            }
        });
        vHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is resolved by class name and launched only when an intent with a
                // component comes back.
                Intent intent = Utils.intentEPortal(mContext, "com.evvovio.appplatform.sell.ui.MGRAddressActivity");
                if (intent != null && intent.getComponent() != null){
                    Bundle bundle = new Bundle();
                    // DeliveryAddress must be Serializable for this cast. The context must be a
                    // SellCommonListActivity, which receives the result under request code 10003.
                    bundle.putSerializable("addressbean",
                            (Serializable) list.get(position));
                    intent.putExtras(bundle);
                    ((SellCommonListActivity) mContext).startActivityForResult(intent, 10003);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so the lookups run once per inflated layout.
     */
    class ViewHolder {
        private TextView receiverName;
        private TextView provinceCity;
        private TextView addressDetail;
        private TextView phoneNumber;
        private TextView edit;
        private TextView delete;
        private CheckBox defaultAddress;
    }

}

/*
 * Hosts ShoppingCartFragment in the tabcontent container and sets the application's refresh-cart
 * flag on every creation.
 */
package com.evvovio.appplatform.sell.ui;

import android.os.Bundle;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.ui.fragment.ShoppingCartFragment;

/**
 * 购物车界面: 与商城首页的购物车tab使用同一个 ShoppingCartFragment
 */
public class ShoppingCartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(ResourceUtil.getLayoutId(this, "shopping_cart_container"));
		super.onCreate(savedInstanceState);
		// 通知购物车刷新
		BaseApplication.getInstance().setRefreshCart(true);
		// Only on first creation: after a restore the fragment manager brings the fragment back by
		// itself, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(ResourceUtil.getId(this, "tabcontent"), new ShoppingCartFragment())
					.commit();
		}
	}
}

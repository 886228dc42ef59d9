/*
 * Binds MallProduct entries into mall cells showing an image, a name and whole-number points. Each
 * cell also shows one of three states: a sold-out tag, a limited-stock progress bar, or a
 * sold-count label. bindView stores the bar and sold-count views in fields before choosing a
 * state. showSoldState reads those fields, so it must run only after bindView has set them for the
 * same cell.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.MallProduct;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.MallCustomPorgressBar;

/**
 * 商城
 */
public final class MallProductAdapter extends ActionReporter {

	private MallCustomPorgressBar progressBar;
	private TextView soldNumView;

	public MallProductAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	public final void bindView(final ViewHolder holder, Object data,
			int position) {

		final MallProduct product = (MallProduct) data;

		final GsdNetworkImageView imageIv = (GsdNetworkImageView) holder
				.getView(MR.getIdByIdName(context, "img"));
		TextView nameView = (TextView) holder.getView(MR.getIdByIdName(
				context, "name"));
		TextView pointsView = (TextView) holder.getView(MR.getIdByIdName(
				context, "points"));
		progressBar = (MallCustomPorgressBar) holder.getView(MR
				.getIdByIdName(context, "progress"));
		soldNumView = (TextView) holder.getView(MR.getIdByIdName(context,
				"sold_num"));
		View soldOutTag = holder.getView(MR.getIdByIdName(context,
				"sold_out_tag"));

		// The tag is reset on each bind so a recycled cell from a sold-out product does not keep
		// it.
		soldOutTag.setVisibility(View.GONE);
		if (null != product) {
			imageIv.setTopicListImageUrl(product.imageUrl);
			nameView.setText(product.name);
			// Points are cast to int, dropping any fraction; for example, 12.9 shows as 12.
			pointsView.setText(String.valueOf((int) product.points));

			if (product.stock == 0) { // 库存为0，认为已售罄
				soldOutTag.setVisibility(View.VISIBLE);
				showSoldState(product);

			} else {
				// Limited items show the progress bar unless remainCount is 0, in which case they
				// show the sold count and the sold-out tag. Unlimited items fall through to the
				// sold count.
				if (product.limitCount > 0) { // 限量
					progressBar.setVisibility(View.VISIBLE);
					soldNumView.setVisibility(View.GONE);
					if (product.remainCount == 0) { // 全部卖完
						showSoldState(product);
						soldOutTag.setVisibility(View.VISIBLE);

						return;
					} else {
						progressBar.setVisibility(View.VISIBLE);
						progressBar.setProduct(product);
						return;
					}
				}
				showSoldState(product);

			}
		}

	}

	private void showSoldState(MallProduct product) {
		progressBar.setVisibility(View.GONE);
		soldNumView.setVisibility(View.VISIBLE);
		soldNumView.setText(String.format(
				MR.getStringByName(context, "gsd_already_sold_num"), product.soldCount));
	}

}

package com.telvolio.shoppingguide.ui.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.model.GoodsBean;
import com.telvolio.shoppingguide.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表：每行标题和价格
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {

    protected final List<GoodsBean> goods = new ArrayList<>();

    public void setData(List<GoodsBean> data) {
        goods.clear();
        if (data != null) {
            goods.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<GoodsBean> getData() {
        return goods;
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int padding = DensityUtil.dp2px(12);
        text.setPadding(padding, padding, padding, padding);
        text.setTextSize(15);
        text.setTextColor(parent.getResources().getColor(R.color.color_text_dark));
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GoodsHolder(text);
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        GoodsBean bean = goods.get(position);
        holder.text.setText(bean.getTitle() + "   ¥" + bean.getPrice());
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public static class GoodsHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public GoodsHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}

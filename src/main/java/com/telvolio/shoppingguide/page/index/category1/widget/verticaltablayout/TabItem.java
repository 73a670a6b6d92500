/*
 * Builds one vertical tab cell: a centred, single-line title that ellipsizes at the end,
 * recoloured whenever the checked flag changes. setChecked and toggle both go through
 * refreshState, so the background and text colours always follow the flag.
 */
package com.telvolio.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.page.index.category2.widget.verticaltablayout.VerticalTabItemView;

/**
 * 竖向标签：选中白底红字，未选中浅灰底深色字
 */
public class TabItem extends VerticalTabItemView {

    private final TextView titleView;
    private boolean checked;

    public TabItem(Context context, String title) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(title);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setClickable(true);
        // Applies the unchecked colours at construction, since checked starts false.
        refreshState();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private void refreshState() {
        // Checked cells get a white background and a fixed text colour; unchecked cells get the
        // app's grey background and dark text colour.
        setBackgroundColor(checked ? Color.WHITE : getResources().getColor(R.color.color_bac_grey));
        titleView.setTextColor(checked ? Color.parseColor("#FF3B30") : getResources().getColor(R.color.color_text_dark));
    }
}

/*
 * Abstract FrameLayout base for vertical tab item views, leaving the Checkable methods to each
 * subclass.
 */
package com.telvolio.shoppingguide.page.index.category2.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 可以定制每个标签视图状态的抽象基类
 */
public abstract class VerticalTabItemView extends FrameLayout implements Checkable
{

    public VerticalTabItemView(Context context)
    {
        super(context);
    }
}

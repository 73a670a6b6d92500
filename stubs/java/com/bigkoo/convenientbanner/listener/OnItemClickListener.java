// Small stand-in for the ConvenientBanner library's OnItemClickListener, written for this project.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}

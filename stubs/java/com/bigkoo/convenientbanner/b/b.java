/* Stand-in for ConvenientBanner's page holder (com.bigkoo.convenientbanner.b.b): makes and fills a page. */
package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

public interface b<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}

/*
 * Converts dp to rounded pixels with the app density: 50 dp at 2.75 gives 138.
 */
package com.fenvabex.utils;

import com.fenvabex.modules.ModuleProvider;

public class ConvertUtils {

    public static int dip2px(float dpValue) {
        float density = ModuleProvider.get().getApplication().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}

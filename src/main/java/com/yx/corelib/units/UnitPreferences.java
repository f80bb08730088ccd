/*
 * Stores the chosen unit system as an int under key unit in the private preferences file named
 * unit.
 */
package com.yx.corelib.units;

import android.content.Context;
import android.content.SharedPreferences;

//设置单位工具类
public class UnitPreferences {
    private Context context;

    public UnitPreferences(Context context) {
        this.context = context;
    }

    public int getUnit() {
        SharedPreferences sp = context.getSharedPreferences("unit",
                Context.MODE_PRIVATE);
        // Returns 2, meaning no conversion, until a value is saved.
        return sp.getInt("unit", 2);
    }

    public void setUnit(int unit) {
        SharedPreferences sp = context.getSharedPreferences("unit",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("unit", unit);
        editor.commit();
    }
}

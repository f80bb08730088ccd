/*
 * Converts a UnitValue in place to the user's chosen measurement system. The constructor reads the
 * system once from UnitPreferences and parses the UnitConfig file into UnitPairs. convert then
 * finds the pair whose metric or imperial caption matches the value's unit name, and rewrites the
 * value and name from the target entry. A later preference change takes effect only in a new
 * converter.
 */
package com.yx.corelib.units;

import android.content.Context;

import com.yx.corelib.util.Logger;

import java.text.NumberFormat;
import java.util.List;

//单位转换器
public class UnitConverter {

    private List<UnitPair> units;
    private String unitSystem;
    private Context context;
    private UnitPreferences preferences;

    public UnitConverter(Context context) {
        this.context = context;
        preferences = new UnitPreferences(this.context);
        loadConfig();
    }

    //根据单位名称查找响应单位（metric|imperial）实体
    private UnitPair findUnit(String unitName) {

        UnitPair result = null;
        for (int i = 0; i < units.size(); i++) {
            UnitPair unitPair = units.get(i);
            if (matchesUnit(unitPair, unitName)) {
                result = unitPair;
                break;
            }
        }
        return result;
    }

    //获取单位系统
    private String getUnitSystem() {
        String s = null;
        // A stored 0 maps to metric, 1 to imperial and 2 to default. Default is also the stored
        // fallback, and it makes convert do nothing.
        switch (preferences.getUnit()) {
            case 0:
                s = "metric";
                break;
            case 1:
                s = "imperial";
                break;
            case 2:
                s = "default";
                break;
        }
        return s;
    }

    //格式化数值
    private String formatValue(Double value, String maximumFractionDigits) {
        // Uses the default locale, so grouping and decimal marks follow it. For example, 1234.567
        // with "2" gives "1,234.57" under an English locale.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(Integer.parseInt(maximumFractionDigits));
        return format.format(value);
    }

    //转换
    private void convertValue(UnitPair pair, UnitValue unit, String unitSystem) {
        UnitEntry unitItem;
        if (unitSystem.equalsIgnoreCase("imperial")) {
            unitItem = pair.getImperial();
        } else {
            unitItem = pair.getMetric();
        }
        // A value already in the target unit is left unchanged.
        if (!unit.getUnitName().equalsIgnoreCase(unitItem.getCaption())) {
            unit.setUnitName(unitItem.getCaption());
            double value = 0;
            String maximumFractionDigits = unitItem.getDecimal();
            try {
                // The caption names the target unit, so ℃ means the input is Fahrenheit: 212
                // becomes (212 - 32) / 1.8 = 100. ℉ turns 100 into 100 * 1.8 + 32 = 212. Other
                // units scale by the target's factor, so 100 with factor 0.621 gives 62.1.
                if (unitItem.getCaption().equalsIgnoreCase("℃")) {
                    value = (Double.parseDouble(unit.getValue()) - 32) / 1.8;
                } else if (unitItem.getCaption().equalsIgnoreCase("℉")) {
                    value = Double.parseDouble(unit.getValue()) * 1.8 + 32;
                } else {
                    value = Double.parseDouble(unit.getValue()) * Double.parseDouble(unitItem.getMultiple());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If parsing failed, value is still 0 and the name was already replaced, so the result
            // reads 0 in the target unit.
            unit.setValue(formatValue(value, maximumFractionDigits));
        }
    }

    //匹配单位
    private boolean matchesUnit(UnitPair unit, String unitName) {
        return unit.getImperial().getCaption().equalsIgnoreCase(unitName)
                || unit.getMetric().getCaption().equalsIgnoreCase(unitName);
    }

    //加载配置xml文件
    private void loadConfig() {
        this.unitSystem = getUnitSystem();
        units = UnitConfigParser.parse(UnitConfig.FILE_PATH);
        Logger.debug("lisi", units + "");
    }

    public void convert(UnitValue unit) {
        if (!unitSystem.equalsIgnoreCase("default") && units != null) {
            UnitPair pair = findUnit(unit.getUnitName());
            if (pair != null) {
                convertValue(pair, unit, unitSystem);
            }
        }
    }
}

/*
 * Holds the full path of the unit conversion XML that UnitConverter parses.
 */
package com.yx.corelib.units;

import com.yx.corelib.util.StoragePaths;

//获取单位转换xml配置文件
public class UnitConfig {
    public static final String FILE_PATH = StoragePaths.getUnitConversionPath()+"UnitConversion.xml";
}

/*
 * Names integer identifiers for array resources, one static constant each, for passing to the
 * resource calls that load those arrays.
 */
package com.yx.wevan.account;

public final class R$array {
    public static final int DS = 2131230722;
    public static final int DS_WAVE = 2131230723;
    public static final int DTC = 2131230724;
    public static final int ECU_INFO = 2131230725;
    public static final int FREE_DTC = 2131230726;
    public static final int FREE_DTC_DS = 2131230727;
    public static final int PAY_MODES = 2131230728;
    public static final int SP_FUN = 2131230729;
    public static final int unit = 2131230730;
    /**
     * The lowest values, 2131230720 and 2131230721, belong to the two vehicle_ arrays listed after
     * DS at 2131230722.
     */
    public static final int vehicle_color = 2131230720;
    public static final int vehicle_years = 2131230721;

    public R$array() {
    }
}

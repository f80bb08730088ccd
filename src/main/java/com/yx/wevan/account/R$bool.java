/*
 * Maps boolean resource names to integer identifiers, which Android's resource lookup turns into
 * the true or false value set for the current configuration.
 */
package com.yx.wevan.account;

public final class R$bool {
    /**
     * The eleven values form the run 2131361792 to 2131361802 but follow neither name order nor
     * list order; embed_tabs, at 2131361793, is one above the entry listed after it.
     */
    public static final int abs__action_bar_embed_tabs = 2131361793;
    public static final int abs__action_bar_expanded_action_views_exclusive = 2131361792;
    public static final int abs__config_actionMenuItemAllCaps = 2131361796;
    public static final int abs__config_allowActionMenuItemTextWithIcon = 2131361794;
    public static final int abs__config_showMenuShortcutsWhenKeyboardPresent = 2131361797;
    public static final int abs__split_action_bar_is_narrow = 2131361795;
    public static final int default_circle_indicator_centered = 2131361798;
    public static final int default_circle_indicator_snap = 2131361799;
    public static final int default_line_indicator_centered = 2131361800;
    public static final int default_title_indicator_selected_bold = 2131361801;
    public static final int default_underline_indicator_fades = 2131361802;

    public R$bool() {
    }
}

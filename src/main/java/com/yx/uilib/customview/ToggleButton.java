package com.yx.uilib.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * On/off button. A click flips the state and tells the listener; setSwitchState does not.
 */
public class ToggleButton extends android.widget.ToggleButton {

    /**
     * The switch listener under the name the wave screens use.
     */
    public interface OnSwitchStateUpdateListener
            extends com.yx.corelib.callback.OnSwitchStateUpdateListener {
    }

    private com.yx.corelib.callback.OnSwitchStateUpdateListener listener;

    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwitchStateUpdateListener(
            com.yx.corelib.callback.OnSwitchStateUpdateListener listener) {
        this.listener = listener;
    }

    public void setSwitchState(boolean state) {
        setChecked(state);
    }

    @Override
    public void toggle() {
        super.toggle();
        if (listener != null) {
            listener.onStateUpdate(isChecked());
        }
    }
}

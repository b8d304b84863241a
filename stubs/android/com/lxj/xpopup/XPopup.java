// Stand-in for XPopup's entry class (com.lxj.xpopup, not served by a registry): builds popups.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        public Builder(Context context) {
        }

        /** Hands back the given popup; its own show() puts it on screen. */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}

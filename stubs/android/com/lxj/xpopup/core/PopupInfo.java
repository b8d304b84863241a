// Stand-in for XPopup's PopupInfo (com.lxj.xpopup): the behaviour flags a popup sets in onCreate().
package com.lxj.xpopup.core;

public class PopupInfo {
    /** Resize the popup's window when the soft keyboard opens. */
    public boolean isMoveUpToKeyboard = true;
    /** Bottom popups close when dragged down. */
    public boolean enableDrag = true;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
}

package com.weltario.happysport.sport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** View look-ups shared by the sport tests (the shared steps are in TestSupport). */
final class SportTestSupport {
    private SportTestSupport() {
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first TextView under root showing this text, or null. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

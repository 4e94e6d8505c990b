// Replacement of sectormenu's ButtonEventListener (not served by Maven Central).
package com.rance.library;

public interface ButtonEventListener {
    /** A button was clicked: 0 is the main button, 1.. the sub buttons. */
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}

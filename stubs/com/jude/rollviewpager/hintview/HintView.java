// Replacement of rollviewpager's HintView (not served by Maven Central): the page hint a RollPagerView
// shows along its bottom. Implementations are Views.
package com.jude.rollviewpager.hintview;

public interface HintView {

    void setPageCount(int count);

    void setCurrent(int position);
}

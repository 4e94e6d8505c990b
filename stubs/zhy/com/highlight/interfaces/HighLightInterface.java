// Replacement of the highlight guide library's callback interfaces (not served by Maven Central).
package zhy.com.highlight.interfaces;

public interface HighLightInterface {

    /**
     * A click on the highlight layer.
     */
    interface OnClickCallback {
        void onClick();
    }
}

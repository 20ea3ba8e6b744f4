package unnamed;

/**
 * Floating menu item listener
 */
public interface FloatingItemListener {

    /**
     * Called from the row listeners; item can be null for a row bound outside the list.
     */
    void onFuncItemClick(FloatingItem item);
    void onFuncItemLongClick(FloatingItem item);
}

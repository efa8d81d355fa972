package unnamed;

/**
 * Public event listener.
 *
 * 公共事件监听.
 *
 */
public interface ItemActionListener {
    /**
     * Item selected.
     *
     * 事件被选中.
     *
     * @param id Item id 事件ID.
     */
    public void onItemSelected(int id);

    /**
     * Dismiss item action.
     *
     * 放弃选择.
     */
    public void onDismiss();
}

package unnamed;

/**
 * Public event listener.
 *
 * 公共事件监听.
 *
 */
public interface ItemActionListener {
    /**
     * Unread count changed.
     *
     * 未读数改变.
     *
     * @param count Unread count 未读数.
     */
    public void onUnreadCountChanged(int count);

    /**
     * Dismiss item action.
     *
     * 放弃选择.
     */
    public void onDismiss();
}

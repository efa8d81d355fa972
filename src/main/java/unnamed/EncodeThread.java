/*
 * A named thread that waits on its own monitor until it is interrupted. startFilter and
 * pauseFilter set the filtering flag under that same monitor, and startFilter also wakes the
 * waiting thread.
 */
package unnamed;

/**
 * 录制页的滤镜线程: startFilter 与 pauseFilter 之间让原生滤镜 (UtilityAdapter) 工作, 暂停时等待;
 * interrupt 结束线程。编码本身在原生库里完成。
 */
public class EncodeThread extends Thread {
    private boolean filtering;

    public EncodeThread() {
        super("EncodeThread");
    }

    public synchronized void startFilter() {
        filtering = true;
        notifyAll();
    }

    public synchronized void pauseFilter() {
        filtering = false;
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                // An interrupt makes wait throw, which ends run. A wake from startFilter only
                // loops back into waiting.
                while (!isInterrupted()) {
                    wait();
                }
            }
        } catch (InterruptedException e) {
            // 页面销毁
        }
    }
}

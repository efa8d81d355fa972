package unnamed;

public interface StatusCallback {
    public void onFirstResult(boolean ok, String msg);
    public void onSecondResult(boolean ok, String msg);
    public void onThirdResult(boolean ok, String msg);
    public void onFourthResult(boolean ok, String msg);
}

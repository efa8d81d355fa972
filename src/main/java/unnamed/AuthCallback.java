package unnamed;

public  interface AuthCallback<T>{
    void onUserInfoUpdated();
    void onRegisterRequired();
    void onError(int errno, String message);

    void onResult(boolean success, String message);

    void onBindResult(boolean success, String message);
}

// Stand-in for support-v4's Fragment: the platform's android.app.Fragment under the support name.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}

// Stand-in for Ultra-Pull-To-Refresh's PtrUIHandler: told when a refresh begins and completes.
package in.srain.cube.views.ptr;

/**
 * The library's interface also has reset, prepare and position-change callbacks, which this stub
 * lacks.
 */
public interface PtrUIHandler {
    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);
}

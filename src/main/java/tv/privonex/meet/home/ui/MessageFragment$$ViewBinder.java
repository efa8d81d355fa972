package tv.privonex.meet.home.ui;

import android.widget.LinearLayout;

import butterknife.Unbinder;

import tv.privonex.base.view.HeaderView;
import tv.privonex.base.view.recycler.BRecyclerView;
import tv.privonex.meet.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MessageFragment$$ViewBinder<T extends MessageFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new MessageFragmentBinding<>(target, finder, source);
  }

  public static class MessageFragmentBinding<T extends MessageFragment> implements Unbinder {
    protected T target;

    protected MessageFragmentBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.myfocusonTitle = finder.findRequiredViewAsType(source, R.id.myfocuson_title, "field 'myfocusonTitle'", HeaderView.class);
      target.messageRecyclerView = finder.findRequiredViewAsType(source, R.id.message_RecyclerView, "field 'messageRecyclerView'", BRecyclerView.class);
      target.messageLay = finder.findRequiredViewAsType(source, R.id.message_lay, "field 'messageLay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.myfocusonTitle = null;
      target.messageRecyclerView = null;
      target.messageLay = null;

      target = null;
    }
  }
}

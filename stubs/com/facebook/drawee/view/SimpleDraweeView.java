// Stand-in for Fresco's SimpleDraweeView: an ImageView that shows what its controller (unnamed.DraweeController,
// the app's small image pipeline) loads; setImageURI loads through the same pipeline.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.DraweeController;
import unnamed.Fresco;
import unnamed.ImageRequestBuilder;

public class SimpleDraweeView extends ImageView {
    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeController getController() {
        return controller;
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        if (controller != null) {
            controller.onAttach(this);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).build())
                .setOldController(controller)
                .build());
    }
}

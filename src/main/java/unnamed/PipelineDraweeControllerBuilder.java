package unnamed;

/**
 * Builds the controller that loads an ImageRequest into a SimpleDraweeView.
 */
public class PipelineDraweeControllerBuilder {
    private ImageRequest imageRequest;
    private ControllerListener controllerListener;

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
        return this;
    }

    /** Nothing is reused from the old controller here: each controller fetches its own image. */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
        return this;
    }

    /**
     * Every build makes a new controller from the current request and listener. Either is null if
     * never set.
     */
    public DraweeController build() {
        return new DraweeController(imageRequest, controllerListener);
    }
}

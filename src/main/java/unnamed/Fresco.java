package unnamed;

/**
 * Entry to the image pipeline (named after Fresco's entry class; nothing to initialize here).
 */
public class Fresco {
    private static ImagePipeline imagePipeline;

    /**
     * Created lazily and synchronized, so concurrent callers share one pipeline and its two fetch
     * threads.
     */
    public static synchronized ImagePipeline getImagePipeline() {
        if (imagePipeline == null) {
            imagePipeline = new ImagePipeline();
        }
        return imagePipeline;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}

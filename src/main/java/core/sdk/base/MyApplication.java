/*
 * Runs before any activity or service. It publishes the application context in mContext, which
 * AdConfigure.getInstance reads, then initializes Fresco, which Movix's poster fetch requires.
 */
package core.sdk.base;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * The app's Application: keeps its context for the helpers that read it statically, and sets up
 * Fresco with its Java (non-native) memory, transcoder and decoders.
 */
public class MyApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so static readers never see null once onCreate has run.
        mContext = this;
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config, null, false);
    }
}

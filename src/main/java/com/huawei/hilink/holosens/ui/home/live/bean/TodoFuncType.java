/*
 * Defines the string keys for the nine function types and groups them under the source-only
 * FuncType annotation, so lint can check String values marked with it.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Function types
 */
public interface TodoFuncType {
    /**
     * audio
     */
    String AUTO_FUNC_AUDIO = "auto_func_audio";

    /**
     * call
     */
    String AUTO_FUNC_CALL = "auto_func_call";

    /**
     * video
     */
    String AUTO_FUNC_VIDEO = "auto_func_video";

    /**
     * ptz
     */
    String AUTO_FUNC_PTZ = "auto_func_ptz";

    /**
     * mask
     */
    String AUTO_FUNC_MASK = "auto_func_mask";

    /**
     * size
     */
    String AUTO_FUNC_SIZE = "auto_func_size";

    /**
     * stream
     */
    String AUTO_FUNC_STREAM = "auto_func_stream";

    /**
     * tlv
     */
    String AUTO_FUNC_TLV = "auto_func_tlv";

    /**
     * pause
     */
    String AUTO_FUNC_PAUSE = "auto_func_pause";


    /**
     * function type
     */
    @StringDef({
            // Lists every constant declared above, so a FuncType-annotated String given any other
            // literal is flagged; SOURCE retention means the annotation is gone at runtime and the
            // values are plain strings.
            AUTO_FUNC_VIDEO,
            AUTO_FUNC_CALL,
            AUTO_FUNC_AUDIO,
            AUTO_FUNC_PTZ,
            AUTO_FUNC_MASK,
            AUTO_FUNC_SIZE,
            AUTO_FUNC_STREAM,
            AUTO_FUNC_TLV,
            AUTO_FUNC_PAUSE
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface FuncType {
    }
}
